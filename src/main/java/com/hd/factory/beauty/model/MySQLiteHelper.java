package com.hd.factory.beauty.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {

	private static MySQLiteHelper mInstance;

	public MySQLiteHelper(Context context) {
		super(context, "wp.mp3", null, 2);
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance. Later calls ignore
	 * their context.
	 */
	public static synchronized MySQLiteHelper getInstance(Context context){
		/**
		 * 单例模式，全局只创建一个数据库帮助类实例
		 */
		if(null == mInstance){
			mInstance = new MySQLiteHelper(context);
		}
		return mInstance;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Debug.v("*****DB*****OnUpdate");
		db.execSQL("CREATE TABLE IF NOT EXISTS wps (_id integer primary key,filename text,title text,downloads text,ratings text,category text,favorite text,icheck text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Debug.v("*****DB*****OnUpgrade");
		// An upgrade discards every stored row, favorites included, and recreates an empty table.
		db.execSQL("DROP TABLE IF EXISTS wps");
		onCreate(db);
	}
}
