package com.beldavia.utility;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.beldavia.utility.database.Constants;
import com.beldavia.utility.database.DBHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Comparator;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** What the tests share: the app's first start, and reading what a screen shows. */
final class App {

	private App() {
	}

	/**
	 * Removes the app's folder under external storage, as a new install has none: the folder's
	 * place is read once per test JVM (Constants.EXTERNAL_REPOSITORY), so it outlives each test.
	 */
	static void freshInstall() throws IOException {
		File folder = new File(Constants.EXTERNAL_REPOSITORY, "autismutility");
		if (folder.exists())
			try (Stream<Path> files = Files.walk(folder.toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
	}

	/** Starts MainPage once, as a first start does: default files and rows; closes its About. */
	static DBHandler firstStart() throws IOException {
		freshInstall();
		// Every sound prepares and then plays for 100 ms.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		Robolectric.buildActivity(MainPage.class).setup();
		ShadowDialog.getLatestDialog().dismiss();
		ShadowDialog.reset();
		return db();
	}

	static DBHandler db() {
		return new DBHandler(RuntimeEnvironment.getApplication());
	}

	static void setEditMode(boolean on) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("isEditModeEnabled", on).commit();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until background work has posted what cond waits for. */
	static void waitFor(java.util.function.BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
			Thread.sleep(25);
			idle();
		}
	}

	/** Taps the item at position as a user does. */
	static void click(AdapterView<?> list, int position) {
		idle();
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		idle();
	}

	static List<String> contents(List<Selection> selections) {
		List<String> contents = new ArrayList<String>();
		for (Selection selection : selections)
			contents.add(selection.getContent());
		return contents;
	}

	static List<String> contents(ListAdapter adapter) {
		List<String> contents = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			contents.add(((Selection) adapter.getItem(i)).getContent());
		return contents;
	}

	/** The sound that the player of owner (its field "mediaPlayer") was last given. */
	static DataSource playing(Object owner) {
		MediaPlayer player = ReflectionHelpers.getField(owner, "mediaPlayer");
		return shadowOf(player).getDataSource();
	}

	static DataSource sound(String audioPath) {
		return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(audioPath));
	}

	/** Makes the sound at audioPath fail to open, as a missing file does. */
	static void missing(String audioPath) {
		ShadowMediaPlayer.addException(sound(audioPath), new IOException("missing"));
	}

	/** Collects every player made from now on; each one meets a wrong call as a device does. */
	static List<MediaPlayer> players() {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			players.add(player);
		});
		return players;
	}

	static List<ShadowMediaPlayer.State> states(List<MediaPlayer> players) {
		List<ShadowMediaPlayer.State> states = new ArrayList<ShadowMediaPlayer.State>();
		for (MediaPlayer player : players)
			states.add(shadowOf(player).getState());
		return states;
	}

	/** Waits until image shows the picture file at path. */
	static boolean shows(ImageView image, String path) throws InterruptedException {
		Bitmap picture = BitmapFactory.decodeFile(path);
		java.util.function.BooleanSupplier shown = () -> image.getDrawable() instanceof BitmapDrawable
				&& picture.sameAs(((BitmapDrawable) image.getDrawable()).getBitmap());
		waitFor(shown);
		return shown.getAsBoolean();
	}

	static Selection find(List<Selection> selections, String content) {
		for (Selection selection : selections)
			if (selection.getContent().equals(content))
				return selection;
		throw new AssertionError("no " + content);
	}
}
