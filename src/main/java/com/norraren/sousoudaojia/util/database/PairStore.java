/*
 * Writes pair rows into the sskp table through PairDbHelper, opening a database handle for each
 * call and storing it in the shared database field.
 */
package com.norraren.sousoudaojia.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PairStore {
	private Context context;
	private PairDbHelper helper;
	private SQLiteDatabase database;
	
	public PairStore(Context context){
		this.context = context;
		helper = new PairDbHelper(context);
	}
	
	private void setUp(){}
	
	/**
	 * Column names here must match those created in PairDbHelper.onCreate; the handle is closed
	 * right after the insert.
	 */
	private void insertPair(String first, int first_key, String second, int second_key){
		database = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("first", first);
		values.put("first_key", first_key);
		values.put("second", second);
		values.put("second_key", second_key);
		database.insert("sskp", null, values);
		database.close();
	}
	
	/**
	 * The cursor is closed without reading any rows.
	 */
	private void queryFirst(){
		database = helper.getReadableDatabase();
		Cursor cursor = database.rawQuery("select * from sskp where first", null);
		cursor.close();
	}
	
	private void querySecond(){
		database = helper.getReadableDatabase();
		Cursor cursor = database.rawQuery("select * from sskp where second", null);
		cursor.close();
	}
}
