/*
 * Tests the options menus of the app's screens under Robolectric: the language items, the edit
 * mode items, the help videos and About. No menu is shown on screen; each test inflates a screen's
 * menu into a bare MenuBuilder, calls onOptionsItemSelected itself, and then reads the intents and
 * dialogs that Robolectric recorded. The language and edit mode items finish the screen and
 * relaunch it, so choose follows the relaunch to the new instance. Help and About leave the screen
 * open, so select only reports whether the item was handled.
 */
package com.beldavia.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void firstStart() throws Exception {
		// Each test starts from a new install with default rows and preferences, and with the
		// first-start About already dismissed, so the dialog checks below see only their own
		// dialogs.
		App.firstStart();
	}

	/** Chooses item in the menu of screen and starts the screen that it relaunches. */
	private static <T extends Activity> T choose(T screen, int item) {
		// A bare MenuBuilder lets onCreateOptionsMenu inflate the screen's items so they can be
		// found by id, as the framework does before a tap.
		MenuBuilder menu = new MenuBuilder(screen);
		screen.onCreateOptionsMenu(menu);
		// True means the screen handled the item, and finishing is required because these items
		// take effect by relaunching the screen.
		assertTrue(screen.onOptionsItemSelected(menu.findItem(item)));
		assertTrue(screen.isFinishing());
		Intent relaunch = shadowOf(screen).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) screen.getClass();
		// The relaunch must target the same screen class, or the next screen built would not be
		// the one under test.
		assertEquals(type.getName(), relaunch.getComponent().getClassName());
		// setup runs create, start and resume, so the new instance reads the preferences that the
		// item saved before finishing.
		T next = Robolectric.buildActivity(type, relaunch).setup().get();
		// MainPage relaunches itself once more when it applies a changed language.
		Intent again = shadowOf(next).getNextStartedActivity();
		// For example, Hebrew on MainPage gives a second instance, that one starts a third, and
		// the third is returned; the other screens start nothing more and the second is returned.
		return again == null ? next : Robolectric.buildActivity(type, again).setup().get();
	}

	private static String language() {
		// The empty default separates a language never chosen from "iw" or "en".
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("language", "");
	}

	@Test
	public void hebrewShowsTheHebrewTextsRightToLeftAndEnglishBringsThemBack() {
		MainPage page = choose(Robolectric.buildActivity(MainPage.class).setup().get(), R.id.hebrew);
		// "iw" is Java's legacy code for Hebrew, so the saved preference uses it and not "he".
		assertEquals("iw", language());
		assertEquals("תראה לי", ((Button) page.findViewById(R.id.showMeBuilderActivity)).getText().toString());
		// The layout direction of the container shows that the whole screen was mirrored, not just
		// its texts translated.
		assertEquals(View.LAYOUT_DIRECTION_RTL, page.findViewById(R.id.container).getLayoutDirection());

		page = choose(page, R.id.english);
		assertEquals("en", language());
		assertEquals("Show me", ((Button) page.findViewById(R.id.showMeBuilderActivity)).getText().toString());
		assertEquals(View.LAYOUT_DIRECTION_LTR, page.findViewById(R.id.container).getLayoutDirection());
	}

	@Test
	public void editModeShowsAndHidesTheBuildersEditControls() {
		ShowMeBuilder screen = Robolectric.buildActivity(ShowMeBuilder.class).setup().get();
		// Edit mode is off after a first start, so the controls begin hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.editModeContainer).getVisibility());
		screen = choose(screen, R.id.edit_mode_on);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.editModeContainer).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.addCategoryBTN).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.dragSwitch).getVisibility());
		screen = choose(screen, R.id.edit_mode_off);
		assertEquals(View.GONE, screen.findViewById(R.id.editModeContainer).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.dragSwitch).getVisibility());

		LearnSentenceBuilder learn = choose(Robolectric.buildActivity(LearnSentenceBuilder.class).setup().get(), R.id.edit_mode_on);
		assertEquals(View.VISIBLE, learn.findViewById(R.id.addHintBTN).getVisibility());
	}

	/**
	 * The five screens that share the help and About items, each built by open with the same
	 * intent.
	 */
	private static final Class<?>[] SCREENS = { MainPage.class, ShowMeBuilder.class, LearnSentenceBuilder.class,
			LearnSentence.class, Editor.class };

	@SuppressWarnings("unchecked")
	private static Activity open(Class<?> screen) {
		// One intent serves every screen, so Editor gets a table name and purpose to start with;
		// the other screens receive the same extras.
		Intent intent = new Intent().putExtra("tablename", "hint").putExtra("purpose", "add");
		return Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
	}

	private static boolean select(Activity screen, int item) {
		MenuBuilder menu = new MenuBuilder(screen);
		screen.onCreateOptionsMenu(menu);
		// Unlike choose, nothing is required of the screen afterwards, because help and About keep
		// it open.
		return screen.onOptionsItemSelected(menu.findItem(item));
	}

	@Test
	public void helpStartsTheVideoAndItsWebPageWhenNoAppTakesIt() {
		for (Class<?> type : SCREENS) {
			Activity screen = open(type);
			assertTrue(select(screen, R.id.demonstration));
			// With activity checks off, Robolectric records any started intent, so the app-scheme
			// link shows up even though no app can take it.
			assertEquals(Uri.parse("vnd.youtube:V3uBjOFA5DQ"), shadowOf(screen).getNextStartedActivity().getData());
		}
		// Only a browser is installed: the YouTube intent finds no app, the web page opens.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
		// items[i] goes with videos[i]: each help item falls back to the web page of its own
		// video.
		int[] items = { R.id.demonstration, R.id.talk_utility_editor, R.id.write_utility_editor };
		String[] videos = { "V3uBjOFA5DQ", "1FGo2mh3slI", "RDlk4vVopUE" };
		for (Class<?> type : SCREENS) {
			Activity screen = open(type);
			for (int i = 0; i < items.length; i++) {
				assertTrue(select(screen, items[i]));
				// getNextStartedActivity removes the intent it returns, so each item is checked
				// against its own intent and not one left over from the item before it.
				assertEquals(Uri.parse("http://www.youtube.com/watch?v=" + videos[i]), shadowOf(screen).getNextStartedActivity().getData());
			}
		}
	}

	@Test
	public void aboutOpensTheAboutDialogOnEveryScreen() {
		for (Class<?> type : SCREENS) {
			Activity screen = open(type);
			// Clears any dialog that opening the screen showed, so only the About item can satisfy
			// the check.
			ShadowDialog.reset();
			assertTrue(select(screen, R.id.about));
			// The screen's class name is the failure message, so a failing screen is named.
			assertTrue(type.getSimpleName(), ShadowDialog.getLatestDialog() instanceof About);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
		}
	}
}
