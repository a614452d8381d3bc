/*
 * Immutable downloader settings made through Builder. The only value held is the pool size, which
 * starts at DEFAULT_POOL_SIZE (3).
 */
package com.norlelor.video.module.plugincenter.bean.download;

/**
 * Settings of the downloader: how many downloads run at once.
 */
public class Configuration {
    public static final int DEFAULT_POOL_SIZE = 3;
    private final int downloadPoolSize;

    private Configuration(Builder builder) {
        this.downloadPoolSize = builder.downloadPoolSize;
    }

    public int getDownloadPoolSize() {
        return downloadPoolSize;
    }

    public static class Builder {
        private int downloadPoolSize = DEFAULT_POOL_SIZE;

        /**
         * A zero or negative size is ignored and the previous value kept. For example,
         * downloadPoolSize(0) still builds a configuration of 3.
         */
        public Builder downloadPoolSize(int size) {
            if (size > 0) {
                this.downloadPoolSize = size;
            }
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
