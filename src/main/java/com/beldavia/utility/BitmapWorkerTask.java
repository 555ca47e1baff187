package com.beldavia.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Decodes a picture file off the UI thread, sampled down to about width x height, and sets it on
 * the view.
 */
public class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {

	private ImageView imageView;
	private String path;
	private int width, height;

	public BitmapWorkerTask(ImageView imageView, String path, int width, int height) {
		this.imageView = imageView;
		this.path = path;
		this.width = width;
		this.height = height;
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The largest power of two that keeps both sides at least the size asked.
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= width && options.outHeight / (inSampleSize * 2) >= height)
			inSampleSize *= 2;
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
	}
}
