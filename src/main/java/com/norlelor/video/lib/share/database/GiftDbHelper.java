/*
 * Defines the gift.db schema at version 4. It opens connections for the DAO through the
 * DatabaseManager singleton rather than through its own getWritableDatabase. Any version upgrade
 * runs migrate, which adds missing columns inside one transaction and then resets every row's data
 * and data_type.
 */
package com.norlelor.video.lib.share.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class GiftDbHelper extends SQLiteOpenHelper
{
    public GiftDbHelper(Context context)
    {
        super(context, "gift.db", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        AppMethodBeat.i(56916);
        // Fresh installs get all columns directly, so migrate only matters for databases created
        // at an older version.
        db.execSQL("CREATE TABLE IF NOT EXISTS gift(id INTEGER PRIMARY KEY AUTOINCREMENT, data_type INTEGER, time VARCHAR(32), groupinfo VARCHAR(256), data VARCHAR(32));");
        AppMethodBeat.o(56916);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        AppMethodBeat.i(56922);
        migrate(db);
        AppMethodBeat.o(56922);
    }

    private void migrate(SQLiteDatabase db)
    {
        AppMethodBeat.i(56927);
        db.beginTransaction();
        try
        {
            if (!hasColumn(db, "gift", "data"))
                db.execSQL("ALTER TABLE gift ADD data VARCHAR(256);");

            if (!hasColumn(db, "gift", "data_type")) {
                db.execSQL("ALTER TABLE gift ADD data_type int;");
            }

            if (!hasColumn(db, "gift", "groupinfo")) {
                db.execSQL("ALTER TABLE gift ADD groupinfo VARCHAR(256);");
            }
            // There is no WHERE clause, so every existing row gets the same data string and type 1
            // each time an upgrade runs.
            String sql = "UPDATE gift SET data = 'GiftActivityDetailResult', data_type = " + 1;
            db.execSQL(sql);
            
            // If any earlier step throws, this line is skipped, and endTransaction rolls back the
            // added columns and the update together.
            db.setTransactionSuccessful();
            return;
        }
        catch (Exception e)
        {
           ThrowableExtension.printStackTrace(e);
        }
        finally {
            db.endTransaction();
            AppMethodBeat.o(56927);
        }
    }

    public SQLiteDatabase openDatabase() {
        AppMethodBeat.i(56932);
        SQLiteDatabase db = null;
        try {
            // Uses the manager's own helper rather than this instance, and increments the
            // manager's reference count. Returns null if opening throws.
            db = DatabaseManager.getInstance().getDatabase();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(56932);
        return db;
    }

  
    private boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        AppMethodBeat.i(56936);
        Cursor cursor = null;
        boolean found = false;
        int index; 
        try {
            // LIMIT 0 returns no rows but still exposes the column names, so the check reads only
            // the schema. An exception, such as a missing table, yields false.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cursor != null) {
                index = cursor.getColumnIndex(columnName);
                if (index != -1)
                    found = true;
            }
            return found;
        }
        catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        finally {
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
                cursor = null;
            }
            AppMethodBeat.o(56936);
        }
        return false;
    }
}
