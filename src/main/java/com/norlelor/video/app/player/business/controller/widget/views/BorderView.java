/*
 * A frame that holds one image view and shows a bitmap with rounded corners or a plain resource in
 * it. initView fixes the image size, and the frame's owner reads that size back through
 * getCalculateWidth and getCalculateHeight to size the frame. If setContent runs before initView,
 * a full-size image view is created instead.
 */
package com.norlelor.video.app.player.business.controller.widget.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.drawable.RoundedBitmapDrawable;
import com.norlelor.imageprovider.drawable.RoundedBitmapDrawableFactory;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

public class BorderView extends FrameLayout {
    private Context context;
    private ImageView imageView;
    /**
     * Both stay 0 until initView, and the getters return them unchanged.
     */
    private int contentWidth;
    private int contentHeight;

    public BorderView(Context context) {
        this(context, null);
    }

    public BorderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BorderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
    }

    public BorderView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * width and height are the image size in pixels, and placeholderResId a placeholder resource where 0 means none.
     * Gravity 17 centres the image in the frame.
     */
    public void initView(int width, int height, int placeholderResId) {
        AppMethodBeat.i(83639);
        ImageView imageView = new ImageView(this.context);
        this.imageView = imageView;
        // FIT_XY stretches any content to the exact fixed size, regardless of its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (placeholderResId != 0) {
            this.imageView.setImageResource(placeholderResId);
        }
        this.contentWidth = width;
        this.contentHeight = height;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.contentWidth, this.contentHeight);
        layoutParams.gravity = Gravity.CENTER;
        this.imageView.setLayoutParams(layoutParams);
        addView(this.imageView);
        invalidate();
        AppMethodBeat.o(83639);
    }

    public int getCalculateWidth() {
        return this.contentWidth;
    }

    public int getCalculateHeight() {
        return this.contentHeight;
    }

    /**
     * A fallback used when no image view exists yet. It fills the frame instead of taking a fixed
     * size.
     */
    private void createImageView(Context context) {
        AppMethodBeat.i(83642);
        ImageView imageView = new ImageView(context);
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(this.imageView, layoutParams);
        AppMethodBeat.o(83642);
    }

    public void setContent(Bitmap bitmap) {
        AppMethodBeat.i(83643);
        if (this.imageView == null) {
            createImageView(this.context);
        }
        if (bitmap == null) {
            // A null bitmap clears the image, including any placeholder.
            this.imageView.setImageBitmap(null);
        } else {
            // A new rounded drawable, using the player_normal_corner radius, is built on each
            // call.
            RoundedBitmapDrawable create = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            create.setCornerRadius((float) ResourceUtil.getDimen(R.dimen.player_normal_corner));
            this.imageView.setImageDrawable(create);
        }
        AppMethodBeat.o(83643);
    }

    public void setContent(int resId) {
        AppMethodBeat.i(83645);
        if (this.imageView == null) {
            createImageView(this.context);
        }
        // Resource content is set directly, with no corner rounding.
        this.imageView.setImageResource(resId);
        AppMethodBeat.o(83645);
    }
}
