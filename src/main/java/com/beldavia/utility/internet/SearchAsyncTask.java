package com.beldavia.utility.internet;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the image search service for count pictures of query and hands the answer to
 * searchFinished on the UI thread. The service's address is the system property
 * "imagesearch.url".
 */
public class SearchAsyncTask extends AsyncTask<Void, Void, BingSearchResults> {

	public static final String ADDRESS_PROPERTY = "imagesearch.url";
	private static final String DEFAULT_ADDRESS = "https://api.datamarket.azure.com/Bing/Search/Image";

	private String query;
	private int count;
	private SearchInteface listener;
	private Error error;

	public SearchAsyncTask(String query, int count, SearchInteface listener) {
		this.query = query;
		this.count = count;
		this.listener = listener;
	}

	@Override
	protected BingSearchResults doInBackground(Void... params) {
		BingSearchResults results = null;
		try {
			String address = System.getProperty(ADDRESS_PROPERTY, DEFAULT_ADDRESS) + "?Query="
					+ URLEncoder.encode("'" + query + "'", "UTF-8") + "&$top=" + count + "&$format=json";
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			try {
				Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
				results = new Gson().fromJson(reader, BingSearchResults.class);
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			error = new Error(e);
		}
		// A failed request hands on an empty answer.
		return results == null ? new BingSearchResults() : results;
	}

	@Override
	protected void onPostExecute(BingSearchResults results) {
		listener.searchFinished(results, error);
	}
}
