package com.norlelor.download.base;

/**
 * The end of a file download: the local path of the file, or why it failed.
 */
public interface IFileCallback {
    void onSuccess(FileRequest request, String path);

    void onFailure(FileRequest request, Exception e);
}
