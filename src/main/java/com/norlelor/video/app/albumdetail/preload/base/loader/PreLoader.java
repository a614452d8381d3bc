/*
 * Contract for a preloader: it accepts a callback, reports its validity and album, and can be
 * destroyed.
 */
package com.norlelor.video.app.albumdetail.preload.base.loader;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.preload.base.callback.LoaderCallback;

public interface PreLoader<D>
{
    void setResponse(LoaderCallback<D> response); //设置Response

    boolean isValid();

    Album getAlbum();

    void destroy();   //销毁
}
