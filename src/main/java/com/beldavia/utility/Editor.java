/*
 * Lets the user add or edit one row of a table, made of a content text, a picture path and a sound
 * path, and stores it through DBHandler. onCreate reads the table name, purpose, jointid and id
 * from the starting intent, loads the existing Selection when editing, and wires every button. A
 * picture comes from a search dialog, the camera or the gallery; camera and gallery results arrive
 * in onActivityResult, which sets currentPhotoPath and loads it in the background. Recording and
 * playback are toggled by isStartRecording and isStartPlaying. Save and delete both return
 * RESULT_OK to the caller.
 */
package com.beldavia.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldavia.utility.database.Constants;
import com.beldavia.utility.database.DBHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class Editor extends Activity {
	/********* Members ***********/
	private DBHandler db;
	private ImageButton save, delete, cancel, change, record, play;
	public ImageView editImage;
	private TextView header;
	private EditText contentET;
	private int id, jointid;
	/**
	 * currentPhotoPath is the picture that save stores, and previousPhotoPath keeps the picture
	 * from before a camera shot so that a cancelled shot can restore it; purpose is "edit" or
	 * "add".
	 */
	private String currentPhotoPath, previousPhotoPath, audioFilePath, purpose, tableName;
	private Intent takePictureIntent, prev;
	/**
	 * Row loaded in edit mode; save reuses its index so the row keeps its place.
	 */
	private Selection old;
	private MediaPlayer mPlayer;
	private MediaRecorder mRecorder;
	/**
	 * True means the next tap on the matching button starts rather than stops.
	 */
	private boolean isStartRecording, isStartPlaying;
	private final int REQUEST_TAKE_PHOTO = 1;
	private final int SELECT_FILE = 2;
	private SearchAlert searchAlert;
	/**
	 * Holds "language" and "isEditModeEnabled", and the "imageUrl" value read once the search
	 * dialog closes.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	/************************************/

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		this.editor = this.preferences.edit();
		// Runs before setContentView so the layout inflates with the chosen language; with no
		// stored choice the device's current language is used and then written back.
		setLocale(this.preferences.getString("language", getResources().getConfiguration().locale.getLanguage()));
		setContentView(R.layout.activity_editor);
		db = new DBHandler(this);
		LinearLayout container = (LinearLayout) findViewById(R.id.containerEditor);
		Constants.fixRTL(container, this, R.id.containerEditor);
		save = (ImageButton) findViewById(R.id.saveEditor);
		delete = (ImageButton) findViewById(R.id.deleteEditor);
		cancel = (ImageButton) findViewById(R.id.cancelEditor);
		change = (ImageButton) findViewById(R.id.changeEdiorImage);
		editImage = (ImageView) findViewById(R.id.editorImage);
		contentET = (EditText) findViewById(R.id.contentET);
		record = (ImageButton) findViewById(R.id.record);
		play = (ImageButton) findViewById(R.id.play);
		header = (TextView) findViewById(R.id.header);

		prev = getIntent();
		tableName = prev.getStringExtra("tablename");
		purpose = prev.getStringExtra("purpose");
		// Without extras, jointid is -1 and id is 0.
		jointid = prev.getIntExtra("jointid", -1);
		id = prev.getIntExtra("id", 0);

		// The intent must carry "purpose"; a value other than "edit" or "add" leaves the header
		// and buttons as laid out.
		if (purpose.equals("edit")) {
			old = db.getById(tableName, id);
			header.setText(getResources().getString(R.string.editor_edit_title) + " '" + old.getContent() + "'");
			editImage.setImageBitmap(BitmapFactory.decodeFile(old.getImagePath()));
			play.setVisibility(View.VISIBLE);
			delete.setVisibility(View.VISIBLE);
			contentET.setText(old.getContent());
			// On recreation, onRestoreInstanceState runs after onCreate and replaces these paths
			// with the saved ones.
			if (audioFilePath == null)
				audioFilePath = old.getAudioPath();
			if (currentPhotoPath == null)
				currentPhotoPath = old.getImagePath();

		} else if (purpose.equals("add")) {
			// Names match case-insensitively; "category", "hint" and "groups" share one title, and
			// any other name leaves the header unset.
			if (tableName.equalsIgnoreCase("category") || tableName.equalsIgnoreCase("hint")
					|| tableName.equalsIgnoreCase("groups"))
				header.setText(getResources().getString(R.string.editor_add_title) + " "
						+ getResources().getString(R.string.category));
			else if (tableName.equalsIgnoreCase("product"))
				header.setText(getResources().getString(R.string.editor_add_title) + " "
						+ getResources().getString(R.string.product));
			else if (tableName.equalsIgnoreCase("learnsentence"))
				header.setText(getResources().getString(R.string.editor_add_title) + " "
						+ getResources().getString(R.string.word));
			delete.setVisibility(View.GONE);
			play.setVisibility(View.GONE);
		}
		isStartPlaying = true;
		isStartRecording = true;
		// With no sound yet, the path is built from table, id and jointid, e.g. table "product",
		// id 0, jointid 5 gives .../audios/product_0_5.3gp; a known path shows play at once.
		if (audioFilePath == null) {
			audioFilePath = Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/" + tableName + "_" + id + "_"
					+ jointid + ".3gp";
		} else {
			play.setVisibility(View.VISIBLE);
			mPlayer = new MediaPlayer();
		}

		change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String title = getResources().getString(R.string.alert_header);
				CharSequence option0 = getResources().getString(R.string.alert_option_0);
				CharSequence option1 = getResources().getString(R.string.alert_option_1);
				CharSequence option2 = getResources().getString(R.string.alert_option_2);
				CharSequence option3 = getResources().getString(R.string.alert_option_3);
				final CharSequence[] items = { option0, option1, option2, option3 };

				AlertDialog.Builder builder = new AlertDialog.Builder(Editor.this);
				builder.setTitle(title);
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						// Item numbers follow the order of items: 0 web search, 1 camera, 2
						// gallery, 3 close.
						if (item == 0) {
							ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
							NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
							// The search opens only on a connected network; otherwise a dialog
							// offers the Wi-Fi settings.
							if (activeNetwork != null && activeNetwork.isConnected())
							{ 
								// A search closed without a pick leaves imageUrl empty.
								editor.remove("imageUrl").commit();
								searchAlert = new SearchAlert(Editor.this);
								searchAlert.show();
								searchAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {

									@Override
									public void onDismiss(DialogInterface dialog) {
										// The picked image's path is read from the "imageUrl"
										// preference once the search dialog closes; with no pick
										// the picture stays as it was.
										String imageUrl = preferences.getString("imageUrl", "");
										if (imageUrl.equals(""))
											return;
										currentPhotoPath = imageUrl;
										editImage.setImageBitmap(BitmapFactory.decodeFile(currentPhotoPath));
									}
								});
							}
							else {
								AlertDialog.Builder exitAlert = new AlertDialog.Builder(Editor.this);
								exitAlert.setTitle(R.string.alert_noconnection_title);
								exitAlert.setMessage(R.string.alert_noconnection_body);
								exitAlert.setCancelable(true);
								exitAlert.setPositiveButton(R.string.alert_noconnection_connect,
										new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
									}
								});
								exitAlert.setNegativeButton(R.string.alert_option_3,
										new DialogInterface.OnClickListener() {
									// Nothing beyond the dialog closing itself.
									public void onClick(final DialogInterface dialog, final int id) {

									}
								});
								exitAlert.show();
							}

						} else if (item == 1) {
							takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

							// Only when some app can take the capture; otherwise the choice does
							// nothing.
							if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

								File photoFile = null;
								try {
									// Besides creating the file, createImageFile sets
									// currentPhotoPath. The camera result handler loads that path
									// and does not read the returned intent; a cancelled photo
									// brings back previousPhotoPath.
									previousPhotoPath = currentPhotoPath;
									photoFile = createImageFile();
								} catch (IOException ex) {
									Log.e("main", "camera fail");
									Toast.makeText(Editor.this, "The photo could not be saved", Toast.LENGTH_SHORT).show();
								}
								// Null when the file could not be made, and then no camera starts.
								if (photoFile != null) {
									takePictureIntent.putExtra("filename", photoFile.getName());
									// The camera writes the full picture into the created file,
									// which onActivityResult later rotates and shows.
									takePictureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(photoFile));
									startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
								}
							}

						} else if (item == 2) {
							// The returned content Uri is turned into a file path by getPath in
							// onActivityResult.
							Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("image/*");
							startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
						} else if (item == 3) {
							dialog.dismiss();
						}
					}
				});
				builder.show();
			}
		});

		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPlay(isStartPlaying);
				// isStartPlaying true means this tap starts playback. A player is kept only while
				// it plays, so a sound that fails to play leaves the next tap starting again.
				if (mPlayer != null) {
					play.setImageResource(R.drawable.puase_play_icon);
				} else
					play.setImageResource(R.drawable.play_record_icon);
				isStartPlaying = mPlayer == null;
				if (mPlayer != null)
					mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							isStartPlaying = true;
							play.setImageResource(R.drawable.play_record_icon);
						}
					});
			}
		});
		record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isStartRecording) {
					// Each take gets a new time-stamped file, tableName_yyyyMMdd_HHmmss.3gp, so a
					// stored sound is not overwritten before save.
					String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
					audioFilePath = Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/" + tableName + "_"
							+ timeStamp + ".3gp";
					record.setImageResource(R.drawable.stop_record_icon);
				} else {
					record.setImageResource(R.drawable.record_icon);
					// A finished take can be heard at once.
					play.setVisibility(View.VISIBLE);
				}
				onRecord(isStartRecording);
				// A recorder is kept only while it records, so a failed start leaves the next tap
				// starting again.
				isStartRecording = mRecorder == null;
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Editor.this.finish();

			}
		});

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(Editor.this);
				dialog.setTitle(R.string.deleteTitle);
				dialog.setMessage(R.string.deleteMessage);
				dialog.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface confirmDialog, int which) {
						// Runs only after the user confirms, removing the row by id and table.
						db.deleteSelection(id, tableName);
						Editor.this.setResult(RESULT_OK);
						Editor.this.finish();
					}
				});
				dialog.setNegativeButton(R.string.negative, null);
				dialog.show();
			}
		});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A picture is required; a sound is not.
				if (currentPhotoPath == null) {
					Toast.makeText(Editor.this, "Please pick a picture to be displayed", Toast.LENGTH_SHORT).show();
				} else {
					if (audioFilePath.equalsIgnoreCase("") || audioFilePath == null)
						audioFilePath = Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/no_sound";

					if (purpose.equals("add")) {
						// A new row goes after the last one: if the last position is 4, the row
						// gets index 5.
						int index = db.getLastPosition(tableName) + 1;
						Selection selection = new Selection(id, contentET.getText().toString(), currentPhotoPath, audioFilePath,
								tableName, index, jointid);
						db.addSelection(selection);

					} else {
						// Editing keeps the row's id and its old index.
						Selection selection = new Selection(id, contentET.getText().toString(), currentPhotoPath, audioFilePath,
								tableName, old.getIndex(), jointid);
						db.updateSelection(selection);
					}

					Editor.this.setResult(RESULT_OK);
					Editor.this.finish();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so a path restored after recreation is shown again
		// at size_huge.
		if (currentPhotoPath != null) {
			BitmapWorkerTask task = new BitmapWorkerTask(editImage, currentPhotoPath,
					(int) getResources().getDimension(R.dimen.size_huge),
					(int) getResources().getDimension(R.dimen.size_huge));
			task.execute(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_TAKE_PHOTO && resultCode != RESULT_OK) {
			// No photo was taken: the empty file goes and the picture before it comes back.
			new File(currentPhotoPath).delete();
			currentPhotoPath = previousPhotoPath;
		} else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
			try {
				rotateAndSaveFile(new File(currentPhotoPath).getName());
			} catch (IOException e) {
				Log.e("main", "rotate fail");
			}
			BitmapWorkerTask task = new BitmapWorkerTask(editImage, currentPhotoPath,
					(int) getResources().getDimension(R.dimen.size_huge),
					(int) getResources().getDimension(R.dimen.size_huge));
			task.execute(0);
		} else if (requestCode == SELECT_FILE && resultCode == RESULT_OK) {
			// Only this branch reads data, since the camera result comes through the file path set
			// earlier.
			Uri selectedImageUri = data.getData();
			currentPhotoPath = getPath(selectedImageUri, Editor.this);
			BitmapWorkerTask task = new BitmapWorkerTask(editImage, currentPhotoPath,
					(int) getResources().getDimension(R.dimen.size_huge),
					(int) getResources().getDimension(R.dimen.size_huge));
			task.execute(0);
		}
	}

	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = tableName + "_" + timeStamp;
		File storageDir = new File(Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures");
		// createTempFile makes an empty file whose name adds unique characters between prefix and
		// suffix, such as product_<time><digits>.jpg; it throws if the pictures folder is missing.
		File image = File.createTempFile(imageFileName, /* prefix */
				".jpg", /* suffix */
				storageDir /* directory */
		);

		// Setting currentPhotoPath here is what lets onActivityResult find the shot, since the
		// camera's reply carries no path.
		currentPhotoPath = image.getAbsolutePath();
		return image;
	}

	public void rotateAndSaveFile(String filename) throws IOException {
		// The file is found by name in the pictures folder, so this works for files made by
		// createImageFile.
		File photo = new File(Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/" + filename);
		int rotate = 0;
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// This pass only fills outWidth and outHeight without loading pixels; the full decode
		// follows.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photo.getAbsolutePath(), bounds);

		BitmapFactory.Options opts = new BitmapFactory.Options();
		Bitmap bm = BitmapFactory.decodeFile(photo.getAbsolutePath(), opts);
		ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
		String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
		// A missing orientation tag counts as normal.
		int orientation = orientString != null ? Integer.parseInt(orientString) : ExifInterface.ORIENTATION_NORMAL;

		// Any other orientation, the normal one included, returns without writing.
		if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
			rotate = 90;
		else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
			rotate = 180;
		else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
			rotate = 270;
		else
			return;

		Matrix matrix = new Matrix();
		// Rotates about the picture's centre; createBitmap then applies the matrix to the full
		// decoded size and the result is written over the original as JPEG at quality 85.
		matrix.setRotate(rotate, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
		Bitmap rotated_b = Bitmap.createBitmap(bm, 0, 0, bounds.outWidth, bounds.outHeight, matrix, true);
		FileOutputStream fOut = new FileOutputStream(photo);
		rotated_b.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
		fOut.flush();
		fOut.close();
	}

	@SuppressWarnings("deprecation")
	public String getPath(Uri uri, Activity activity) {
		String[] projection = { MediaColumns.DATA };
		Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/************** Record and Play methods ***************/
	private void onRecord(boolean start) {
		// Start or stop, chosen by the toggle the record button passes in.
		if (start) {
			startRecording();
		} else {
			stopRecording();
		}
	}

	private void onPlay(boolean start) {
		// Start or stop, chosen by the toggle the play button passes in.
		if (start) {
			startPlaying();
		} else {
			stopPlaying();
		}
	}

	private void startPlaying() {
		// A new player is made on every start; the one before it, from onCreate or a finished
		// play, is released first.
		if (mPlayer != null)
			mPlayer.release();
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(audioFilePath);
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {
			Log.e("record", "prepare() failed");
			Toast.makeText(this, "The sound could not be played", Toast.LENGTH_SHORT).show();
			stopPlaying();
		}
	}

	private void stopPlaying() {
		// Nulling the player is what the play button reads as stopped.
		mPlayer.release();
		mPlayer = null;
	}

	private void startRecording() {
		// MediaRecorder needs source, then format, then output file and encoder, all before
		// prepare; a new recorder is made for each take.
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mRecorder.setOutputFile(audioFilePath);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);

		try {
			mRecorder.prepare();
		} catch (IOException e) {
			Log.e("record", "prepare() failed");
			Toast.makeText(this, "The sound could not be recorded", Toast.LENGTH_SHORT).show();
			record.setImageResource(R.drawable.record_icon);
			mRecorder.release();
			mRecorder = null;
			return;
		}

		// Reached only after a successful prepare, so mRecorder is non-null exactly while
		// recording.
		mRecorder.start();
	}

	private void stopRecording() {
		// Release after stop frees the microphone, and the null tells the record button that the
		// next tap starts.
		mRecorder.stop();
		mRecorder.release();
		mRecorder = null;
	}

	@Override
	protected void onDestroy() {
		// Leaving the screen ends a recording or a sound that is still running.
		if (mRecorder != null)
			mRecorder.release();
		if (mPlayer != null)
			mPlayer.release();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// Keeps the paths across recreation, e.g. when the camera activity runs while this one is
		// destroyed.
		outState.putString("audioFilePath", audioFilePath);
		outState.putString("currentPhotoPath", currentPhotoPath);
		outState.putString("previousPhotoPath", previousPhotoPath);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		// Runs after onCreate, so these values replace the paths onCreate set.
		audioFilePath = savedInstanceState.getString("audioFilePath");
		currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
		previousPhotoPath = savedInstanceState.getString("previousPhotoPath");
		super.onRestoreInstanceState(savedInstanceState);
	}
	/*************** End of record and play methods **************/
	
	/******************* Menu ******************/
	
	@SuppressWarnings("deprecation")
	public void setLocale(String lang) {
		// Stores the language, then swaps the resources' locale so later lookups and inflation use
		// it; "iw" selects Hebrew resources.
		this.editor.putString("language", lang);
		this.editor.commit();
		Locale myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.showmemenu, menu);
		// The same menu serves as options menu and as context menu.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Now create context menu. Inflate the menu.
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.showmemenu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// These items are consumed without any further action
		switch (item.getItemId()) {
		case R.id.edit_mode_switch:
			return true;
		case R.id.language:
			return true;
		case R.id.help:
			return true;
		case R.id.about:
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Get the selected item
		switch (item.getItemId()) {
		case R.id.edit_mode_on:
			// Only stores the flag; this screen does not read it.
			this.editor.putBoolean("isEditModeEnabled", true);
			this.editor.commit();
			return true;
		case R.id.edit_mode_off:
			this.editor.putBoolean("isEditModeEnabled", false);
			this.editor.commit();
			return true;
		case R.id.english:
			// The choice is stored and the activity restarted on the same row, so onCreate applies
			// the language through setLocale; the caller still gets the result.
			this.editor.putString("language", "en");
			this.editor.commit();
			Intent refresh = new Intent(this, Editor.class).putExtras(prev)
					.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			startActivity(refresh);
			finish();
			return true;
		case R.id.hebrew:
			// Same restart as for English, with "iw".
			this.editor.putString("language", "iw");
			this.editor.commit();
			Intent refreshh = new Intent(this, Editor.class).putExtras(prev)
					.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			startActivity(refreshh);
			finish();
			return true;
		case R.id.demonstration:
			// Tries the YouTube app through the vnd.youtube scheme and falls back to the web page
			// when no app handles it; the next two items do the same.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:V3uBjOFA5DQ"));
				startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.youtube.com/watch?v=V3uBjOFA5DQ"));
				startActivity(intent);
			}
			return true;
		case R.id.talk_utility_editor:
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:1FGo2mh3slI"));
				startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.youtube.com/watch?v=1FGo2mh3slI"));
				startActivity(intent);
			}
			return true;
		case R.id.write_utility_editor:
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:RDlk4vVopUE"));
				startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.youtube.com/watch?v=RDlk4vVopUE"));
				startActivity(intent);
			}
			return true;
		case R.id.about:
			// Opens the About dialog over this screen.
			About about = new About(this);
			about.show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	/*****************************/
}
