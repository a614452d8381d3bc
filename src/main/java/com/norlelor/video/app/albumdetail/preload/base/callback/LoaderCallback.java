/*
 * Callback contract through which a preloader reports loaded data or failure.
 */
package com.norlelor.video.app.albumdetail.preload.base.callback;

public interface LoaderCallback<D>
{
    void onSuccess(D detailData);

    void onFail();
}
