/*
 * Keeps a cache index of files in a SQLite table named fileinfo, one row per file holding name,
 * md5, version and modifyTime, all stored and read as strings. Each method opens the database
 * through the shared helper, does one query or change, and closes the database before returning.
 * The exception is deleteFileInfo(String, SQLiteDatabase), which works on a database the caller
 * already holds. Row values travel in and out as FileInfo objects. When a call fails with an
 * Exception, most methods swap in a new helper built from the same context and directory, so the
 * next call opens the database through a fresh helper. A false, null or empty result then reports
 * the failure to the caller.
 */
package com.norlelor.video.webview.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.webview.utils.WebLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseManager {
    private static final String TAG = "DatabaseManager";
    /**
     * Kept along with the directory path so the catch blocks can build a replacement helper.
     */
    private Context mContext;
    private final String mDatabaseDirPath;
    /**
     * Not final because the catch blocks replace it after a failure; every method reads it afresh
     * on entry.
     */
    private CacheDatabaseHelper mDatabaseHelper;

    public DatabaseManager(Context context, String databaseDirPath) {
        AppMethodBeat.i(14369);
        this.mContext = context;
        this.mDatabaseDirPath = databaseDirPath;
        this.mDatabaseHelper = new CacheDatabaseHelper(context, this.mDatabaseDirPath);
        AppMethodBeat.o(14369);
    }

    /**
     * Appending % turns the argument into a prefix match. For example, "js/" becomes "js/%" and
     * matches "js/a.js" and "js/b/c.js", while an empty prefix matches every row. A % or _ inside
     * the prefix also acts as a LIKE wildcard, and SQLite's LIKE ignores ASCII case by default.
     * The result is keyed by name, so a later row with the same name overwrites an earlier one. If
     * an Exception occurs part way through, the rows read so far are returned.
     */
    public Map<String, FileInfo> getFileInfos(String preffix) {
        Cursor cursor = null;
        AppMethodBeat.i(14376);
        ConcurrentHashMap<String, FileInfo> fileInfoConcurrentHashMap = new ConcurrentHashMap<>();
        SQLiteDatabase database = null;
        try {
            database = this.mDatabaseHelper.getReadableDatabase();
            // Reading by column name below means the order of columns in SELECT * does not matter.
            cursor = database.rawQuery("SELECT * FROM fileinfo WHERE name LIKE ?", new String[]{preffix + "%"});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String md5 = cursor.getString(cursor.getColumnIndex("md5"));
                    String version = cursor.getString(cursor.getColumnIndex("version"));
                    String modifyTime = cursor.getString(cursor.getColumnIndex("modifyTime"));
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.name = name;
                    fileInfo.md5 = md5;
                    fileInfo.version = version;
                    fileInfo.modifyTime = modifyTime;
                    fileInfoConcurrentHashMap.put(fileInfo.name, fileInfo);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
            this.mDatabaseHelper = new CacheDatabaseHelper(this.mContext, this.mDatabaseDirPath);
            ThrowableExtension.printStackTrace(e);
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        } catch (Throwable throwable) {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
            AppMethodBeat.o(14376);
            throw throwable;
        }
        AppMethodBeat.o(14376);
        return fileInfoConcurrentHashMap;
    }

    /**
     * Maps each FileInfo field to the column of the same name; null fields are stored as SQL NULL.
     */
    private ContentValues getContentValues(FileInfo fileInfo) {
        AppMethodBeat.i(14387);
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", fileInfo.name);
        contentValues.put("md5", fileInfo.md5);
        contentValues.put("version", fileInfo.version);
        contentValues.put("modifyTime", fileInfo.modifyTime);
        AppMethodBeat.o(14387);
        return contentValues;
    }

    /**
     * Returns false when insert reports -1 or when any Exception is thrown. Whether a second row
     * with an existing name is rejected depends on the table's constraints, which are set up by
     * the helper.
     */
    boolean insertFileInfo(FileInfo fileInfo) {
        boolean result;
        AppMethodBeat.i(14392);
        ContentValues contentValues = getContentValues(fileInfo);
        SQLiteDatabase database = null;
        try {
            database = this.mDatabaseHelper.getWritableDatabase();
            if (database.insert("fileinfo", null, contentValues) < 0) {
                result = false;
                if (database != null) {
                    database.close();
                }
            } else {
                result = true;
                if (database != null) {
                    database.close();
                }
            }
        } catch (Exception e) {
            this.mDatabaseHelper = new CacheDatabaseHelper(this.mContext, this.mDatabaseDirPath);
            ThrowableExtension.printStackTrace(e);
            result = false;
            if (database != null) {
                database.close();
            }
        } catch (Throwable throwable) {
            if (database != null) {
                database.close();
            }
            AppMethodBeat.o(14392);
            throw throwable;
        }
        AppMethodBeat.o(14392);
        return result;
    }

    /**
     * Rewrites all four columns of the rows whose name equals fileInfo.name. Returns false when no
     * row matched, so the caller needs insertFileInfo or replaceFileInfos to add a new name.
     */
    boolean updateFileInfo(FileInfo fileInfo) {
        boolean result = true;
        AppMethodBeat.i(14400);
        ContentValues contentValues = getContentValues(fileInfo);
        SQLiteDatabase database = null;
        try {
            database = this.mDatabaseHelper.getWritableDatabase();
            if (database.update("fileinfo", contentValues, "name = ?", new String[]{fileInfo.name}) <= 0) {
                result = false;
            }
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
            this.mDatabaseHelper = new CacheDatabaseHelper(this.mContext, this.mDatabaseDirPath);
            ThrowableExtension.printStackTrace(e);
            result = false;
            if (database != null) {
                database.close();
            }
        } catch (Throwable throwable) {
            if (database != null) {
                database.close();
            }
            AppMethodBeat.o(14400);
            throw throwable;
        }
        AppMethodBeat.o(14400);
        return result;
    }

    /**
     * Looks up one row by exact name and returns it as a new FileInfo, or null when no row matches
     * or the query fails. It opens the writable database even though it only reads.
     */
    FileInfo queryFileInfo(String name) {
        Cursor cursor = null;
        AppMethodBeat.i(14407);
        SQLiteDatabase database = null;
        try {
            database = this.mDatabaseHelper.getWritableDatabase();
            cursor = database.query("fileinfo", null, "name = ?", new String[]{name}, null, null, null);
            if (cursor != null) {
                while (true) {
                    if (!cursor.moveToNext()) {
                        break;
                    }
                    String rowName = cursor.getString(cursor.getColumnIndex("name"));
                    // Only a row whose name equals the argument as a Java string is returned. The
                    // first such row wins, and the cursor and database are closed before the early
                    // return.
                    if (name.equals(rowName)) {
                        String md5 = cursor.getString(cursor.getColumnIndex("md5"));
                        String version = cursor.getString(cursor.getColumnIndex("version"));
                        String modifyTime = cursor.getString(cursor.getColumnIndex("modifyTime"));
                        FileInfo fileInfo = new FileInfo();
                        fileInfo.name = name;
                        fileInfo.md5 = md5;
                        fileInfo.version = version;
                        fileInfo.modifyTime = modifyTime;
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (database != null) {
                            database.close();
                        }
                        AppMethodBeat.o(14407);
                        return fileInfo;
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
            this.mDatabaseHelper = new CacheDatabaseHelper(this.mContext, this.mDatabaseDirPath);
            ThrowableExtension.printStackTrace(e);
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        } catch (Throwable throwable) {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
            AppMethodBeat.o(14407);
            throw throwable;
        }
        AppMethodBeat.o(14407);
        return null;
    }

    /**
     * Writes the whole list inside one transaction, so either every row is written or none are. A
     * null or empty list returns false without opening the database.
     */
    public boolean replaceFileInfos(List<FileInfo> fileInfos) {
        AppMethodBeat.i(14420);
        if (fileInfos == null || fileInfos.size() == 0) {
            AppMethodBeat.o(14420);
            return false;
        }
        SQLiteDatabase database = null;
        long currentTimeMillis = System.currentTimeMillis();
        try {
            database = this.mDatabaseHelper.getWritableDatabase();
            database.beginTransaction();
            for (FileInfo fileInfo : fileInfos) {
                // INSERT OR REPLACE overwrites an existing row only where the new row breaks a
                // uniqueness constraint on the table; otherwise it adds a row.
                database.execSQL(String.format("INSERT OR REPLACE INTO %s (%s,%s,%s,%s) VALUES(?,?,?,?);", "fileinfo", "name", "md5", "version", "modifyTime"), new Object[]{fileInfo.name, fileInfo.md5, fileInfo.version, fileInfo.modifyTime});
            }
            database.setTransactionSuccessful();
            // After this explicit commit inTransaction is false, so the finally block only ends
            // the transaction when an exception skipped setTransactionSuccessful. That path rolls
            // back every row written so far.
            database.endTransaction();
            return true;
        } catch (Exception e) {
            this.mDatabaseHelper = new CacheDatabaseHelper(this.mContext, this.mDatabaseDirPath);
            ThrowableExtension.printStackTrace(e);
            return false;
        } finally {
            if (database != null) {
                if (database.inTransaction()) {
                    database.endTransaction();
                }
                database.close();
            }
            AppMethodBeat.o(14420);
        }
    }

    /**
     * Clears the whole table. Returns false both when the table was already empty and when the
     * delete fails.
     */
    boolean deleteFileInfos() {
        boolean result;
        AppMethodBeat.i(14425);
        SQLiteDatabase database = null;
        try {
            database = this.mDatabaseHelper.getWritableDatabase();
            if (database.delete("fileinfo", null, null) <= 0) {
                result = false;
            } else {
                result = true;
            }
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
            this.mDatabaseHelper = new CacheDatabaseHelper(this.mContext, this.mDatabaseDirPath);
            ThrowableExtension.printStackTrace(e);
            if (database != null) {
                database.close();
            }
            result = false;
        } catch (Throwable throwable) {
            if (database != null) {
                database.close();
            }
            AppMethodBeat.o(14425);
            throw throwable;
        }
        AppMethodBeat.o(14425);
        return result;
    }

    /**
     * Returns true only when at least one row with exactly this name was removed.
     */
    boolean deleteFileInfo(String name) {
        boolean result;
        AppMethodBeat.i(14436);
        SQLiteDatabase database = null;
        try {
            database = this.mDatabaseHelper.getWritableDatabase();
            if (database.delete("fileinfo", "name = ?", new String[]{name}) <= 0) {
                result = false;
            } else {
                result = true;
            }
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
            this.mDatabaseHelper = new CacheDatabaseHelper(this.mContext, this.mDatabaseDirPath);
            ThrowableExtension.printStackTrace(e);
            result = false;
            if (database != null) {
                database.close();
            }
        } catch (Throwable throwable) {
            if (database != null) {
                database.close();
            }
            AppMethodBeat.o(14436);
            throw throwable;
        }
        AppMethodBeat.o(14436);
        return result;
    }

    /**
     * Uses a database the caller opened and leaves it open, because the caller owns it. A null
     * database returns false at once.
     */
    boolean deleteFileInfo(String name, SQLiteDatabase database) {
        boolean result;
        AppMethodBeat.i(14442);
        if (database == null) {
            AppMethodBeat.o(14442);
            return false;
        }
        try {
            if (database.delete("fileinfo", "name = ?", new String[]{name}) <= 0) {
                result = false;
            } else {
                result = true;
            }
            AppMethodBeat.o(14442);
            return result;
        } catch (Exception e) {
            this.mDatabaseHelper = new CacheDatabaseHelper(this.mContext, this.mDatabaseDirPath);
            ThrowableExtension.printStackTrace(e);
            AppMethodBeat.o(14442);
            return false;
        }
    }

    /**
     * Only the map's keys are used; each becomes a delete by name. The returned map records, per
     * key, whether a row was removed. If an Exception stops the loop, keys not yet reached are
     * missing from the result, and a null argument gives an empty map.
     */
    Map<String, Boolean> deleteFileInfos(Map<String, FileInfo> invalidFileInfoMap) {
        AppMethodBeat.i(14453);
        HashMap hashMap = new HashMap();
        SQLiteDatabase database = null;
        try {
            database = this.mDatabaseHelper.getWritableDatabase();
            for (Map.Entry<String, FileInfo> entry : invalidFileInfoMap.entrySet()) {
                boolean deleted = database.delete("fileinfo", "name = ?", new String[]{entry.getKey()}) > 0;
                hashMap.put(entry.getKey(), Boolean.valueOf(deleted));
                WebLog.w(TAG, "deleteInvalidDbData, name = ", entry.getKey(), ", result = ", Boolean.valueOf(deleted));
            }
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            if (database != null) {
                database.close();
            }
        } catch (Throwable throwable) {
            if (database != null) {
                database.close();
            }
            AppMethodBeat.o(14453);
            throw throwable;
        }
        AppMethodBeat.o(14453);
        return hashMap;
    }

    /**
     * Delegates entirely to the helper's own check.
     */
    boolean checkDatabaseValidation() {
        AppMethodBeat.i(14461);
        boolean checkDatabaseValidation = this.mDatabaseHelper.checkDatabaseValidation();
        AppMethodBeat.o(14461);
        return checkDatabaseValidation;
    }

    /**
     * Opens the writable database only in order to close it; failures are printed and swallowed.
     */
    void closeDB() {
        AppMethodBeat.i(14469);
        try {
            this.mDatabaseHelper.getWritableDatabase().close();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(14469);
    }
}
