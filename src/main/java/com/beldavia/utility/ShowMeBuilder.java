/*
 * Shows a three-level picker of categories, groups and products read from DBHandler. Tapping an
 * entry plays its audio and loads the level below, and a second tap on the shaking product opens
 * ShowMe for it. The handlers set up in onCreate share fields: the loaded lists, the selected
 * positions and database ids, and a single MediaPlayer that every tap releases and rebuilds. In
 * edit mode, which is read from preferences, long presses and add buttons open Editor, and an OK
 * result restarts the screen so the lists are read again. A drag switch makes rows shake and lets
 * a row be dropped on another row of the same list to swap the two, while onResume reloads groups
 * and products from the ids that onRestoreInstanceState fills.
 */
package com.beldavia.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.beldavia.utility.database.Constants;
import com.beldavia.utility.database.DBHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Covers the deprecated platform calls used below, such as Configuration.locale,
 * updateConfiguration, setAudioStreamType and startDrag.
 */
@SuppressWarnings("deprecation")
public class ShowMeBuilder extends Activity
{
	/**
	 * Rows currently loaded for each level. products is set back to null when a new category is
	 * tapped, so the shake helpers skip the grid. groups stays null until a category is tapped or
	 * onResume reloads it.
	 */
	private ArrayList <Selection> categories, groups, products;
	private ListView categoriesLV, groupsLV; 
	private GridView productsGV; 
	/**
	 * These are positions in the loaded lists, not database ids. selectedGroup starts at -1 and is
	 * handed to the groups adapter as its selected row, and shakedProduct marks the grid cell
	 * whose next tap opens ShowMe.
	 */
	private Integer selectedGroup, shakedProduct, selectedCategory;
	/**
	 * listViewAdapter serves the categories list for the life of the screen, while
	 * groupsListViewAdapter is rebuilt each time a group list is loaded.
	 */
	private ListViewAdapter groupsListViewAdapter, listViewAdapter ;
	private GridViewAdapter productsGridViewAdapter;
	/**
	 * Request code shared by every Editor launch. onActivityResult reacts only to this code.
	 */
	private final int ADD_OR_EDIT_SELECTION=1;
	private Uri audioUri;
	private  MediaPlayer mediaPlayer;
	/**
	 * isDraggable is flipped by dragSwitch and gates all three touch listeners. isEditMode mirrors
	 * the isEditModeEnabled preference and changes only just before the screen restarts itself.
	 */
	private boolean isDraggable, isEditMode;	
	private SharedPreferences.Editor editor;
	private DBHandler db;
	private LinearLayout editModeContainer;
	private SharedPreferences preferences;
	private ImageView dragSwitch;
	private View listsMiddleLine2;
	/**
	 * Database ids of the chosen category and group, passed to Editor as jointid and to ShowMe.
	 * null or 0 means nothing is chosen, and onResume tests for both.
	 */
	private Integer selectedGroupId, selectedCategoryId;
	private ImageButton addCategoryBTN, addGroupBTN, addProductBTN;
	
	@SuppressWarnings("ResourceType")
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		// Runs before setContentView, so the layout inflates with the stored language. Without a
		// stored value, the current configuration's language is used, and setLocale saves it.
		setLocale(preferences.getString(
				"language",getResources().getConfiguration().locale.getLanguage()));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_show_me_builder);
		RelativeLayout container = (RelativeLayout)findViewById(R.id.containerShowMeBuilder);		
		Constants.fixRTL(container,this,R.id.containerShowMeBuilder);
		isDraggable = false;
		selectedGroup = -1;
		if(db==null)
			db = new DBHandler(this);
		if(categoriesLV == null)
			categoriesLV = (ListView)findViewById(R.id.categotyLV);
		if(groupsLV == null)
			groupsLV = (ListView)findViewById(R.id.groupsLV);
		if(productsGV == null)
			productsGV = (GridView)findViewById(R.id.productGV);
		if(editModeContainer == null)
			editModeContainer = (LinearLayout)findViewById(R.id.editModeContainer);
		if(addCategoryBTN == null)
			addCategoryBTN = (ImageButton)findViewById(R.id.addCategoryBTN);
		if(addGroupBTN == null)
			addGroupBTN = (ImageButton)findViewById(R.id.addGroupBTN);
		if(addProductBTN == null)
			addProductBTN = (ImageButton)findViewById(R.id.addProductBTN);
		
		listsMiddleLine2=findViewById(R.id.listsMiddleLine2);
		// The player exists from the start, so the first tap can call isPlaying and release on it,
		// and onDestroy can release it, without a null check.
		if(mediaPlayer == null)
			mediaPlayer = new MediaPlayer();
		dragSwitch = (ImageView)findViewById(R.id.dragSwitch);
		isEditMode=preferences.getBoolean("isEditModeEnabled", false);
		// Outside edit mode the edit controls and the drag switch are hidden, so drag mode has no
		// switch on screen.
		if(!isEditMode)
		{
			editModeContainer.setVisibility(View.GONE);
			dragSwitch.setVisibility(View.GONE);
		}
		
		// Categories are loaded only here. Later changes to them reach the screen through the
		// restart in onActivityResult.
		categories= db.getAll("category");
		listViewAdapter=new ListViewAdapter(this,R.layout.listviewrow,categories,-1);
		categoriesLV.setAdapter(listViewAdapter);
		// Each press stops or starts the shaking of all visible rows, shows the matching icon, and
		// then flips the drag flag that the touch listeners read.
		dragSwitch.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{	
				if(isDraggable)
				{
					stopShakeViews();
					dragSwitch.setImageResource(R.drawable.edit_mode_off);
				}
				else
				{
					shakeViews();
					dragSwitch.setImageResource(R.drawable.edit_mode_on);
				}
				isDraggable = !isDraggable;
			}
		});
		categoriesLV.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) 
			{
				if(mediaPlayer.isPlaying())
					mediaPlayer.stop();
				stopShakeViews();
				// The grid is cleared by giving it an empty adapter. products is then set to null,
				// so shakeViews and stopShakeViews leave the grid alone until a group's products
				// load.
				if(products != null)
				{
					products = new ArrayList <Selection>();
					productsGridViewAdapter = new GridViewAdapter(ShowMeBuilder.this,products);
					productsGV.setAdapter(productsGridViewAdapter);
					products = null;
				}
				// Clearing the group id ties the product level to the new category. Because of it,
				// onResume will not reload the old group's products.
				selectedGroupId = null;
				addProductBTN.setVisibility(View.INVISIBLE);
				// Each tap stops the playing audio, releases its player and builds a new
				// MediaPlayer for the tapped item's audio path.
				mediaPlayer.release();
				mediaPlayer = new MediaPlayer();
				audioUri = Uri.parse(categories.get(position).getAudioPath());
				// The stream type has to be set while the new player is still idle, before
				// setDataSource and prepare.
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				try 
				{
					mediaPlayer.setDataSource(getApplicationContext(), audioUri);
				} 
				catch (IllegalArgumentException e) 
				{} 
				catch (SecurityException e) 
				{} 
				catch (IllegalStateException e) 
				{} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				try 
				{
					// prepare is synchronous, so start follows at once. If setDataSource failed,
					// prepare throws IllegalStateException, which is caught, so the tap plays
					// nothing instead of crashing.
					mediaPlayer.prepare();
					mediaPlayer.start();
				} 
				catch (IllegalStateException e) 
				{} 
				catch (IOException e) 
				{
					e.getCause();
				}
				// Both the position and the id are kept. The position drives the row highlight and
				// is saved across rotation, and the id drives database queries and the Editor
				// extras.
				selectedCategory = position;
				listViewAdapter.setSelectedPosition(selectedCategory);
				if(isEditMode)
					addGroupBTN.setVisibility(View.VISIBLE);
				selectedCategoryId = categories.get(position).getId();
				// Only the groups belonging to the tapped category id are read.
				groups = db.getQuried("groups",categories.get(position).getId());
					if(groups.size() > 1  || isEditMode)
					{
						// in edit mode the groups list stays visible even with a single group,
						// so that the groups can be edited as well
						groupsLV.setVisibility(View.VISIBLE);
						listsMiddleLine2.setVisibility(View.VISIBLE);
						groupsListViewAdapter= new ListViewAdapter(ShowMeBuilder.this,R.layout.grouprow,groups,-1);
						groupsLV.setAdapter(groupsListViewAdapter);
					}
					else
					{
						// With zero or one group the list and its divider are hidden. One group is
						// selected automatically and its products fill the grid. Zero groups
						// leaves nothing below the category.
						groupsLV.setVisibility(View.GONE);
						listsMiddleLine2.setVisibility(View.GONE);
						if(groups.size() == 1)
						{
							selectedGroup = 0;
							selectedGroupId=groups.get(0).getId();
							products=db.getQuried("product",groups.get(0).getId());
							productsGridViewAdapter = new GridViewAdapter(ShowMeBuilder.this,products);				
							productsGV.setAdapter(productsGridViewAdapter);
						}
					}
			}
		});
		
		// Plays the group's audio the same way as a category tap, then marks the group and loads
		// its products into the grid.
		groupsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) 
			{
				if(mediaPlayer.isPlaying())
					mediaPlayer.stop();
				stopShakeViews();
				mediaPlayer.release();
				mediaPlayer = new MediaPlayer();
				audioUri = Uri.parse(groups.get(position).getAudioPath());
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				try 
				{
					mediaPlayer.setDataSource(getApplicationContext(), audioUri);
				} 
				catch (IllegalArgumentException e) 
				{} 
				catch (SecurityException e) 
				{} 
				catch (IllegalStateException e) 
				{} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				try 
				{
					mediaPlayer.prepare();
					mediaPlayer.start();
				} 
				catch (IllegalStateException | IOException e) 
				{	
				}
				// Products can be added only once a group is chosen, because the add intent needs
				// selectedGroupId as jointid.
				if(isEditMode)
					addProductBTN.setVisibility(View.VISIBLE);
				selectedGroup = position;
				selectedGroupId=groups.get(position).getId();
				groupsListViewAdapter.setSelectedPosition(selectedGroup);
				products = db.getQuried("product",groups.get(position).getId());
				productsGridViewAdapter = new GridViewAdapter(ShowMeBuilder.this,products);
				productsGV.setAdapter(productsGridViewAdapter);
			}
		});

		// In edit mode a long press opens Editor on the pressed group, with the selected category
		// as its parent.
		groupsLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
		{
			public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long id) 
			{
				if(isEditMode)
				{
				Intent intent = new Intent(ShowMeBuilder.this,Editor.class);
				intent.putExtra("tablename","groups");
				intent.putExtra("purpose","edit");
				intent.putExtra("jointid", selectedCategoryId);
				intent.putExtra("id", groups.get(position).getId());
				startActivityForResult(intent, ADD_OR_EDIT_SELECTION);
				}
				// Returns true even outside edit mode, so the long press is consumed and no item
				// click fires for it.
				return true;
			}
		});
			
		// Categories are the top level, so their edit intent carries no jointid.
		categoriesLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
		{
			public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long id) 
			{
				if(isEditMode)
				{
				Intent intent = new Intent(ShowMeBuilder.this,Editor.class);
				intent.putExtra("tablename","category");
				intent.putExtra("purpose","edit");
				intent.putExtra("id", categories.get(position).getId());
				startActivityForResult(intent, ADD_OR_EDIT_SELECTION);
				}
				return true;
			}
		});
		
		// A product needs two taps. The first plays its audio and makes it shake. A second tap
		// while that cell still shakes opens ShowMe.
		productsGV.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@SuppressWarnings("deprecation")
			public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) 
			{
				// A tap on the product that is still shaking opens its sentence instead.
				if(shakedProduct != null && shakedProduct == position && v.getAnimation() != null)
				{
					// ShowMe receives database ids, not positions. selectedGroupId is set whenever
					// products are loaded, whether by a group tap, the single-group path or
					// onResume.
					new ShowMe(ShowMeBuilder.this, selectedCategoryId, selectedGroupId, products.get(position).getId()).show();
					return;
				}
				// Clears the shake on every visible cell so that only the tapped one shakes. This
				// also stops the shaking started by the drag switch, though isDraggable keeps its
				// value.
				for (int i=0;i<productsGV.getChildCount() ;i++) 
				{
						productsGV.getChildAt(i).setAnimation(null);
				}
					Animation shake = AnimationUtils.loadAnimation(ShowMeBuilder.this,R.drawable.shakeanimation);
					shake.reset();
					// fillAfter keeps the view's animation attached after it ends, so getAnimation
					// stays non-null. The check above relies on this to recognise the shaking
					// cell.
					shake.setFillAfter(true);
					v.startAnimation(shake);
				shakedProduct = position;
				if(mediaPlayer.isPlaying())
					mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = new MediaPlayer();
				audioUri = Uri.parse(products.get(position).getAudioPath());
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				try 
				{
					mediaPlayer.setDataSource(getApplicationContext(), audioUri);
				} 
				catch (IllegalArgumentException e) 
				{} 
				catch (SecurityException e) 
				{} 
				catch (IllegalStateException e) 
				{} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				try 
				{
					mediaPlayer.prepare();
					mediaPlayer.start();
				} 
				catch (IllegalStateException | IOException e) 
				{}
				
			}
		});
		
		// In edit mode a long press opens Editor on the pressed product, with the selected group
		// as its parent.
		productsGV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
		{
			public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long id) 
			{
				if(isEditMode)
				{
					Intent intent = new Intent(ShowMeBuilder.this,Editor.class);
					intent.putExtra("tablename","product");
					intent.putExtra("purpose","edit");
					intent.putExtra("jointid", selectedGroupId);
					intent.putExtra("id", products.get(position).getId());
					startActivityForResult(intent, ADD_OR_EDIT_SELECTION);
				}
				return true;
			}
		});
		
		// When a finger goes down in drag mode, a drag listener is put on each visible cell and a
		// drag of the touched cell starts at once. Returning false lets taps and long presses
		// still reach the grid.
		productsGV.setOnTouchListener(new View.OnTouchListener() 
		{			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN && isDraggable) 
				{	
			        GridView parent = (GridView)v;
			        int x = (int)event.getX();
			        int y = (int)event.getY();
			        int position = parent.pointToPosition(x, y);
			        // pointToPosition returns INVALID_POSITION (-1) when the touch hits no item,
			        // such as the empty space after the last cell.
			        if (position > GridView.INVALID_POSITION) 
			        {
			        	int count = parent.getChildCount();
			        	for (int i = 0; i < count; i++) 
			        	{
			        		final View curr = parent.getChildAt(i);
			        		
			        		// Listeners are attached again on every finger-down, so cells that
			        		// scrolled into view since the last drag are covered as well.
			        		curr.setOnDragListener(new View.OnDragListener() 
			        		{
								@SuppressWarnings("unchecked")
								public boolean onDrag(View v, DragEvent event) 
								{
									// Returning true for DRAG_STARTED keeps this view receiving
									// the rest of the drag's events. Entering a cell paints it
									// blue, and leaving or ending restores the border.
									boolean result = true;
									final int action = event.getAction();
									switch (action) 
									{
										case DragEvent.ACTION_DRAG_STARTED:
										case DragEvent.ACTION_DRAG_LOCATION:
											break;
										case DragEvent.ACTION_DRAG_ENTERED:
											v.setBackgroundResource(R.color.Blue);
											break;
										    case DragEvent.ACTION_DRAG_EXITED:
											v.setBackgroundResource(R.drawable.blueborder);
											break;
										case DragEvent.ACTION_DROP:
											// a view dropped on itself is ignored
											if (event.getLocalState() == v)
											{ 
												result = false;
												break;
											}
											try
											{
												// The local state is the view passed to startDrag,
												// so the dragged cell is found directly. The clip
												// data carries only an empty string.
												View droped = (View) event.getLocalState();
												Selection dropItem = ((GridViewAdapter.ViewHolder) droped.getTag()).item;//dragged item 
												// Any exception while reading the tags, the parent
												// or its adapter is caught below and turns the drop
												// into a refusal.
												AdapterView<?> parent = (AdapterView<?>) droped.getParent();
												ListViewAdapter adapter = (ListViewAdapter) parent.getAdapter();
												List<Selection> items = adapter.getItems();
			
												// Both the target and the dragged view must be cells
												// of the product grid. Otherwise the drop is refused
												// with a toast.
												if (v.getParent() == productsGV && droped.getParent() == productsGV)
												{
													Selection targetItem = ((GridViewAdapter.ViewHolder) v.getTag()).item;
			
													// Replace
													int index = items.indexOf(targetItem);
													// Both indexes are read before anything moves, and
													// then each item goes into the other's slot. For
													// example, dragging A onto C in [A,B,C,D] gives
													// index 2 and startIndex 0. Removing A and adding it
													// at 2 gives [B,C,A,D], and removing C and adding it
													// at 0 gives [C,B,A,D], a swap.
													int startIndex = items.indexOf(dropItem);
													items.remove(dropItem);
													items.add(index, dropItem);
													items.remove(targetItem);
													items.add(startIndex, targetItem);
			
													// The adapter is redrawn first, and then
													// updatePositions is called on the reordered list.
													adapter.notifyDataSetChanged();
													adapter.updatePositions();
												}
												else
												{
													Toast.makeText(ShowMeBuilder.this,getResources().getString(R.string.wrong_group), Toast.LENGTH_SHORT).show();
													result = false;
												}
											}
											catch(Exception ex)
											{
												result = false;
											}
											break;
										case DragEvent.ACTION_DRAG_ENDED:
											v.setBackgroundResource(R.drawable.blueborder);
											break;
										default:
											result = false;
											break;
									}
									return result;
								}     	 
			        		});
			        	}
			        		// Child views exist only for visible items, so the adapter position is
			        		// turned into a child index. Position 12 with first visible 10 gives
			        		// child 2.
			        		final int relativePosition = position - parent.getFirstVisiblePosition();
			        		final View target = parent.getChildAt(relativePosition);
			        		final String text = "";
			        		ClipData data = ClipData.newPlainText("DragData", text);
			        		View.DragShadowBuilder sBuilder = new View.DragShadowBuilder(target);
			        		// The touched view becomes the drag's local state, which the drop
			        		// handler reads back.
			        		target.startDrag(data, sBuilder, target, 0);
			        }
				}
			   return false; // Do not consume the event
			}
		});

		// Does the same as the grid's touch listener, but with ListViewAdapter.ViewHolder tags, a
		// transparent background instead of the border, and no catch around the drop.
		groupsLV.setOnTouchListener(new View.OnTouchListener() 
		{			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN && isDraggable) 
				{	
			        ListView parent = (ListView)v;
			        int x = (int)event.getX();
			        int y = (int)event.getY();
			        int position = parent.pointToPosition(x, y);
			        if (position > ListView.INVALID_POSITION) 
			        {
			        	int count = parent.getChildCount();
			        	for (int i = 0; i < count; i++) 
			        	{
			        		final View curr = parent.getChildAt(i);
			        		curr.setOnDragListener(new View.OnDragListener() 
			        		{ 
								@SuppressWarnings("unchecked")
								public boolean onDrag(View v, DragEvent event) 
								{
									boolean result = true;
									final int action = event.getAction();
									switch (action) 
									{
										case DragEvent.ACTION_DRAG_STARTED:
										case DragEvent.ACTION_DRAG_LOCATION:
											break;
										case DragEvent.ACTION_DRAG_ENTERED:
											v.setBackgroundResource(R.color.Blue);
											break;
										    case DragEvent.ACTION_DRAG_EXITED:
											v.setBackgroundResource(android.R.color.transparent);
											break;
										case DragEvent.ACTION_DROP:
											// a view dropped on itself is ignored
											if (event.getLocalState() == v)
											{ 
												result = false;
												break;
											}
											View droped = (View) event.getLocalState();
											Selection dropItem = ((ListViewAdapter.ViewHolder) droped.getTag()).item;
											AdapterView<?> parent = (AdapterView<?>) droped.getParent();
											ListViewAdapter adapter = (ListViewAdapter) parent.getAdapter();
											List<Selection> items = adapter.getItems();
											// Accepts only a drop where both rows belong to
											// groupsLV.
											if (v.getParent() == groupsLV && droped.getParent() == groupsLV)
											{
												Selection targetItem = ((ListViewAdapter.ViewHolder) v.getTag()).item;
												// Replace
												int index = items.indexOf(targetItem);
												// The same swap also works for neighbours. Dragging
												// B onto A in [A,B] gives index 0 and startIndex 1.
												// That yields [B,A] after the first move, and it
												// stays [B,A] after the second.
												int startIndex = items.indexOf(dropItem);
												items.remove(dropItem);
												items.add(index, dropItem);
												items.remove(targetItem);
												items.add(startIndex, targetItem);
												adapter.notifyDataSetChanged();
												adapter.updatePositions();
											}
											else
											{
												Toast.makeText(ShowMeBuilder.this,getResources().getString(R.string.wrong_group), Toast.LENGTH_SHORT).show();
												result = false;
											}
											break;
										case DragEvent.ACTION_DRAG_ENDED:
											v.setBackgroundResource(android.R.color.transparent);
											break;
										default:
											result = false;
											break;
									}
									return result;
								}     	 
			        		});
			        	}
			        	// Same visible-child arithmetic as in the grid, with the touched row as
			        	// the local state.
			        	final int relativePosition = position - parent.getFirstVisiblePosition();
			        	final View target = parent.getChildAt(relativePosition);
			        	final String text = "";
			        	final ClipData data = ClipData.newPlainText("DragData", text);
			        	View.DragShadowBuilder sBuilder = new View.DragShadowBuilder(target);
			        	target.startDrag(data, sBuilder, target, 0);
			        }
				}
			   return false; // Do not consume the event
			}
		});

		// Does the same as the groups listener, but accepts only rows of categoriesLV.
		categoriesLV.setOnTouchListener(new View.OnTouchListener() 
		{			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN && isDraggable) 
				{	
			        ListView parent = (ListView)v;
			        int x = (int)event.getX();
			        int y = (int)event.getY();
			        int position = parent.pointToPosition(x, y);
			        if (position > ListView.INVALID_POSITION) 
			        {
			        	int count = parent.getChildCount();
			        	for (int i = 0; i < count; i++) 
			        	{
			        		final View curr = parent.getChildAt(i);
			        		curr.setOnDragListener(new View.OnDragListener() 
			        		{ 
								@SuppressWarnings("unchecked")
								public boolean onDrag(View v, DragEvent event) 
								{
									boolean result = true;
									final int action = event.getAction();
									switch (action) 
									{
										case DragEvent.ACTION_DRAG_STARTED:
										case DragEvent.ACTION_DRAG_LOCATION:
											break;
										case DragEvent.ACTION_DRAG_ENTERED:
											v.setBackgroundResource(R.color.Blue);
											break;
										    case DragEvent.ACTION_DRAG_EXITED:
											v.setBackgroundResource(android.R.color.transparent);
											break;
										case DragEvent.ACTION_DROP:
											// a view dropped on itself is ignored
											if (event.getLocalState() == v)
											{ 
												result = false;
												break;
											}
											View droped = (View) event.getLocalState();
											Selection dropItem = ((ListViewAdapter.ViewHolder) droped.getTag()).item;
											AdapterView<?> parent = (AdapterView<?>) droped.getParent();
											ListViewAdapter adapter = (ListViewAdapter) parent.getAdapter();
											List<Selection> items = adapter.getItems();
											if (v.getParent() == categoriesLV && droped.getParent() == categoriesLV)
											{
												Selection targetItem = ((ListViewAdapter.ViewHolder) v.getTag()).item;
												// Replace
												int index = items.indexOf(targetItem);
												int startIndex = items.indexOf(dropItem);
												items.remove(dropItem);
												items.add(index, dropItem);
												items.remove(targetItem);
												items.add(startIndex, targetItem);
												adapter.notifyDataSetChanged();
												adapter.updatePositions();
											}
											else
											{
												Toast.makeText(ShowMeBuilder.this,getResources().getString(R.string.wrong_group), Toast.LENGTH_SHORT).show();
												result = false;
											}
											break;
										case DragEvent.ACTION_DRAG_ENDED:
											v.setBackgroundResource(android.R.color.transparent);
											break;
										default:
											result = false;
											break;
									}
									return result;
								}     	 
			        		});
			        	}
			        	// Position 5 with first visible 3 starts the drag on child 2.
			        	int relativePosition = position - parent.getFirstVisiblePosition();
			        	final View target = parent.getChildAt(relativePosition);
			        	final String text = "";
			        	ClipData data = ClipData.newPlainText("DragData", text);
			        	View.DragShadowBuilder sBuilder = new View.DragShadowBuilder(target);
			        	target.startDrag(data, sBuilder, target, 0);
			        }
				}
			   return false; // Do not consume the event
			}
		});
		// Opens Editor to add a category. No jointid is sent, because categories have no parent.
		addCategoryBTN.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{		
				Intent intent = new Intent(ShowMeBuilder.this,Editor.class);
				intent.putExtra("tablename","category");
				intent.putExtra("purpose","add");
				startActivityForResult(intent, ADD_OR_EDIT_SELECTION);
			}
		}); 
		
		addGroupBTN.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{	
				Intent intent = new Intent(ShowMeBuilder.this,Editor.class);
				intent.putExtra("tablename","groups");
				intent.putExtra("purpose","add");
				// The new group's parent is the category whose id was chosen last.
				intent.putExtra("jointid", selectedCategoryId);
				startActivityForResult(intent, ADD_OR_EDIT_SELECTION);
			}
		}); 
		
		addProductBTN.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{	
				Intent intent = new Intent(ShowMeBuilder.this,Editor.class);
				intent.putExtra("tablename","product");
				intent.putExtra("purpose","add");
				// The new product's parent is the group whose id was chosen last.
				intent.putExtra("jointid", selectedGroupId);
				startActivityForResult(intent, ADD_OR_EDIT_SELECTION);
			}
		}); 
		
	}
	
	/**
	 * Also runs right after onCreate. On a fresh start both ids are null, so nothing is reloaded,
	 * and after a return from Editor without OK the chosen levels are read again from the
	 * database.
	 */
	protected void onResume()
	{
		super.onResume();
		if(selectedCategory!=null)
			listViewAdapter.setSelectedPosition(selectedCategory);
		// onRestoreInstanceState turns a missing id into 0, so 0 has to be skipped as well as
		// null.
		if(selectedCategoryId!=null && selectedCategoryId!=0)
		{
			groups=db.getQuried("groups", selectedCategoryId);
			// selectedGroup goes to the constructor and to the setter. It is -1 when no group was
			// chosen since onCreate.
			groupsListViewAdapter = new ListViewAdapter(ShowMeBuilder.this,R.layout.grouprow,groups,selectedGroup);
			groupsListViewAdapter.setSelectedPosition(selectedGroup);
			groupsLV.setAdapter(groupsListViewAdapter);
			addGroupBTN.setVisibility(View.VISIBLE);
		}
		if(selectedGroupId!=null && selectedGroupId!=0)
		{
			products=db.getQuried("product", selectedGroupId);
			productsGridViewAdapter = new GridViewAdapter(this,products);
			productsGV.setAdapter(productsGridViewAdapter);
			addProductBTN.setVisibility(View.VISIBLE);
			// Hides a single group's list outside edit mode, as the category tap does.
			if(groups.size()==1 && !isEditMode)
			{
				groupsLV.setVisibility(View.GONE);
				listsMiddleLine2.setVisibility(View.GONE);
			}
		}
			
	}
	
	protected void onDestroy()
	{
		// Leaving the screen ends the sound that is still playing.
		mediaPlayer.release();
		super.onDestroy();
	}
	
	/**
	 * Stops the shaking when the screen leaves the foreground. isDraggable is kept, and it is also
	 * saved in onSaveInstanceState.
	 */
	protected void onPause()
	{
		stopShakeViews();
		super.onPause();
	}

	
	
	/**
	 * Restarting the activity rebuilds every list from the database. The new instance gets no
	 * saved state, so it starts with nothing selected.
	 */
	protected void onActivityResult(int requestCode, int resultCode,Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == ADD_OR_EDIT_SELECTION && resultCode == RESULT_OK)
		{
			Intent refresh = new Intent(this, ShowMeBuilder.class);
			startActivity(refresh);
			finish();
		}
	}
	
	/**
	 * Only non-null selections are written. Absent keys tell onRestoreInstanceState that nothing
	 * was chosen.
	 */
	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		if(selectedCategoryId !=null)
			savedInstanceState.putInt("selectedCategoryId", selectedCategoryId);
		if(selectedCategory !=null)
			savedInstanceState.putInt("selectedCategory", selectedCategory);
		if(selectedGroupId !=null)
			savedInstanceState.putInt("selectedGroupId", selectedGroupId);
		if(selectedGroup !=null)
			savedInstanceState.putInt("selectedGroup", selectedGroup);
		if(shakedProduct != null)
			savedInstanceState.putInt("shakedProduct", shakedProduct);
		savedInstanceState.putBoolean("isDraggable", isDraggable);
		super.onSaveInstanceState(savedInstanceState);
	}
	
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// getInt returns 0 for keys that onSaveInstanceState skipped because the field was null.
		// onResume relies on 0 meaning no selection for the two ids; positions come back null.
		selectedCategoryId=savedInstanceState.getInt("selectedCategoryId");
		// Bundle.get returns null for a missing key, and the cast keeps it null, so onResume skips
		// the highlight.
		selectedCategory=(Integer)savedInstanceState.get("selectedCategory");
		selectedGroupId=savedInstanceState.getInt("selectedGroupId");
		selectedGroup=savedInstanceState.getInt("selectedGroup");
		shakedProduct=(Integer)savedInstanceState.get("shakedProduct");
		isDraggable=savedInstanceState.getBoolean("isDraggable");
		super.onRestoreInstanceState(savedInstanceState);
	}
	/**
	 * Saves the language and then sets it on this activity's resource configuration. Strings and
	 * layouts loaded after the call use the new locale.
	 */
	public void setLocale(String lang) 
	{
		editor.putString("language", lang);
		editor.commit();
		Locale myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}
	
	/**
	 * Starts one shared shake animation on every visible child of each level whose list is loaded.
	 * Rows that scroll into view later are not animated.
	 */
	public void shakeViews()
	{
		Animation shake = AnimationUtils.loadAnimation(this,R.drawable.shakeanimation);
		shake.reset();
		shake.setFillAfter(true);
		if(products!=null)
		{
			for (int i=0;i<productsGV.getChildCount() ;i++) 
				productsGV.getChildAt(i).startAnimation(shake);
		}
		if(groups!=null)
		{
			for (int i=0;i<groupsLV.getChildCount() ;i++) 
				groupsLV.getChildAt(i).startAnimation(shake);
		}
		if(categories!=null)
		{
			for (int i=0;i<categoriesLV.getChildCount() ;i++) 
				categoriesLV.getChildAt(i).startAnimation(shake);
		}
	}
	
	/**
	 * Removes the animation from every visible child of each loaded level. This also makes the
	 * product tap treat its next tap as a first tap.
	 */
	public void stopShakeViews()
	{
		if(products!=null)
		{
			for (int i=0;i<productsGV.getChildCount() ;i++) 
				productsGV.getChildAt(i).setAnimation(null);
		}
		if(groups!=null)
		{
			for (int i=0;i<groupsLV.getChildCount() ;i++) 
				groupsLV.getChildAt(i).setAnimation(null);
		}
		if(categories!=null)
		{
			for (int i=0;i<categoriesLV.getChildCount() ;i++) 
				categoriesLV.getChildAt(i).setAnimation(null);
		}
	}
	//##################################	MENU	###############################
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// The options menu holds the edit-mode, language, video and about entries handled in
		// onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.showmemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) 
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		// The context menu reuses the same menu resource.
		getMenuInflater().inflate(R.menu.showmemenu, menu);
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		// Four ids are consumed by returning true with no other action, and any other item goes to
		// the superclass.
		switch (item.getItemId()) 
		{
			case R.id.edit_mode_switch:
				return true;
			case R.id.language:
				return true;
			case R.id.help: 
				return true;
			case R.id.about:
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{	
			case R.id.edit_mode_on:
				// Saves the flag and starts a fresh instance, so onCreate reads the new mode and
				// shows or hides the edit controls.
				isEditMode = true;
				editor.putBoolean("isEditModeEnabled", true);
				editor.commit();
				Intent intent = new Intent(ShowMeBuilder.this,ShowMeBuilder.class);
				startActivity(intent);
				this.finish();
				return true;
				
				
			case R.id.edit_mode_off:
				isEditMode = false;
				editor.putBoolean("isEditModeEnabled", false);
				editor.commit();
				Intent intent1 = new Intent(ShowMeBuilder.this,ShowMeBuilder.class);
				startActivity(intent1);
				this.finish();
				return true;
				
			case R.id.english:
				// Only the language code is stored here. The new instance's onCreate applies it
				// through setLocale before inflating the layout.
				editor.putString("language", "en");
				editor.commit();
				Intent intent2 = new Intent(ShowMeBuilder.this,ShowMeBuilder.class);
				startActivity(intent2);
				this.finish();
				return true;
				
				
			case R.id.hebrew:
				editor.putString("language", "iw");
				editor.commit();
				Intent intent3 = new Intent(ShowMeBuilder.this,ShowMeBuilder.class);
				startActivity(intent3);
				this.finish();
				return true;
				
			case R.id.demonstration:
				try
				{
					// Tries the video app's URI scheme first. If no activity handles it,
					// ActivityNotFoundException falls back to opening the same video's web page in
					// a browser.
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+"V3uBjOFA5DQ") );
					startActivity(i);
				}
				catch (ActivityNotFoundException ex) 
				{
					Intent intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + "V3uBjOFA5DQ"));
					startActivity(intentBrowser);
				}
				return true;		
			case R.id.talk_utility_editor:
				try
				{
					// Uses the same app-first, browser-fallback launch for another video.
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+"1FGo2mh3slI") );
					startActivity(i);
				}
				catch (ActivityNotFoundException ex) 
				{
					Intent intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + "1FGo2mh3slI"));
					startActivity(intentBrowser);
				}
				return true;
			case R.id.write_utility_editor:
				try
				{
					// Uses the same app-first, browser-fallback launch for a third video.
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+"RDlk4vVopUE") );
					startActivity(i);
				}
				catch (ActivityNotFoundException ex) 
				{
					Intent intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + "RDlk4vVopUE"));
					startActivity(intentBrowser);
				}
				return true;
			case R.id.about:
				// Shows the About dialog over this screen without leaving it.
				About about= new About(ShowMeBuilder.this);
				about.show();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
