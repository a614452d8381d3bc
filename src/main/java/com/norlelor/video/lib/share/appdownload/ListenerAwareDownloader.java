/*
 * Makes the downloader always report to one private dispatcher, so several listeners can attach or
 * detach and a late listener can have the current state replayed.
 */
package com.norlelor.video.lib.share.appdownload;

import com.norlelor.video.module.plugincenter.bean.download.listener.IDownloadListener;

public class ListenerAwareDownloader extends AppDownloader {

    private final DownloadListenerDispatcher dispatcher;
    private IDownloadListener proxyListener;
    {
        dispatcher = new DownloadListenerDispatcher();
    }

    public boolean attachListener(IDownloadListener listener) {
        // The dispatcher is set again as the superclass listener on every attach, so events reach
        // it even if that listener was changed elsewhere.
        super.setDownloadListener(dispatcher);
        return dispatcher.addListener(listener);
    }

    public boolean detachListener(IDownloadListener listener) {
        return dispatcher.removeListener(listener);
    }

    public boolean replayStateTo(IDownloadListener listener) {
        return dispatcher.notifyCurrentStateTo(listener);
    }

    @Override
    public void setDownloadListener(IDownloadListener listener) {
        // Setting the same listener again does nothing. A new listener replaces the previous one
        // in the dispatcher, and null only detaches the previous one, leaving other attached
        // listeners in place.
        if (proxyListener == listener) {
            return;
        }
        if (proxyListener != null) {
            detachListener(proxyListener);
        }
        if (listener != null) {
            attachListener(listener);
        }
        proxyListener = listener;

        // The superclass always receives the dispatcher, never the listener passed in.
        super.setDownloadListener(dispatcher);
    }

    @Override
    public void start() {
        super.start();
    }
}
