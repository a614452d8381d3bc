package com.norlelor.video.lib.share.uikit2.loader;

import com.norlelor.uikit.model.PageInfoModel;

/** Told the result of loading one page. */
public interface PageDataListener {
    void onSuccess(PageInfoModel model);

    void onFailed();
}
