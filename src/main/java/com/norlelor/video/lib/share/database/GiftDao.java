/*
 * Reads and writes string records in the gift table, keyed by an integer type. insert, update and
 * query each refuse negative types before touching the database. Every operation gets its
 * connection from GiftDbHelper.openDatabase, which goes through the shared DatabaseManager.
 * Exceptions are caught, their stack traces printed, and a sentinel value returned.
 */
package com.norlelor.video.lib.share.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class GiftDao {
	private GiftDbHelper dbHelper;

	public GiftDao(Context context) {
		AppMethodBeat.i(69894);
		dbHelper = new GiftDbHelper(context);
		// Opening the database here runs the helper's create or upgrade step before any read or
		// write. Failures at this point are only printed.
		ensureUpgraded();
		AppMethodBeat.o(69894);
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert. It returns -1 for a negative type, null
	 * data, no connection or a thrown exception. A null groupInfo is still written.
	 */
	public long insert(int dataType, String data, String groupInfo) {
		AppMethodBeat.i(69897);
		if (dataType < 0) {
			LogUtils.d("ProcessDao", new Object[]{"insert: invalid dataType: ", Integer.valueOf(dataType)});
			AppMethodBeat.o(69897);
			return -1L;
		}

		if (data == null) {
			LogUtils.d("ProcessDao", new Object[]{"insert: dataType -> ", Integer.valueOf(dataType), ", data == null"});
			AppMethodBeat.o(69897);
			return -1L;
		}

		Log.d("ProcessDao", "insert: dataType -> " + dataType + ", data -> " + data);

		long ret = -1L;

		try {
			SQLiteDatabase db = dbHelper.openDatabase();
			if (db == null) {
				AppMethodBeat.o(69897);
				return -1L;
			}
			
			ContentValues values = new ContentValues();
			values.put("data", data);
			values.put("data_type", Integer.valueOf(dataType));
			values.put("groupinfo", groupInfo);
			ret = db.insert("gift", null, values);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

		AppMethodBeat.o(69897);
		return ret;
	}

	public long update(int dataType, String data, String groupInfo) {
		AppMethodBeat.i(69899);
		if (dataType < 0) {
			LogUtils.d("ProcessDao", new Object[]{"update: invalid dataType: ", Integer.valueOf(dataType)});
			AppMethodBeat.o(69899);
			return -1L;
		}

		if (data == null) {
			LogUtils.d("ProcessDao", new Object[]{"update: dataType -> ", Integer.valueOf(dataType), ", data == null"});
			AppMethodBeat.o(69899);
			return -1L;
		}

		Log.d("ProcessDao", "update: dataType -> " + dataType + ", data -> " + data);

		long ret = -1L;

		try {
			SQLiteDatabase db = dbHelper.openDatabase();
			if (db == null) {
				AppMethodBeat.o(69899);
				return -1L;
			}
			
			ContentValues values = new ContentValues();
			values.put("data", data);
			values.put("data_type", Integer.valueOf(dataType));
			values.put("groupinfo", groupInfo);
			// Rewrites every row whose data_type matches and returns how many rows changed, so 0
			// means no row had this type. -1 marks rejected input or a failure.
			ret = db.update("gift", values, "data_type=?", new String[] { String.valueOf(dataType) });
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

		AppMethodBeat.o(69899);
		return ret;
	}

	public String query(int dataType) {
		AppMethodBeat.i(69904);
		Log.d("ProcessDao", "query: dataType -> " + dataType);

		if (dataType < 0) {
			AppMethodBeat.o(69904);
			// A negative type gives null, unlike every other miss, which returns an empty string.
			return null;
		}

		Cursor cursor = null;
		try {
    	    SQLiteDatabase db = dbHelper.openDatabase();
    	    if (db == null)
    	        return "";
    	        
    		String sql = "SELECT * FROM gift WHERE data_type = " + dataType;
    		cursor = db.rawQuery(sql, new String[0]);
    		// When several rows share the type, the row the cursor lists last is returned.
    		if ((cursor != null) && (cursor.moveToLast()))
    		{
    			String data = cursor.getString(cursor.getColumnIndex("data"));
    			return data;
    		}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		} finally {
			if (cursor != null)
				cursor.close();
			// Placed in finally so the exit trace call also runs on the early returns inside the
			// try.
			AppMethodBeat.o(69904);
		}
		return "";
	}

	private void ensureUpgraded()
	{
		AppMethodBeat.i(69908);
		try {
			dbHelper.openDatabase().needUpgrade(4);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		AppMethodBeat.o(69908);
	}
}
