package com.beldavia.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldavia.utility.database.DBHandler;

import java.io.IOException;

/**
 * Dialog that shows one learnsentence with its full image and text and plays its audio. Tapping
 * the image plays it again.
 */
public class LearnSentenceFeedback extends AlertDialog {
	
	private Context context;
	private ImageView fullScreenImage;
	private int learnSentenceId;
	private Selection learnSentence;
	private DBHandler db;
	private Button returnBack;
	private TextView fullSentenceTV;
	private MediaPlayer mediaPlayer; 
	private Uri audioUri;

	protected LearnSentenceFeedback(Context context, int learnSentenceId) {
		super(context);
		this.context = context;
		this.learnSentenceId = learnSentenceId;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_feedback);
		db = new DBHandler(context);
		mediaPlayer = new MediaPlayer();
		fullScreenImage = (ImageView)findViewById(R.id.fullScreenImage);
		fullSentenceTV = (TextView)findViewById(R.id.fullSentence_learn);
		returnBack = (Button)findViewById(R.id.returnBack);
			
		// get learnsentence with the given id from 'learnsentence' table
		learnSentence = db.getById("learnsentence", learnSentenceId);
		// set the full size image of the given learnsentence from its path 
		Bitmap bm = BitmapFactory.decodeFile(learnSentence.getImagePath());
		// If the file cannot be decoded, decodeFile returns null and the image view is left empty.
		fullScreenImage.setImageBitmap(bm);
		// set the sentence as a TextView of the given 'learnsentence'
		fullSentenceTV.setText(learnSentence.getContent());
		// play the audio for the given 'learnsentence'
		playAudio(learnSentence);
			
		returnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LearnSentenceFeedback.this.dismiss();
			}
		});
		/**
		 * when the learnsentence is clicked, this should lead to play the audio again
		 */
		fullScreenImage.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {	
				playAudio(learnSentence);
			}
		});
	}
	
	/**
	 * this method specifies the steps to play the audio of the given 'learnsentence'
	 * @param selection the item whose audio is played
	 */
	private void playAudio(Selection selection) {
		// Each call makes a new player, releasing the one from onCreate or from an earlier play.
		mediaPlayer.release();
		mediaPlayer = new MediaPlayer();
		audioUri = Uri.parse(selection.getAudioPath());
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mediaPlayer.setDataSource(context, audioUri);
		} catch (IllegalArgumentException e) {
			// A failure here shows a toast; prepare then fails too, so nothing starts.
			Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
		} catch (SecurityException e1) {
			Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
		} catch (IllegalStateException e1) {
			Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IllegalStateException e) {
			Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(context, "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onStop() {
		// Closing the dialog ends the sound that is still playing.
		mediaPlayer.release();
		super.onStop();
	}

}
