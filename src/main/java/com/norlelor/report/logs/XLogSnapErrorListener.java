package com.norlelor.report.logs;

import com.draviria.log.KiwiLogStream;

/**
 * Receives the log snapped by XLog.snapError, with the ErrorType value and tag it was asked for.
 */
public interface XLogSnapErrorListener {
    void snapErrorCallback(int type, String tag, KiwiLogStream errorLog);
}
