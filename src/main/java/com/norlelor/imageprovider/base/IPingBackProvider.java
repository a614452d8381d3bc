/*
 * Carries the URL of one image load and an empty hook for each load stage, so a subclass overrides
 * only the stages it wants to record. The base class keeps no state but the URL, and calling any
 * hook on it has no effect.
 */
package com.norlelor.imageprovider.base;

/**
 * Receives the stages of one image load (start, fetch, decode, sizes, source, end); the loader
 * calls these, subclasses report them.
 */
public abstract class IPingBackProvider {
    /**
     * Set once in the constructor; getUrl returns it as given, null included.
     */
    protected final String url;

    public IPingBackProvider(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Each hook from here down has an empty body, so a loader may call any of them in any order,
     * and a subclass that overrides none still works.
     */
    public void setLoadStart() {
    }

    public void setCallStart() {
    }

    public void setCallEnd() {
    }

    public void setDecodeStart() {
    }

    public void setDecodeEnd() {
    }

    public void setImageFormat(String format) {
    }

    public void setBitmapWidth(int width) {
    }

    public void setBitmapHeight(int height) {
    }

    public void setBitmapMemorySize(int size) {
    }

    public void setOriginWidth(int width) {
    }

    public void setOriginHeight(int height) {
    }

    public void setOriginSize(int size) {
    }

    public void setShowWidth(int width) {
    }

    public void setShowHeight(int height) {
    }

    public void setSampleSize(int sampleSize) {
    }

    public void setDataFromMemoryCache() {
    }

    public void setDataFromDiskCache() {
    }

    public void setDataFromNet() {
    }

    public void setThrowable(Throwable t) {
    }

    public void setLoadEnd() {
    }
}
