/*
 * Robolectric tests of MainPage: the first start shows the About dialog, copies the default
 * pictures and sounds to external storage and seeds the database once; later starts do neither.
 * The two buttons start ShowMeBuilder and LearnSentenceBuilder.
 */
package com.beldavia.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;

import com.beldavia.utility.database.Constants;
import com.beldavia.utility.database.DBHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

	/**
	 * Row counts in the order category, groups, product, hint, learnsentence.
	 */
	private static int[] rowCounts(DBHandler db) {
		return new int[] { db.getAll("category").size(), db.getAll("groups").size(), db.getAll("product").size(),
				db.getAll("hint").size(), db.getAll("learnsentence").size() };
	}

	@Test
	public void firstStartShowsAboutCopiesTheDefaultsAndSeedsOnce() throws Exception {
		// Only freshInstall, not App.firstStart, so this test still sees the first start's About
		// dialog.
		App.freshInstall();
		MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about instanceof About);
		assertTrue(about.isShowing());

		File root = new File(Constants.EXTERNAL_REPOSITORY, "autismutility");
		// First start copies 25 default pictures and 25 sounds, and the copied files must not be
		// empty.
		assertEquals(25, new File(root, "pictures").list().length);
		assertTrue(new File(root, "pictures/apple").length() > 0);
		assertEquals(25, new File(root, "audios").list().length);
		assertTrue(new File(root, "audios/no_sound.3gp").length() > 0);

		DBHandler db = App.db();
		ArrayList<Selection> categories = db.getAll("category");
		assertEquals(Arrays.asList("I want", "I feel"), App.contents(categories));
		assertEquals(Arrays.asList("Fridge", "Closet"), App.contents(db.getQuried("groups", categories.get(0).getId())));
		ArrayList<Selection> feelings = db.getQuried("groups", categories.get(1).getId());
		assertEquals(Arrays.asList("Happy", "Sad", "Angry", "Tired", "Surprised"),
				App.contents(db.getQuried("product", feelings.get(0).getId())));
		assertEquals(Arrays.asList("Elephant", "Giraffe", "Zebra"),
				App.contents(db.getQuried("learnsentence", db.getAll("hint").get(0).getId())));
		// Seeded rows: 2 categories, 3 groups, 16 products, 1 hint and 3 sentences.
		assertArrayEquals(new int[] { 2, 3, 16, 1, 3 }, rowCounts(db));
		// The first start clears the isFirstTime flag, so later starts skip the first-start steps.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(page).getBoolean("isFirstTime", true));

		about.findViewById(R.id.back).performClick();
		assertFalse(about.isShowing());
		// Clears the recorded dialogs, so a null below means the second start opened none.
		ShadowDialog.reset();
		Robolectric.buildActivity(MainPage.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
		// The second start adds no rows: seeding happens only once.
		assertArrayEquals(new int[] { 2, 3, 16, 1, 3 }, rowCounts(db));
	}

	@Test
	public void theTwoButtonsOpenTheBuilders() {
		MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
		// Each button starts its builder; getNextStartedActivity reads back the intents in the
		// order they were started.
		page.findViewById(R.id.showMeBuilderActivity).performClick();
		assertEquals(ShowMeBuilder.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		page.findViewById(R.id.learnSentenceActivity).performClick();
		assertEquals(LearnSentenceBuilder.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
