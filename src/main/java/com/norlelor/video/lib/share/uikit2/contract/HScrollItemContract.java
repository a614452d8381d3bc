package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.uikit.contract.ItemContract;

/**
 * The contract of an item that scrolls its own row horizontally: its presenter and its view.
 */
public interface HScrollItemContract {
    interface Presenter extends ItemContract.Presenter {
    }

    interface View extends ItemContract.View {
    }
}
