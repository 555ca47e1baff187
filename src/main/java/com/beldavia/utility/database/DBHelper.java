/*
 * Creates the app's five tables when the database is first made. Every table has an autoincrement
 * id, content, imagepath, audiopath and position. Category adds showgroups, product adds groupid,
 * learnsentence adds hintid and groups adds categoryid, while hint has no extra column. DBHandler
 * reads these columns by index, so their order here must stay as it is.
 */
package com.beldavia.utility.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper 
{
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) 
	{
		super(context, name, factory, version);	
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		String query="CREATE TABLE CATEGORY"+" "+"("+
						"ID"+" "+"INTEGER"+" "+"PRIMARY KEY"+" "+"AUTOINCREMENT"+","+
						"CONTENT"+" "+"TEXT"+","+
						"IMAGEPATH"+" "+"TEXT"+","+
						"AUDIOPATH"+" "+"TEXT"+","+
						"POSITION"+" "+"INTEGER"+
						","+"SHOWGROUPS"+" "+"INTEGER"+")";
		// Each table is created in its own try, so one failure is logged and the other tables are
		// still created.
		try
		{
			db.execSQL(query);
		}
		catch(SQLiteException ex)
		{
			Log.e("DBHelper", "Create table exception: " + ex.getMessage());
		}
		
		query="CREATE TABLE PRODUCT"+" "+"("+
				"ID"+" "+"INTEGER"+" "+"PRIMARY KEY"+" "+"AUTOINCREMENT"+","+
				"CONTENT"+" "+"TEXT"+","+
				"IMAGEPATH"+" "+"TEXT"+","+
				"AUDIOPATH"+" "+"TEXT"+","+
				"POSITION"+" "+"INTEGER"+
				","+"GROUPID"+" "+"INTEGER"+")";
		try
		{
			db.execSQL(query);
		}
		catch(SQLiteException ex)
		{
			Log.e("DBHelper", "Create table exception: " + ex.getMessage());
		}	
		
		// HINT has no parent column, which is why getQuried has no branch for it.
		query="CREATE TABLE HINT"+" "+"("+
				"ID"+" "+"INTEGER"+" "+"PRIMARY KEY"+" "+"AUTOINCREMENT"+","+
				"CONTENT"+" "+"TEXT"+","+
				"IMAGEPATH"+" "+"TEXT"+","+
				"AUDIOPATH"+" "+"TEXT"+","+
				"POSITION"+" "+"INTEGER"+
				")";
		try
		{
			db.execSQL(query);
		}
		catch(SQLiteException ex)
		{
			Log.e("DBHelper", "Create table exception: " + ex.getMessage());
		}
		
		query="CREATE TABLE LEARNSENTENCE"+" "+"("+
				"ID"+" "+"INTEGER"+" "+"PRIMARY KEY"+" "+"AUTOINCREMENT"+","+
				"CONTENT"+" "+"TEXT"+","+
				"IMAGEPATH"+" "+"TEXT"+","+
				"AUDIOPATH"+" "+"TEXT"+","+
				"POSITION"+" "+"INTEGER"+
				","+"HINTID"+" "+"INTEGER"+")";
		try
		{
			db.execSQL(query);
		}
		catch(SQLiteException ex)
		{
			Log.e("DBHelper", "Create table exception: " + ex.getMessage());
		}
		
		query="CREATE TABLE GROUPS"+" "+"("+
				"ID"+" "+"INTEGER"+" "+"PRIMARY KEY"+" "+"AUTOINCREMENT"+","+
				"CONTENT"+" "+"TEXT"+","+
				"IMAGEPATH"+" "+"TEXT"+","+
				"AUDIOPATH"+" "+"TEXT"+","+
				"POSITION"+" "+"INTEGER"+
				","+"CATEGORYID"+" "+"INTEGER"+")";
		try
		{
			db.execSQL(query);
		}
		catch(SQLiteException ex)
		{
			Log.e("DBHelper", "Create table exception: " + ex.getMessage());
		}
	}
	

	/**
	 * Empty, so raising the version passed in by DBHandler leaves existing tables and data as they
	 * are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
