package com.beldavia.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldavia.utility.database.Constants;
import com.beldavia.utility.database.DBHandler;

import java.io.IOException;

/**
 * Dialog showing a product's image and the sentence joined from category, group and product text,
 * then reading their audio in that order.
 */
public class ShowMe extends AlertDialog {

private int categoryId,groupId,productId;
private Selection category,group,product;
private boolean isFirstEnd,isSecondEnd;
private MediaPlayer.OnCompletionListener completionListener;
private MediaPlayer mediaPlayer;
private Uri audioUri;
private TextView fullSentenceTV;
private Context context;
private ImageView fullScreenImage;
private DBHandler db;
	
	protected ShowMe(Context context,int categoryId,int groupId,int productId) {
		super(context);
		this.context=context;
		this.categoryId=categoryId;
		this.groupId=groupId;
		this.productId=productId;
		}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_me);
		db=new DBHandler(context);
		mediaPlayer=new MediaPlayer();
		isFirstEnd=false;
		isSecondEnd=false;
		fullScreenImage=(ImageView)findViewById(R.id.fullScreenImage);
		fullSentenceTV=(TextView)findViewById(R.id.fullSentence_showme);
		
		// Each id is looked up in its own table; with no matching row getById returns a default
		// Selection.
		category=db.getById(Constants.TABLE_CATEGORY, categoryId);
		group=db.getById(Constants.TABLE_GROUP, groupId);
		product=db.getById(Constants.TABLE_PRODUCT, productId);
		
		Bitmap bm=BitmapFactory.decodeFile(product.getImagePath());
		fullScreenImage.setImageBitmap(bm);
		fullSentenceTV.setText(category.getContent()+" " +group.getContent()+" "+product.getContent());
		
		// plays category, then group, then product audio, and closes when done
		completionListener= new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) 
			{
				// The flags count finished clips: the first end starts group audio, the second
				// starts product audio, the third closes the dialog.
				if(!isFirstEnd)
				{
					playAudio(group);
					isFirstEnd=true;
				}
				else if(!isSecondEnd)
				{
					playAudio(product);
					isSecondEnd=true;
				}
				else
				{
					dismiss();
				}
			}
		};	
		
		// Starting category audio begins the chain the completion listener continues.
		playAudio(category);
	}
	
	private void playAudio(Selection selection)
	{
		// Each clip gets a new player in place of the released one before it, and the listener is
		// set on it again below so the chain goes on.
		mediaPlayer.release();
		mediaPlayer=new MediaPlayer();
		audioUri=Uri.parse(selection.getAudioPath());
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try
		{
			mediaPlayer.setDataSource(context, audioUri);
		}
		catch(IllegalArgumentException | SecurityException | IllegalStateException e)
		{
			Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try
		{
			mediaPlayer.prepare();
			mediaPlayer.start();
		}
		catch(IllegalStateException | IOException e)
		{
			Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
			// A clip that cannot be played is skipped: the chain goes on as when a clip ends.
			fullScreenImage.post(new Runnable()
			{
				@Override
				public void run()
				{
					completionListener.onCompletion(mediaPlayer);
				}
			});
		}
		mediaPlayer.setOnCompletionListener(completionListener);
	}

	@Override
	protected void onStop()
	{
		// Closing the dialog ends the sound that is still playing.
		mediaPlayer.release();
		super.onStop();
	}
}
