/*
 * Carries the parsed text and downloaded bitmaps from the data model to the dialog in a single
 * object built once all images are ready. The constructor stores every reference as given,
 * including the feature list, which is not copied, and the getters return those same references.
 * FeatureDataItem pairs one feature's bitmap with its title, its description and its position in
 * the filtered feature list.
 */
package com.norlelor.video.app.player.business.controller.widget;

import android.graphics.Bitmap;

import java.util.List;

public class BitstreamDialogDiamondViewModel {
    private Bitmap mCenterBlurImage;
    private Bitmap mCenterImage;
    private List<FeatureDataItem> mFeatureDataItems;
    private String mNotesTip;
    private Bitmap mVipImage;
    private String mVipTip;

    /**
     * Argument order matters: the vip, center and blur bitmaps are three positional values of the
     * same type, so swapping them compiles but shows the wrong image.
     */
    public BitstreamDialogDiamondViewModel(String vipTip, String notesTip, Bitmap vipImage, Bitmap centerImage, Bitmap centerBlurImage, List<FeatureDataItem> featureDataItem) {
        this.mVipTip = vipTip;
        this.mNotesTip = notesTip;
        this.mVipImage = vipImage;
        this.mCenterImage = centerImage;
        this.mFeatureDataItems = featureDataItem;
        this.mCenterBlurImage = centerBlurImage;
    }

    public String getVipTip() {
        return this.mVipTip;
    }

    public String getNotesTip() {
        return this.mNotesTip;
    }

    public Bitmap getVipImage() {
        return this.mVipImage;
    }

    public Bitmap getCenterImage() {
        return this.mCenterImage;
    }

    public Bitmap getCenterBlurImage() {
        return this.mCenterBlurImage;
    }

    public List<FeatureDataItem> getFeatureDataItems() {
        return this.mFeatureDataItems;
    }

    /**
     * The index counts only the valid features kept by the data model, starting at 0.
     */
    public static class FeatureDataItem {
        private String mDescript;
        private Bitmap mImage;
        private int mIndex;
        private String mTitle;

        public FeatureDataItem(int index, Bitmap image, String title, String descript) {
            this.mIndex = index;
            this.mImage = image;
            this.mTitle = title;
            this.mDescript = descript;
        }

        public int getIndex() {
            return this.mIndex;
        }

        public Bitmap getImage() {
            return this.mImage;
        }

        public String getTitle() {
            return this.mTitle;
        }

        public String getDescript() {
            return this.mDescript;
        }
    }
}
