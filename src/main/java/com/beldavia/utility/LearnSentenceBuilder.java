package com.beldavia.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.beldavia.utility.database.Constants;
import com.beldavia.utility.database.DBHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Screen listing hints; tapping a hint plays its audio and loads its sentences. Edit mode is a
 * stored preference that shows the add buttons and lets a long press open Editor.
 */
public class LearnSentenceBuilder extends Activity {
	
	private Integer selectedHint;
	private Integer selectedHintId;
	private LinearLayout editModeContainer;
	private DBHandler db;
	private ImageButton addHintBTN, addSentenceBTN;
	private FixedListViewAdapter hintsListViewAdapter, sentencesListViewAdapter;
	private ListView hintsLV, learnsentencesLV;
	private ArrayList<Selection> hints, sentences;
	private MediaPlayer mediaPlayer;
	private Uri audioUri;
	private boolean isEditMode; //to enable the edit mode or not
	private final int ADD_OR_EDIT_HINT = 1;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The editor must exist before the setLocale call below, which writes the language through
		// it.
		editor = preferences.edit();
		/**
		 the following code will be applied for the first time a user enter to the application,
		 then all the preferences will remain there until the user change them.
		 the language will be as defined in the local device.
		*/
		// for setting the language of the app according to the stored setting in sharedpreferences
		setLocale(preferences.getString("language", this.getResources().getConfiguration().locale.getLanguage()));
		// The locale is applied above before this inflation, so the layout and strings load in the
		// stored language.
		setContentView(R.layout.activity_learn_sentence_builder);
		/**
		 * for rtl we need the following lines, to adjust the components in the screen 
		 * when the user choose the hebrew language 
		 */
		RelativeLayout container = (RelativeLayout)findViewById(R.id.containerLearnSentenceBuilder);
		Constants.fixRTL(container, this, R.id.containerLearnSentenceBuilder);
		
		
		// On a new instance these fields are all null, so each branch runs.
		if (db == null)
			db = new DBHandler(this);
		if (hintsLV == null)
			hintsLV = (ListView)findViewById(R.id.hintsLV);
		if (learnsentencesLV == null)
			learnsentencesLV = (ListView)findViewById(R.id.learnsentencesLV);
		if (editModeContainer == null)
			editModeContainer = (LinearLayout)findViewById(R.id.editModeContainer);
		if (addHintBTN == null)
			addHintBTN = (ImageButton)findViewById(R.id.addHintBTN);
		if (addSentenceBTN == null)
			addSentenceBTN = (ImageButton)findViewById(R.id.addSentenceBTN);
		if (mediaPlayer == null)
			mediaPlayer = new MediaPlayer();
		
		// Edit mode is read only here; the menu toggles relaunch the activity so that this line
		// reads the new value.
		isEditMode = preferences.getBoolean("isEditModeEnabled", false);
		if (!isEditMode)
			editModeContainer.setVisibility(View.GONE);

		// Hints are loaded once per instance. onResume reuses this list, so hint changes come in
		// only through the restart in onActivityResult.
		hints = db.getAll("hint");

		hintsListViewAdapter = new FixedListViewAdapter(this, R.layout.listviewrow, hints, -1);
		hintsLV.setAdapter(hintsListViewAdapter);

		/**
		 whenever the user click on one of the hints we get the sentences relevant for this clicked hint,
		 and place them in a list.
		*/
		hintsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				/**
				 if the mediaplayer is playing when the user click, then the mediaplayer
				 will be stopped, and immediately picked the selected item.
				*/
				if(mediaPlayer.isPlaying()){
					mediaPlayer.stop();
				}
				// Each tap gets a new player. The previous one is stopped if it is playing, and
				// then released and replaced.
				mediaPlayer.release();
				mediaPlayer = new MediaPlayer();
				audioUri = Uri.parse(hints.get(position).getAudioPath());
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				try {
					mediaPlayer.setDataSource(getApplicationContext(), audioUri);
				} catch (IllegalArgumentException e) {
				} catch (SecurityException e1) {
				} catch (IllegalStateException e1) {
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				try {
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch (IllegalStateException e) {
				} catch (IOException e) {
				}
				              
				// selectedHint is the row position and selectedHintId the database id. onResume
				// needs the position for the highlight and the id for the sentence query.
				selectedHint = position;
				hintsListViewAdapter.setSelectedPosition(selectedHint);
				// The add-sentence button appears only after a hint is chosen, since a new
				// sentence is attached to selectedHintId.
				if (isEditMode)
					addSentenceBTN.setVisibility(View.VISIBLE);

				selectedHintId = hints.get(position).getId();
				sentences = db.getQuried("learnsentence", hints.get(position).getId());
				sentencesListViewAdapter = new FixedListViewAdapter(LearnSentenceBuilder.this, R.layout.listviewrow, sentences, -1);
				learnsentencesLV.setAdapter(sentencesListViewAdapter);					        
			}       	
		});

		hintsLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				/**
				remember that in edit mode the user can choose any of the hints 
				and conntinue to edit it or delete it in case if it's isn't been used anymore
				*/
				if (isEditMode)
				{
					// Call for editing or deleting
					Intent intent = new Intent(LearnSentenceBuilder.this, Editor.class);
					intent.putExtra("tablename", "hint");
					intent.putExtra("purpose", "edit");
					intent.putExtra("id", hints.get(position).getId());
					startActivityForResult(intent, ADD_OR_EDIT_HINT);
				}
				// Returning true consumes the long press, even outside edit mode, so no click
				// follows it.
				return true;
			}
		});

		learnsentencesLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//Send the hint id and the sentence id to the next activity to work together
				Intent intent = new Intent(LearnSentenceBuilder.this, LearnSentence.class);
				intent.putExtra("learnsentenceId", sentences.get(position).getId());
				// A sentence row exists only after a hint click has set selectedHintId and filled
				// sentences.
				intent.putExtra("hintId", selectedHintId);
				startActivity(intent);	        
			}	    		
		});		

		learnsentencesLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (isEditMode)
				{
					// Call for editing or deleting
					Intent intent = new Intent(LearnSentenceBuilder.this, Editor.class);
					intent.putExtra("tablename", "learnsentence");
					intent.putExtra("purpose", "edit");
					intent.putExtra("jointid", selectedHintId);
					intent.putExtra("id", sentences.get(position).getId());
					// This is started without a result; the sentence list is rebuilt in onResume
					// on return.
					startActivity(intent);
				}
				return true;
			}
		});

		addHintBTN.setOnClickListener(new View.OnClickListener() {
			/**
			 whenever the user click on add hint button,
			 then a new intent is created so, the user enter all associated
			 info to this hint.
			*/
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LearnSentenceBuilder.this, Editor.class);
				intent.putExtra("tablename", "hint");
				intent.putExtra("purpose", "add");
				startActivityForResult(intent, ADD_OR_EDIT_HINT);	
			}
		});

		addSentenceBTN.setOnClickListener(new View.OnClickListener() {
			/**
			 whenever the user click on add sentence button,
			 then a new intent is created so, the user enter all associated
			 info to this sentence.
			*/
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LearnSentenceBuilder.this, Editor.class);
				intent.putExtra("tablename", "learnsentence");
				intent.putExtra("purpose", "add");
				intent.putExtra("jointid", selectedHintId);
				// As with editing, onResume rebuilds the sentence list when Editor closes.
				startActivity(intent);
			}
		});		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is null until a hint is clicked or restored from saved state. Without it there is
		// no sentence list to rebuild.
		if (selectedHintId != null)
		{
			hintsListViewAdapter = new FixedListViewAdapter(this, R.layout.listviewrow, hints, selectedHint);
			hintsLV.setAdapter(hintsListViewAdapter);
			addSentenceBTN.setVisibility(View.VISIBLE);
			sentences = db.getQuried("learnsentence", selectedHintId);
			sentencesListViewAdapter = new FixedListViewAdapter(this, R.layout.listviewrow, sentences, -1);
			learnsentencesLV.setAdapter(sentencesListViewAdapter);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A saved hint relaunches the activity so the hints reload from the database. The new
		// instance starts with no hint selected.
		if (requestCode == ADD_OR_EDIT_HINT && resultCode == RESULT_OK)
		{
			Intent refresh = new Intent(this, LearnSentenceBuilder.class);
			startActivity(refresh);
			finish();
		}

	}	

	@Override
	protected void onDestroy() {
		// Leaving the screen ends the hint's sound if it is still playing.
		mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The Integer fields are stored only when set; a missing key on restore keeps them null.
		if (selectedHintId != null)
			outState.putInt("selectedHintId", selectedHintId);	
		if (selectedHint != null)
			outState.putInt("selectedHint", selectedHint);
		super.onSaveInstanceState(outState);
	}	

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// only restore values that were actually saved, so "no hint selected" stays null
		if (savedInstanceState.containsKey("selectedHintId"))
			selectedHintId = savedInstanceState.getInt("selectedHintId");	
		if (savedInstanceState.containsKey("selectedHint"))
			selectedHint = savedInstanceState.getInt("selectedHint");
		super.onRestoreInstanceState(savedInstanceState);
	}
	/**
	 * set the language to whatever that the user choose
	 * @param lang the language code to apply
	 */
	public void setLocale(String lang) 
	{
		// The language is written back on every call, so the first launch stores the device
		// language as the preference.
		editor.putString("language", lang);
		editor.commit();
		Locale myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		// This changes the configuration of this activity's Resources; onCreate calls it before
		// setContentView so the inflated views use it.
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		 MenuInflater inflater = getMenuInflater();
	     inflater.inflate(R.menu.showmemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,  ContextMenuInfo menuInfo)
	{
	    super.onCreateContextMenu(menu, v, menuInfo);
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.showmemenu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// These items are consumed here without any action.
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
	/**
	 * this method will ensure to corresponding action for each menu item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		Intent intent;
		// handle item selection
		switch (item.getItemId()) 
		{
		case R.id.edit_mode_on:
			// The new value takes effect only because the relaunched instance reads it in
			// onCreate; this one is finished.
			editor.putBoolean("isEditModeEnabled", true);
			editor.commit();
			intent = new Intent(this, LearnSentenceBuilder.class);
			startActivity(intent);
			finish();
	        return true;
	    case R.id.edit_mode_off:
	    	editor.putBoolean("isEditModeEnabled", false);
			editor.commit();
			intent = new Intent(this, LearnSentenceBuilder.class);
			startActivity(intent);
			finish();
	    	return true;
	    case R.id.english:
	    	// onCreate of the relaunched instance passes this stored code to setLocale.
	    	editor.putString("language", "en");
			editor.commit();
			intent = new Intent(this, LearnSentenceBuilder.class);
			startActivity(intent);
			finish();
	    	return true;
	    case R.id.hebrew:
	  	 	// "iw" is the code Java's Locale uses for Hebrew.
	  	 	editor.putString("language", "iw");
			editor.commit();
			intent = new Intent(this, LearnSentenceBuilder.class);
			startActivity(intent);
			finish();
	    	return true;
	    case R.id.demonstration:
	    	try
	    	{
	    	   // The vnd.youtube scheme targets the YouTube app. If nothing handles it,
	    	   // ActivityNotFoundException leads to the web page for the same id.
	    	   intent =  new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+"V3uBjOFA5DQ"));
	    	   startActivity(intent);
	    	}
	    	catch (ActivityNotFoundException ex)
	    	{
	    		intent = new Intent(Intent.ACTION_VIEW,
	    				Uri.parse("http://www.youtube.com/watch?v="+ "V3uBjOFA5DQ"));
	    		startActivity(intent);
	    	}
	    	return true; 
	    case R.id.talk_utility_editor:
		    try
		    {
		       intent =  new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+"1FGo2mh3slI"));
		       startActivity(intent);
		    }
		    catch (ActivityNotFoundException ex)
		    {
		    	intent = new Intent(Intent.ACTION_VIEW,
		    	      Uri.parse("http://www.youtube.com/watch?v="+ "1FGo2mh3slI"));
		    	startActivity(intent);
		    }
		    return true; 
	    case R.id.write_utility_editor:
		    try
		    {
		       intent =  new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+"RDlk4vVopUE"));
		       startActivity(intent);
		    }
		    catch (ActivityNotFoundException ex)
		    {
		    	intent = new Intent(Intent.ACTION_VIEW,
		    	      Uri.parse("http://www.youtube.com/watch?v="+ "RDlk4vVopUE"));
		    	startActivity(intent);
		    }
		    return true; 	    	
	    case R.id.about:
	    	About about = new About(this);
	    	about.show();
	    	return true;
	    default:
	        return super.onOptionsItemSelected(item);
		}
	}	
}
