/*
 * Holds a data source's availability flag and a fail counter, plus static cursor readers. For a
 * SQL NULL column, a reader returns the caller's default, and on IllegalStateException it logs and
 * returns the default instead of throwing. close does nothing here.
 */
package com.norlelor.base.pingbacksdk.db;

import android.database.Cursor;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.base.pingbacksdk.utils.ExceptionUtil;
import com.norlelor.base.pingbacksdk.utils.PingbackLog;

/**
 * @hide
 */
public class PbSQLiteDataSource
{
    private static final String TAG = "DataSource";
    /**
     * Starts true and is protected, so subclasses can read and change it.
     */
    protected boolean mDataSourceAvailable = true;
    private int mContentProviderAccessFailCount = 10;

    public void close() {

    }

    /**
     * Returns defaultValue when the column is NULL or the cursor throws IllegalStateException. The
     * exception goes both to ExceptionUtil.handle, which always logs, and to PingbackLog.e, which
     * logs only in debug mode. Exceptions of other types propagate.
     */
    static long getLongSafe(Cursor cursor, int index, long defaultValue)
    {
        AppMethodBeat.i(505);
        long value = defaultValue;
        try
        {
            if (!cursor.isNull(index))
            {
                value = cursor.getLong(index);
            }
        }
        catch (IllegalStateException e)
        {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        }
        AppMethodBeat.o(505);
        return value;
    }

    /**
     * Follows the same default-on-NULL-or-IllegalStateException pattern as getLongSafe, for int
     * columns.
     */
    static int getIntSafe(Cursor cursor, int index, int defaultValue)
    {
        AppMethodBeat.i(514);
        int value = defaultValue;
        try
        {
            if (!cursor.isNull(index))
            {
                value = cursor.getInt(index);
            }
        }
        catch (IllegalStateException e)
        {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        }
        AppMethodBeat.o(514);
        return value;
    }

    /**
     * Follows the same pattern, but a String default may itself be null.
     */
    static String getStringSafe(Cursor cursor, int index, String defaultValue)
    {
        AppMethodBeat.i(522);
        String value = defaultValue;
        try
        {
            if (!cursor.isNull(index))
            {
                value = cursor.getString(index);
            }
        }
        catch (IllegalStateException e)
        {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        }
        AppMethodBeat.o(522);
        return value;
    }

    /**
     * Has no default parameter, so it returns null both for a NULL column and after an
     * IllegalStateException.
     */
    static byte[] getBlobSafe(Cursor cursor, int index) {
        AppMethodBeat.i(533);
        byte[] value = null;
        try
        {
            if (!cursor.isNull(index))
            {
                value = cursor.getBlob(index);
            }
        }
        catch (IllegalStateException e)
        {
            ExceptionUtil.handle(TAG, e);
            PingbackLog.e(TAG, e);
        }
        AppMethodBeat.o(533);
        return value;
    }
}
