package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.uikit.contract.ItemContract;

/** The contract between a "subscribe to" item and its view. */
public interface SubscribeContract {
    interface SubscribePresenter extends ItemContract.Presenter {
    }
}
