package com.norlelor.report.logs;

import com.draviria.log.KiwiLogStream;

/**
 * Receives the zipped log streams that XLog.monitorStart delivers while monitoring runs.
 */
public interface MonitorListener {
    void notify(KiwiLogStream logStream);
}
