/*
 * Starts MainPage under Robolectric and prints the visible view tree, then the tree of the dialog
 * on top if one is showing, which on a first start is the About. print walks the views depth
 * first. It skips hidden views together with everything under them and prints only views that have
 * an id or text. Children are printed with the same indent as their parent, so the output is a
 * flat list in drawing order.
 */
package com.beldavia.utility;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a phone would, with Robolectric as its host, and prints what the screen shows.
 * Not one of the tests: run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Activity activity = Robolectric.buildActivity(MainPage.class).setup().get();
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
		print(activity.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog on top: " + dialog.getClass().getSimpleName());
			print(dialog.getWindow().getDecorView(), "  ");
		}
	}

	private static void print(View view, String indent) {
		// isShown is false when the view or any of its parents is hidden, so skipping here drops
		// the whole hidden subtree.
		if (!view.isShown())
			return;
		// getResourceEntryName gives the id's name as it appears in R, for example "back".
		String id = view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
		// Views with neither an id nor text are left out but are still walked, so their children
		// can be printed.
		if (id != null || (text != null && !text.isEmpty()))
			System.out.println(indent + view.getClass().getSimpleName() + " " + (id == null ? "" : id)
					+ (text == null ? "" : " \"" + text + "\""));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}
}
