/*
 * Stores and reads app data in one SQLite database through a single DBProvider. A private
 * SQLiteOpenHelper creates or rebuilds the tables, and inner manager classes run the queries for
 * tab sections, global styles, loyalty cards, and restaurant menus, delivery addresses and recent
 * searches. Each manager is a non-static inner class that reads the outer database field, so
 * open() must run before any manager method, and close() ends use of that connection. Getters
 * create each manager lazily and return the same instance afterwards. Upserts first check for an
 * existing row and then choose update or insert, while reads map cursor columns by name into
 * entity objects.
 */
package com.galnevel.db;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.entities.menu.DeliveryAddress;
import com.galnevel.entities.menu.DeliveryAddressList;
import com.galnevel.entities.menu.RestaurantOptionsEnum;
import com.galnevel.humble.HolderActivity;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements DBConstants, which supplies the DATABASE_VERSION used by the helper. It holds the
 * helper, the open database and at most one lazily made instance of each table manager.
 */
public class DBProvider implements DBConstants {

    private DBHelper dbHelper;
    /**
     * Null until open() assigns it. Every manager query goes through this one field, so calling a
     * manager before open() fails with a NullPointerException.
     */
    private SQLiteDatabase database;
	private MenuTableManager menuTableManager;
	private Context context;
	private SectionsTableManager sectionsTableManager;
	private GlobalStylesTableManager globalStylesTableManager;
	private LoyaltyTableManager loyaltyTableManager;

	/**
	 * Only builds the helper; no database file is opened or created until open() is called.
	 */
	public DBProvider(Context context) {
		dbHelper 	= new DBHelper(context);
		this.context= context;
		}

	// open database
	public void open() throws SQLException {
		// getWritableDatabase creates the file and runs DBHelper.onCreate on first use, or
		// onUpgrade when the stored version is lower than DATABASE_VERSION; it throws if the file
		// cannot be opened.
		database = dbHelper.getWritableDatabase();
	}

	// close database
	public void close() {
		// Closes the database opened by the helper. The database field still refers to it, so
		// managers must not be used again until open() runs.
		dbHelper.close();
	}

	/**
	 * Queries table_sections, which holds one row per tab with its feature id, display name, sort
	 * order and three image fields. _id is the integer primary key, so insertSection upserts on
	 * _id, while getSection and deleteSection look rows up by feature_id.
	 */
	public class SectionsTableManager
	{
		
		/**
		 * Returns true when a row with this _id exists; despite the parameter name, the value is
		 * compared against _id, not feature_id. Any exception, including database still being
		 * null, is caught and reported as false.
		 */
		public boolean isSectionExist(String feature_id)
		{
			try{
			
			boolean res 	= false;

			Cursor mCursor 	= database.query("table_sections", null, 
														"_id=?", 
														new String[]{feature_id}, null, null, null);
			if(mCursor == null)
			{
				return res;
			}else{
				try
				{
					// set the cursor pointer to first position
					mCursor.moveToFirst();
				}
				catch(IllegalStateException ise)
				{
					ise.printStackTrace();
				}
				
				// Cursor.getCount() method return the number of records in the table 
				if(mCursor.getCount() > 0){
					res = true;
				}
				// close the Cursor once the operation is completed
				mCursor.close();

				return res;
			}
			}catch(Exception e)
			{
				
				e.printStackTrace();
			}
			
			// Reached only after an exception, so a failed lookup reads the same as a missing row
			// and sends insertSection down the insert path.
			return false;
		}

		/**
		 * Upserts keyed on id. An existing _id is rewritten in place through updateSection;
		 * otherwise a new row is inserted with that explicit _id. Neither outcome is reported to
		 * the caller.
		 */
		public void insertSection(String id, String feature_id, String tab_custom_name, String sort_order,String tab_logo_selected_image,String tab_logo_unselected_image,String bg_image) {
			
			if(isSectionExist(id))
			{
				  updateSection(id, feature_id, tab_custom_name, sort_order,tab_logo_selected_image,tab_logo_unselected_image,bg_image);
			}
			else
			{
				ContentValues values = new ContentValues();
				// The key is parsed to an int here, so a non-numeric id throws
				// NumberFormatException on the insert path, while the update path passes the
				// string unchanged.
				values.put("_id", Integer.parseInt(id));
				values.put("feature_id", feature_id);
				values.put("tab_custom_name", tab_custom_name);
				values.put("sort_order", sort_order);
				values.put("tab_logo_selected_image", tab_logo_selected_image);
				values.put("tab_logo_unselected_image", tab_logo_unselected_image);
				values.put("bg_image", bg_image);
				database.insert("table_sections", null, values);
			}
	  }

	  /**
	   * Rewrites every column of the row whose _id matches, including _id itself with the same
	   * value. Returns true when at least one row changed and false when no row has that _id; it
	   * never inserts.
	   */
	  public boolean updateSection(String id, String feature_id, String tab_custom_name, String sort_order,String tab_logo_selected_image,String tab_logo_unselected_image,String bg_image) {
			ContentValues values = new ContentValues();
			values.put("_id", id);
			values.put("feature_id", feature_id);
			values.put("tab_custom_name", tab_custom_name);
			values.put("sort_order", sort_order);
			values.put("tab_logo_selected_image", tab_logo_selected_image);
			values.put("tab_logo_unselected_image", tab_logo_unselected_image);
			values.put("bg_image", bg_image);
			int affectedRows = database.update("table_sections", values, "_id=?", new String[]{id});
			return affectedRows > 0;
		}
	  /**
	   * Returns the first row whose feature_id matches as a HomeTabData without its _id set. The
	   * columns are read right after moveToFirst, so a matching row must exist for those reads to
	   * succeed.
	   */
	  public HomeTabData getSection(String featureId)
	  {
		  
		  Cursor mCursor 	= database.query("table_sections", null, 
					  "feature_id=?", 
					  new String[]{featureId}, null, null, null);
		  
		  HomeTabData b = null;
		  
		  if(mCursor != null){
			  try
				{
					// set the cursor pointer to first position
					mCursor.moveToFirst();
				}
				catch(IllegalStateException ise)
				{
					ise.printStackTrace();
				}
			  
			  b = new HomeTabData();
				b.setFeature_id(mCursor.getString(mCursor.getColumnIndex("feature_id")));
				b.setTab_custom_name(mCursor.getString(mCursor.getColumnIndex("tab_custom_name")));
				b.setSort_order(mCursor.getString(mCursor.getColumnIndex("sort_order")));
                b.setTab_logo_selected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_selected_image")));
                b.setTab_logo_unselected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_unselected_image")));
                b.setBg_image(mCursor.getString(mCursor.getColumnIndex("bg_image")));
            

			  mCursor.close();
		  }
		  return b;
	  
	  }
	  /**
	   * Returns every section ordered by sort_order ascending, or null when the query yields no
	   * cursor or moveToFirst throws. An empty table gives an empty list, because isAfterLast is
	   * already true.
	   */
	  public ArrayList<HomeTabData> getSections() {

			// sort_order has INTEGER affinity, so the numeric strings stored by insertSection sort
			// as numbers: rows holding "10", "2" and "9" come back as 2, 9, 10 rather than in text
			// order.
			Cursor mCursor 	= database.query("table_sections", null, null, null, null, null, "sort_order");

			ArrayList<HomeTabData> tmpList = null;

			// proceed only if cursor object is not null 
			if(mCursor != null){
				try
				{
					// set the cursor pointer to first position
					mCursor.moveToFirst();
				}
				catch(IllegalStateException ise)
				{
					ise.printStackTrace();
					// A failed move returns null rather than an empty list, so callers of these
					// list methods see both outcomes.
					return tmpList;
				}
				
				tmpList = new ArrayList<HomeTabData>();


				while(!mCursor.isAfterLast()){
					
					HomeTabData b = new HomeTabData();
					b.set_id(mCursor.getString(mCursor.getColumnIndex("_id")));
					b.setFeature_id(mCursor.getString(mCursor.getColumnIndex("feature_id")));
					b.setTab_custom_name(mCursor.getString(mCursor.getColumnIndex("tab_custom_name")));
					b.setSort_order(mCursor.getString(mCursor.getColumnIndex("sort_order")));
                    b.setTab_logo_selected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_selected_image")));
                    b.setTab_logo_unselected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_unselected_image")));
                    b.setBg_image(mCursor.getString(mCursor.getColumnIndex("bg_image")));
                

					tmpList.add(b);
					mCursor.moveToNext();
				}

				// close the Cursor once the operation is completed
				mCursor.close();
			}


			return tmpList;
		}
	  /**
	   * Fetches the section whose feature_id is 22; SQLite accepts == as equality. Returns null
	   * when no such row exists, because the object is only built after the second moveToFirst
	   * reports a row. Like getSection, it leaves _id unset.
	   */
	  public HomeTabData getSectionsLoylity() { 
		  
		  Cursor mCursor 	= database.query("table_sections", null, 
					  "feature_id==22", 
					  null, null, null, null);
		  
		  HomeTabData b = null;
		  
		  if(mCursor != null){
			  try
				{
					// set the cursor pointer to first position
					mCursor.moveToFirst();
				}
				catch(IllegalStateException ise)
				{
					ise.printStackTrace();
					return b;
				}
			  
			  if(mCursor.moveToFirst()){
				 
				  b = new HomeTabData();
					b.setFeature_id(mCursor.getString(mCursor.getColumnIndex("feature_id")));
					b.setTab_custom_name(mCursor.getString(mCursor.getColumnIndex("tab_custom_name")));
					b.setSort_order(mCursor.getString(mCursor.getColumnIndex("sort_order")));
	                b.setTab_logo_selected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_selected_image")));
	                b.setTab_logo_unselected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_unselected_image")));
	                b.setBg_image(mCursor.getString(mCursor.getColumnIndex("bg_image")));
				}
				   mCursor.close();
		  
		  }
		  return b;
	  
	  }

	  
	  /**
	   * Uses the same mapping as getSections but excludes the feature 1000 row, keeping sort_order
	   * ascending.
	   */
	  public ArrayList<HomeTabData> getSectionsMore() {

			Cursor mCursor 	= database.query("table_sections", null, "feature_id!=1000", null, null, null, "sort_order");

			ArrayList<HomeTabData> tmpList = null;

			// proceed only if cursor object is not null 
			if(mCursor != null){
				try
				{
					// set the cursor pointer to first position
					mCursor.moveToFirst();
				}
				catch(IllegalStateException ise)
				{
					ise.printStackTrace();
					return tmpList;
				}
				
				tmpList = new ArrayList<HomeTabData>();


				while(!mCursor.isAfterLast()){
					
					HomeTabData b = new HomeTabData();
					b.set_id(mCursor.getString(mCursor.getColumnIndex("_id")));
					b.setFeature_id(mCursor.getString(mCursor.getColumnIndex("feature_id")));
					b.setTab_custom_name(mCursor.getString(mCursor.getColumnIndex("tab_custom_name")));
					b.setSort_order(mCursor.getString(mCursor.getColumnIndex("sort_order")));
                    b.setTab_logo_selected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_selected_image")));
                    b.setTab_logo_unselected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_unselected_image")));
                    b.setBg_image(mCursor.getString(mCursor.getColumnIndex("bg_image")));
                

					tmpList.add(b);
					mCursor.moveToNext();
				}

				// close the Cursor once the operation is completed
				mCursor.close();
			}


			return tmpList;
		}
	  
	  /**
	   * Returns at most the first five sections by sort_order; the feature 1000 row is included if
	   * it ranks among them.
	   */
	  public ArrayList<HomeTabData> getMoretabSections() {

			Cursor mCursor 	= database.query("table_sections", null, null, null, null, null, "sort_order","5");

			ArrayList<HomeTabData> tmpList = null;

			// proceed only if cursor object is not null 
			if(mCursor != null){
				try
				{
					// set the cursor pointer to first position
					mCursor.moveToFirst();
				}
				catch(IllegalStateException ise)
				{
					ise.printStackTrace();
					return tmpList;
				}
				
				tmpList = new ArrayList<HomeTabData>();


				while(!mCursor.isAfterLast()){
					
					HomeTabData b = new HomeTabData();
					b.set_id(mCursor.getString(mCursor.getColumnIndex("_id")));
					b.setFeature_id(mCursor.getString(mCursor.getColumnIndex("feature_id")));
					b.setTab_custom_name(mCursor.getString(mCursor.getColumnIndex("tab_custom_name")));
					b.setSort_order(mCursor.getString(mCursor.getColumnIndex("sort_order")));
                    b.setTab_logo_selected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_selected_image")));
                    b.setTab_logo_unselected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_unselected_image")));
                    b.setBg_image(mCursor.getString(mCursor.getColumnIndex("bg_image")));
                
                
					tmpList.add(b);
					mCursor.moveToNext();
				}

				// close the Cursor once the operation is completed
				mCursor.close();
			}


			return tmpList;
		}
	  
	  /**
	   * Builds a tab list of up to five entries: up to four non-1000 sections in sort_order, then
	   * the feature 1000 row appended last whatever its own sort_order. For example, with features
	   * 1 to 5 at sort orders 1 to 5 and feature 1000 at sort order 0, the result is features 1,
	   * 2, 3, 4 and then 1000.
	   */
	  public ArrayList<HomeTabData> getMoretabSectionsmore() {

			Cursor mCursor 	= database.query("table_sections", null, 
					"feature_id<>1000", null, null, null, "sort_order","4");

			ArrayList<HomeTabData> tmpList = null;

			// proceed only if cursor object is not null 
			if(mCursor != null){
				try
				{
					// set the cursor pointer to first position
					mCursor.moveToFirst();
				}
				catch(IllegalStateException ise)
				{
					ise.printStackTrace();
					return tmpList;
				}
				
				tmpList = new ArrayList<HomeTabData>();
						
				while(!mCursor.isAfterLast()){
					
					HomeTabData b = new HomeTabData();
					b.set_id(mCursor.getString(mCursor.getColumnIndex("_id")));
					b.setFeature_id(mCursor.getString(mCursor.getColumnIndex("feature_id")));
					b.setTab_custom_name(mCursor.getString(mCursor.getColumnIndex("tab_custom_name")));
					b.setSort_order(mCursor.getString(mCursor.getColumnIndex("sort_order")));
                    b.setTab_logo_selected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_selected_image")));
                    b.setTab_logo_unselected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_unselected_image")));
                    b.setBg_image(mCursor.getString(mCursor.getColumnIndex("bg_image")));
                
                
					tmpList.add(b);
					mCursor.moveToNext();
				}

				// close the Cursor once the operation is completed
				mCursor.close();
				
				// Runs only inside the non-null branch of the first query, after that cursor has
				// been read and closed.
				Cursor moreTabCursor = database.query("table_sections", null, "feature_id=1000", null, null, null, null);


				if(moreTabCursor != null){
					// The column reads assume table_sections holds a feature 1000 row.
					moreTabCursor.moveToFirst();
					HomeTabData b = new HomeTabData();
					b.set_id(moreTabCursor.getString(moreTabCursor.getColumnIndex("_id")));
					b.setFeature_id(moreTabCursor.getString(moreTabCursor.getColumnIndex("feature_id")));
					b.setTab_custom_name(moreTabCursor.getString(moreTabCursor.getColumnIndex("tab_custom_name")));
					b.setSort_order(moreTabCursor.getString(moreTabCursor.getColumnIndex("sort_order")));
                    b.setTab_logo_selected_image(moreTabCursor.getString(moreTabCursor.getColumnIndex("tab_logo_selected_image")));
                    b.setTab_logo_unselected_image(moreTabCursor.getString(moreTabCursor.getColumnIndex("tab_logo_unselected_image")));
                    b.setBg_image(moreTabCursor.getString(moreTabCursor.getColumnIndex("bg_image")));
	                
	                tmpList.add(b);
					}
				
				moreTabCursor.close();

			}


			return tmpList;
		}

		
	  /**
	   * Builds the tab list for one team member's screen in a fixed order: Info, then Map if there
	   * are photos, then feature 5 for albums, 7 for videos, 10 for events, 16 for promotions and
	   * 6 for music. Each tab after Info is added only when its collection is non-empty. A null
	   * member gives an empty list, and database-backed tabs are also skipped when table_sections
	   * has no row for their feature id.
	   */
	  public ArrayList<HomeTabData> getSectionTabsForMultiBio(MultyBioDataModel teamMember){
	  	ArrayList<HomeTabData> tmpList = new ArrayList<HomeTabData>();
	    	if(teamMember != null){
	    		// Info comes from the hard-coded -1 branch and is never null, so it always heads
	    		// the list.
	    		tmpList.add(getSectionsDataBasedOnFeatureID(-1));
	    	
	    	// Photos enable the hard-coded Map tab (-2), which needs no table row.
	    	if((teamMember.getPhotoDataModels() != null) && (teamMember.getPhotoDataModels().size()>0)){
	    		HomeTabData homeTabData = getSectionsDataBasedOnFeatureID(-2);
	    		if(homeTabData != null){
	    			tmpList.add(homeTabData);
	    		}
	    	}
	    	if((teamMember.getAlbumData() != null) && (teamMember.getAlbumData().size()>0)){
	    		HomeTabData homeTabData = getSectionsDataBasedOnFeatureID(5);
	    		if(homeTabData != null){
	    			tmpList.add(homeTabData);
	    		}
	    	}
	    	
	    	if((teamMember.getVideoDataModels() != null) &&  (teamMember.getVideoDataModels().size()>0)){
	    		HomeTabData homeTabData = getSectionsDataBasedOnFeatureID(7);
	    		if(homeTabData != null){
	    			tmpList.add(homeTabData);
	    		}
	    	}
	    	
	    	if((teamMember.getEventDataModels() != null) && (teamMember.getEventDataModels().size()>0)){
	    		HomeTabData homeTabData = getSectionsDataBasedOnFeatureID(10);
	    		if(homeTabData != null){
	    			tmpList.add(homeTabData);
	    		}
	    	}
	    	if((teamMember.getPromotionDataModels() != null) && (teamMember.getPromotionDataModels().size()>0)){
	    		HomeTabData homeTabData = getSectionsDataBasedOnFeatureID(16);
	    		if(homeTabData != null){
	    			tmpList.add(homeTabData);
	    		}
	    	}
	    	if((teamMember.getMusicDataModels() != null) && (teamMember.getMusicDataModels().size()>0)){
	    		HomeTabData homeTabData = getSectionsDataBasedOnFeatureID(6);
	    		if(homeTabData != null){
	    			tmpList.add(homeTabData);
	    		}
	    	}
	    	
	    	
	    	}
	    	return tmpList;
	    }
	  
	  
	    /**
	     * Returns a tab for a feature id. -1 and -2 give hard-coded Info and Map tabs with empty
	     * images and no database access. Any other id copies the first table_sections row with
	     * that feature_id, or yields null when none exists. A new object is created on each call.
	     */
	    private HomeTabData getSectionsDataBasedOnFeatureID(int featuredID){
	    	
	    	HomeTabData homeTabDatas = new HomeTabData();
 		   
 		   if(featuredID == -1){//Info tab
 			  homeTabDatas.set_id("-1");
 			  homeTabDatas.setFeature_id("-1");
 			  homeTabDatas.setTab_custom_name("Info");
 			  homeTabDatas.setSort_order("0");
 			  homeTabDatas.setTab_logo_selected_image("");
 			  homeTabDatas.setTab_logo_unselected_image("");
 			  homeTabDatas.setBg_image("");
 		   
 		   } else if(featuredID == -2){//Map Tab
 			   homeTabDatas.set_id("-2");
  			   homeTabDatas.setFeature_id("-2");
  			   homeTabDatas.setTab_custom_name("Map");
  			   homeTabDatas.setSort_order("1000");
  			   homeTabDatas.setTab_logo_selected_image("");
  			   homeTabDatas.setTab_logo_unselected_image("");
  			   homeTabDatas.setBg_image("");
 			   
 		   }else{
 			   // featuredID is an int, so concatenating it produces a plain numeric comparison
 			   // such as feature_id=5 without bound arguments.
 			   Cursor moreTabCursor  	= database.query("table_sections", null, 
 		                "feature_id=" +featuredID, 
 		                null, null, null, null);

 	        if(moreTabCursor != null){
 	            if(moreTabCursor.moveToFirst()){
 	                homeTabDatas.set_id(moreTabCursor.getString(moreTabCursor.getColumnIndex("_id")));
 	                homeTabDatas.setFeature_id(moreTabCursor.getString(moreTabCursor.getColumnIndex("feature_id")));
 	                homeTabDatas.setTab_custom_name(moreTabCursor.getString(moreTabCursor.getColumnIndex("tab_custom_name")));
 	                homeTabDatas.setSort_order(moreTabCursor.getString(moreTabCursor.getColumnIndex("sort_order")));
 	                homeTabDatas.setTab_logo_selected_image(moreTabCursor.getString(moreTabCursor.getColumnIndex("tab_logo_selected_image")));
 	                homeTabDatas.setTab_logo_unselected_image(moreTabCursor.getString(moreTabCursor.getColumnIndex("tab_logo_unselected_image")));
 	                homeTabDatas.setBg_image(moreTabCursor.getString(moreTabCursor.getColumnIndex("bg_image")));
 	            }else{
 	            	homeTabDatas =  null;
 	            }
 	        }
 	       moreTabCursor.close();
 		   }
 	       return homeTabDatas;
	    }
	  /**
	   * Deletes every row with this feature_id and returns true when at least one was removed.
	   */
	  public boolean deleteSection(String featureId)
	  {
		  int res = database.delete("table_sections", "feature_id = ?", new String[]{featureId});
		  return res!=0;
	  }
	  
	  /**
	   * Keeps only the sections whose feature_id appears in the comma-separated ids and deletes
	   * the rest, returning true when any row was removed. Any exception, such as ids being null,
	   * is caught and gives false.
	   */
	  public boolean deleteSectionmore (String ids)
	  {
		  boolean z = false;
		  int res;
		try {
			// Each id becomes its own bound argument with one placeholder. For example, "1, 5,7"
			// yields the arguments "1", "5", "7" and the clause feature_id not in (?,?,?);
			// trimming drops the space after a comma.
			String[] idArgs = ids.split(",");
			StringBuilder placeholders = new StringBuilder();
			for (int i = 0; i < idArgs.length; i++) {
				idArgs[i] = idArgs[i].trim();
				placeholders.append(i == 0 ? "?" : ",?");
			}
			res = database.delete("table_sections", "feature_id not in (" + placeholders + ")", idArgs);
			
			if (res != 0) {
				z = true;
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		  return z;
	  }

	}

    // class extending SQLiteOpenHelper
    private class DBHelper extends SQLiteOpenHelper {

		/**
		 * The database file is named by AppConstants.APP_PREFS and versioned by DATABASE_VERSION.
		 * Raising that version makes the next open run onUpgrade.
		 */
		public DBHelper(Context context) {
			super(context, AppConstants.APP_PREFS, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase database) {
			// Runs only when the database file does not exist yet and creates every table. The
			// section table uses caller-supplied _id values, while the other content tables
			// autoincrement _id and hold UNIQUE text keys such as theme_id, feature_id or
			// event_id.
			String CREATE_TABLE_SECTION = "create table table_sections(_id integer primary key, feature_id integer, tab_custom_name text , sort_order integer , tab_logo_selected_image text , tab_logo_unselected_image text , bg_image text );";

			String CREATE_TABLE_GLOBAL_STYLE = "create table table_global_styles(_id integer primary key autoincrement, theme_id text UNIQUE , bottom_bar_bg_panel_img text , bottom_bar_title_font_size text , bottom_bar_title_font_color text , bottom_bar_title_font_name text , top_bar_backbtn_sel_img text , top_bar_backbtn_unsel_img text , top_bar_backbtn_pressed_img text , top_bar_bg_panel_img text , top_bar_app_logo_img text , top_bar_title_font_size text , top_bar_title_font_color text , top_bar_title_font_name text , default_font text , default_color text );";

            String CREATE_TABLE_ABOUT = "create table table_about(_id integer primary key autoincrement, feature_id text UNIQUE , header_image text , contents text , content_font_size text , content_font_name text , content_font_color text );";

            String CREATE_TABLE_CONTACTS= "create table table_contacts(_id integer primary key autoincrement, feature_id text UNIQUE , header_image text , contents text , content_font_size text , content_font_name text , content_font_color text );";

            String CREATE_TABLE_EVENTS = "create table table_events(_id integer primary key autoincrement, event_id text UNIQUE , title text , content text , event_detail_header_image text , startdate text , enddate text , type text , month text , year text , show_url text , starttime text , endtime text , city text , country text , venue_details text );";

            String CREATE_TABLE_EVENTSTHEME = "create table table_eventstheme(_id integer primary key autoincrement, theme_id text UNIQUE, upcoming_btn_selected text , upcoming_btn_unselected text , past_btn_selected text , past_btn_unselected text , list_bg_image text , list_selector_image text , list_calendar_icon text , list_title_font text , list_title_size text , list_title_color text , list_location_font text , list_location_size text , list_location_color text , list_time_font text , list_time_size text , list_time_color text , list_cal_month_font text , list_cal_month_size text , list_cal_month_color text , list_cal_day_font text , list_cal_day_size text , list_cal_day_color text , list_cal_year_font text , list_cal_year_size text , list_cal_year_color text );";

            String CREATE_TABLE_NEWS = "create table table_news(_id integer primary key autoincrement, event_id text UNIQUE , thumb_img text , title text , content text , event_detail_header_image text , startdate text , enddate text , type text , day text , month text , year text , show_url text , starttime text , endtime text , city text , country text , venue_details text );";

            String CREATE_TABLE_NEWSTHEME= "create table table_newstheme(_id integer primary key autoincrement, theme_id text UNIQUE, upcoming_btn_selected text , upcoming_btn_unselected text , past_btn_selected text , past_btn_unselected text , list_bg_image text , list_selector_image text , list_title_font text , list_title_size text , list_title_color text , list_content_font text , list_content_size text , list_content_color text , list_time_font text , list_time_size text , list_time_color text );";
			
			// Creation order has no effect, because none of these tables references another.
			database.execSQL(CREATE_TABLE_SECTION);
			database.execSQL(CREATE_TABLE_GLOBAL_STYLE);
            database.execSQL(CREATE_TABLE_ABOUT);
            database.execSQL(CREATE_TABLE_CONTACTS);
            database.execSQL(CREATE_TABLE_EVENTS);
            database.execSQL(CREATE_TABLE_EVENTSTHEME);
            database.execSQL(CREATE_TABLE_NEWS);
            database.execSQL(CREATE_TABLE_NEWSTHEME);

            //MENUS
            database.execSQL("create table MENUS_SECTION (MENU_API_RESPONSE TEXT);");
			// TITLE is the primary key, so a title can be stored only once across pickup and
			// delivery addresses alike; ispickup tells the two kinds apart.
			database.execSQL("create table MENUS_DELIVERY_ADDRESSES (TITLE TEXT PRIMARY KEY NOT NULL, NAME TEXT, COUNTRY_CODE TEXT, PHONE TEXT, EMAIL TEXT, CITY TEXT, ADDRESS_LINE_1 TEXT, ADDRESS_LINE_2 TEXT, ispickup TEXT);");
			database.execSQL("create table MENUS_RECENT_SEARCHES (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAMES TEXT);");

			//LOYALITIES
			database.execSQL("create table LOYALTIES (ID_PK INTEGER PRIMARY_KEY UNIQUE, APP_ID INTEGER, NAME_OF_CARD TEXT, PROMO_TEXT TEXT, SECRET_CODE TEXT, SECRET_REMEPTION_CODE TEXT, NO_OF_PUNCHES INTEGER, GIFT_MESSAGE TEXT, VALID_FROM TEXT, VALID_THROUGH TEXT, CREATION_DATE TEXT, MODIFICATION_DATE TEXT, IS_EXPIRED INTEGER, USED_PUNCHES INTEGER, IS_REDEEMED INTEGER);");


        }

		/**
		 * Rebuilds the schema by dropping and recreating the content and menu tables, which
		 * discards their rows, and then deletes the app's shared preferences file. The LOYALTIES
		 * table is neither dropped nor created here, so its rows carry over an upgrade.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			Log.w(DBHelper.class.getName(),
					"Upgrading database from version " + oldVersion + " to "
							+ newVersion + ", which will destroy all old data");
			// IF EXISTS lets the upgrade proceed even when a table is absent from the existing
			// file.
			db.execSQL("DROP TABLE IF EXISTS table_sections");
			db.execSQL("DROP TABLE IF EXISTS table_global_styles");
            db.execSQL("DROP TABLE IF EXISTS table_about");
            db.execSQL("DROP TABLE IF EXISTS table_contacts");
            db.execSQL("DROP TABLE IF EXISTS table_events");
            db.execSQL("DROP TABLE IF EXISTS table_eventstheme");
            db.execSQL("DROP TABLE IF EXISTS table_news");
            db.execSQL("DROP TABLE IF EXISTS table_newstheme");
			db.execSQL("DROP TABLE IF EXISTS MENUS_SECTION;");
			db.execSQL("DROP TABLE IF EXISTS MENUS_DELIVERY_ADDRESSES;");
			db.execSQL("DROP TABLE IF EXISTS MENUS_RECENT_SEARCHES;");

			//Recreate the tables
            String CREATE_TABLE_SECTION = "create table table_sections(_id integer primary key, feature_id integer, tab_custom_name text , sort_order integer , tab_logo_selected_image text , tab_logo_unselected_image text , bg_image text );";
            
            String CREATE_TABLE_GLOBAL_STYLE = "create table table_global_styles(_id integer primary key autoincrement, theme_id text UNIQUE , bottom_bar_bg_panel_img text , bottom_bar_title_font_size text , bottom_bar_title_font_color text , bottom_bar_title_font_name text , top_bar_backbtn_sel_img text , top_bar_backbtn_unsel_img text , top_bar_backbtn_pressed_img text , top_bar_bg_panel_img text , top_bar_app_logo_img text , top_bar_title_font_size text , top_bar_title_font_color text , top_bar_title_font_name text , default_font text , default_color text );";

            String CREATE_TABLE_ABOUT = "create table table_about(_id integer primary key autoincrement, feature_id text UNIQUE , header_image text , contents text , content_font_size text , content_font_name text , content_font_color text );";

            String CREATE_TABLE_CONTACTS= "create table table_contacts(_id integer primary key autoincrement, feature_id text UNIQUE , header_image text , contents text , content_font_size text , content_font_name text , content_font_color text );";

            String CREATE_TABLE_EVENTS = "create table table_events(_id integer primary key autoincrement, event_id text UNIQUE , title text , content text , event_detail_header_image text , startdate text , enddate text , type text , month text , year text , show_url text , starttime text , endtime text , city text , country text , venue_details text );";

            String CREATE_TABLE_EVENTSTHEME = "create table table_eventstheme(_id integer primary key autoincrement, theme_id text UNIQUE, upcoming_btn_selected text , upcoming_btn_unselected text , past_btn_selected text , past_btn_unselected text , list_bg_image text , list_selector_image text , list_calendar_icon text , list_title_font text , list_title_size text , list_title_color text , list_location_font text , list_location_size text , list_location_color text , list_time_font text , list_time_size text , list_time_color text , list_cal_month_font text , list_cal_month_size text , list_cal_month_color text , list_cal_day_font text , list_cal_day_size text , list_cal_day_color text , list_cal_year_font text , list_cal_year_size text , list_cal_year_color text );";

            String CREATE_TABLE_NEWS = "create table table_news(_id integer primary key autoincrement, event_id text UNIQUE , thumb_img text , title text , content text , event_detail_header_image text , startdate text , enddate text , type text , day text , month text , year text , show_url text , starttime text , endtime text , city text , country text , venue_details text );";

            String CREATE_TABLE_NEWSTHEME= "create table table_newstheme(_id integer primary key autoincrement, theme_id text UNIQUE, upcoming_btn_selected text , upcoming_btn_unselected text , past_btn_selected text , past_btn_unselected text , list_bg_image text , list_selector_image text , list_title_font text , list_title_size text , list_title_color text , list_content_font text , list_content_size text , list_content_color text , list_time_font text , list_time_size text , list_time_color text );";
            
            db.execSQL(CREATE_TABLE_SECTION);
            db.execSQL(CREATE_TABLE_GLOBAL_STYLE);
            db.execSQL(CREATE_TABLE_ABOUT);
            db.execSQL(CREATE_TABLE_CONTACTS);
            db.execSQL(CREATE_TABLE_EVENTS);
            db.execSQL(CREATE_TABLE_EVENTSTHEME);
            db.execSQL(CREATE_TABLE_NEWS);
            db.execSQL(CREATE_TABLE_NEWSTHEME);

            //MENUS
            db.execSQL("create table MENUS_SECTION (MENU_API_RESPONSE TEXT);");
            db.execSQL("create table MENUS_DELIVERY_ADDRESSES (TITLE TEXT PRIMARY KEY NOT NULL, NAME TEXT, COUNTRY_CODE TEXT, PHONE TEXT, EMAIL TEXT, CITY TEXT, ADDRESS_LINE_1 TEXT, ADDRESS_LINE_2 TEXT, ispickup TEXT);");
            db.execSQL("create table MENUS_RECENT_SEARCHES (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAMES TEXT);");

            // Builds the preferences path by hand from the package name and APP_PREFS, the same
            // name the database file uses. Deleting that file clears saved preferences along with
            // the dropped tables.
            File f =new File("/data/data/"+context.getPackageName()+"/shared_prefs/"+AppConstants.APP_PREFS+".xml");

			if(f.exists())
				f.delete();

		}

	}
    
    /**
     * Creates the manager on the first call and returns that same instance on later calls; the
     * other manager getters below follow the same pattern.
     */
    public GlobalStylesTableManager getGlobalStylesTableManager() {
		if (globalStylesTableManager == null) {
			globalStylesTableManager = new GlobalStylesTableManager();
		}

		return globalStylesTableManager;
	}

    /**
     * Reads and writes table_global_styles. theme_id is UNIQUE there, so each theme has at most
     * one row and is upserted by theme_id.
     */
    public class GlobalStylesTableManager {
        /**
         * Unlike isSectionExist, this has no catch-all, so a query failure propagates to the
         * caller.
         */
        public boolean isGlobalStyleExist(String theme_id) {
            boolean res = false;
            Cursor mCursor = database.query("table_global_styles", null,
                    "theme_id=?",
                    new String[]{theme_id}, null, null, null);
            if (mCursor == null) {
                return res;
            } else {
                try {
                    // set the cursor pointer to first position
                    mCursor.moveToFirst();
                } catch (IllegalStateException ise) {
                    ise.printStackTrace();
                }

                // Cursor.getCount() method return the number of records in the table
                if (mCursor.getCount() > 0) {
                    res = true;
                }
                // close the Cursor once the operation is completed
                mCursor.close();

                return res;
            }

        }

        /**
         * Upserts keyed on theme_id. An existing theme is rewritten through updateGlobalStyle;
         * otherwise a new row gets an autoincremented _id. The parameters arrive in a different
         * order from the table's columns, but each value is put by column name, so that order does
         * not matter.
         */
        public void insertGlobalStyle(String theme_id, String bottom_bar_bg_panel_img,
                                      String bottom_bar_title_font_size, String bottom_bar_title_font_color,
                                      String bottom_bar_title_font_name, String top_bar_bg_panel_img,
                                      String top_bar_app_logo_img, String top_bar_title_font_size,
                                      String top_bar_title_font_color, String top_bar_title_font_name,
                                      String top_bar_backbtn_sel_img, String top_bar_backbtn_unsel_img,
                                      String top_bar_backbtn_pressed_img, String default_font,
                                      String default_color) {

            if (isGlobalStyleExist(theme_id)) {
                updateGlobalStyle(theme_id,bottom_bar_bg_panel_img,bottom_bar_title_font_size,bottom_bar_title_font_color,
                        bottom_bar_title_font_name,top_bar_bg_panel_img,top_bar_app_logo_img,top_bar_title_font_size,
                        top_bar_title_font_color,top_bar_title_font_name,top_bar_backbtn_sel_img,top_bar_backbtn_unsel_img,
                        top_bar_backbtn_pressed_img,default_font,default_color);
            }
            else{
                ContentValues values = new ContentValues();
                values.put("theme_id", theme_id);
                values.put("bottom_bar_bg_panel_img", bottom_bar_bg_panel_img);
                values.put("bottom_bar_title_font_size", bottom_bar_title_font_size);
                values.put("bottom_bar_title_font_color", bottom_bar_title_font_color);
                values.put("bottom_bar_title_font_name", bottom_bar_title_font_name);
                values.put("top_bar_bg_panel_img", top_bar_bg_panel_img);
                values.put("top_bar_app_logo_img", top_bar_app_logo_img);
                values.put("top_bar_title_font_size", top_bar_title_font_size);
                values.put("top_bar_title_font_color", top_bar_title_font_color);
                values.put("top_bar_title_font_name", top_bar_title_font_name);
                values.put("top_bar_backbtn_sel_img", top_bar_backbtn_sel_img);
                values.put("top_bar_backbtn_unsel_img", top_bar_backbtn_unsel_img);
                values.put("top_bar_backbtn_pressed_img", top_bar_backbtn_pressed_img);
                values.put("default_font", default_font);
                values.put("default_color", default_color);
                database.insert("table_global_styles", null, values);
            }


        }
        /**
         * Overwrites all fourteen style columns of the row for theme_id and returns true when a
         * row changed; it never inserts.
         */
        public boolean updateGlobalStyle(String theme_id, String bottom_bar_bg_panel_img,
                                         String bottom_bar_title_font_size, String bottom_bar_title_font_color,
                                         String bottom_bar_title_font_name, String top_bar_bg_panel_img,
                                         String top_bar_app_logo_img, String top_bar_title_font_size,
                                         String top_bar_title_font_color, String top_bar_title_font_name,
                                         String top_bar_backbtn_sel_img, String top_bar_backbtn_unsel_img,
                                         String top_bar_backbtn_pressed_img, String default_font,
                                         String default_color) {
            ContentValues values = new ContentValues();
            values.put("theme_id", theme_id);
            values.put("bottom_bar_bg_panel_img", bottom_bar_bg_panel_img);
            values.put("bottom_bar_title_font_size", bottom_bar_title_font_size);
            values.put("bottom_bar_title_font_color", bottom_bar_title_font_color);
            values.put("bottom_bar_title_font_name", bottom_bar_title_font_name);
            values.put("top_bar_bg_panel_img", top_bar_bg_panel_img);
            values.put("top_bar_app_logo_img", top_bar_app_logo_img);
            values.put("top_bar_title_font_size", top_bar_title_font_size);
            values.put("top_bar_title_font_color", top_bar_title_font_color);
            values.put("top_bar_title_font_name", top_bar_title_font_name);
            values.put("top_bar_backbtn_sel_img", top_bar_backbtn_sel_img);
            values.put("top_bar_backbtn_unsel_img", top_bar_backbtn_unsel_img);
            values.put("top_bar_backbtn_pressed_img", top_bar_backbtn_pressed_img);
            values.put("default_font", default_font);
            values.put("default_color", default_color);

            int affectedRows = database.update("table_global_styles", values, "theme_id=?", new String[]{theme_id});
            return affectedRows > 0;
        }
    }


	public MenuTableManager getMenuTableManager() {
		if (menuTableManager == null) {
			menuTableManager = new MenuTableManager();
		}

		return menuTableManager;
	}

	public SectionsTableManager getSectionsTableManager() {
		if (sectionsTableManager == null) {
			sectionsTableManager = new SectionsTableManager();
		}

		return sectionsTableManager;
	}


	public LoyaltyTableManager getLoyaltyTableManager() {
		if (loyaltyTableManager == null) {
			loyaltyTableManager = new LoyaltyTableManager();
		}

		return loyaltyTableManager;
	}

	/**
	 * Stores punch-card rows in LOYALTIES, each addressed by the pair ID_PK and APP_ID. The
	 * four-argument updateTable is the upsert entry point, and the retrieve methods read single
	 * integer columns back.
	 */
	public class LoyaltyTableManager {
		/**
		 * checks whether the table has no rows.
		 * @return true if the table is empty, false otherwise
		 */
		private boolean isTableEmpty(String tableName){
			boolean returnValue = false;
			Cursor cur = null;
			try{
				cur = database.rawQuery("SELECT COUNT(*) FROM " + tableName, null);
			}catch(Exception e){
				e.printStackTrace();
			}

			// If rawQuery threw, cur stays null and the method returns false, so a missing table
			// reads as non-empty.
			if(cur != null){
				cur.moveToFirst();
				if(cur.getInt (0) == 0){
					returnValue = true;
				}else{
					returnValue = false;
				}
			}
			if( cur != null && !cur.isClosed()){
				cur.close();
			}
			Log.i(tableName, "isTableEmpty -> "+ returnValue);
			return returnValue;
		}

		/**
		 * inserts a new row in the table and returns its row id, -1 on failure or 0 if an exception was thrown
		 */
		private synchronized long insertIntoTable(String tableName, ContentValues contentValues){

			long result = 0;
			try{
				// insertOrThrow raises an SQLException subclass on constraint violations such as a
				// duplicate UNIQUE value, and the catch turns that into the 0 result.
				result = database.insertOrThrow(tableName, null, contentValues);
			}catch(SQLException e){
				Log.e("MTK", "insert table "+tableName+" failed\n" +contentValues );
				e.printStackTrace();
			}
			if(result == -1){
				Log.e("MTK", "insert table "+tableName+" failed\n" +contentValues );
			}
			return result;
		}


		/*
		 * Updates the rows of a table matching the where clause.
		 */
		public synchronized long updateTable(String tableName, ContentValues contentValues, String whereClause, String[] whereArgs){
			// Returns the number of rows changed, or 0 if update threw. An update that matches
			// nothing also gives 0, so the two cases look alike to the caller.
			long result = 0;
			try{
				result = database.update(tableName, contentValues, whereClause, whereArgs);
			}catch(SQLException e){
				e.printStackTrace();
			}
			if(result==-1){
				Log.e("MTK", "update table "+tableName+" failed\n" +contentValues );
			}
			return result;
		}

		/**
		 * Upserts one loyalty row keyed by id and appID. The existence check and the insert use
		 * tableName, while the update always targets LOYALTIES. Returns false only for an insert
		 * result of -1, so an update that changed zero rows and an insert that threw (result 0)
		 * both report true.
		 */
		public boolean updateTable(String tableName, ContentValues values, int id, int appID) {
			long success;
			if (checkIfRowExists(appID, id, new String[]{"ID_PK", "APP_ID"}, tableName)) {

				success = updateTable("LOYALTIES", values, "ID_PK=? and APP_ID=?",
						new String[]{id + "", appID + ""});
			} else {
				// The key columns are added to the caller's ContentValues object, so that object
				// carries ID_PK and APP_ID after this call.
				values.put("ID_PK", id);
				values.put("APP_ID", appID);
				success = insertIntoTable(tableName, values);
			}

			return success != -1;
		}

		/**
		 * columnName[0] is matched against id and columnName[1] against appID. For example,
		 * {"ID_PK","APP_ID"} with id 3 and appID 12 gives the selection ID_PK=3 and APP_ID=12.
		 */
		private boolean checkIfRowExists(int appID, int id, String[] columnName, String tableName) {
			boolean res = false;

			Cursor mCursor = database.query(tableName, null, columnName[0] + "=" + id + " and " + columnName[1] + "=" + appID, null, null, null, null);

			if (mCursor != null) {
				try {
					// set the cursor pointer to first position
					mCursor.moveToFirst();
				} catch (IllegalStateException ise) {
					ise.printStackTrace();
				}
				// Cursor.getCount() method return the number of records in the table
				if (mCursor.getCount() > 0) {
					res = true;
				}
				// close the Cursor once the operation is completed
				mCursor.close();
			}

			return res;
		}

		/**
		 * Returns USED_PUNCHES for the card, or 0 when no row matches, so a card that was never
		 * stored reads as zero punches used.
		 */
		public int retrieveUsedPunchesFromTable(String tableName, int appID, int loyaltyID) {
			int usedPunches = 0;
			Cursor cursor = database.rawQuery("select USED_PUNCHES from " + tableName + " where APP_ID=" + appID + " and ID_PK=" + loyaltyID, null);
			if (cursor.moveToFirst()) {
				usedPunches = cursor.getInt(0);
			}
			cursor.close();
			return usedPunches;
		}

		/**
		 * Returns IS_REDEEMED as the stored integer rather than converting it to a boolean, or 0
		 * when the row is missing.
		 */
		public int isPunchCardUsed(String tableName, int appID, int loyaltyID) {
			int isUsed = 0;
			Cursor cursor = database.rawQuery("select IS_REDEEMED from " + tableName + " where APP_ID=" + appID + " and ID_PK=" + loyaltyID, null);
			if (cursor.moveToFirst()) {
				isUsed = cursor.getInt(0);
			}
			cursor.close();
			return isUsed;
		}
	}

	/**
	 * ************************
	 * Menu section Table methods
	 * ************************
	 */
	public class MenuTableManager {

		/**
		 * checks whether the table has no rows.
		 * @return true if the table is empty, false otherwise
		 */
		private boolean isTableEmpty(String tableName){
			// Counts rows with SELECT COUNT(*) and reads the single result column after
			// moveToFirst. saveMenusDataIntoSQLite uses the answer to choose between insert and
			// update.
			boolean returnValue = false;
			Cursor cur = null;
			try{
				cur = database.rawQuery("SELECT COUNT(*) FROM " + tableName, null);
			}catch(Exception e){
				e.printStackTrace();
			}

			if(cur != null){
				cur.moveToFirst();
				if(cur.getInt (0) == 0){
					returnValue = true;
				}else{
					returnValue = false;
				}
			}
			if( cur != null && !cur.isClosed()){
				cur.close();
			}
			Log.i(tableName, "isTableEmpty -> "+ returnValue);
			return returnValue;
		}

		/**
		 * inserts a new row in the table and returns its row id, -1 on failure or 0 if an exception was thrown
		 */
		private synchronized long insertIntoTable(String tableName, ContentValues contentValues){

			long result = 0;
			try{
				result = database.insertOrThrow(tableName, null, contentValues);
			}catch(SQLException e){
				Log.e("MTK", "insert table "+tableName+" failed\n" +contentValues );
				e.printStackTrace();
			}
			if(result == -1){
				Log.e("MTK", "insert table "+tableName+" failed\n" +contentValues );
			}
			return result;
		}


		/*
		 * Updates the rows of a table matching the where clause.
		 */
		private synchronized long updateTable(String tableName, ContentValues contentValues, String whereClause, String[] whereArgs){
			long result = 0;
			try{
				result = database.update(tableName, contentValues, whereClause, whereArgs);
			}catch(SQLException e){
				e.printStackTrace();
			}
			if(result==-1){
				Log.e("MTK", "update table "+tableName+" failed\n" +contentValues );
			}
			return result;
		}

		private boolean checkIfRowExists(int rowID, String columnName, String tableName )  {
			boolean res = false;

			Cursor mCursor 	= database.query( tableName, null,
					columnName + "=" +rowID,
					null, null, null, null);

			if(mCursor != null)
			{
				try
				{
					// set the cursor pointer to first position
					mCursor.moveToFirst();
				}catch(IllegalStateException ise)
				{
					ise.printStackTrace();
				}

				// Cursor.getCount() method return the number of records in the table
				if(mCursor.getCount() > 0){
					res = true;
				}
				// close the Cursor once the operation is completed
				mCursor.close();
			}

			return res;
		}



		/**
		 * Looks up one saved address by title within the current mode: pickup addresses when the
		 * loaded menu's option is PICKUP, delivery addresses otherwise. It always returns an
		 * object; if no row matches, every field keeps its DeliveryAddress default.
		 */
		public DeliveryAddress getDeliveryAddress(String title) {
			DeliveryAddress deliveryAddress=new DeliveryAddress();
			Cursor mCursor;
			// Utility.menus_ApiResponse and its menu are dereferenced before the query, so the
			// menu must already be loaded.
			if (Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.PICKUP) {
				mCursor  = database.query("MENUS_DELIVERY_ADDRESSES", null, "ispickup=? AND TITLE=?", new String []{"1",title}, null, null, null);

			} else {
				mCursor  = database.query("MENUS_DELIVERY_ADDRESSES", null, "ispickup=? AND TITLE=?", new String []{"0",title}, null, null, null);

			}

			if(mCursor != null) {

				// TITLE is the primary key, so at most one row can match and a single moveToNext
				// reads it.
				if (mCursor.moveToNext()) {
					deliveryAddress.setAddressLine1(mCursor.getString(mCursor.getColumnIndex("ADDRESS_LINE_1")));
					deliveryAddress.setAddressLine2(mCursor.getString(mCursor.getColumnIndex("ADDRESS_LINE_2")));
					deliveryAddress.setTitle(mCursor.getString(mCursor.getColumnIndex("TITLE")));
					deliveryAddress.setName(mCursor.getString(mCursor.getColumnIndex("NAME")));
					deliveryAddress.setCountryCode(mCursor.getString(mCursor.getColumnIndex("COUNTRY_CODE")));
					deliveryAddress.setPhone(mCursor.getString(mCursor.getColumnIndex("PHONE")));
					deliveryAddress.setEmail(mCursor.getString(mCursor.getColumnIndex("EMAIL")));
					deliveryAddress.setCity(mCursor.getString(mCursor.getColumnIndex("CITY")));
                    // the flag is stored as "1" / "0"
                    deliveryAddress.setPickup("1".equals(mCursor.getString(mCursor.getColumnIndex("ispickup"))));

				}
				mCursor.close();
			}


			return deliveryAddress;

		}

		/**
		 * Loads every address for the current pickup or delivery mode and replaces the list held
		 * by the DeliveryAddressList singleton; with no matching rows, that list becomes empty.
		 * The same loaded-menu precondition applies as in getDeliveryAddress.
		 */
		public void fillDeliveryAddresses(){
			Cursor mCursor;
			if (Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.PICKUP) {
				mCursor  = database.query("MENUS_DELIVERY_ADDRESSES", null, "ispickup=?", new String []{"1"}, null, null, null);

			} else {
				mCursor  = database.query("MENUS_DELIVERY_ADDRESSES", null, "ispickup=?", new String []{"0"}, null, null, null);

			}


			if(mCursor != null){

				ArrayList<DeliveryAddress> tmpList=new ArrayList<>();

				// A new cursor sits before the first row, so moveToNext alone walks every row
				// without a separate moveToFirst.
				while(mCursor.moveToNext()){
					DeliveryAddress deliveryAddress=new DeliveryAddress();
					deliveryAddress.setAddressLine1(mCursor.getString(mCursor.getColumnIndex("ADDRESS_LINE_1")));
					deliveryAddress.setAddressLine2(mCursor.getString(mCursor.getColumnIndex("ADDRESS_LINE_2")));
					deliveryAddress.setTitle(mCursor.getString(mCursor.getColumnIndex("TITLE")));
					deliveryAddress.setName(mCursor.getString(mCursor.getColumnIndex("NAME")));
					deliveryAddress.setPhone(mCursor.getString(mCursor.getColumnIndex("PHONE")));
					deliveryAddress.setEmail(mCursor.getString(mCursor.getColumnIndex("EMAIL")));
					deliveryAddress.setCity(mCursor.getString(mCursor.getColumnIndex("CITY")));
                    // the flag is stored as "1" / "0"
                    deliveryAddress.setPickup("1".equals(mCursor.getString(mCursor.getColumnIndex("ispickup"))));

					tmpList.add(deliveryAddress);

				}

				// The list is stored in the shared singleton rather than returned, so callers read
				// it through DeliveryAddressList.getInstance().
				DeliveryAddressList deliveryAddressList = DeliveryAddressList.getInstance();
				deliveryAddressList.setListOfDeliveryAddresses(tmpList);

				// close the Cursor once the operation is completed
				mCursor.close();

			}

		}

		/**
		 * Keeps MENUS_SECTION as a single-row cache of the latest menu response text: the first
		 * save inserts and later saves overwrite it.
		 */
		public void saveMenusDataIntoSQLite(HolderActivity mainScreen, String menuAPIResponse) {



			ContentValues values=new ContentValues();

			values.put("MENU_API_RESPONSE",menuAPIResponse);

			// isTableEmpty returns false if its count query throws, which sends this call to the
			// update path.
			if(isTableEmpty("MENUS_SECTION")){
				insertIntoTable("MENUS_SECTION", values);
			}else{
				// A null where clause updates every row, which here is the one row inserted
				// earlier.
				updateTable("MENUS_SECTION", values, null, null);
			}



		}


		/**
		 * Deletes by title whatever the pickup flag is; because TITLE is unique, true means that
		 * one address was removed.
		 */
		public boolean deleteAddress(String title) {

			int result= database.delete("MENUS_DELIVERY_ADDRESSES", "TITLE=?", new String[]{title});
			return (result>=1);

		}






		/**
		 * Inserts a new address and returns its rowid, or 0 if the insert threw, for example
		 * because the title is already saved or is null. It never updates an existing row.
		 */
		public long saveDeliveryAddressDataIntoSQLite(Activity mainScreen, DeliveryAddress deliveryAddress) {

            // Starts at -1, so a null address returns -1 without touching the database.
            long isTitleAlreadyExist=-1;

            if (deliveryAddress!=null) {

				ContentValues values = new ContentValues();

				values.put("ADDRESS_LINE_1", deliveryAddress.getAddressLine1());
				values.put("ADDRESS_LINE_2", deliveryAddress.getAddressLine2());
				values.put("TITLE", deliveryAddress.getTitle());
				values.put("NAME", deliveryAddress.getName());
				values.put("CITY", deliveryAddress.getCity());
				values.put("EMAIL", deliveryAddress.getEmail());
				values.put("COUNTRY_CODE", deliveryAddress.getCountryCode());
				values.put("PHONE", deliveryAddress.getPhone());
                // The Boolean is bound as the integer 1 or 0, and the TEXT column stores it as the
                // strings that the ispickup=? queries compare against.
                values.put("ispickup", deliveryAddress.isPickup());

                    isTitleAlreadyExist = insertIntoTable("MENUS_DELIVERY_ADDRESSES", values);


            }
            return isTitleAlreadyExist;
		}





		/**
		 * Appends the query, then prunes the table to the 20 rows with the highest IDs.
		 * AUTOINCREMENT IDs only grow, so inserting a 21st search when IDs run from 1 to 20
		 * removes the row with ID 1. Repeating a query stores it again as a separate row.
		 */
		public void insertSearchQuery(Activity mainScreen,String searchQuery) {
			ContentValues cv=new ContentValues();

			cv.put("NAMES",searchQuery);

			insertIntoTable("MENUS_RECENT_SEARCHES", cv);
			String query = "delete from MENUS_RECENT_SEARCHES where ID not in ( select ID from MENUS_RECENT_SEARCHES order by ID desc limit 20)";
// the limit value 20 specify the list limit upto which searches has to be saved
			database.execSQL(query);
		}

		/**
		 * Returns saved searches newest first. Column 1 of select * is NAMES because ID is column
		 * 0, and an empty table gives an empty list.
		 */
		public ArrayList<String> getSearchQuery(Activity mainScreen) {

			ArrayList<String> searches=new ArrayList<>();


			Cursor cursor = database.rawQuery("select * from MENUS_RECENT_SEARCHES order by ID desc",null);

			if (cursor!=null) {

				while (cursor.moveToNext()) {
					searches.add(cursor.getString(1));
				}
				cursor.close();

				return searches;
			}

			return searches;
		}




	}

}
