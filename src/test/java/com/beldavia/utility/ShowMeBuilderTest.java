/*
 * Tests ShowMeBuilder's browsing over the default rows that a first start writes: categories in
 * one list, their groups in a second, and products in a grid. Each test changes preferences or
 * media shadows first and then calls open, because the screen reads them while it is set up.
 * Sounds are checked with App.playing, which compares the data source of the screen's or dialog's
 * "mediaPlayer" field. The tests also cover the two-tap sentence dialog, the release of every
 * player, drag reordering in edit mode and restoring the selection after the screen is left.
 */
package com.beldavia.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavia.utility.database.Constants;
import com.beldavia.utility.database.DBHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowMeBuilderTest {

	private DBHandler db;
	private ActivityController<ShowMeBuilder> controller;
	private ShowMeBuilder screen;
	private ListView categories, groups;
	private GridView products;

	@Before
	public void firstStart() throws Exception {
		db = App.firstStart();
	}

	private void open() {
		// The controller is kept so later steps can drive the lifecycle, such as pausing and
		// destroying the screen or bringing it back.
		controller = Robolectric.buildActivity(ShowMeBuilder.class).setup();
		screen = controller.get();
		categories = screen.findViewById(R.id.categotyLV);
		groups = screen.findViewById(R.id.groupsLV);
		products = screen.findViewById(R.id.productGV);
	}

	@Test
	public void browsingPlaysAndListsCategoriesGroupsAndProducts() {
		open();
		App.click(categories, 0);
		// App.sound builds the same DataSource from the row's audio path, so the two are equal
		// only if the player was given that row's sound.
		assertEquals(App.sound(db.getAll("category").get(0).getAudioPath()), App.playing(screen));
		assertEquals(View.VISIBLE, groups.getVisibility());
		assertEquals(Arrays.asList("Fridge", "Closet"), App.contents(groups.getAdapter()));

		App.click(groups, 1);
		assertEquals(App.sound(App.find(db.getAll("groups"), "Closet").getAudioPath()), App.playing(screen));
		assertEquals(Arrays.asList("Shirt", "Pants", "Shoes"), App.contents(products.getAdapter()));

		App.click(products, 2);
		assertEquals(App.sound(App.find(db.getAll("product"), "Shoes").getAudioPath()), App.playing(screen));
		// The tapped product is given an animation; this is the shake that the sentence test
		// depends on.
		assertTrue(products.getChildAt(2).getAnimation() != null);

		// One group outside edit mode: the group list hides and its products show at once.
		App.click(categories, 1);
		assertEquals(View.GONE, groups.getVisibility());
		assertEquals(Arrays.asList("Happy", "Sad", "Angry", "Tired", "Surprised"), App.contents(products.getAdapter()));
	}

	@Test
	public void onlyASecondTapOnTheShakenProductShowsAndSaysTheSentence() {
		open();
		App.click(categories, 0);
		App.click(groups, 0);
		// The first tap only plays Apple and shakes it; a second tap in a row is needed to open
		// the sentence.
		App.click(products, 0);
		// A tap on another product plays it and shakes it instead.
		App.click(products, 1);
		assertTrue(ShadowDialog.getLatestDialog() == null);
		assertEquals(App.sound(App.find(db.getAll("product"), "Banana").getAudioPath()), App.playing(screen));
		// After Banana this tap shakes Apple again and shows no dialog; the tap after it is the
		// second in a row.
		App.click(products, 0);
		assertTrue(ShadowDialog.getLatestDialog() == null);
		App.click(products, 0);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ShowMe);
		// The sentence joins the category, group and product contents in that order.
		assertEquals("I want Fridge Apple", ((TextView) dialog.findViewById(R.id.fullSentence_showme)).getText().toString());
		assertTrue(((ImageView) dialog.findViewById(R.id.fullScreenImage)).getDrawable() != null);
		// Each sound lasts 100 ms by the media info that firstStart set, so every idleFor(100)
		// moves to the next sound, and after the third one the dialog closes itself.
		for (String sound : new String[] { "i_want", "fridge", "apple" }) {
			assertEquals(App.sound(Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/" + sound + ".3gp"), App.playing(dialog));
			assertTrue(dialog.isShowing());
			App.idleFor(100);
		}
		assertFalse(dialog.isShowing());
	}

	@Test
	public void eachSoundIsReleasedForTheNextAndOnLeavingAndTheSentenceSkipsAMissingOne() {
		// Set before open, so any player given Fridge's sound fails to open it.
		App.missing(App.find(db.getAll("groups"), "Fridge").getAudioPath());
		// The listener has to be in place before open, because the screen creates a player while
		// it starts.
		List<MediaPlayer> players = App.players();
		open();
		App.click(categories, 0);
		App.click(groups, 0);
		// The player made at the start and I want's.
		assertEquals(Arrays.asList(END, END), App.states(players).subList(0, 2));

		App.click(products, 0);
		App.click(products, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		App.idleFor(100);
		// The sentence goes on past the missing Fridge with Apple.
		assertEquals(App.sound(App.find(db.getAll("product"), "Apple").getAudioPath()), App.playing(dialog));
		dialog.dismiss();
		controller.pause().stop().destroy();
		// All eight players created during the test must have reached END, including those of the
		// dialog and the ones in use when the screen is destroyed.
		assertEquals(Collections.nCopies(8, END), App.states(players));
	}

	/** Touches the item at position, as the drag starts, and returns its view. */
	private static View touch(AbsListView list, int position) {
		// getChildAt counts only visible children; here that matches positions, because each list
		// starts at the top.
		View item = list.getChildAt(position);
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, 5 px inside the item; getX and getY are relative to the list,
		// which matches the event's coordinates.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, item.getX() + 5, item.getY() + 5, 0));
		return item;
	}

	/** Delivers a drag of dragged as the system does: started to every view, then the drop on target. */
	private static boolean drop(View dragged, View target) {
		// DRAG_STARTED is sent from the root so every view can accept the drag; the dragged view
		// goes as the local state, and only the drop goes to target, whose result is returned.
		target.getRootView().dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_STARTED, 0, 0, 0, 0, 0, dragged, null, null, null, null, false));
		return target.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, dragged, null, null, null, null, false));
	}

	/** In edit mode, with I want and Fridge chosen and the drag switch on. */
	private void openFridgeToDrag() {
		App.setEditMode(true);
		open();
		App.click(categories, 0);
		App.click(groups, 0);
		// The drag switch appears only in edit mode, which is why edit mode is turned on before
		// open.
		screen.findViewById(R.id.dragSwitch).performClick();
		App.idle();
	}

	@Test
	public void droppingAProductOnAnotherSwapsThemAndSavesThePositions() {
		openFridgeToDrag();

		// Dropping Apple, at position 0, onto position 2 swaps the two, so Grapes comes first and
		// Apple is third.
		assertTrue(drop(touch(products, 0), products.getChildAt(2)));
		int fridge = App.find(db.getAll("groups"), "Fridge").getId();
		assertEquals(Arrays.asList("Grapes", "Banana", "Apple", "Yogurt", "Cheese", "Cake", "Pastrama", "Soup"),
				App.contents(db.getQuried("product", fridge)));
		// Indexes are saved from 1 in the new order: the row at position i has index i + 1.
		for (int i = 0; i < 8; i++)
			assertEquals(i + 1, db.getQuried("product", fridge).get(i).getIndex());
	}

	@Test
	public void aDropFromAnotherListLeavesTheOrderAndSaysWrongGroup() {
		openFridgeToDrag();

		View category = categories.getChildAt(1);
		View product = products.getChildAt(1);
		touch(categories, 0);
		touch(products, 0);
		// Each pair drops an item from one list onto an item of another list: a group onto a
		// category, a product onto a category, and a category onto a product.
		for (View[] drop : new View[][] { { touch(groups, 0), category }, { touch(products, 0), category },
				{ touch(categories, 0), product } }) {
			ShadowToast.reset();
			assertFalse(drop(drop[0], drop[1]));
			assertEquals(screen.getString(R.string.wrong_group), ShadowToast.getTextOfLatestToast());
		}
		assertEquals(Arrays.asList("I want", "I feel"), App.contents(db.getAll("category")));
		assertEquals(Arrays.asList("Fridge", "Closet"), App.contents(db.getAll("groups").subList(1, 3)));
		assertEquals("Apple", db.getQuried("product", App.find(db.getAll("groups"), "Fridge").getId()).get(0).getContent());

		// A drop within the same list still works after the refused ones, and it swaps the two
		// categories.
		assertTrue(drop(touch(categories, 0), category));
		assertEquals(Arrays.asList("I feel", "I want"), App.contents(db.getAll("category")));
	}

	@Test
	public void comingBackHighlightsTheSelectedGroup() {
		open();
		App.click(categories, 0);
		App.click(groups, 1);
		// A full pause-to-resume cycle, as when the user comes back from another screen.
		controller.pause().stop().restart().start().resume();
		App.idle();
		// Position 1 is Closet, so Closet is highlighted and its products are shown again.
		assertEquals(1, ((ListViewAdapter) groups.getAdapter()).selectedPosition);
		assertEquals(Arrays.asList("Shirt", "Pants", "Shoes"), App.contents(products.getAdapter()));
	}

	@Test
	public void theUpArrowReturnsToMainPage() {
		open();
		assertTrue(screen.getActionBar() != null);
		assertEquals(MainPage.class.getName(), screen.getParentActivityIntent().getComponent().getClassName());
		// The home item has to be handled, which is what the up arrow sends.
		assertTrue(screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
	}
}
