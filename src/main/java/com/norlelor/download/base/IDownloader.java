package com.norlelor.download.base;

import android.content.Context;

/**
 * Downloads files into the app's cache.
 */
public interface IDownloader {
    void initialize(Context context, String userId);

    /** Largest GIF (bytes) that is downloaded; 0 means no limit. */
    void setGifLimitSize(int size);

    void loadFile(FileRequest request, IFileCallback callback);
}
