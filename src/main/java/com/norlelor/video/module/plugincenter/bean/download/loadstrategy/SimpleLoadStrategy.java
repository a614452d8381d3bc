package com.norlelor.video.module.plugincenter.bean.download.loadstrategy;

import java.io.File;

/**
 * Downloads only when the target file is not there yet (or is empty); an existing file is used as
 * it is.
 */
public class SimpleLoadStrategy {

    public boolean needDownload(File target) {
        return target == null || !target.isFile() || target.length() <= 0;
    }
}
