/*
 * Runs the Editor's web picture search against a local ImageSearchStub that serves pictures out of
 * a temporary folder. Setup copies two of the default pictures into that folder, sets the address
 * property that SearchAsyncTask reads, and opens the Editor to add a product. search opens the
 * search dialog through the change-picture choice, types the words, taps search and waits for the
 * result list. Teardown stops the stub and clears the property.
 */
package com.beldavia.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.beldavia.utility.database.Constants;
import com.beldavia.utility.internet.BingSearchResults;
import com.beldavia.utility.internet.SearchAsyncTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import imagesearch.ImageSearchStub;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ImageSearchStub service;
	private Editor editor;

	@Before
	public void startTheServiceAndTheEditor() throws Exception {
		App.firstStart();
		// The apple and banana pictures that the first start wrote are copied in as .png files;
		// the tests expect "apple" to find one of them and "a" to find both.
		for (String picture : new String[] { "apple", "banana" })
			Files.copy(new File(Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/" + picture).toPath(),
					folder.getRoot().toPath().resolve(picture + ".png"));
		service = new ImageSearchStub(folder.getRoot(), 0);
		// SearchAsyncTask reads this property inside doInBackground, so it has to be set before
		// the first search runs.
		System.setProperty(SearchAsyncTask.ADDRESS_PROPERTY, service.address());
		editor = Robolectric.buildActivity(Editor.class, new Intent().putExtra("tablename", "product").putExtra("purpose", "add"))
				.setup().get();
	}

	@After
	public void stopTheService() {
		service.stop();
		// System properties outlive the test, so clearing this one keeps later tests in the JVM on
		// the default address.
		System.clearProperty(SearchAsyncTask.ADDRESS_PROPERTY);
	}

	/** Opens the web search from the change-picture dialog and searches for words. */
	private SearchAlert search(String words) throws Exception {
		// Choice 0 of the change-picture dialog opens the web search while a network is up; the
		// no-network test shows the same choice giving a different dialog.
		EditorTest.changePicture(editor, 0);
		SearchAlert alert = (SearchAlert) ShadowDialog.getLatestDialog();
		((EditText) alert.findViewById(R.id.searchInput)).setText(words);
		alert.findViewById(R.id.searchBTN).performClick();
		ListView results = alert.findViewById(R.id.searchResults);
		// The adapter is set only after the background search posts its answer to the main looper;
		// waitFor tries 200 times at 25 ms, about five seconds, before giving up.
		App.waitFor(() -> results.getAdapter() != null);
		return alert;
	}

	@Test
	public void aFoundPictureIsListedDownloadedAndSavedForTheEditor() throws Exception {
		SearchAlert alert = search("apple");
		ListView results = alert.findViewById(R.id.searchResults);
		assertEquals(1, results.getAdapter().getCount());
		// Idling lays out the list, so that getChildAt(0) returns a real row.
		App.idle();
		View row = results.getChildAt(0);
		// The row's progress bar hides once its picture has downloaded, and only then is tapping
		// the row expected to save it.
		App.waitFor(() -> row.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		assertTrue(((ImageView) row.findViewById(R.id.searchImage)).getDrawable() != null);

		// The tap closes the dialog and saves the picture under the app's pictures folder, and the
		// same path appears in the preference "imageUrl", in currentPhotoPath and in the Editor's
		// image.
		App.click(results, 0);
		assertFalse(alert.isShowing());
		String saved = PreferenceManager.getDefaultSharedPreferences(editor).getString("imageUrl", "");
		assertTrue(saved, saved.startsWith(Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/"));
		assertTrue(new File(saved).length() > 0);
		assertEquals(saved, ReflectionHelpers.getField(editor, "currentPhotoPath"));
		assertTrue(((ImageView) editor.findViewById(R.id.editorImage)).getDrawable() != null);
	}

	@Test
	public void aRecycledRowShowsItsOwnPicture() throws Exception {
		ListView results = search("a").findViewById(R.id.searchResults);
		ListAdapter adapter = results.getAdapter();
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(0, null, results);
		assertTrue(App.shows(row.findViewById(R.id.searchImage), picture(adapter.getItem(0))));
		// Passing the first row back as convertView for position 1 does what ListView recycling
		// does; the image has to end up as the second picture, not the first one downloading late.
		adapter.getView(1, row, results);
		assertTrue(App.shows(row.findViewById(R.id.searchImage), picture(adapter.getItem(1))));
	}

	/** The file in the service's folder that result is. */
	private String picture(Object result) {
		// The last part of MediaUrl is the file name in the stub's folder, so a URL ending in
		// "/apple.png" maps to apple.png in the temporary folder.
		String url = ((BingSearchResults.Result) result).MediaUrl;
		return new File(folder.getRoot(), url.substring(url.lastIndexOf('/') + 1)).getPath();
	}

	@Test
	public void aRowStillDownloadingIsNotSavedAndClosingTheSearchKeepsNoPicture() throws Exception {
		SearchAlert alert = search("apple");
		ListView results = alert.findViewById(R.id.searchResults);
		// The row is tapped straight away, before its download can finish, and the dialog has to
		// stay open.
		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		assertTrue(alert.isShowing());
		alert.cancel();
		App.idle();
		// A cancelled search leaves no photo path, so the Editor keeps having no picture.
		assertNull(ReflectionHelpers.getField(editor, "currentPhotoPath"));
	}

	@Test
	public void anEmptyFieldStartsNoSearchAndAFailedSearchListsNothing() throws Exception {
		EditorTest.changePicture(editor, 0);
		SearchAlert alert = (SearchAlert) ShadowDialog.getLatestDialog();
		// With the field empty the tap creates no task, and the "task" field stays null.
		alert.findViewById(R.id.searchBTN).performClick();
		assertNull(ReflectionHelpers.getField(alert, "task"));
		alert.dismiss();

		// With the stub stopped the request fails; SearchAsyncTask then passes on an empty
		// BingSearchResults, so the list has no rows and the dialog stays open.
		service.stop();
		alert = search("apple");
		assertEquals(0, ((ListView) alert.findViewById(R.id.searchResults)).getAdapter().getCount());
		assertTrue(alert.isShowing());
	}

	@Test
	public void withNoNetworkTheWifiSettingsAreOffered() {
		ConnectivityManager connectivity = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the Editor see the device as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		EditorTest.changePicture(editor, 0);
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertFalse(offer instanceof SearchAlert);
		assertEquals(editor.getString(R.string.alert_noconnection_title), shadowOf(offer).getTitle().toString());
		// The positive button of the offer opens the Wi-Fi settings.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(editor).getNextStartedActivity().getAction());
	}
}
