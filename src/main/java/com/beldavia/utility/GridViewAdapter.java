package com.beldavia.utility;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The product grid's adapter: a ListViewAdapter with the gridviewrow layout and no highlight.
 */
public class GridViewAdapter extends ListViewAdapter {

	public GridViewAdapter(Activity activity, ArrayList<Selection> array) {
		super(activity, R.layout.gridviewrow, array, -1);
	}
}
