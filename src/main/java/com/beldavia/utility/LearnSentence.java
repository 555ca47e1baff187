/*
 * Runs a drag-and-drop spelling exercise for one sentence. It loads a sentence record and a hint
 * record from the database by the ids in the starting intent, and shows their images and the hint
 * text. It builds one box per sentence character and wires the 29 letter squares of the layout as
 * drag sources. Each drop onto the sentence row is checked against the expected letter; correct
 * letters fill the box and may disable exhausted keys, and a full match reveals the finishing
 * controls. Menu choices store settings in the default shared preferences and restart this
 * activity with the same extras so they take effect.
 */
package com.beldavia.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.beldavia.utility.database.DBHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@SuppressLint("NewApi") 
public class LearnSentence extends Activity implements OnTouchListener, OnDragListener {

	private DBHandler db;
	private Intent prev;

	private SharedPreferences preferences;
	private Editor editor;

	/**
	 * Row id of the sentence record; it defaults to 1 when the intent carries no extra, and it is
	 * passed on when the exercise restarts.
	 */
	private int id;

	private int hintId;

	private Selection learnSentenceSelection;

	private Selection hintSelection;

	private MediaPlayer mediaPlayer;

	private TextView hint;

	private ImageView smallImageSentence;

	private ImageView smallImageHint;

	private ImageView playHint;

	private LinearLayout sentenceBuilder;

	private LinearLayout row1;

	private LinearLayout row2;

	private LinearLayout row3;

	private RelativeLayout backContainer;
	private Button backBTN;

	private Button tryagainBTN;

	private String sentence;

	/**
	 * After onCreate these are the sentence characters with spaces removed, so index i matches
	 * builderTextViews index i.
	 */
	private char[] fullSentenceChars;
	/**
	 * Working copy of fullSentenceChars; a slot becomes ' ' once its letter is placed, and
	 * updateKeyboardTextViews uses the letters still left to decide which keys stay active.
	 */
	private char[] dynamicChars;
	/**
	 * Layout ids of the 29 keyboard squares, looked up in this order in onCreate.
	 */
	private int[] keyboradTextViewsIds = new int[] { R.id.square1,
			R.id.square2, R.id.square3, R.id.square4, R.id.square5,
			R.id.square6, R.id.square7, R.id.square8, R.id.square9,
			R.id.square10, R.id.square11, R.id.square12, R.id.square13,
			R.id.square14, R.id.square15, R.id.square16, R.id.square17,
			R.id.square18, R.id.square19, R.id.square20, R.id.square21,
			R.id.square22, R.id.square23, R.id.square24, R.id.square25,
			R.id.square26, R.id.square27, R.id.square28, R.id.square29 };

	private ArrayList<TextView> keyboradTextViews;

	/**
	 * Only the visible boxes, one per non-space character, in sentence order.
	 */
	private ArrayList<TextView> builderTextViews;

	LinearLayout.LayoutParams parms;
	LinearLayout.LayoutParams par;

	float startX;

	float startY;

	float dx = 0;

	float dy = 0;

	float x = 0;

	float y = 0;


	/**
	 * Text of the key being dragged, saved at touch-down and read by onDrag when it is dropped.
	 */
	String currentChar;

	public Vibrator vibrator;

	/**
	 * Vibration timings in milliseconds for Vibrator.vibrate: the first entry is the wait, the
	 * next the buzz, and so on; a correct move gives one 100 ms buzz, a wrong one two 200 ms
	 * buzzes.
	 */
	long[] pattern = { 0, 100 };
	long[] patternWrong = { 0, 200, 0, 200};

	/**
	 * Box currently marked with the red border from the last wrong drop, or null; the next drop
	 * resets it to white.
	 */
	private TextView lastWrong;

	@Override
	@SuppressLint({"NewApi","DefaultLocale"})
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		// The stored language wins, falling back to the device locale; setLocale runs before
		// setContentView so the layout inflates with that locale's resources.
		String savedLang = preferences.getString("language", getResources().getConfiguration().locale.getLanguage());
		setLocale(savedLang);

		setContentView(R.layout.activity_learn_sentence);

		db = new DBHandler(this);

		hint = (TextView) findViewById(R.id.hint);
		smallImageSentence = (ImageView) findViewById(R.id.smallImageSentence);
		smallImageHint = (ImageView) findViewById(R.id.smallImageHint);
		playHint = (ImageView) findViewById(R.id.playHint);
		
		sentenceBuilder = (LinearLayout) findViewById(R.id.sentenceBuilder);

		row1 = (LinearLayout) findViewById(R.id.row1);
		row2 = (LinearLayout) findViewById(R.id.row2);
		row3 = (LinearLayout) findViewById(R.id.row3);

		backContainer = (RelativeLayout) findViewById(R.id.backContainer);
		backBTN = (Button) findViewById(R.id.backBTN);
		tryagainBTN = (Button) findViewById(R.id.tryagainBTN);

		sentenceBuilder.setOnDragListener(this);

		prev = getIntent();

		id = prev.getIntExtra("learnsentenceId", 1);
		hintId = prev.getIntExtra("hintId", 1);

		learnSentenceSelection = db.getById("learnsentence", id);
		hintSelection = db.getById("hint", hintId);

		// Lowercased so the exact comparison in onDrag sees lowercase expected letters.
		sentence = learnSentenceSelection.getContent().toLowerCase();
		
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		// Hebrew is written right to left, so the letter boxes are filled in reverse order
		if(getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("iw") || getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("he"))
		{
			sentence = new StringBuilder(sentence).reverse().toString();
		}
		
		fullSentenceChars = sentence.toCharArray();

		hint.setText(hintSelection.getContent());

		// Each image view gets its own task, given the record's image path and a 200 by 200 size.
		BitmapWorkerTask task = new BitmapWorkerTask(smallImageSentence, learnSentenceSelection.getImagePath(), 200, 200);
		task.execute(0);
		
		BitmapWorkerTask task1 = new BitmapWorkerTask(smallImageHint, hintSelection.getImagePath(), 200, 200);
		task1.execute(0);
			
		
		// Builds one box per character of the possibly reversed sentence; spaces get an invisible
		// box that keeps the gap but is left out of builderTextViews. For "a b", three boxes are
		// added, builderTextViews holds two, and fullSentenceChars becomes {'a','b'}.
		builderTextViews = new ArrayList<TextView>();
		for (int i = 0; i < fullSentenceChars.length; i++)
		{
			TextView v = new TextView(this);

			// Gives each box a distinct nonzero id: index 0 gets 1000, index 2 gets 3000.
			v.setId((i+1)*1000);
			
			v.setBackgroundResource(R.color.White);
			v.setText("");
			v.setTypeface(Typeface.DEFAULT_BOLD);
			
			v.setGravity(Gravity.CENTER);
			
			// TableLayout.LayoutParams extends LinearLayout.LayoutParams, so the weight of 1.0
			// lets the boxes share the sentence row's free width equally.
			TableLayout.LayoutParams lp = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT,1.0f);
		    lp.setMargins(5, 5, 5, 5);
		    v.setLayoutParams(lp);

			if (fullSentenceChars[i] == ' ')
			{
				v.setVisibility(View.INVISIBLE);
			}

			else
			{
				builderTextViews.add(v);
			}

			sentenceBuilder.addView(v);
		}

		// Removing spaces must follow the loop above, which still needs them to place the
		// invisible boxes; afterwards the indices line up with builderTextViews.
		fullSentenceChars = noSpaces(fullSentenceChars);

		dynamicChars = Arrays.copyOf(fullSentenceChars, fullSentenceChars.length);

		keyboradTextViews = new ArrayList<TextView>();

		for (int i = 0; i < keyboradTextViewsIds.length; i++) 
		{
			keyboradTextViews.add(((TextView) findViewById(keyboradTextViewsIds[i])));

		}
		// Runs once here so keys whose letter is not in the sentence are grayed and untouchable
		// from the start.
		updateKeyboardTextViews();

		playHint.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View arg0) 
			{
				playAudio(learnSentenceSelection);
			}
		});

		backBTN.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0) 
			{
				finish();    
			}
		});
		
		// Starting a fresh instance with the same ids and finishing this one resets all progress.
		tryagainBTN.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(LearnSentence.this, LearnSentence.class);
				
				intent.putExtra("learnsentenceId", id);
				intent.putExtra("hintId", hintId);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		// Leaving the screen ends the sound that is still playing.
		if (mediaPlayer != null)
			mediaPlayer.release();
		super.onDestroy();
	}

	/**
	 * Plays the record's audio on the music stream, releasing any earlier player first. Errors
	 * from setting the source or from prepare and start are caught, so an unusable audio path
	 * leaves the screen silent instead of ending it.
	 */
	private void playAudio(Selection selection)
	{
		// The player of the sound before is released first.
		if (mediaPlayer != null)
			mediaPlayer.release();
		mediaPlayer = new MediaPlayer();
		Uri audioUri = Uri.parse(selection.getAudioPath());
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		try 
		{
			mediaPlayer.setDataSource(this, audioUri);
		} 

		catch (IllegalArgumentException e)
		{
		}

		catch (SecurityException e)
		{
		}

		catch (IllegalStateException e) 
		{
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		try 
		{
			// prepare is synchronous, so start follows only once the source is ready.
			mediaPlayer.prepare();
			mediaPlayer.start();
		} 
		catch (IllegalStateException e) 
		{
		}
		catch (IOException e) 
		{
		}
	}

	/**
	 * Compares each key's text, ignoring case, with every letter still in dynamicChars. A key with
	 * a match gets this activity as its touch listener; any other key loses its listener, turns
	 * gray and is blanked, and the empty text keeps it disabled on later passes.
	 */
	private void updateKeyboardTextViews() 
	{
		for (int i = 0; i < keyboradTextViews.size(); i++)
		{
			boolean isUseableChar = false;
			for (int j = 0; j < dynamicChars.length; j++)
			{
				if(keyboradTextViews.get(i).getText().toString().equalsIgnoreCase(String.valueOf(dynamicChars[j])))
				{
					isUseableChar = true;
					break;
				}
			}
			if (isUseableChar)
			{
				keyboradTextViews.get(i).setOnTouchListener(this);
			}
			else
			{
				keyboradTextViews.get(i).setOnTouchListener(null);
				keyboradTextViews.get(i).setBackgroundResource(R.color.Gray);
				keyboradTextViews.get(i).setText("");

			}
		}
	}

	@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
	@Override
	public boolean onTouch(View v, MotionEvent e) 
	{
		boolean ret = false;
		// On touch-down the key itself is passed as the drag's local state, which onDrag reads
		// back as the dragged view; its text is saved in currentChar.
		if(e.getAction() == MotionEvent.ACTION_DOWN)
		{
			View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
			v.startDrag( null, shadowBuilder,v, 0);
			currentChar = (((TextView)v).getText().toString());
			startX =v.getX();
			startY=v.getY();
			
			vibrator.vibrate(pattern, -1);
			ret = true;
		}

		else if(e.getAction() == MotionEvent.ACTION_UP)
		{
			((TextView)v).setText(currentChar);
			v.setBackgroundResource(R.color.White);

			
			ret = true;

		}

		return ret;

	}
	
	/**
	 * Listens on the sentence row. Returning true for every event, including DRAG_STARTED, keeps
	 * the row receiving events for the whole drag, so the DROP arrives; only DROP does any work.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onDrag(View v, DragEvent event) 
	{
		
		int Action = event.getAction();
		
		switch(Action)
		{
		case DragEvent.ACTION_DRAG_STARTED:
			break;

		case DragEvent.ACTION_DRAG_ENTERED:

			break;

		case DragEvent.ACTION_DRAG_EXITED:

			break;

		case DragEvent.ACTION_DRAG_ENDED:

			break;

		case DragEvent.ACTION_DROP:

			TextView dragged = (TextView)(event.getLocalState());


			// A 1 by 1 rectangle at the drop point in the row's coordinates. Box getX and getY are
			// relative to the same row, so the two can be compared, and the extra pixel makes the
			// rectangle non-empty for Rect.intersects.
			Rect rc1 = new Rect();
			rc1.left = (int) event.getX();
			rc1.top = (int) event.getY();
			rc1.right = (int) event.getX()+1;
			rc1.bottom = (int) event.getY()+1;
			boolean isOverlaps = false;
			
			for (int i = 0; i < builderTextViews.size(); i++) 
			{
				Rect rc2 = new Rect();
				int rc2x = (int) builderTextViews.get(i).getX();
				int rc2y = (int) builderTextViews.get(i).getY();
				rc2.left = rc2x;
				rc2.top = rc2y;
				rc2.right = rc2x + builderTextViews.get(i).getWidth();
				rc2.bottom = rc2y +  builderTextViews.get(i).getHeight();
					
				// Only an empty box under the drop point counts, and the loop stops at the first
				// one found, so filled boxes can never be overwritten.
				if(Rect.intersects(rc1, rc2) && builderTextViews.get(i).getText().toString().equals(""))
				{
					// An exact, case-sensitive match of the dragged text with the expected letter
					// at this index.
					if(currentChar.equals(String.valueOf(fullSentenceChars[i])))
					{
						if (lastWrong != null)
						{
							lastWrong.setBackgroundResource(R.color.White);
						}
						vibrator.vibrate(pattern, -1);

						builderTextViews.get(i).setText(currentChar);
						// The text is sized to 80 percent of the box height: a 100 px box on a 320
						// dpi screen gives 80 px, or 40 after conversion, which setTextSize reads
						// as scaled pixels.
						float sizeinDp =(float) (builderTextViews.get(i).getHeight()*0.8);
						sizeinDp = convertPixelsToDp(sizeinDp);

						builderTextViews.get(i).setTextSize(sizeinDp);
						builderTextViews.get(i).setBackgroundResource(R.drawable.greenborder);

						isOverlaps = true;
						lastWrong = null;
						
						// Marks this letter as used so the keyboard refresh can disable keys whose
						// letter no longer appears anywhere.
						dynamicChars[i] = ' ';
						updateKeyboardTextViews();
				
						
					}
					else
					{

						// On a wrong letter, the previous red box is cleared, the dragged key gets
						// its letter and white background back, and the target box gets the red
						// border.
						if(lastWrong != null)
						lastWrong.setBackgroundResource(R.color.White);
						dragged.setBackgroundResource(R.color.White);
						dragged.setText(currentChar);
						builderTextViews.get(i).setBackgroundResource(R.drawable.redborder);
						vibrator.vibrate(patternWrong, -1);
						lastWrong= builderTextViews.get(i);

					}

					break;

				}

			}

			// Completion is checked only after a correct drop: every visible box must hold its
			// expected letter.
			if (isOverlaps)
			{
				boolean isRight = true;
				for (int i = 0; i < builderTextViews.size(); i++) 
				{
					if (!builderTextViews.get(i).getText().toString().equals(String.valueOf(fullSentenceChars[i])))
					{
						isRight=false;
						break;
					}
				}

				if (isRight) 
				{
					// On success the sentence image is framed green and shaken, tapping it opens
					// the feedback dialog for this sentence id, the audio plays, and the keyboard
					// rows give way to the back and try-again buttons.
					smallImageSentence.setBackgroundResource(R.drawable.greenborder);
					shakeView(smallImageSentence);
					smallImageSentence.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View arg0)
						{
							new LearnSentenceFeedback(LearnSentence.this, id).show();
						}
					});

					playAudio(learnSentenceSelection);
					backContainer.setVisibility(View.VISIBLE);
					row1.setVisibility(View.GONE);
					row2.setVisibility(View.GONE);
					row3.setVisibility(View.GONE);
				}
			}

			break;


		}

		return true;
	}


	/**
	 * Divides by the density factor, densityDpi over 160: at 240 dpi the factor is 1.5, so 60 px
	 * becomes 40.
	 */
	public float convertPixelsToDp(float px)
	{
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	/**
	 * Stores the language, then replaces the locale in the app Resources configuration; only views
	 * inflated after this call use it.
	 */
	public void setLocale(String lang) 
	{
		editor.putString("language", lang);
		editor.commit();
		Locale myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}

	public void shakeView(View view)
	{

		Animation shake = AnimationUtils.loadAnimation(this, R.drawable.shakeanimation);
		shake.reset();
		// setFillAfter keeps the view where the animation ends rather than snapping back.
		shake.setFillAfter(true);
		view.startAnimation(shake);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.showmemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) 
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.showmemenu, menu);
	}

	/**
	 * Edit mode switch, language, help and about are reported as handled without any further
	 * action; other items go to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{

		boolean ret = false;
		switch (item.getItemId())
		{
		case R.id.edit_mode_switch:
			ret = true;
			break;


		case R.id.language:
			ret = true;
			break;


		case R.id.help:
			ret = true;
			break;


		case R.id.about:
			ret = true;
			break;


		default:
			ret = super.onContextItemSelected(item);
			break;
		}

		return ret;
	}

	/**
	 * Each settings choice commits its preference, then starts this activity again with the
	 * original extras and finishes the current one, since onCreate is where the language and the
	 * stored settings are read.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		boolean ret = false;
		Intent intent;

		switch (item.getItemId()) 
		{
		case R.id.edit_mode_on:
			editor.putBoolean("isEditModeEnabled", true);
			editor.commit();
			intent = new Intent(this,LearnSentence.class).putExtras(prev);
			startActivity(intent);
			finish();
			ret = true;
			break;


		case R.id.edit_mode_off:
			editor.putBoolean("isEditModeEnabled", false);
			editor.commit();
			intent = new Intent(this,LearnSentence.class).putExtras(prev);
			startActivity(intent);
			finish();
			ret = true;
			break;


		case R.id.english:

			editor.putString("language", "en");
			editor.commit();
			intent = new Intent(this,LearnSentence.class).putExtras(prev);
			startActivity(intent);
			finish();		
			ret = true;
			break;


		case R.id.hebrew:

			editor.putString("language", "iw");
			editor.commit();
			intent = new Intent(this,LearnSentence.class).putExtras(prev);
			startActivity(intent);
			finish();		
			ret = true;
			break;

		case R.id.demonstration:

			// First tries the app-specific video URI, and falls back to the web address when no
			// activity can handle it.
			try
			{
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:V3uBjOFA5DQ"));
				startActivity(intent);
			}

			catch (ActivityNotFoundException ex)
			{
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=V3uBjOFA5DQ"));
				startActivity(intent);
			}

			ret = true;


			break;

		case R.id.talk_utility_editor:

			try 
			{
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:1FGo2mh3slI"));
				startActivity(intent);
			} 

			catch (ActivityNotFoundException ex) 
			{
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=1FGo2mh3slI"));
				startActivity(intent);
			}

			ret = true;

			break;

		case R.id.write_utility_editor:

			try 
			{
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:RDlk4vVopUE"));
				startActivity(intent);
			} 

			catch (ActivityNotFoundException ex) 
			{
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=RDlk4vVopUE"));
				startActivity(intent);
			}

			ret = true;

			break;


		case R.id.about:

			About about = new About(this);
			about.show();

			ret = true;
			break;


		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}

		return ret;
	}

	/**
	 * Builds a new array of the non-space characters in their original order; an empty or
	 * all-space input gives an empty array.
	 */
	public char[] noSpaces(char[] arr)
	{
		String newArr = "";
		for (int i = 0; i < arr.length; i++)
		{
			if (arr[i] !=  ' ')
				newArr += arr[i];
		}

		return newArr.toCharArray();
	}

}
