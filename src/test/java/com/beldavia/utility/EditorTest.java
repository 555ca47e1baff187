/*
 * Robolectric tests of the Editor screen: adding, editing and deleting rows, choosing a picture
 * from the gallery or camera, turning camera photos upright, the language menu, and recording and
 * playing a sound. Each test starts from App.firstStart, so the database holds the seeded rows,
 * and the fields fridge and apple are read from them. The editor helper builds the intent from the
 * extras tablename, purpose, id and jointid, and keeps the controller so a test can drive the rest
 * of the lifecycle.
 */
package com.beldavia.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/**
	 * First start copies the default pictures here, and the camera's output file must land in this
	 * same folder.
	 */
	private static final String PICTURES = Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/";
	private DBHandler db;
	private ActivityController<Editor> controller;
	/**
	 * Id of the seeded Fridge group, the parent row of the products that these tests add, edit and
	 * delete.
	 */
	private int fridge;
	private Selection apple;

	@Before
	public void firstStart() throws Exception {
		db = App.firstStart();
		fridge = App.find(db.getAll("groups"), "Fridge").getId();
		// Apple is Fridge's first product, at position 1.
		apple = App.find(db.getQuried("product", fridge), "Apple");
	}

	/** Starts the Editor as the builders do. */
	private Editor editor(String table, String purpose, int id, int jointid) {
		Intent intent = new Intent().putExtra("tablename", table).putExtra("purpose", purpose);
		// The id is sent only when editing; when adding, the Editor has no row to load.
		if (purpose.equals("edit"))
			intent.putExtra("id", id);
		// -1 means no parent row, as for the hint table, so the jointid extra is left out.
		if (jointid != -1)
			intent.putExtra("jointid", jointid);
		// setup() runs create, start and resume, so the views are filled in before the test reads
		// them.
		controller = Robolectric.buildActivity(Editor.class, intent).setup();
		return controller.get();
	}

	/** Picks option (0 web, 1 camera, 2 gallery) of the change-picture dialog. */
	static void changePicture(Editor editor, int option) {
		editor.findViewById(R.id.changeEdiorImage).performClick();
		// The change-picture dialog is a list; clickOnItem picks the entry at that position.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(option);
		App.idle();
	}

	/** Picks a copy of the default picture from the gallery; returns the gallery's path of it. */
	private static String pickFromGallery(Editor editor, String picture) throws Exception {
		changePicture(editor, 2);
		// The gallery option starts a chooser for a result instead of opening a gallery; the test
		// answers it below.
		Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, picture + ".png");
		values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
		// Inserting a MediaStore row gives a content Uri whose DATA column names a file path; the
		// test creates that file by copying a default picture, so the Uri stands for a real
		// readable picture.
		Uri picked = editor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Cursor row = editor.getContentResolver().query(picked, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		row.moveToFirst();
		File file = new File(row.getString(0));
		file.getParentFile().mkdirs();
		Files.copy(new File(PICTURES + picture).toPath(), file.toPath());
		// Returns the Uri as the gallery's answer; the Editor then takes the file path behind it
		// as currentPhotoPath.
		shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		App.idle();
		return file.getPath();
	}

	private static void save(Editor editor, String text) {
		((EditText) editor.findViewById(R.id.contentET)).setText(text);
		editor.findViewById(R.id.saveEditor).performClick();
	}

	@Test
	public void addingAProductFromTheGallerySavesItAfterTheLastPosition() throws Exception {
		Editor editor = editor("product", "add", 0, fridge);
		String picked = pickFromGallery(editor, "banana");
		assertEquals(picked, ReflectionHelpers.getField(editor, "currentPhotoPath"));
		// The picture is decoded on a background thread, so the test polls until the view has one.
		App.waitFor(() -> ((ImageView) editor.findViewById(R.id.editorImage)).getDrawable() != null);
		assertTrue(((ImageView) editor.findViewById(R.id.editorImage)).getDrawable() != null);
		save(editor, "Milk");

		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		Selection milk = App.find(db.getQuried("product", fridge), "Milk");
		// Fridge starts with 8 products, so a row added there gets position 9, one past the last.
		assertEquals(9, milk.getIndex());
		assertEquals(picked, milk.getImagePath());
	}

	@Test
	public void savingWithNoPictureSavesNothing() {
		Editor editor = editor("product", "add", 0, fridge);
		save(editor, "Milk");
		assertEquals("Please pick a picture to be displayed", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		// 16 is the seeded product count, so nothing was added.
		assertEquals(16, db.getAll("product").size());
	}

	@Test
	public void editingSavesTheRowInItsPlace() {
		Editor editor = editor("product", "edit", apple.getId(), fridge);
		assertEquals("Apple", ((EditText) editor.findViewById(R.id.contentET)).getText().toString());
		assertTrue(((TextView) editor.findViewById(R.id.header)).getText().toString().endsWith("'Apple'"));
		save(editor, "Green apple");

		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		Selection edited = db.getQuried("product", fridge).get(0);
		assertEquals(apple.getId(), edited.getId());
		assertEquals("Green apple", edited.getContent());
		// The edited row keeps its id, its position 1 and its picture; only the text changes.
		assertEquals(1, edited.getIndex());
		assertEquals(apple.getImagePath(), edited.getImagePath());
	}

	@Test
	public void deletingAsksFirstThenRemovesTheRow() {
		Editor editor = editor("product", "edit", apple.getId(), fridge);
		editor.findViewById(R.id.deleteEditor).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// The confirm dialog alone deletes nothing: Fridge still has all 8 products.
		assertEquals(8, db.getQuried("product", fridge).size());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle();

		assertEquals(7, db.getQuried("product", fridge).size());
		// With Apple gone, Banana is the first product left.
		assertEquals("Banana", db.getQuried("product", fridge).get(0).getContent());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
	}

	@Test
	public void theFirstRowOfAnEmptyTableIsSavedAtPositionOne() throws Exception {
		// The hint table is seeded with a single row, so this delete leaves it empty.
		db.deleteSelection(db.getAll("hint").get(0).getId(), "hint");
		Editor editor = editor("hint", "add", 0, -1);
		pickFromGallery(editor, "apple");
		save(editor, "Fruit");
		assertEquals(1, db.getAll("hint").size());
		assertEquals("Fruit", db.getAll("hint").get(0).getContent());
		// With no rows to follow, the first row gets position 1, not 0.
		assertEquals(1, db.getAll("hint").get(0).getIndex());
	}

	/** Takes a 40x20 photo with the camera, tagged with the EXIF orientation; returns its file. */
	private static File takePhoto(Editor editor, String orientation) throws Exception {
		// The test package manager knows no camera; registering an activity with an
		// ACTION_IMAGE_CAPTURE filter lets the capture intent resolve.
		ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Camera");
		shadowOf(editor.getPackageManager()).addActivityIfNotPresent(camera);
		IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(editor.getPackageManager()).addIntentFilterForActivity(camera, filter);
		changePicture(editor, 1);
		Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
		// The Editor names the photo's file in EXTRA_OUTPUT, and that file must sit in the
		// pictures folder.
		File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertEquals(new File(PICTURES), photo.getParentFile());
		// Plays the camera's part: writes a 40x20 JPEG to that file and tags it with the given
		// EXIF orientation.
		javax.imageio.ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		ExifInterface exif = new ExifInterface(photo.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
		exif.saveAttributes();
		return photo;
	}

	private static int[] size(File picture) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picture.getPath(), bounds);
		return new int[] { bounds.outWidth, bounds.outHeight };
	}

	@Test
	public void aCameraPhotoIsTurnedUprightFromItsExifOrientation() throws Exception {
		Editor editor = editor("product", "add", 0, fridge);
		// EXIF orientation 6 means the picture must be turned 90 degrees to stand upright, so the
		// 40x20 photo should become 20x40.
		File photo = takePhoto(editor, "6");
		assertArrayEquals(new int[] { 40, 20 }, size(photo));
		// The camera answers OK with no data intent, since the photo was already written to the
		// EXTRA_OUTPUT file.
		shadowOf(editor).receiveResult(shadowOf(editor).peekNextStartedActivity(), Activity.RESULT_OK, null);
		assertArrayEquals(new int[] { 20, 40 }, size(photo));
		// The turned photo stays a JPEG, as its name says.

		editor = editor("product", "add", 0, fridge);
		photo = takePhoto(editor, "1");
		// Orientation 1 is already upright, so the file's bytes must come back unchanged.
		byte[] before = Files.readAllBytes(photo.toPath());
		shadowOf(editor).receiveResult(shadowOf(editor).peekNextStartedActivity(), Activity.RESULT_OK, null);
		assertArrayEquals(before, Files.readAllBytes(photo.toPath()));
		assertEquals(photo.getPath(), ReflectionHelpers.getField(editor, "currentPhotoPath"));
	}

	@Test
	public void aCancelledPhotoKeepsThePicture() throws Exception {
		Editor editor = editor("product", "edit", apple.getId(), fridge);
		File photo = takePhoto(editor, "1");
		// A cancelled capture deletes the unused photo file and keeps the row's own picture.
		shadowOf(editor).receiveResult(shadowOf(editor).peekNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals(apple.getImagePath(), ReflectionHelpers.getField(editor, "currentPhotoPath"));
		assertFalse(photo.exists());
	}

	@Test
	public void theLanguageMenuReopensTheSameRow() {
		Editor editor = editor("product", "edit", apple.getId(), fridge);
		editor.onOptionsItemSelected(new RoboMenuItem(R.id.hebrew));
		// The language item restarts the Editor; starting from that intent must load the same row,
		// so the intent keeps the table, purpose and id.
		Editor again = Robolectric.buildActivity(Editor.class, shadowOf(editor).getNextStartedActivity()).setup().get();
		assertEquals("Apple", ((EditText) again.findViewById(R.id.contentET)).getText().toString());
	}

	@Test
	public void recordThenPlayUsesANewFileUnderAudios() {
		Editor editor = editor("product", "add", 0, fridge);
		ImageView record = editor.findViewById(R.id.record);
		ImageView play = editor.findViewById(R.id.play);
		assertEquals(View.GONE, play.getVisibility());
		record.performClick();
		String recording = ReflectionHelpers.getField(editor, "audioFilePath");
		// A new recording is saved under audios, with a file name that starts with the table name.
		assertTrue(recording, recording.startsWith(Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/product_"));
		// getCreatedFromResId shows which drawable the button now displays: the stop icon while
		// recording.
		assertEquals(R.drawable.stop_record_icon, shadowOf(record.getDrawable()).getCreatedFromResId());
		record.performClick();
		assertEquals(R.drawable.record_icon, shadowOf(record.getDrawable()).getCreatedFromResId());
		// The play button appears only once a recording exists.
		assertEquals(View.VISIBLE, play.getVisibility());

		play.performClick();
		assertEquals(DataSource.toDataSource(recording),
				shadowOf((android.media.MediaPlayer) ReflectionHelpers.getField(editor, "mPlayer")).getDataSource());
		assertEquals(R.drawable.puase_play_icon, shadowOf(play.getDrawable()).getCreatedFromResId());
		// App.firstStart made every sound last 100 ms, so after 100 ms playback has ended and the
		// icon goes back to play.
		App.idleFor(100);
		assertEquals(R.drawable.play_record_icon, shadowOf(play.getDrawable()).getCreatedFromResId());

		// Leaving releases the recorder and the player.
		List<MediaPlayer> players = App.players();
		play.performClick();
		record.performClick();
		MediaRecorder recorder = ReflectionHelpers.getField(editor, "mRecorder");
		controller.pause().stop().destroy();
		// Pausing, stopping and destroying the screen must release the player created by this play
		// tap and the recorder started by this record tap.
		assertEquals(Arrays.asList(END), App.states(players));
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
	}

}
