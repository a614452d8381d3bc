/*
 * Holds the tip window's settings as plain ints that all start at 0. Each setter returns this
 * object, so settings can be chained, for example new
 * PopWindowParams().setWidth(200).setHeight(60).setOffsetY(10).
 */
package com.norlelor.video.player.widget.episode;

/**
 * The look of the tip window the episode list shows over a focused episode: text size and colour,
 * background, size, offset from the episode, padding, and the longest text shown.
 */
public class PopWindowParams {
    /**
     * EpisodeListView starts with a fresh instance, so until setPopWindowParams is called every
     * value here is 0.
     */
    private int textSize;
    private int bgResId;
    private int textColor;
    private int width;
    private int height;
    private int offsetX;
    private int offsetY;
    private int padding;
    private int maxLength;

    /**
     * Setters overwrite the field without checking the value, so zero or negative numbers are kept
     * as given.
     */
    public PopWindowParams setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public PopWindowParams setBgResId(int bgResId) {
        this.bgResId = bgResId;
        return this;
    }

    public PopWindowParams setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public PopWindowParams setWidth(int width) {
        this.width = width;
        return this;
    }

    public PopWindowParams setHeight(int height) {
        this.height = height;
        return this;
    }

    public PopWindowParams setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public PopWindowParams setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public PopWindowParams setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public PopWindowParams setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    /**
     * Getters return what was last set, or 0 if nothing was set.
     */
    public int getTextSize() {
        return textSize;
    }

    public int getBgResId() {
        return bgResId;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getPadding() {
        return padding;
    }

    public int getMaxLength() {
        return maxLength;
    }
}
