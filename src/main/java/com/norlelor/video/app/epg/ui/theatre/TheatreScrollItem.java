package com.norlelor.video.app.epg.ui.theatre;

import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.item.Item;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.WeakHandler;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The scrolling theatre item of a home card: it plays while its tab is shown and keeps the time
 * it was shown from, so the carousel resumes where the clock says when the tab comes back. While
 * shown it runs the full-screen theatre (TheatreContainerManager) behind the card over the card's
 * theatre items in turn, moving on when the theatre asks for the next one.
 */
public class TheatreScrollItem extends Item implements TheatreCallback {
    private static final String TAG = "TheatreScrollItem";
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper());
    private TheatreContainerManager containerManager;
    private Disposable infoDisposable;
    private long showTimestamp;
    private int index;
    private boolean shown;

    private final Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            index++;
            showCurrent();
        }
    };

    /** Marks the moment the item's page started showing. */
    public void initTimestamp() {
        showTimestamp = SystemClock.elapsedRealtime();
    }

    public long getShowTimestamp() {
        return showTimestamp;
    }

    public void onTabLeave() {
        shown = false;
        handler.removeCallbacks(nextRunnable);
        if (containerManager != null) {
            containerManager.stopPlay();
            containerManager.disposeSubscription();
        }
        pause();
    }

    public void onTabBack() {
        if (showTimestamp == 0) {
            initTimestamp();
        }
        start();
        shown = true;
        if (containerManager == null) {
            containerManager = new TheatreContainerManager(handler, this);
        }
        containerManager.setContext(getContext());
        containerManager.addFullScreenView(getContext());
        showCurrent();
    }

    /** Leaves the theatre for good (the item's view is unbound). */
    public void release() {
        onTabLeave();
        if (infoDisposable != null) {
            infoDisposable.dispose();
            infoDisposable = null;
        }
        if (containerManager != null) {
            containerManager.releasePlayer();
            containerManager.onDestroyView();
            containerManager.destroy();
            containerManager = null;
        }
    }

    /** The theatre items of the card, in order. */
    List<Item> getTheatreItems() {
        List<Item> items = new ArrayList<>();
        if (getParent() == null || getParent().getItems() == null) {
            return items;
        }
        for (Item item : getParent().getItems()) {
            if (item != this && item.getType() == UIKitConstants.Type.ITEM_TYPE_THEATRE_ITEM) {
                items.add(item);
            }
        }
        return items;
    }

    private void showCurrent() {
        List<Item> items = getTheatreItems();
        if (!shown || containerManager == null || items.isEmpty()) {
            return;
        }
        Item item = items.get(index % items.size());
        JSONObject data = item.getModel() == null ? null : item.getModel().getData();
        EPGData epgData = data == null ? null : data.toJavaObject(EPGData.class);
        LogUtils.i(TAG, "showCurrent: index=", index, ", item=", epgData == null ? null : epgData.name);
        containerManager.updateDescription(item);
        if (infoDisposable != null) {
            infoDisposable.dispose();
        }
        infoDisposable = containerManager.zipTheatreInfos(containerManager.loadTheatreLogo(),
                containerManager.loadTheatreInfo(item), containerManager.loadTheatreNameInfo(item));
        containerManager.bind(epgData, item, getParent().getModel());
    }

    @Override
    public boolean isItemShownFully() {
        return shown;
    }

    @Override
    public void scheduleNext(long delayMs) {
        handler.removeCallbacks(nextRunnable);
        if (shown) {
            handler.postDelayed(nextRunnable, delayMs);
        }
    }

    @Override
    public void onStopPlay() {
        LogUtils.d(TAG, "onStopPlay");
    }

    @Override
    public void onPlayStarted() {
        LogUtils.d(TAG, "onPlayStarted");
    }

    @Override
    public void onPlaySwitched() {
        LogUtils.d(TAG, "onPlaySwitched");
    }

    @Override
    public void onPlayCompleted() {
        LogUtils.d(TAG, "onPlayCompleted");
    }

    @Override
    public void onPlayError() {
        LogUtils.d(TAG, "onPlayError");
    }
}
