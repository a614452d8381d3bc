package com.norlelor.download.base;

/**
 * A file to download, named by its URL.
 */
public class FileRequest {
    private final String url;

    public FileRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "FileRequest{" + url + "}";
    }
}
