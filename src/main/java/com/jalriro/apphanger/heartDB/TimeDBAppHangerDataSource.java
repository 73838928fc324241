/*
 * Stores and reads rows of the app-hanger time table through a writable SQLite handle. open()
 * fetches that handle from the helper, and createRow, deleteRow and getAllRows all use it, so open
 * must run first and close releases it afterward. Each query result is turned into a TimeDBRow by
 * cursorToRow, which reads columns by position. createRow inserts and then reads the new row back
 * by its generated id, so the caller gets the stored values with their id.
 */
package com.jalriro.apphanger.heartDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class TimeDBAppHangerDataSource {
	// Database fields
	private SQLiteDatabase database;
	private TimeDBMySQLiteHelper dbHelper;
	/**
	 * Order must match the index reads in cursorToRow: id, package, app, timestamp.
	 */
	private String[] allColumns = { TimeDBMySQLiteHelper.COLUMN_ID,
			TimeDBMySQLiteHelper.COLUMN_PackageName,
			TimeDBMySQLiteHelper.COLUMN_AppName,
			TimeDBMySQLiteHelper.COLUMN_TimeStamp
			};

	public TimeDBAppHangerDataSource(Context context) {
		dbHelper = new TimeDBMySQLiteHelper(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public TimeDBRow createRow(String packageName, String appName,
			String timestamp) {
		ContentValues values = new ContentValues();
		values.put(TimeDBMySQLiteHelper.COLUMN_PackageName, packageName);
		values.put(TimeDBMySQLiteHelper.COLUMN_AppName, appName);
		values.put(TimeDBMySQLiteHelper.COLUMN_TimeStamp, timestamp);
		// insert returns the autoincrement _id of the new row, which the query below uses to fetch
		// exactly that row.
		long insertId = database.insert(TimeDBMySQLiteHelper.TABLE_APP_HANGER_TIME,
				null, values);

		// Read back the inserted row
		Cursor cursor = database.query(
				TimeDBMySQLiteHelper.TABLE_APP_HANGER_TIME, allColumns,
				TimeDBMySQLiteHelper.COLUMN_ID + " = " + insertId, null, null,
				null, null);
		cursor.moveToFirst();
		TimeDBRow newRow = cursorToRow(cursor);
		cursor.close();
		return newRow;
	}

	public void deleteRow(TimeDBRow row) {
		long id = row.getId();

		// Only the row's id is used; its other fields are ignored, and an id that matches no row
		// deletes nothing.
		database.delete(TimeDBMySQLiteHelper.TABLE_APP_HANGER_TIME,
				TimeDBMySQLiteHelper.COLUMN_ID + " = " + id, null);
	}

	public ArrayList<TimeDBRow> getAllRows() {
		ArrayList<TimeDBRow> rows = new ArrayList<TimeDBRow>();

		String script = String.format("SELECT * FROM %s",
				TimeDBMySQLiteHelper.TABLE_APP_HANGER_TIME);
		Cursor cursor = database.rawQuery(script, null);

		// For an empty table moveToFirst fails and isAfterLast is already true, so the loop never
		// runs and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			TimeDBRow row = cursorToRow(cursor);
			rows.add(row);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return rows;
	}

	private TimeDBRow cursorToRow(Cursor cursor) {
		TimeDBRow row = new TimeDBRow();
		// Indexes 0 to 3 follow the allColumns order, and for the SELECT * in getAllRows they
		// follow the table's column order from creation.
		row.setId(cursor.getLong(0));
		row.setPackageName(cursor.getString(1));
		row.setAppName(cursor.getString(2));
		row.setTimestamp(cursor.getString(3));

		return row;
	}
}
