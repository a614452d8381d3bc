/*
 * A plain holder filled by chained setters, each returning the same builder, and read back by
 * matching getters. Nothing is checked or derived, so a value never set reads as 0 or null. The
 * exception is parentLayoutMode, which starts at SINGLE_CHILD_WIDTH.
 */
package com.norlelor.video.player.widget.episode;

import android.graphics.Typeface;

/**
 * The sizes of the episode list: its episodes (children: size, text size, icon size, typeface),
 * the space between them and its groups (parents).
 */
public class DimensParamBuilder {
    private int childTextSizeResId;
    private int childWidth;
    private int childHeight;
    private int itemSpacing;
    /**
     * This default holds until setParentLayoutMode is called; passing null stores null.
     */
    private ParentLayoutMode parentLayoutMode = ParentLayoutMode.SINGLE_CHILD_WIDTH;
    private int parentTextSizeResId;
    private int childIconSize;
    private int chineseDecreaseFontSizeId;
    private int parentChineseDecreaseFontSizeId;
    /**
     * Null until set; the getter returns the same Typeface object that was given.
     */
    private Typeface childTypeFace;

    /**
     * Returning this lets calls chain, e.g. new
     * DimensParamBuilder().setChildWidth(w).setChildHeight(h).
     */
    public DimensParamBuilder setChildTextSizeResId(int childTextSizeResId) {
        this.childTextSizeResId = childTextSizeResId;
        return this;
    }

    public DimensParamBuilder setChildWidth(int childWidth) {
        this.childWidth = childWidth;
        return this;
    }

    public DimensParamBuilder setChildHeight(int childHeight) {
        this.childHeight = childHeight;
        return this;
    }

    public DimensParamBuilder setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
        return this;
    }

    public DimensParamBuilder setParentLayoutMode(ParentLayoutMode parentLayoutMode) {
        this.parentLayoutMode = parentLayoutMode;
        return this;
    }

    public DimensParamBuilder setParentTextSizeResId(int parentTextSizeResId) {
        this.parentTextSizeResId = parentTextSizeResId;
        return this;
    }

    /**
     * Despite its name, this setter writes childIconSize, which getChildIconSize reads back.
     */
    public DimensParamBuilder setmChildIconSize(int childIconSize) {
        this.childIconSize = childIconSize;
        return this;
    }

    public DimensParamBuilder setChineseDecreaseFontSizeId(int chineseDecreaseFontSizeId) {
        this.chineseDecreaseFontSizeId = chineseDecreaseFontSizeId;
        return this;
    }

    public DimensParamBuilder setParentChineseDecreaseFontSizeId(int parentChineseDecreaseFontSizeId) {
        this.parentChineseDecreaseFontSizeId = parentChineseDecreaseFontSizeId;
        return this;
    }

    public DimensParamBuilder setChildTypeFace(Typeface childTypeFace) {
        this.childTypeFace = childTypeFace;
        return this;
    }

    /**
     * Every getter returns the stored value unchanged, with no fallback for an unset value.
     */
    public int getChildTextSizeResId() {
        return childTextSizeResId;
    }

    public int getChildWidth() {
        return childWidth;
    }

    public int getChildHeight() {
        return childHeight;
    }

    public int getItemSpacing() {
        return itemSpacing;
    }

    public ParentLayoutMode getParentLayoutMode() {
        return parentLayoutMode;
    }

    public int getParentTextSizeResId() {
        return parentTextSizeResId;
    }

    public int getChildIconSize() {
        return childIconSize;
    }

    public int getChineseDecreaseFontSizeId() {
        return chineseDecreaseFontSizeId;
    }

    public int getParentChineseDecreaseFontSizeId() {
        return parentChineseDecreaseFontSizeId;
    }

    public Typeface getChildTypeFace() {
        return childTypeFace;
    }
}
