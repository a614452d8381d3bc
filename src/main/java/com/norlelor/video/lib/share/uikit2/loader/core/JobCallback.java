package com.norlelor.video.lib.share.uikit2.loader.core;

import com.norlelor.uikit.model.PageInfoModel;

/**
 * Told the result of one loader job: onSuccess with the page the job produced (null when it
 * produced none), then onComplete with the same page.
 */
public interface JobCallback {
    void onSuccess(PageInfoModel pageInfoModel);

    void onComplete(PageInfoModel pageInfoModel);
}
