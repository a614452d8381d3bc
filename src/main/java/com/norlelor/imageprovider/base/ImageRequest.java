package com.norlelor.imageprovider.base;

import android.graphics.Bitmap;

/** What to load: the URL, the wanted size and decoding, and a cookie the caller gets back. */
public class ImageRequest {
    public enum ScaleType {
        NO_CROP,
        CENTER_CROP
    }

    private final String url;
    private Object cookie;
    private int targetWidth;
    private int targetHeight;
    private Bitmap.Config decodeConfig = Bitmap.Config.ARGB_8888;
    private ScaleType scaleType = ScaleType.NO_CROP;
    private float cornerRadius;
    private boolean[] roundedCorners = {true, true, true, true};
    private boolean shouldBeKilled = true;
    private IPingBackProvider pingBackProvider;
    private String tag;
    private boolean cancelable = true;
    private boolean ignoreSameRequest;
    private boolean async = true;
    private boolean cacheInMemory = true;
    private boolean cacheInDisk = true;

    private android.graphics.drawable.Drawable placeHolder;

    public ImageRequest(String url) {
        this(url, null);
    }

    public ImageRequest(String url, Object cookie) {
        this.url = url;
        this.cookie = cookie;
    }

    public String getUrl() {
        return url;
    }

    public Object getCookie() {
        return cookie;
    }

    public void setCookie(Object cookie) {
        this.cookie = cookie;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public void setTargetWidth(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public void setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
    }

    public Bitmap.Config getDecodeConfig() {
        return decodeConfig;
    }

    public void setDecodeConfig(Bitmap.Config decodeConfig) {
        this.decodeConfig = decodeConfig;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /** Radius for the chosen corners: top-left, top-right, bottom-left, bottom-right. */
    public void setCornerRadius(float cornerRadius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.cornerRadius = cornerRadius;
        this.roundedCorners = new boolean[] {topLeft, topRight, bottomLeft, bottomRight};
    }

    public void setCornerRadius(int cornerRadius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        setCornerRadius((float) cornerRadius, topLeft, topRight, bottomLeft, bottomRight);
    }

    public boolean[] getRoundedCorners() {
        return roundedCorners;
    }

    public boolean isRoundCornerTopLeft() {
        return roundedCorners != null && roundedCorners[0];
    }

    public boolean isRoundCornerTopRight() {
        return roundedCorners != null && roundedCorners[1];
    }

    public boolean isRoundCornerBottomLeft() {
        return roundedCorners != null && roundedCorners[2];
    }

    public boolean isRoundCornerBottomRight() {
        return roundedCorners != null && roundedCorners[3];
    }

    public boolean isShouldBeKilled() {
        return shouldBeKilled;
    }

    public void setShouldBeKilled(boolean shouldBeKilled) {
        this.shouldBeKilled = shouldBeKilled;
    }

    public IPingBackProvider getPingBackProvider() {
        return pingBackProvider;
    }

    public void setPingBackProvider(IPingBackProvider pingBackProvider) {
        this.pingBackProvider = pingBackProvider;
    }

    public String getTag() {
        return tag;
    }

    /** Names the request so stopTasksByTag can cancel it. */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /** A request that is not cancelable survives stopAllTasks and stopTasksByTag. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isIgnoreSameRequest() {
        return ignoreSameRequest;
    }

    /** A second load of the same URL while this one runs is not started. */
    public void ignoreSameRequest() {
        this.ignoreSameRequest = true;
    }

    public boolean isAsync() {
        return async;
    }

    public void async(boolean async) {
        this.async = async;
    }

    /** The drawable shown in place of this request's image while it is not (or no longer) loaded. */
    public android.graphics.drawable.Drawable getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(android.graphics.drawable.Drawable placeHolder) {
        this.placeHolder = placeHolder;
    }

    @Override
    public String toString() {
        return "ImageRequest{" + url + ", " + targetWidth + "x" + targetHeight + "}";
    }

    /** Whether the loaded bitmap may be kept in (and taken from) the memory cache; true by default. */
    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public void setCacheInMemory(boolean cacheInMemory) {
        this.cacheInMemory = cacheInMemory;
    }

    /** Whether the downloaded image may be kept in (and taken from) the disk cache; true by default. */
    public boolean isCacheInDisk() {
        return cacheInDisk;
    }

    public void setCacheInDisk(boolean cacheInDisk) {
        this.cacheInDisk = cacheInDisk;
    }
}
