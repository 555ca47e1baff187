/*
 * Feeds search results to a list view as one image row per result. Each row is inflated from the
 * searchrow layout once and then recycled through its ViewHolder tag. Every getView call starts a
 * background image download for that row's MediaUrl and records the task in the SearchAlert's
 * taskList.
 */
package com.beldavia.utility.internet;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.beldavia.utility.R;
import com.beldavia.utility.SearchAlert;

public class SearchAdapter extends BaseAdapter {

  private BingSearchResults results;
  private SearchAlert searchAlert;

  public SearchAdapter(SearchAlert searchAlert, BingSearchResults searchResults) {
    this.searchAlert = searchAlert;
    this.results = searchResults;
  }

  public static class ViewHolder {
    public ImageView image;
    public ProgressBar progressBar;
  }

  @Override
  public int getCount() {
    // size() counts an answer without d (a failed search) as empty.
    return results.size();
  }

  @Override
  public Object getItem(int position) {
    // Position must be below getCount(); with no results getResults() is null.
    return results.getResults()[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = searchAlert.getLayoutInflater().inflate(R.layout.searchrow, parent, false);
      holder.image = (ImageView) convertView.findViewById(R.id.searchImage);
      holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
      // The holder kept as tag lets a recycled row skip the findViewById lookups.
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
      // A recycled row drops the picture of the result it showed before.
      holder.image.setImageDrawable(null);
    }
    InternetBitmapWorkerTask task = new InternetBitmapWorkerTask(holder.image, holder.progressBar);
    // A new task starts on every bind, even a rebind of a row already shown, and the position goes
    // along as a string.
    task.execute(results.getResults()[position].MediaUrl, String.valueOf(position));
    Log.d("Task", "task number " + position + " Start Task ");
    // Keeping the task in taskList leaves the alert a handle on each started download.
    searchAlert.taskList.add(task);
    return convertView;
  }
}
