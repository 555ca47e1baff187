/*
 * Shows Selection rows as content text with a 100x100 picture loaded in the background,
 * highlighting the row at selectedPosition. setSelectedPosition moves the highlight and redraws
 * every row. Callers can reorder the list returned by getItems, then call updatePositions, which
 * numbers each item from 1 in list order and writes each back through DBHandler.
 */
package com.beldavia.utility;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavia.utility.database.DBHandler;

import java.util.ArrayList;
import java.util.List;

public class FixedListViewAdapter extends BaseAdapter {
	private Activity activity;
	private int resource;
	private ArrayList<Selection> array;
	/**
	 * A value matching no row, such as -1, highlights nothing.
	 */
	int selectedPosition;
	private DBHandler handler;
	

	public FixedListViewAdapter(Activity activity, int resource, ArrayList<Selection> array, int selectedPosition) {
		this.activity = activity;
		this.resource = resource;
		this.array = array;
		this.selectedPosition = selectedPosition;
		this.handler=new DBHandler(activity);
	}
	
	@Override
	public int getCount() {
		return array.size();
	}
	@Override
	public Object getItem(int position) {

		return array.get(position);
	}
	@Override
	public long getItemId(int position) {

		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		// Rows are reused; the holder keeps their views so findViewById runs only on new rows.
		if (convertView == null) {
			vh = new ViewHolder();
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(resource, parent, false);
			vh.image = (ImageView) convertView.findViewById(R.id.image);
			vh.content = (TextView) convertView.findViewById(R.id.content);
			vh.item = array.get(position);
			convertView.setTag(vh);
		} else
			vh = (ViewHolder) convertView.getTag();
		
		// Both backgrounds are set because a reused row keeps the colour from its last position.
		if (position == selectedPosition)
			convertView.setBackgroundResource(R.color.Blue);
		else
			convertView.setBackgroundResource(R.color.LightBlue);
		
		vh.content.setText(array.get(position).getContent());
		vh.item = array.get(position);
		// The image loads on every bind, recycled rows included, in the background at 100x100.
		BitmapWorkerTask task = new BitmapWorkerTask(vh.image, array.get(position).getImagePath(), 100, 100);
		task.execute(0);
		return convertView;
	}
	
	public void setSelectedPosition(int pos)
	{
		selectedPosition = pos;
		notifyDataSetChanged();
	}
	
	public List<Selection> getItems()
	{
		return array;
	}
	
	public void updatePositions()
	{
		for (int i=0 ; i<array.size() ; ++i)
		{
			// A list of three gets indexes 1, 2 and 3, one database update per item.
			array.get(i).setIndex(i+1);
			handler.updateSelection(array.get(i));
		}
	}
	
	
	public static class ViewHolder {
		public ImageView image;
		public TextView content;
		public Selection item;
	}
}
