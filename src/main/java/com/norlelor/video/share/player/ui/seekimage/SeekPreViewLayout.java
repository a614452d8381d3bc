/*
 * Builds a horizontal row of SeekPreView thumbnails from a Builder. On each drawView it asks
 * ImageUtils for the sprite of every thumbnail's position, and ImageUtils answers through
 * callBack, which cuts that thumbnail's slot out of the sprite. The selected view shows the
 * position being sought and the other views show neighbouring positions; any view without a usable
 * image falls back to a default bitmap. setUrl has to be called before drawView, or every
 * thumbnail stays at its default. The row is placed by its left padding so that the selected
 * thumbnail stands over the seek bar position.
 */
package com.norlelor.video.share.player.ui.seekimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.share.player.ui.seekimage.utils.ImageUtils;

/**
 * The row of seek-preview thumbnails over the seek bar: totalViewNum views, the one at selectPos
 * is the larger, focused one and shows the position being sought; its neighbours show the
 * positions imageSpace seconds before and after. Thumbnails come from the sprites ImageUtils
 * loads (30 thumbnails of 220x124 a sprite).
 */
public class SeekPreViewLayout extends LinearLayout implements ISeekImageCallBack {
    private static final String TAG = "Player/Ui/SeekPreViewLayout";
    /** Padding of the focus frame around the selected thumbnail (negative: it grows outwards). */
    public static final int FOCUSED_VIEW_PADDING = -8;
    /**
     * A sprite holds SLICE_SIZE thumbnails of THUMB_WIDTH by THUMB_HEIGHT pixels, laid out row by
     * row from the top left.
     */
    private static final int THUMB_WIDTH = 220;
    private static final int THUMB_HEIGHT = 124;
    private static final int SLICE_SIZE = 30;

    private final Builder builder;
    private final SeekPreView[] views;
    private final ImageUtils imageUtils = new ImageUtils();
    private String url;
    private Bitmap lastBitmap;

    private SeekPreViewLayout(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        // At least one view is created, even when totalViewNum is zero or negative.
        this.views = new SeekPreView[Math.max(1, builder.totalViewNum)];
        imageUtils.setSeekImageCallBack(this);
        for (int i = 0; i < views.length; i++) {
            SeekPreView view = new SeekPreView(context);
            // A selectPos outside 0 to totalViewNum - 1 leaves no view selected.
            boolean selected = i == builder.selectPos;
            view.setWidth(selected ? builder.selectViewWidth : builder.normalViewWidth);
            view.setHeight(selected ? builder.selectViewHeight : builder.normalViewHeight);
            view.setSelectView(selected);
            view.initView();
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Bottom gravity lines up the smaller neighbours with the bottom edge of the larger
            // selected view.
            params.gravity = Gravity.BOTTOM;
            // viewPadding is the gap between views and the first view has none; the offset sum in
            // drawView relies on this.
            params.leftMargin = i == 0 ? 0 : builder.viewPadding;
            view.setLayoutParams(params);
            // A view shows its default bitmap until a sprite arrives.
            showDefault(view);
            views[i] = view;
            addView(view);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The seek-end card shown in the selected thumbnail while its sprite is not there. */
    public void setLastBitmap(Bitmap lastBitmap) {
        // showDefault uses this for the selected view only, ahead of the builder's selected
        // default.
        this.lastBitmap = lastBitmap;
    }

    /**
     * Shows the thumbnails around viewProgress (ms) and moves the row so the selected one stands
     * over seekBarX.
     */
    public void drawView(int seekBarX, long progress, long viewProgress, int seekViewOffset, int seekBarWidth) {
        // An imageSpace of zero or less is treated as 1, so the division below cannot divide by
        // zero.
        int space = Math.max(1, builder.imageSpace);
        // The index of the thumbnail at viewProgress: with imageSpace 10, 125000 ms gives 125 s /
        // 10 = 12; integer division rounds down.
        long center = viewProgress / 1000 / space;
        LogUtils.d(TAG, "drawView seekBarX=", seekBarX, " viewProgress=", viewProgress, " center=", center);
        for (int i = 0; i < views.length; i++) {
            // Each view is one thumbnail further along than the view before it. With selectPos 2
            // and center 12, views 0 to 4 get positions 10 to 14.
            long position = center + (i - builder.selectPos);
            SeekPreView view = views[i];
            // Positions before the start, and a missing url, show the default.
            if (position < 0 || url == null || url.isEmpty()) {
                showDefault(view);
                continue;
            }
            imageUtils.loadImage(url, view, position, 0);
        }
        int selectedLeft = 0;
        // Adds up the widths and gaps of the views before the selected one, all of which have the
        // normal width. With selectPos 2, normal width 100 and padding 10, selectedLeft is 220.
        for (int i = 0; i < builder.selectPos && i < views.length; i++) {
            selectedLeft += builder.normalViewWidth + builder.viewPadding;
        }
        // Example: with margin 20, seekBarX 300, selectedLeft 220 and selected width 160, left is
        // 20 + 300 - 220 - 80 = 20.
        int left = builder.seekBarLeftMargin + seekBarX - selectedLeft - builder.selectViewWidth / 2;
        setPadding(left, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void callBack(long position, SeekPreView view, int loadStatus, long startTime, Bitmap bitmap) {
        // A missing or recycled sprite shows the default.
        if (bitmap == null || bitmap.isRecycled()) {
            showDefault(view);
            return;
        }
        // Each sprite holds SLICE_SIZE positions, so position 45 is slot 15 of its sprite.
        int slot = (int) (position % SLICE_SIZE);
        // The number of columns comes from the sprite's width. A 2200 px wide sprite has 10
        // columns, so slot 15 is column 5, row 1: left 1100, top 124.
        int columns = Math.max(1, bitmap.getWidth() / THUMB_WIDTH);
        int left = (slot % columns) * THUMB_WIDTH;
        int top = (slot / columns) * THUMB_HEIGHT;
        // A sprite too small for the slot shows the default instead of drawing outside the bitmap.
        if (left + THUMB_WIDTH > bitmap.getWidth() || top + THUMB_HEIGHT > bitmap.getHeight()) {
            showDefault(view);
            return;
        }
        view.setBitmapAndRect(bitmap, new Rect(left, top, left + THUMB_WIDTH, top + THUMB_HEIGHT));
    }

    private void showDefault(SeekPreView view) {
        // The selected view prefers lastBitmap, then the builder's selected default; other views
        // use the normal default. The whole bitmap is drawn scaled into the view.
        Bitmap bitmap = view.isSelectView() ? (lastBitmap != null ? lastBitmap : builder.selectDefaultBitmap) : builder.normalDefaultBitmap;
        if (bitmap == null) {
            // With no default bitmap at all, the view draws nothing.
            view.setBitmapAndRect(null, null);
        } else {
            view.setBitmapAndRect(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        }
    }

    public void hide() {
        imageUtils.stopSeekPre();
        setVisibility(INVISIBLE);
    }

    public void release() {
        imageUtils.stopSeekPre();
        imageUtils.clear();
    }

    public static class Builder {
        private int normalViewWidth;
        private int normalViewHeight;
        private int selectViewWidth;
        private int selectViewHeight;
        private int seekBarLeftMargin;
        private int viewPadding;
        private Bitmap normalDefaultBitmap;
        private Bitmap selectDefaultBitmap;
        private int selectPos;
        /**
         * Defaults are one view and 10 seconds between thumbnails; since selectPos defaults to 0,
         * the first view is the selected one.
         */
        private int totalViewNum = 1;
        private int imageSpace = 10;
        private int loadCacheDuration;
        private int loadImageDelay;

        public Builder setNormalViewWidth(int width) {
            this.normalViewWidth = width;
            return this;
        }

        public Builder setNormalViewHeight(int height) {
            this.normalViewHeight = height;
            return this;
        }

        public Builder setSelectViewWidth(int width) {
            this.selectViewWidth = width;
            return this;
        }

        public Builder setSelectViewHeight(int height) {
            this.selectViewHeight = height;
            return this;
        }

        public Builder setSeekBarLeftMargin(int margin) {
            this.seekBarLeftMargin = margin;
            return this;
        }

        public Builder setViewPadding(int padding) {
            this.viewPadding = padding;
            return this;
        }

        public Builder setNormalDefalutDrawable(Bitmap bitmap) {
            this.normalDefaultBitmap = bitmap;
            return this;
        }

        public Builder setSelectDefalutDrawable(Bitmap bitmap) {
            this.selectDefaultBitmap = bitmap;
            return this;
        }

        public Builder setSelectPos(int selectPos) {
            this.selectPos = selectPos;
            return this;
        }

        public Builder setTotalViewNum(int totalViewNum) {
            this.totalViewNum = totalViewNum;
            return this;
        }

        /** Seconds between two neighbouring thumbnails. */
        public Builder setImageSpace(int imageSpace) {
            this.imageSpace = imageSpace;
            return this;
        }

        public Builder setLoadCacheDuration(int loadCacheDuration) {
            this.loadCacheDuration = loadCacheDuration;
            return this;
        }

        public Builder setLoadImageDelay(int loadImageDelay) {
            this.loadImageDelay = loadImageDelay;
            return this;
        }

        public SeekPreViewLayout create(Context context) {
            return new SeekPreViewLayout(context, this);
        }
    }
}
