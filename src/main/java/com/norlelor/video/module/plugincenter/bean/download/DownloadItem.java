/*
 * Describes one download job. The url, target path, async flag and load strategy are fixed once
 * through the Builder, and only the error code changes afterwards. The code starts at -1 and is
 * volatile, so a code stored by the thread running the download is seen by any thread that reads
 * it later.
 */
package com.norlelor.video.module.plugincenter.bean.download;

import com.norlelor.video.module.plugincenter.bean.download.loadstrategy.SimpleLoadStrategy;

/**
 * One file to download: from url to savePath, run on the caller's thread or the download pool,
 * with the strategy that decides whether an existing file is downloaded again.
 */
public class DownloadItem {
    public final String url;
    public final String savePath;
    public final boolean async;
    public final SimpleLoadStrategy loadStrategy;
    /**
     * Stays -1 until setErrorCode stores a failure code.
     */
    private volatile int errorCode = -1;

    private DownloadItem(Builder builder) {
        this.url = builder.url;
        this.savePath = builder.savePath;
        this.async = builder.async;
        this.loadStrategy = builder.loadStrategy;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "DownloadItem{url=" + url + ", savePath=" + savePath + ", async=" + async + "}";
    }

    public static class Builder {
        private final String url;
        private final String savePath;
        /**
         * By default async is true and the strategy is a fresh SimpleLoadStrategy. An item built
         * with only a url and a path therefore runs on the pool and keeps a non-empty file that is
         * already there.
         */
        private boolean async = true;
        private SimpleLoadStrategy loadStrategy = new SimpleLoadStrategy();

        public Builder(String url, String savePath) {
            this.url = url;
            this.savePath = savePath;
        }

        /**
         * The value is stored as given, null included, and it replaces the default strategy.
         */
        public Builder setLoadStrategy(SimpleLoadStrategy loadStrategy) {
            this.loadStrategy = loadStrategy;
            return this;
        }

        public Builder setAsync(boolean async) {
            this.async = async;
            return this;
        }

        public DownloadItem build() {
            return new DownloadItem(this);
        }
    }
}
