/*
 * Robolectric tests of the sentence exercise: LearnSentenceBuilder lists the hints and the chosen
 * hint's sentences, and LearnSentence asks the user to drag letter keys into one box per letter.
 * Each test starts from App.firstStart, whose seed has one hint, Animal, with the sentences
 * Elephant, Giraffe and Zebra. chooseZebra goes through the builder as a user does and returns the
 * intent that starts LearnSentence, which other tests reuse. Sounds are checked through the
 * players that App.players records, and a sound made missing through App.missing must never be
 * started.
 */
package com.beldavia.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.IDLE;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavia.utility.database.DBHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LearnSentenceTest {

	private DBHandler db;

	@Before
	public void firstStart() throws Exception {
		db = App.firstStart();
	}

	/** Opens the builder, taps the hint Animal and then Zebra: the intent that starts LearnSentence. */
	private Intent chooseZebra() {
		// The builder shows the hints in one list and the chosen hint's sentences in the other.
		LearnSentenceBuilder builder = Robolectric.buildActivity(LearnSentenceBuilder.class).setup().get();
		ListView hints = builder.findViewById(R.id.hintsLV);
		ListView sentences = builder.findViewById(R.id.learnsentencesLV);
		// Tapping a hint plays its sound and fills the sentence list with that hint's sentences.
		App.click(hints, 0);
		assertEquals(App.sound(db.getAll("hint").get(0).getAudioPath()), App.playing(builder));
		assertEquals(Arrays.asList("Elephant", "Giraffe", "Zebra"), App.contents(sentences.getAdapter()));
		App.click(sentences, 2);
		return shadowOf(builder).getNextStartedActivity();
	}

	@Test
	public void theBuilderListsTheHintsSentencesAndStartsTheChosenOne() {
		Intent intent = chooseZebra();
		assertEquals(LearnSentence.class.getName(), intent.getComponent().getClassName());
		// LearnSentence receives the sentence id and the hint id as the extras learnsentenceId and
		// hintId.
		assertEquals(App.find(db.getAll("learnsentence"), "Zebra").getId(), intent.getIntExtra("learnsentenceId", 0));
		assertEquals(db.getAll("hint").get(0).getId(), intent.getIntExtra("hintId", 0));
	}

	@Test
	public void aRecycledRowShowsItsOwnPicture() throws Exception {
		LearnSentenceBuilder builder = Robolectric.buildActivity(LearnSentenceBuilder.class).setup().get();
		App.click(builder.findViewById(R.id.hintsLV), 0);
		ListView sentences = builder.findViewById(R.id.learnsentencesLV);
		// A null convertView makes a new row; passing that row back for position 2 reuses it, and
		// its picture must end up as Zebra's even though Elephant's was being loaded into the same
		// view.
		View row = sentences.getAdapter().getView(0, null, sentences);
		assertTrue(App.shows(row.findViewById(R.id.image), App.find(db.getAll("learnsentence"), "Elephant").getImagePath()));
		sentences.getAdapter().getView(2, row, sentences);
		assertTrue(App.shows(row.findViewById(R.id.image), App.find(db.getAll("learnsentence"), "Zebra").getImagePath()));
	}

	@Test
	public void eachSoundIsReleasedForTheNextAndOnClosingAndAMissingOneIsNotStarted() {
		List<MediaPlayer> players = App.players();
		// The hint's sound is made to fail to open, as a missing file does.
		App.missing(db.getAll("hint").get(0).getAudioPath());
		ActivityController<LearnSentenceBuilder> builder = Robolectric.buildActivity(LearnSentenceBuilder.class).setup();
		App.click(builder.get().findViewById(R.id.hintsLV), 0);
		App.click(builder.get().findViewById(R.id.hintsLV), 0);
		// Each tap releases the previous player, which is then END; the newest stays IDLE because
		// its sound failed to open and it was never prepared or started.
		assertEquals(Arrays.asList(END, END, IDLE), App.states(players));
		builder.pause().stop().destroy();
		// Destroying the builder releases the last player as well.
		assertEquals(Collections.nCopies(3, END), App.states(players));

		Selection zebra = App.find(db.getAll("learnsentence"), "Zebra");
		App.missing(zebra.getAudioPath());
		players.clear();
		LearnSentence screen = Robolectric.buildActivity(LearnSentence.class,
				new Intent().putExtra("learnsentenceId", zebra.getId()).putExtra("hintId", db.getAll("hint").get(0).getId())).setup().get();
		screen.findViewById(R.id.playHint).performClick();
		// Tapping playHint with a missing sound leaves a single player in IDLE, never started.
		assertEquals(Arrays.asList(IDLE), App.states(players));

		players.clear();
		LearnSentenceFeedback feedback = new LearnSentenceFeedback(screen, zebra.getId());
		feedback.show();
		feedback.findViewById(R.id.fullScreenImage).performClick();
		feedback.findViewById(R.id.returnBack).performClick();
		// Opening the full-screen image and then leaving the feedback dialog must release every
		// player it made.
		assertEquals(Collections.nCopies(3, END), App.states(players));
	}

	/**
	 * Finds a key by its letter across the three keyboard rows; fails if no key shows that letter.
	 */
	private static TextView key(LearnSentence screen, String letter) {
		for (int row : new int[] { R.id.row1, R.id.row2, R.id.row3 }) {
			LinearLayout keys = screen.findViewById(row);
			for (int i = 0; i < keys.getChildCount(); i++)
				if (((TextView) keys.getChildAt(i)).getText().toString().equals(letter))
					return (TextView) keys.getChildAt(i);
		}
		throw new AssertionError("no key " + letter);
	}

	/** Drags the key of letter onto box, as the user's finger does. */
	private static void drag(LearnSentence screen, String letter, View box) {
		TextView key = key(screen, letter);
		long now = SystemClock.uptimeMillis();
		// A touch down on a key starts its drag, which the screen handles in onTouch.
		screen.onTouch(key, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Drops at the box's centre; getX and getY are relative to the parent, and the key goes in
		// as the drag's local state.
		screen.onDrag(screen.findViewById(R.id.sentenceBuilder), DragEvent.obtain(DragEvent.ACTION_DROP,
				box.getX() + box.getWidth() / 2, box.getY() + box.getHeight() / 2, 0, 0, 0, key, null, null, null, null, false));
	}

	private static int background(View view) {
		// The resource id that the view's background was made from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void rightLettersFillTheBoxesWrongOnesMarkThemAndTheEndOpensTheFeedback() {
		LearnSentence screen = Robolectric.buildActivity(LearnSentence.class, chooseZebra()).setup().get();
		App.idle();
		assertEquals("Animal", ((TextView) screen.findViewById(R.id.hint)).getText().toString());
		LinearLayout boxes = screen.findViewById(R.id.sentenceBuilder);
		// One box per letter of the word zebra.
		assertEquals(5, boxes.getChildCount());
		// Keys whose letters "zebra" lacks are greyed out and blank.
		TextView c = screen.findViewById(R.id.square3);
		assertEquals("", c.getText().toString());
		assertEquals(R.color.Gray, background(c));

		// "a" is in the word but not first, so dropping it on the first box leaves that box empty
		// and gives it a red border.
		drag(screen, "a", boxes.getChildAt(0));
		assertEquals("", ((TextView) boxes.getChildAt(0)).getText().toString());
		assertEquals(R.drawable.redborder, background(boxes.getChildAt(0)));
		// A wrong drop leaves the key's letter in place, so the key can be used again.
		assertEquals("a", ((TextView) screen.findViewById(R.id.square1)).getText().toString());

		String word = "zebra";
		for (int i = 0; i < word.length(); i++) {
			// The back container stays hidden until the last letter is placed.
			assertEquals(View.GONE, screen.findViewById(R.id.backContainer).getVisibility());
			drag(screen, word.substring(i, i + 1), boxes.getChildAt(i));
			assertEquals(word.substring(i, i + 1), ((TextView) boxes.getChildAt(i)).getText().toString());
			assertEquals(R.drawable.greenborder, background(boxes.getChildAt(i)));
		}
		// A finished word shows the back container, hides the keyboard and plays the sentence's
		// sound.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.backContainer).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.row1).getVisibility());
		assertEquals(App.sound(App.find(db.getAll("learnsentence"), "Zebra").getAudioPath()), App.playing(screen));

		// The small picture opens the feedback dialog, which shows the whole sentence.
		screen.findViewById(R.id.smallImageSentence).performClick();
		Dialog feedback = ShadowDialog.getLatestDialog();
		assertTrue(feedback instanceof LearnSentenceFeedback);
		assertEquals("Zebra", ((TextView) feedback.findViewById(R.id.fullSentence_learn)).getText().toString());
		feedback.findViewById(R.id.returnBack).performClick();
		assertTrue(!feedback.isShowing());

		// Try again restarts LearnSentence on the same sentence.
		screen.findViewById(R.id.tryagainBTN).performClick();
		assertEquals(App.find(db.getAll("learnsentence"), "Zebra").getId(),
				shadowOf(screen).getNextStartedActivity().getIntExtra("learnsentenceId", 0));
	}

	@Test
	public void theMenusRelaunchKeepsTheSentence() {
		Intent zebra = chooseZebra();
		// The English item and the edit-mode item both relaunch the screen, and the relaunch
		// intent must keep learnsentenceId so the new screen again builds the word's five boxes.
		for (int item : new int[] { R.id.english, R.id.edit_mode_on }) {
			LearnSentence screen = Robolectric.buildActivity(LearnSentence.class, zebra).setup().get();
			screen.onOptionsItemSelected(new RoboMenuItem(item));
			Intent relaunch = shadowOf(screen).getNextStartedActivity();
			LearnSentence again = Robolectric.buildActivity(LearnSentence.class, relaunch).setup().get();
			assertEquals(5, ((LinearLayout) again.findViewById(R.id.sentenceBuilder)).getChildCount());
			assertEquals(App.find(db.getAll("learnsentence"), "Zebra").getId(), relaunch.getIntExtra("learnsentenceId", 0));
		}
	}
}
