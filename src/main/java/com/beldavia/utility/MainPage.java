/*
 * Serves as the app's home screen: on each creation it reconciles the display locale with the
 * stored "language" preference. On the first run it also shows the About dialog, copies bundled
 * pictures and audio clips into folders under Constants.EXTERNAL_REPOSITORY, and seeds DBHandler
 * with default selections that point at those copies. Two buttons open ShowMeBuilder and
 * LearnSentenceBuilder. One SharedPreferences editor is shared by onCreate, setLocale and the menu
 * handlers, which write the language, first-run and edit-mode keys. Language menu choices only
 * store the preference and restart the activity, so the new instance's onCreate performs the
 * locale switch through setLocale.
 */
package com.beldavia.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldavia.utility.database.Constants;
import com.beldavia.utility.database.DBHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class MainPage extends Activity{
	/**
	 * Created in onCreate and used only there to insert the default selections on the first run.
	 */
	private DBHandler db;
    private SharedPreferences preferences;
    /**
     * A single Editor taken once from preferences and reused by every method here; each write is
     * followed by commit(), so values reach storage before the next step such as restarting the
     * activity.
     */
    private SharedPreferences.Editor editor;

    private Button showMe,learn;
    private RelativeLayout container;
    private ImageView showMeBuilderActivityIcon,learnSentenceActivityIcon;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        
        db = new DBHandler(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        // The stored language is read with the current locale's language as its default, so when
        // no "language" key exists both sides match and nothing changes. Example: device in "en"
        // with "iw" stored differs, so setLocale("iw") runs.
        if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(preferences.getString("language", getResources().getConfiguration().locale.getLanguage()))){
        	// A device reporting "he" with "iw" stored counts as the same language and is skipped,
        	// so the activity does not restart over two codes for Hebrew. Any other mismatch calls
        	// setLocale, which finishes and restarts this activity; finish() does not return from
        	// onCreate, so the remaining setup below still runs on this instance.
        	if ((getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("he") 
        			&& preferences.getString("language", getResources().getConfiguration().locale.getLanguage()).equalsIgnoreCase("iw")) !=true)
        		setLocale(preferences.getString("language", "en"));
        }
        container = (RelativeLayout) findViewById(R.id.container);
        // Adjusts the container's layout for right-to-left languages before the child views are
        // looked up.
        Constants.fixRTL(container, this, R.id.container);

        showMe = (Button) findViewById(R.id.showMeBuilderActivity);
        learn = (Button) findViewById(R.id.learnSentenceActivity);
        showMeBuilderActivityIcon = (ImageView) findViewById(R.id.showMeBuilderActivityIcon);
        learnSentenceActivityIcon = (ImageView) findViewById(R.id.learnSentenceActivityIcon);
        // The key is absent on a fresh install, so the default true selects the setup branch; it
        // is set to false only after every default row has been added.
        if (preferences.getBoolean("isFirstTime", true)){
        	//Show the about dialog
        	About about = new About(this);
        	about.show();
        	//Create extarnal folders and populate them with default data for default selections
        	File mainfolder = new File(Constants.EXTERNAL_REPOSITORY + "/autismutility");
            File picturefolder = new File(Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures");
            File audiofolder = new File(Constants.EXTERNAL_REPOSITORY + "/autismutility/audios");
            // mkdir() returns true only when it creates the folder, so an existing autismutility
            // folder skips the file copying below. The two subfolders are still requested in both
            // cases, and mkdir() simply returns false when they already exist.
            boolean isEmpty = mainfolder.mkdir();
          //if directory exist there is no need for creation nor population, if it dies not exist then proceed
            picturefolder.mkdir();
            audiofolder.mkdir();
            if (isEmpty) {
            	// Each drawable is written under its resource entry name with no extension, e.g.
            	// R.drawable.elephant becomes pictures/elephant, which is the exact path the
            	// picture arguments of the Selection rows below use.
            	int[] pictures = {R.drawable.i_want,R.drawable.i_feel, R.drawable.i_feel_angry, R.drawable.i_feel_happy, R.drawable.i_feel_sad,
            			R.drawable.i_feel_surprised, R.drawable.i_feel_tired, R.drawable.add_icon,R.drawable.animals_icon,R.drawable.elephant,
            			R.drawable.giraffe, R.drawable.zebra, R.drawable.fridge, R.drawable.closet, R.drawable.apple, R.drawable.banana,
            			R.drawable.grapes, R.drawable.yogurt, R.drawable.cheese, R.drawable.cake,R.drawable.pastrama, R.drawable.soup,
            			R.drawable.shirt, R.drawable.pants, R.drawable.shoes};
    			for (int i=0;i<pictures.length;i++)
    				copyResource(pictures[i],"pictures","");
    			
            	// Audio clips get ".3gp" appended, e.g. R.raw.elephant becomes
            	// audios/elephant.3gp, matching the audio paths below. Entry names must stay in
            	// step with those paths or a row points at a missing file.
            	int[] audois = {R.raw.i_want,R.raw.i_feel, R.raw.i_feel_angry, R.raw.i_feel_happy, R.raw.i_feel_sad, R.raw.i_feel_surprised, 
            			R.raw.i_feel_tired,R.raw.animal,R.raw.elephant, R.raw.giraffe, R.raw.zebra,R.raw.no_sound,R.raw.fridge, R.raw.closet, R.raw.apple,
            			R.raw.banana, R.raw.grapes, R.raw.yogurt, R.raw.cheese, R.raw.cake, R.raw.pastrama,R.raw.soup, R.raw.shirt,
            			R.raw.pants, R.raw.shoes};
    			for (int i=0;i<audois.length;i++)
    				copyResource(audois[i],"audios",".3gp");
            }
            // The rows are added whether or not the files were copied above, because that step
            // depends only on the folder check while this one depends only on the first-run flag.
            // Each row gets 0 as its first argument, a localized label, the picture and audio
            // paths, a type string, and two integers; within a type the second-to-last integer
            // counts up, e.g. the food products run 1 to 8 and all share 2 in the last slot.
            Resources r = getResources();
            //Event category selections
            db.addSelection(new Selection(0,r.getString(R.string.i_want),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/i_want",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/i_want.3gp","category",1,-1));
            db.addSelection(new Selection(0,r.getString(R.string.i_feel),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/i_feel",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/i_feel.3gp","category",2,-1));
            //Event linked selections - feelings
            db.addSelection(new Selection(0,r.getString(R.string.happy),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/i_feel_happy",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/i_feel_happy.3gp","product",1,1));
            db.addSelection(new Selection(0,r.getString(R.string.sad),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/i_feel_sad",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/i_feel_sad.3gp","product",2,1));
            db.addSelection(new Selection(0,r.getString(R.string.angry),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/i_feel_angry",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/i_feel_angry.3gp","product",3,1));
            db.addSelection(new Selection(0,r.getString(R.string.tired),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/i_feel_tired",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/i_feel_tired.3gp","product",4,1));
            db.addSelection(new Selection(0,r.getString(R.string.surprised),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/i_feel_surprised",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/i_feel_surprised.3gp","product",5,1));
            
            //Learn sentence selections
            db.addSelection(new Selection(0,r.getString(R.string.animal),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/animals_icon",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/animal.3gp","hint",1,-1));
            db.addSelection(new Selection(0,r.getString(R.string.elephant),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/elephant",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/elephant.3gp","learnsentence",1,1));
            db.addSelection(new Selection(0,r.getString(R.string.giraffe),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/giraffe",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/giraffe.3gp","learnsentence",2,1));
            db.addSelection(new Selection(0,r.getString(R.string.zebra),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/zebra",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/zebra.3gp","learnsentence",3,1));
            //Now show me selections
            db.addSelection(new Selection(0,"",Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/i_feel",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/no_sound.3gp","groups",1,2));
            db.addSelection(new Selection(0,r.getString(R.string.fridge),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/fridge",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/fridge.3gp","groups",1,1));
            db.addSelection(new Selection(0,r.getString(R.string.closet),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/closet",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/closet.3gp","groups",2,1));
            //Food directory
            db.addSelection(new Selection(0,r.getString(R.string.apple),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/apple",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/apple.3gp","product",1,2));
            db.addSelection(new Selection(0,r.getString(R.string.banana),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/banana",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/banana.3gp","product",2,2));
            db.addSelection(new Selection(0,r.getString(R.string.grapes),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/grapes",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/grapes.3gp","product",3,2));
            db.addSelection(new Selection(0,r.getString(R.string.yogurt),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/yogurt",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/yogurt.3gp","product",4,2));
            db.addSelection(new Selection(0,r.getString(R.string.cheese),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/cheese",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/cheese.3gp","product",5,2));
            db.addSelection(new Selection(0,r.getString(R.string.cake),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/cake",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/cake.3gp","product",6,2));
            db.addSelection(new Selection(0,r.getString(R.string.pastrama),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/pastrama",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/pastrama.3gp","product",7,2));
            db.addSelection(new Selection(0,r.getString(R.string.soup),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/soup",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/soup.3gp","product",8,2));
            //Cloths directory
            db.addSelection(new Selection(0,r.getString(R.string.shirt),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/shirt",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/shirt.3gp","product",1,3));
            db.addSelection(new Selection(0,r.getString(R.string.pants),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/pants",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/pants.3gp","product",2,3));
            db.addSelection(new Selection(0,r.getString(R.string.shoes),Constants.EXTERNAL_REPOSITORY + "/autismutility/pictures/shoes",
    				Constants.EXTERNAL_REPOSITORY + "/autismutility/audios/shoes.3gp","product",3,3));
            
            //Edit the shared preferences to signify it is no longer the first time opening the program
            editor.putBoolean("isFirstTime", false);
            // Committed last, so the first-run branch is taken again on the next launch if
            // anything above throws first.
            editor.commit();
        }
        //Fix layout to support RTL languages
        if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("iw")
        		|| getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("he")){
        	showMeBuilderActivityIcon.setScaleType(ImageView.ScaleType.FIT_START);
        	learnSentenceActivityIcon.setScaleType(ImageView.ScaleType.FIT_START);
        }
        
        showMe.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainPage.this, ShowMeBuilder.class);
				startActivity(intent);
			}
        	
        });
        learn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainPage.this, LearnSentenceBuilder.class);
				startActivity(intent);
			}
        	
        });
	}

	/**
	 * Copies one raw resource or drawable into
	 * Constants.EXTERNAL_REPOSITORY/autismutility/<folder>, naming the file by the resource entry
	 * name plus end. Failures are only logged under the "copy" tag, so setup goes on with the next
	 * resource and a missing file shows up later only as a broken path.
	 */
	private void copyResource(int id, String folder, String end){
    	InputStream in = this.getResources().openRawResource(id);
		String filename = this.getResources().getResourceEntryName(id);
		// Both streams are closed on every path, failures included.
		try (in; OutputStream out = new FileOutputStream(new File(Constants.EXTERNAL_REPOSITORY + "/autismutility/"+folder, filename+end))) {
 
			// Transfer bytes from in to out
			byte[] buf = new byte[1024];
			int len;
			// read() may return fewer than 1024 bytes, so exactly len bytes are written each pass;
			// -1 marks the end of the resource.
			while ((len = in.read(buf, 0, buf.length)) != -1) {
				out.write(buf, 0, len);
			}
 
		} catch (FileNotFoundException e) {
			Log.i("copy", "copyResources - "+e.getMessage());
		} catch (IOException e) {
			Log.i("copy", "copyResources - "+e.getMessage());
		}
    }

    /**
     * Stores lang first so that the restarted activity finds the preference equal to its new
     * locale and does not call setLocale again. Then it replaces the locale in the shared
     * Resources configuration and recreates MainPage so the layouts and strings reload in the new
     * language.
     */
    public void setLocale(String lang) {
		editor.putString("language", lang);
		editor.commit();
        Locale myLocale = new Locale(lang);//Set Selected Locale
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;//Update the config
        res.updateConfiguration(conf, dm);
        Intent refesh = new Intent(this, MainPage.class);//Reload the current activity for changes to take affect
        // finish() comes before startActivity here, the reverse of the language menu cases; both
        // leave a single MainPage on the back stack.
        finish();
        startActivity(refesh);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mainmenu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The context menu reuses the same menu resource as the options menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
    		ContextMenu.ContextMenuInfo menuInfo) {
    	super.onCreateContextMenu(menu, v, menuInfo);
    	MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mainmenu, menu);
    }

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The four listed ids are reported as handled without doing anything here; every other id
		// goes to the default handling.
		boolean ret = false;
		switch (item.getItemId()) {
		case R.id.edit_mode_switch:
		case R.id.language:
		case R.id.help:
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
	 * Returns true for every handled item; only unknown ids defer to the superclass result.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean ret = true;
        //Handle languge change or import/export options
        switch (item.getItemId()) {
           
        //Language changing
        case R.id.english:
        	// Only the preference is written here; the restarted MainPage compares it with the
        	// current locale in onCreate and calls setLocale to apply it.
        	editor.putString("language", "en");
    		editor.commit();
        	Intent intent1 = new Intent(this,MainPage.class);
            startActivity(intent1);
            finish();
        	break;
        case R.id.hebrew:
        	// Stores "iw", which onCreate treats as already matching when the device reports "he",
        	// so no extra restart follows in that case.
        	editor.putString("language", "iw");
    		editor.commit();
        	intent1 = new Intent(this,MainPage.class);
            startActivity(intent1);
            finish();
            break;
        //Edit mode swicth
        case R.id.edit_mode_on:
        	// Only the stored flag changes; nothing on this screen reads it.
        	editor.putBoolean("isEditModeEnabled", true);
    		editor.commit();
    		break;
        case R.id.edit_mode_off:
        	editor.putBoolean("isEditModeEnabled", false);
			editor.commit();
			break;
		case R.id.demonstration:
			 // Tries the video app's URI scheme first; if no activity can handle it, startActivity
			 // throws ActivityNotFoundException and the same video opens through a web URL
			 // instead.
			 try {
				 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:V3uBjOFA5DQ"));
	             startActivity(intent);
			    } catch (ActivityNotFoundException ex) {
			        Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=V3uBjOFA5DQ")); 
			        startActivity(intent);
			    }
			break;
		case R.id.talk_utility_editor:
			 // Same app-first, web-fallback pattern as the demonstration item, for a different
			 // video.
			 try {
				 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:1FGo2mh3slI"));
	             startActivity(intent);
			    } catch (ActivityNotFoundException ex) {
			        Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=1FGo2mh3slI")); 
			        startActivity(intent);
			    }
			break;
		case R.id.write_utility_editor:
			 // Same app-first, web-fallback pattern again, for a third video.
			 try {
				 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:RDlk4vVopUE"));
	             startActivity(intent);
			    } catch (ActivityNotFoundException ex) {
			        Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=RDlk4vVopUE")); 
			        startActivity(intent);
			    }
			break;
		case R.id.about:
			// Shows the same About dialog that appears automatically on the first run.
			About about = new About(this);
        	about.show();
			break;

		default:
			ret = super.onOptionsItemSelected(item);
			break;
        }
        return ret;
    }
	
	
}
