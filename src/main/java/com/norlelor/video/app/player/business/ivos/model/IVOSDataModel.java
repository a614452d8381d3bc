package com.norlelor.video.app.player.business.ivos.model;

import com.norlelor.video.app.player.business.common.IVOSData;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Interactive-video (IVOS) data of one player, registered by VodPresenter; the menu reads its blocks.
 * Observers hear when the data of the playing video is ready (or failed).
 */
public class IVOSDataModel implements DataModel {
    private final String TAG = "IVOSDataModel@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private final List<IVOSDataListener> mObservers = new CopyOnWriteArrayList<>();
    private IVOSData mIVOSData;

    public IVOSDataModel(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }

    public void addIVOSDataObserver(IVOSDataListener listener) {
        if (listener != null && !mObservers.contains(listener)) {
            mObservers.add(listener);
        }
    }

    public void removeIVOSDataObserver(IVOSDataListener listener) {
        mObservers.remove(listener);
    }

    public IVOSData getIVOSData() {
        return mIVOSData;
    }

    /** The block shown by the entry of the given key; null while there is no data or no such block. */
    public IVOSData.IVOSBlock getEntryBlock(String entryKey) {
        IVOSData data = mIVOSData;
        return data == null ? null : data.findEntryBlock(entryKey);
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        mObservers.clear();
        mIVOSData = null;
    }
}
