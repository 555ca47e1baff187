/*
 * Reads and writes Selection rows in the five tables that DBHelper creates. Rows are mapped by
 * column position, in the order id, content, imagepath, audiopath, position. Only getQuried also
 * reads the sixth column, the parent id. The parent id goes into groupid for product, hintid for
 * learnsentence and categoryid for groups. Write methods open a writable database and close it in
 * finally. Read methods close only their cursor.
 */
package com.beldavia.utility.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.beldavia.utility.Selection;

import java.util.ArrayList;

public class DBHandler 
{
	private DBHelper helper;
	
	public DBHandler(Context context)
	{
		// DBHelper builds the tables the first time this version 1 file is opened.
		helper =new DBHelper(context, "DataBase.db", null,1);
	}
	
	/**
	 * Logs and rethrows any insert failure. Tables other than the three named below are written
	 * without a parent column.
	 */
	public void addSelection(Selection selection)
	{
		SQLiteDatabase db=helper.getWritableDatabase();
		
		ContentValues values=new ContentValues();
		
		values.put(Constants.ATTRIBUTE_CONTENT, selection.getContent());
		values.put(Constants.ATTRIBUTE_IMAGEPATH, selection.getImagePath());
		values.put(Constants.ATTRIBUTE_AUDIOPATH, selection.getAudioPath());
		values.put(Constants.ATTRIBUTE_POSITION, selection.getIndex());
		// Table names are compared ignoring case, so PRODUCT and product pick the same column.
		if (selection.getTable().equalsIgnoreCase(Constants.TABLE_PRODUCT)) 
		{
			values.put(Constants.ATTRIBUTE_GROUPID, selection.getJointId());
		}	
		else if(selection.getTable().equalsIgnoreCase(Constants.TABLE_LEARNSENTENCE))
		{
			values.put(Constants.ATTRIBUTE_HINTID, selection.getJointId());
		}
		else if(selection.getTable().equalsIgnoreCase(Constants.TABLE_GROUP))
		{
			values.put(Constants.ATTRIBUTE_CATEGORYID, selection.getJointId());
		}
		try
		{
			db.insertOrThrow(selection.getTable(), null, values);
		}
		catch(SQLiteException ex)
		{
			Log.e("DBHandler", ex.getMessage());
			throw ex;
		}
		finally
		{
			db.close();
		}
	}
	
	/**
	 * Writes the index to both position and showgroups; for example, index 3 gives position 3 and
	 * showgroups 3.
	 */
	public void addCategory(Selection selection)
	{
		SQLiteDatabase db=helper.getWritableDatabase();
		
		ContentValues values=new ContentValues();
		
		values.put(Constants.ATTRIBUTE_CONTENT, selection.getContent());
		values.put(Constants.ATTRIBUTE_IMAGEPATH, selection.getImagePath());
		values.put(Constants.ATTRIBUTE_AUDIOPATH, selection.getAudioPath());
		values.put(Constants.ATTRIBUTE_POSITION, selection.getIndex());
		values.put("showgroups", selection.getIndex());
		try
		{
			db.insertOrThrow(selection.getTable(), null, values);
		}
		catch(SQLiteException ex)
		{
			Log.e("DBHandler", ex.getMessage());
			throw ex;
		}
		finally
		{
			db.close();
		}
	}	
	
	/**
	 * Ordered by position, lowest first; the parent id is set to -1 because the sixth column is
	 * not read, and an empty table gives an empty list.
	 */
	public ArrayList<Selection> getAll(String tableName)
	{
		SQLiteDatabase db=helper.getReadableDatabase();
		
		Cursor cursor=db.query(tableName, null, null, null, null, null, Constants.ATTRIBUTE_POSITION+" "+"asc");
		ArrayList<Selection> list=new ArrayList<Selection>();
		
		while(cursor.moveToNext())
		{
			Selection selection=new Selection(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), tableName, cursor.getInt(4),-1);
			list.add(selection);
		}	
		cursor.close();
		
		return list;
	}	
	
	public Selection getLast(String tableName)
	{
		SQLiteDatabase db=helper.getReadableDatabase();
		
		Cursor cursor=db.query(tableName, null, null, null, null, null, Constants.ATTRIBUTE_POSITION+" "+"asc");
		
		// Needs a non-empty table: on an empty cursor moveToLast fails and the reads after it
		// throw.
		cursor.moveToLast();	
		Selection selection=new Selection(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), tableName, cursor.getInt(4),-1);
		cursor.close();
		
		return selection;
	}	
	
	public Selection getById(String tableName,int id)
	{
		SQLiteDatabase db=helper.getReadableDatabase();
		
		Cursor cursor=db.query(tableName, null,Constants.ATTRIBUTE_ID+"="+ id, null, null, null, null);	
		// If no row has this id, the Selection built by the no-argument constructor is returned.
		Selection selection=new Selection();
		
		// The id is the primary key, so at most one row matches.
		while(cursor.moveToNext())
		{
			selection=new Selection(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), tableName, cursor.getInt(4),-1);
		}	
		cursor.close();
		
		return selection;
	}	
	
	/**
	 * The table must be product, learnsentence or groups; any other name leaves the cursor null
	 * and the loop below throws.
	 */
	public ArrayList<Selection> getQuried(String tableName,int jointId)
	{
		SQLiteDatabase db=helper.getReadableDatabase();
		
		Cursor cursor = null;
		
		if (tableName.equalsIgnoreCase(Constants.TABLE_PRODUCT)) 
		{
			cursor=db.query(tableName, null, Constants.ATTRIBUTE_GROUPID+"="+ jointId, null, null, null, Constants.ATTRIBUTE_POSITION+" "+"asc");
		}	
		else if(tableName.equalsIgnoreCase(Constants.TABLE_LEARNSENTENCE))
		{
			cursor=db.query(tableName, null, Constants.ATTRIBUTE_HINTID+"="+ jointId, null, null, null, Constants.ATTRIBUTE_POSITION+" "+"asc");
		}
		else if(tableName.equalsIgnoreCase(Constants.TABLE_GROUP))
		{
			cursor=db.query(tableName, null, Constants.ATTRIBUTE_CATEGORYID+"="+ jointId, null, null, null, Constants.ATTRIBUTE_POSITION+" "+"asc");
		}
		ArrayList<Selection> list=new ArrayList<Selection>();
		
		while(cursor.moveToNext())
		{
			// Column 5 is the parent column chosen above, read back as the joint id.
			Selection selection=new Selection(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), tableName, cursor.getInt(4),cursor.getInt(5));
			list.add(selection);
		}	
		cursor.close();
		
		return list;
	}	
	
	public void updateSelection(Selection selection)
	{
		SQLiteDatabase db=helper.getWritableDatabase();
		
		ContentValues values=new ContentValues();
		
		values.put(Constants.ATTRIBUTE_CONTENT, selection.getContent());
		values.put(Constants.ATTRIBUTE_IMAGEPATH, selection.getImagePath());
		values.put(Constants.ATTRIBUTE_AUDIOPATH, selection.getAudioPath());
		values.put(Constants.ATTRIBUTE_POSITION, selection.getIndex());
		if (selection.getTable().equalsIgnoreCase(Constants.TABLE_PRODUCT)) 
		{
			values.put(Constants.ATTRIBUTE_GROUPID, selection.getJointId());
		}	
		else if(selection.getTable().equalsIgnoreCase(Constants.TABLE_LEARNSENTENCE))
		{
			values.put(Constants.ATTRIBUTE_HINTID, selection.getJointId());
		}
		else if(selection.getTable().equalsIgnoreCase(Constants.TABLE_GROUP))
		{
			values.put(Constants.ATTRIBUTE_CATEGORYID, selection.getJointId());
		}
		try
		{
			// Matches by id; if no row has that id, nothing changes and no error is raised.
			db.update(selection.getTable(), values, Constants.ATTRIBUTE_ID+"="+ selection.getId(),null);
		}
		catch(SQLiteException ex)
		{
			Log.e("DBHandler", ex.getMessage());
			throw ex;
		}
		finally
		{
			db.close();
		}
	}	
	
	public void deleteSelection(int id,String tableName)
	{
		SQLiteDatabase db=helper.getWritableDatabase();
		
		try
		{
			db.delete(tableName, Constants.ATTRIBUTE_ID+"="+ id,null);
		}
		catch(SQLiteException ex)
		{
			Log.e("DBHandler", ex.getMessage());
			throw ex;
		}
		finally
		{
			db.close();
		}
	}	
	
	/**
	 * Returns the highest position in the table; for example, positions 1, 4 and 2 give 4.
	 */
	public int getLastPosition(String tableName)
	{
		SQLiteDatabase db=helper.getReadableDatabase();
		// Only position is read, sorted ascending so the largest is last; an empty table gives 0.
		Cursor cursor=db.query(tableName, new String[] {Constants.ATTRIBUTE_POSITION}, null, null, null, null, Constants.ATTRIBUTE_POSITION+" "+"asc");
		int lastPosition=cursor.moveToLast() ? cursor.getInt(0) : 0;
		cursor.close();
		return lastPosition;
	}
}
