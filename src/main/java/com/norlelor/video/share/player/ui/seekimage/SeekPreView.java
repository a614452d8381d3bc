package com.norlelor.video.share.player.ui.seekimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * One seek-preview thumbnail: draws the part (rect) of a sprite bitmap that belongs to its
 * position, at the size it was given; the selected view is the focused, larger one.
 */
public class SeekPreView extends ImageView {
    private int viewWidth;
    private int viewHeight;
    private boolean selectView;
    private Bitmap bitmap;
    private Rect srcRect;
    private final RectF dstRect = new RectF();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SeekPreView(Context context) {
        super(context);
    }

    public void setWidth(int width) {
        this.viewWidth = width;
    }

    public void setHeight(int height) {
        this.viewHeight = height;
    }

    public void setSelectView(boolean selectView) {
        this.selectView = selectView;
    }

    public boolean isSelectView() {
        return selectView;
    }

    /** Applies the given size; the selected view keeps its focus frame padding around it. */
    public void initView() {
        int padding = selectView ? Math.abs(SeekPreViewLayout.FOCUSED_VIEW_PADDING) : 0;
        setPadding(padding, padding, padding, padding);
        setScaleType(ScaleType.FIT_XY);
        setMinimumWidth(viewWidth + padding * 2);
        setMinimumHeight(viewHeight + padding * 2);
    }

    /** Shows the rect of the bitmap (a slot of a sprite), or nothing for a null bitmap. */
    public void setBitmapAndRect(Bitmap bitmap, Rect rect) {
        this.bitmap = bitmap;
        this.srcRect = rect;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewWidth > 0 && viewHeight > 0) {
            setMeasuredDimension(viewWidth + getPaddingLeft() + getPaddingRight(), viewHeight + getPaddingTop() + getPaddingBottom());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && !bitmap.isRecycled() && srcRect != null) {
            dstRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }
    }
}
