/*
 * Fans out download events from one downloader to any number of listeners, caching the last state
 * so a listener added late can catch up. Each event handler writes the new state and takes an
 * iterator over the listener list while holding the lock, then calls the listeners after releasing
 * it. notifyCurrentStateTo replays the cached state to a single listener.
 */
package com.norlelor.video.lib.share.appdownload;

import com.norlelor.video.module.plugincenter.bean.download.DownloadItem;
import com.norlelor.video.module.plugincenter.bean.download.exception.DownloadException;
import com.norlelor.video.module.plugincenter.bean.download.listener.IDownloadListener;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Usage:
 * <p/>
 * DownloadListenerDispatcher dispatcher = new DownloadListenerDispatcher();
 * downloader.setDownloadListener(dispatcher);
 * <p/>
 * then:
 * dispatcher.addListener();
 * dispatcher.removeListener();
 */
public class DownloadListenerDispatcher implements IDownloadListener {

    /**
     * 已取消
     */
    public final static int STATE_CANCELED = 0x30;// 48
    /**
     * 已完成
     */
    public final static int STATE_COMPLETE = 0x40;
    /**
     * 错误
     */
    public final static int STATE_ERROR = 0x50;
    /**
     * 已存在
     */
    public final static int STATE_EXISTED = 0x60;
    /**
     * 默认不进行下载
     */
    public final static int STATE_IDLE = 0;
    /**
     * 开始
     */
    public final static int STATE_PREPARED = 0x10;// 16
    /**
     * 进行中
     */
    public final static int STATE_PROGRESS = 0x20;
    /**
     * A copy-on-write list means an iterator taken under the lock is a snapshot, so listeners
     * added or removed during a dispatch do not affect that pass and cannot cause
     * ConcurrentModificationException.
     */
    private final List<IDownloadListener> listeners;
    /**
     * Guards listener changes and each handler's state update together with its snapshot, so the
     * snapshot matches the state just written.
     */
    private final Object lock;
    private volatile long bytesPerSecond;
    private File savedFile = null;
    private String savePath = null;
    private volatile long downloadedBytes;
    private volatile long totalBytes;
    /**
     * Stays within 0 to 100 as long as the downloaded count never exceeds the total.
     */
    private volatile int percent;
    /**
     * 当前下载状态
     */
    private volatile int state;
    private volatile boolean resuming;
    private DownloadItem currentItem;
    // 出错后才有：
    private int errorCode = -1;

    {
        // The instance initializer runs before the constructor body, so a new dispatcher reports
        // idle and notifyCurrentStateTo replays nothing.
        state = STATE_IDLE;
        percent = 0;
    }

    public DownloadListenerDispatcher() {
        lock = new Object();
        listeners = new CopyOnWriteArrayList<IDownloadListener>();
    }

    /**
     * Add listener to this dispatcher.
     *
     * @param listener listener to be add
     * @return always true.
     */
    public boolean addListener(IDownloadListener listener) {
        synchronized (lock) {
            // Null listeners are ignored and duplicates are skipped, so one listener gets each
            // event at most once.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        return true;
    }

    /**
     * Remove listener from this dispatcher.
     *
     * @param listener listener to be removed, null to remove all.
     * @return always true
     */
    public boolean removeListener(IDownloadListener listener) {
        synchronized (lock) {
            // Passing null clears every listener.
            if (listener == null) {
                listeners.clear();
            } else {
                listeners.remove(listener);
            }
        }
        return true;
    }

    /**
     * Returns false only for a null listener. Only the prepared and progress states are replayed:
     * progress sends onPrepared first, then the last progress values, so a late listener sees the
     * same order a live one did. Terminal states replay nothing.
     */
    public boolean notifyCurrentStateTo(IDownloadListener listener) {
        if (listener == null) {
            return false;
        }

        // State is volatile and read without the lock, so a replay can race with a concurrent
        // event and send a slightly stale state.
        switch (state) {
            case STATE_IDLE:
                break;
            case STATE_PREPARED:
                listener.onPrepared(currentItem);
                break;
            case STATE_PROGRESS:
                listener.onPrepared(currentItem);
                listener.onProgress(currentItem, downloadedBytes, totalBytes, bytesPerSecond,
                        resuming);
                break;
            case STATE_CANCELED:
                break;
            case STATE_COMPLETE:
                break;
            case STATE_ERROR:
                break;
            case STATE_EXISTED:
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public void onPrepared(DownloadItem item) {
        Iterator<IDownloadListener> iterator;
        synchronized (lock) {
            state = STATE_PREPARED;
            percent = 0;

            currentItem = item;

            iterator = listeners.iterator();
        }
        // 在锁外回调监听
        while (iterator.hasNext()) {
            iterator.next().onPrepared(item);
        }
    }

    @Override
    public void onCanceled(DownloadItem item) {
        Iterator<IDownloadListener> iterator;
        synchronized (lock) {
            state = STATE_CANCELED;
            percent = 0;

            currentItem = item;

            iterator = listeners.iterator();
        }
        while (iterator.hasNext()) {
            iterator.next().onCanceled(item);
        }
    }

    @Override
    public void onProgress(DownloadItem item, long downloadedBytes, long totalBytes,
                           long bytesPerSecond, boolean resuming) {
        Iterator<IDownloadListener> iterator;
        synchronized (lock) {
            state = STATE_PROGRESS;
            // The product is computed in long, so large files do not overflow; for example, 2,500
            // of 10,000 bytes gives 2,500 * 100 / 10,000 = 25. A total of zero or less gives 0.
            percent = totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : 0;

            this.resuming = resuming;
            this.bytesPerSecond = bytesPerSecond;
            this.downloadedBytes = downloadedBytes;
            this.totalBytes = totalBytes;

            currentItem = item;

            iterator = listeners.iterator();
        }
        while (iterator.hasNext()) {
            iterator.next().onProgress(item, downloadedBytes, totalBytes, bytesPerSecond, resuming);
        }
    }

    @Override
    public void onSuccess(DownloadItem item) {
        Iterator<IDownloadListener> iterator;
        synchronized (lock) {
            state = STATE_COMPLETE;
            // Success and an existing file both record the save path and report 100 percent.
            percent = 100;

            this.savePath = item.savePath;

            currentItem = item;

            iterator = listeners.iterator();
        }
        while (iterator.hasNext()) {
            iterator.next().onSuccess(item);
        }
    }

    @Override
    public void onComplete(DownloadItem download) {
        try {
            System.lineSeparator();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onError(int error, DownloadItem item, DownloadException errorCode) {
        Iterator<IDownloadListener> iterator;
        synchronized (lock) {
            state = STATE_ERROR;
            percent = 0;
            // The field takes the item's own error code, while listeners receive the int and the
            // exception exactly as passed in.
            this.errorCode = item.getErrorCode();

            currentItem = item;

            iterator = listeners.iterator();
        }
        while (iterator.hasNext()) {
            iterator.next().onError(error, item, errorCode);
        }
    }

    @Override
    public void onExisted(DownloadItem item) {
        Iterator<IDownloadListener> iterator;
        synchronized (lock) {
            state = STATE_EXISTED;
            percent = 100;
            this.savePath = item.savePath;

            currentItem = item;

            iterator = listeners.iterator();
        }
        while (iterator.hasNext()) {
            iterator.next().onExisted(item);
        }
    }
}
