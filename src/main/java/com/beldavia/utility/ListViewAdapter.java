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

/**
 * this class identifies and holds the variables of a ListView.
*	As it extends the BaseAdapter its functions are implemented
*/
public class ListViewAdapter extends BaseAdapter {
	
	private Activity activity;
	private int resource;
	private ArrayList<Selection> array;
	/**
	 * A value of -1 or any out-of-range position highlights no row.
	 */
	int selectedPosition;
	private DBHandler handler;
	
	/**
	 * The Adapter constructor
	 * @param activity The current context
	 * @param resource The resource ID for a layout file containing a TextView to use when instantiating views.
	 * @param array The objects to represent in the ListView.
	 * @param position The selected position of item in the list (the position of item clicked by the user)
	 */
	public ListViewAdapter(Activity activity, int resource,
            ArrayList<Selection> array, int position) {
		this.activity = activity;
		this.resource = resource;
		this.array = array;
		this.selectedPosition = position;
		handler = new DBHandler(activity);
		
	}
	/**
	 * @return The number of elements in the list.
	 */
	@Override
	public int getCount() {
		return array.size();
	}
	/**
	 * @param position Index of the data item.
	 * @return the data item at the specified position
	 */
	@Override
	public Object getItem(int position) {
		return array.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The id is the row position, not the Selection's database id.
		return position;
	}
	/**
	 * holds the views and the item of a single row
	 */
	public static class ViewHolder {
		
		public ImageView image;
		public TextView content;
		public Selection item; 
	}
	/**
	 * @param position Index of the data item.
	 * @param convertView the view to hold the listview
	 * @param parent The parent that this view will eventually be attached to,holds all the children views created by the adapter
	 * @return the view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			
		ViewHolder viewHolder;
		if(convertView == null) {

			viewHolder = new ViewHolder();
			
			LayoutInflater inflater = activity.getLayoutInflater();			
			convertView = inflater.inflate(resource, parent, false);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			
			// For a recycled view this tag still holds the previous row's item until it is
			// reassigned below.
			viewHolder.item = array.get(position);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Both branches set the background because a recycled row keeps the color of the row it
		// last showed.
		if(position == selectedPosition) {
			convertView.setBackgroundResource(R.color.Blue);
		}
		else {
				convertView.setBackgroundResource(R.color.LightBlue);
		}
		
		viewHolder.content.setText(array.get(position).getContent());
		viewHolder.item = array.get(position);
				
		// A new task starts on every bind, including rebinds of recycled rows.
		BitmapWorkerTask task = new BitmapWorkerTask(viewHolder.image, array.get(position).getImagePath(), 100, 100);
		task.execute(0);
		
		return convertView;
	}
	
	/**
	 * 
	 * @param pos Selected position of the item clicked 
	 */
	
	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
		// Redrawing the rows moves the highlight to the new position.
		notifyDataSetChanged();
	}
	
	/**
	 * 
	 * @return the list of items in the ListView
	 */
	public List<Selection> getItems() {
		// This returns the backing list itself, so changes made through it change what the adapter
		// shows.
		return array;
	}
	/**
	 * function to manage positions, updates the index of objects in the array list
	 */
	public void updatePositions() {
		// Indexes are 1-based and follow list order: three items get 1, 2 and 3. Each item is
		// written to the database, one update per row.
		for(int i = 0; i < array.size(); i++) {
			array.get(i).setIndex(i+1);
			handler.updateSelection(array.get(i));
		}
	}
}
