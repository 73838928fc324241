/*
 * Names the app-hanger time table and its columns and builds that table through SQLiteOpenHelper.
 * The helper calls onCreate when the database file is first made and onUpgrade when
 * DATABASE_VERSION is higher than the stored version. On upgrade the table is dropped and rebuilt,
 * so all rows are lost.
 */
package com.jalriro.apphanger.heartDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class TimeDBMySQLiteHelper extends SQLiteOpenHelper {

	/**
	 * Column order here fixes the positions that cursorToRow reads by index.
	 */
	public static final String TABLE_APP_HANGER_TIME = "apphangertime";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_PackageName = "packagename";
	public static final String COLUMN_AppName = "appname";
	public static final String COLUMN_TimeStamp = "timestamp";

	private static final String DATABASE_NAME = "apphangerTime.db";
	/**
	 * Raising this number makes existing databases run onUpgrade, which deletes every stored row.
	 */
	private static final int DATABASE_VERSION = 1;

	// Database creation sql statement
	private static final String DATABASE_CREATE = "create table "
			+ TABLE_APP_HANGER_TIME + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_PackageName
			+ " text not null, " + COLUMN_AppName + " text not null, "
			+ COLUMN_TimeStamp + " text not null);";

	public TimeDBMySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(TimeDBMySQLiteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_APP_HANGER_TIME);
		// The table is rebuilt right after the drop so it exists again with the current schema.
		onCreate(db);
	}

}
