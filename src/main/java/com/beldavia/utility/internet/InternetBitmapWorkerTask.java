/*
 * Downloads a picture from the URL in the first parameter on a background thread, then sets it on
 * the given image view and hides the given progress bar on the UI thread.
 */
package com.beldavia.utility.internet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one search result's picture, started with execute(url, position); shows it and hides
 * the progress bar.
 */
public class InternetBitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {

	private ImageView imageView;
	private ProgressBar progressBar;

	public InternetBitmapWorkerTask(ImageView imageView, ProgressBar progressBar) {
		this.imageView = imageView;
		this.progressBar = progressBar;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
			try {
				InputStream in = connection.getInputStream();
				// A task cancelled while connecting skips decoding and returns null.
				return isCancelled() ? null : BitmapFactory.decodeStream(in);
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			// A bad URL or failed download gives null, so the view is left with no picture.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// Not run after cancel(): AsyncTask calls onCancelled instead, so the bar stays visible.
		imageView.setImageBitmap(bitmap);
		progressBar.setVisibility(View.GONE);
	}
}
