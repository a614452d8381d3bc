/*
 * Holds one process-wide mutable flag, false by default, for automated-test runs.
 */
package com.norlelor.video.app.epg.utils

object AutoTestConfig {
    @JvmStatic
    var isAutoTesting = false

}
