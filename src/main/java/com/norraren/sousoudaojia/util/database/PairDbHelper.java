/*
 * Creates and versions the SQLite file holding the sskp table, whose rows each store two strings
 * with an integer key apiece. queryAll hands back every row sorted by the second string.
 */
package com.norraren.sousoudaojia.util.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 采用 Helper 构建数据库
 */
public class PairDbHelper extends SQLiteOpenHelper {

	/*数据库名*/
	private static final String DB_NAME = "secondhomepager.db";
	/**
	 * Raising this makes onUpgrade run on existing installs, which wipes the table.
	 */
	private static final int DB_VERSION = 1;//版本号
	/*表名*/
	private static final String TABLE_NAME = "sskp";

    /*列名*/
	private static final String COLUMN_ID = "id";//id列
    private static final String COLUMN_FIRST = "first";//第一列
    private static final String COLUMN_FIRST_KEY = "first_key";
    private static final String COLUMN_SECOND = "second";
    private static final String COLUMN_SECOND_KEY = "second_key";

    private static final String LOG_TAG = "PalmDB";

    /*构造函数*/
	public PairDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	/**
	 * Runs only when the database file does not exist yet; sid is the auto-incremented key.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建sskp表
		String sql = "create table " + TABLE_NAME + "(sid integer primary key AUTOINCREMENT,first varchar(20),first_key integer,second varchar(20),second_key integer)";
    	db.execSQL(sql);
	}
	
	/**
	 * Drops the table and all its rows before rebuilding it, so data is not carried across
	 * versions.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);	//重新创建
	}
	
	/**
	 * Query all rows.
	 * @return Cursor
	 */
	public Cursor queryAll() {
		SQLiteDatabase db = getReadableDatabase();
		
	    // The caller owns the returned cursor and must close it.
	    Cursor c = db.query(TABLE_NAME, null, null, null, null, null, COLUMN_SECOND + " ASC");
	    
	    return c;
	}
}
