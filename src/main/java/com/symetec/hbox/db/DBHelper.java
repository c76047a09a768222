/*
 * Opens or creates the SQLite file projectdatainfo.db at schema version 1. On creation it builds
 * the pdatas table with an autoincrement row key, a text id, a timestamp, an integer status and
 * five numeric readings.
 */
package com.symetec.hbox.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.symetec.hbox.utils.L;

public class DBHelper extends SQLiteOpenHelper{
	
    public DBHelper(Context context) {
		super(context,"projectdatainfo.db",null,1);	
	}
    @Override
	public void onCreate(SQLiteDatabase db) {
		L.info("CREATE A SQLITE DATABASE");
        String sql="CREATE TABLE IF NOT EXISTS pdatas"+
        		"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
        		"id varchar(30),"+
        		"datetime datetime,"+
        		"status int(30), "+
        		"temperature double(30),"+
        		"BG double(30),"+
        		"TG double(30),"+
        		"CH double(30),"+
        		"UA double(30)"+
        		")";
		db.execSQL(sql);
		}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No table is altered or dropped here, so raising the version keeps the old schema
		// unchanged.
		L.info("update a sqlite database");
	}
}
