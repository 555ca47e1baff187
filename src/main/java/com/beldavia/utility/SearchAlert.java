/*
 * Shows a search box whose button starts a SearchAsyncTask for the typed text, asking for 10
 * results, with this dialog as the callback. When searchFinished is called, the results are kept
 * in a field and shown through a SearchAdapter in the list. Tapping a row first cancels every task
 * in taskList. It then writes the picture shown in that row as a PNG under external storage and
 * stores the file path in the default shared preferences under imageUrl. An item tap can only work
 * after searchFinished has set the results field.
 */
package com.beldavia.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.beldavia.utility.database.Constants;
import com.beldavia.utility.internet.BingSearchResults;
import com.beldavia.utility.internet.InternetBitmapWorkerTask;
import com.beldavia.utility.internet.SearchAdapter;
import com.beldavia.utility.internet.SearchAsyncTask;
import com.beldavia.utility.internet.SearchInteface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SearchAlert extends AlertDialog implements SearchInteface {

	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private SearchAsyncTask task;
	/**
	 * Public list; each entry is cancelled with interruption when a row is tapped, so no pending
	 * image task outlives the choice.
	 */
	public ArrayList<InternetBitmapWorkerTask> taskList=new ArrayList<InternetBitmapWorkerTask>();
	private EditText searchInput;
	private ImageButton searchBTN;
	private ListView searchResults;
	/**
	 * Item taps index this array by list position, so the adapter's rows are taken to follow the
	 * array's order.
	 */
	private BingSearchResults results;
	
	protected SearchAlert(Context context) 
	{
		super(context);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.searchalert);
		// let the dialog take focus so the keyboard can be used in the search field
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();
		searchInput = (EditText) findViewById(R.id.searchInput);
		searchBTN = (ImageButton) findViewById(R.id.searchBTN);
		searchResults = (ListView) findViewById(R.id.searchResults);
		searchBTN.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Only a fully empty query is skipped; text made only of spaces still starts a
				// search.
				if(!(searchInput.getText().toString().equals("")))
				{
				task = new SearchAsyncTask(searchInput.getText().toString(),10,SearchAlert.this);
				task.execute();
				}
			}
		});
		
		searchResults.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int position,long id) 
			{
				for (int i = 0; i < taskList.size(); i++) 
				{
					taskList.get(i).cancel(true);
				}
				FileOutputStream out = null;

				try {
				    // The file name is external storage plus /autismutility/pictures/ plus the
				    // tapped result's ID; if the folder is missing the stream cannot open and the
				    // catch below returns.
				    out =new FileOutputStream(Constants.EXTERNAL_REPOSITORY+"/autismutility/pictures/"+results.getResults()[position].ID);
				    ImageView image = (ImageView) v.findViewById(R.id.searchImage);
				    // Saves whatever bitmap the row's image view shows at tap time, as PNG, where
				    // the quality value has no effect. A row still downloading saves nothing and
				    // the dialog stays open.
				    BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
				    Bitmap bmp = drawable.getBitmap();
				    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
				} catch (Exception e) {
				    e.printStackTrace();
				    // Returning here leaves the dialog open and the stored preference unchanged.
				    return;
				} finally {
				       try{
				           if (out != null) {
				               out.close();
				           }
				       } catch(IOException e) {
				           e.printStackTrace();
				       }
				}
				// The same path that was just written is stored; commit writes synchronously, so
				// the value is saved before the dialog closes.
				editor.putString("imageUrl", Constants.EXTERNAL_REPOSITORY+"/autismutility/pictures/"+results.getResults()[position].ID);
				editor.commit();
				dismiss();
			}
		});
	}
	
	/**
	 * Each finished search replaces both the stored results and the adapter, so the list shows
	 * only the latest search.
	 */
	@Override
	public void searchFinished(BingSearchResults results, Error error) 
	{
		this.results=results;
		SearchAdapter adapter=new SearchAdapter(this,results);
		searchResults.setAdapter(adapter);
	}
}
