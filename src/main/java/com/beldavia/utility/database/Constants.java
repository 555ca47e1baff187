/*
 * Holds the table and column names that DBHandler puts into its queries, and the external storage
 * root used for saved pictures. It also holds fixRTL, which sets a view's layout direction from
 * the activity's current language.
 */
package com.beldavia.utility.database;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import java.util.Locale;

public class Constants 
{
	public static final String 	TABLE_CATEGORY="category";
	/**
	 * GROUP alone is an SQL keyword; this table name avoids it.
	 */
	public static final String	TABLE_GROUP="groups";
	public static final String	TABLE_PRODUCT="product";
	public static final String	TABLE_HINT="hint";
	public static final String	TABLE_LEARNSENTENCE="learnsentence";
	
	/**
	 * Read once when the class loads, so it stays fixed for the life of the process.
	 */
	public static final String EXTERNAL_REPOSITORY=Environment.getExternalStorageDirectory().toString();
	
		/**
		 * Lower-case names still match DBHelper's upper-case columns, because SQLite compares
		 * identifiers without regard to case.
		 */
		public static final String	ATTRIBUTE_ID="id";
		public static final String	ATTRIBUTE_CONTENT="content";
		public static final String	ATTRIBUTE_AUDIOPATH="audiopath";
		public static final String	ATTRIBUTE_POSITION="position";
		public static final String	ATTRIBUTE_IMAGEPATH="imagepath";
		public static final String	ATTRIBUTE_GROUPID="groupid";
		public static final String	ATTRIBUTE_CATEGORYID="categoryid";
		public static final String	ATTRIBUTE_HINTID="hintid";
		
		
		
		// sets right-to-left layout for Hebrew, left-to-right otherwise
		@SuppressLint("NewApi")
		public static boolean fixRTL(View where,Activity activity,int id)
		{
			boolean rtlFixed=false;
			// Below API 16 nothing is changed and false is returned.
			if(android.os.Build.VERSION.SDK_INT >= 16)
			{
		        Locale loc = activity.getResources().getConfiguration().locale;
		        String currentLanguage = loc.getLanguage();

		        // Locale reports Hebrew with the legacy code iw, or with he on newer runtimes.
		        if (currentLanguage.equalsIgnoreCase("iw") || currentLanguage.equalsIgnoreCase("he")) {
		            try
		            {
		                where.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		                rtlFixed=true;
		            }
		            catch(Exception e)
		            {}
		        }
		        else {
		            try
		            {
		                where.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		                rtlFixed=true;
		            }
		            catch(Exception e)
		            {}
		        }
		    }
			// True only when a direction was set without an exception; the result does not say
			// which direction was used.
			return rtlFixed;
		}
}
