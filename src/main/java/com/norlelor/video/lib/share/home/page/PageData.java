package com.norlelor.video.lib.share.home.page;

/**
 * Data a PUGC page hands to the home on the data bus once its view is shown (posted with
 * ExtendDataBus.postValue).
 */
public interface PageData {
}
