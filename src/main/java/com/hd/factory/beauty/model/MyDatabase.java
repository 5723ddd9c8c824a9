/*
 * Wraps the writable database of MySQLiteHelper's shared instance. Every read is a WHERE string
 * plus its bound arguments, passed to getCounts and getWpss. The category, favorite and search
 * reads differ only in that WHERE clause and its arguments, and getWpss adds the ordering and
 * paging. saveWP and setFavorite each write one row, found by _id.
 */
package com.hd.factory.beauty.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Queries on table wps: pages of a category, of the favorites and of a search, and the writes of
 * the sync and the viewer. downloads is a text column, so rows are ordered by its number.
 */
public class MyDatabase {

	/**
	 * favorite is not among these columns, so a sync never overwrites a user's mark.
	 */
	static final String[] SYNC_COLUMNS = {"_id", "filename", "title", "downloads", "ratings", "category"};

	SQLiteDatabase mDB;

	public MyDatabase(Context context) {
		mDB = MySQLiteHelper.getInstance(context).getWritableDatabase();
	}

	public int getCounts(String aCategoryName) {
		return getCounts("category=?", new String[] {aCategoryName});
	}

	public ArrayList<MyWP> getWpss(String aCategoryName, String orderBy, String orderRule, int aBegin, int aCount) {
		return getWpss("category=?", new String[] {aCategoryName}, orderBy, orderRule, aBegin, aCount);
	}

	public int getCountsFavorite() {
		return getCounts("favorite=?", new String[] {"1"});
	}

	public ArrayList<MyWP> getWpssByFavorite(String orderBy, String orderRule, int aBegin, int aCount) {
		return getWpss("favorite=?", new String[] {"1"}, orderBy, orderRule, aBegin, aCount);
	}

	/**
	 * A row matches when its title holds any of the keys; with no keys nothing matches.
	 */
	public int getSearchResultCounts(ArrayList<String> keywords) {
		String[] args = getSearchArgs(keywords);
		return getCounts(getSearchWhere(args), args);
	}

	public ArrayList<MyWP> getWpssBySearch(ArrayList<String> keywords, String orderBy, String orderRule, int aBegin, int aCount) {
		String[] args = getSearchArgs(keywords);
		return getWpss(getSearchWhere(args), args, orderBy, orderRule, aBegin, aCount);
	}

	/**
	 * Inserts a row of the server's list, or updates the stored one and keeps its favorite mark.
	 */
	public void saveWP(JSONObject aWP) throws JSONException {
		ContentValues values = new ContentValues();
		for (String column : SYNC_COLUMNS) {
			// getString throws JSONException when a column is missing, and every value is stored
			// as text.
			values.put(column, aWP.getString(column));
		}
		// update returns the number of rows it changed; 0 means no row has this _id yet, so the
		// row is inserted. A repeated _id only updates the row.
		if (mDB.update("wps", values, "_id=?", new String[] {values.getAsString("_id")}) == 0) {
			mDB.insert("wps", null, values);
		}
	}

	public void setFavorite(MyWP aWP) {
		ContentValues values = new ContentValues();
		values.put("favorite", aWP.favorite);
		mDB.update("wps", values, "_id=?", new String[] {String.valueOf(aWP._id)});
	}

	String[] getSearchArgs(ArrayList<String> keywords) {
		String[] args = new String[keywords.size()];
		for (int i = 0; i < args.length; i++) {
			// The % on both sides lets LIKE match the key anywhere in the title; SQLite's LIKE
			// ignores case for ASCII letters.
			args[i] = "%" + keywords.get(i) + "%";
		}
		return args;
	}

	String getSearchWhere(String[] args) {
		// Starts from the always-false 0 so that each key can add an OR. Two keys give 0 OR title
		// LIKE ? OR title LIKE ?, and no keys leave 0, which matches no row.
		String where = "0";
		for (int i = 0; i < args.length; i++) {
			where += " OR title LIKE ?";
		}
		return where;
	}

	int getCounts(String aWhere, String[] aArgs) {
		// COUNT(*) always returns exactly one row, so moveToFirst always finds it.
		Cursor cursor = mDB.rawQuery("SELECT COUNT(*) FROM wps WHERE " + aWhere, aArgs);
		cursor.moveToFirst();
		int counts = cursor.getInt(0);
		cursor.close();
		return counts;
	}

	ArrayList<MyWP> getWpss(String aWhere, String[] aArgs, String orderBy, String orderRule, int aBegin, int aCount) {
		// LIMIT and OFFSET go after the WHERE arguments because their placeholders come last in
		// the SQL.
		String[] args = new String[aArgs.length + 2];
		System.arraycopy(aArgs, 0, args, 0, aArgs.length);
		args[aArgs.length] = String.valueOf(aCount);
		args[aArgs.length + 1] = String.valueOf(aBegin);
		Cursor cursor = mDB.rawQuery("SELECT _id,filename,title,downloads,ratings,category,favorite FROM wps WHERE "
				+ aWhere + " ORDER BY CAST(" + orderBy + " AS INTEGER) " + orderRule + " LIMIT ? OFFSET ?", args);
		ArrayList<MyWP> wps = new ArrayList<MyWP>();
		while (cursor.moveToNext()) {
			MyWP wp = new MyWP();
			// The column indexes follow the order of the SELECT list.
			wp._id = cursor.getInt(0);
			wp.filename = cursor.getString(1);
			wp.title = cursor.getString(2);
			wp.downloads = cursor.getString(3);
			wp.ratings = cursor.getString(4);
			wp.category = cursor.getString(5);
			wp.favorite = cursor.getString(6);
			wps.add(wp);
		}
		cursor.close();
		return wps;
	}
}
