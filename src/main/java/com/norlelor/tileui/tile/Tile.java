package com.norlelor.tileui.tile;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A drawn part of a TileView (an image, a text, a group of tiles): its id, size and margins, its
 * place after layout, visibility, alpha and background. Tiles are drawn by their TileView, not
 * Android views.
 */
public class Tile {
    public static final int VISIBLE = 0;
    /** Not drawn but keeps its place. */
    public static final int INVISIBLE = -1;
    /** Not drawn and takes no place. */
    public static final int GONE = -2;

    /** Size and margins of a tile; width/height -1 fill the parent, -2 fit the content. */
    public static class LayoutParams {
        public static final int MATCH_PARENT = -1;
        public static final int WRAP_CONTENT = -2;

        public int width;
        public int height;
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        /** Offsets from the parent's left and top when the style places the tile. */
        public int x;
        public int y;

        public LayoutParams(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Told when the TileView holding the tile gains or loses focus; true consumes it. */
    public interface OnFocusChangeListener {
        boolean onFocusChange(Tile tile, boolean hasFocus);
    }

    /** Switches named style properties between their focused and unfocused values. */
    public class StyleFocusChangeListener {
        private final Map<String, String[]> properties = new HashMap<>();

        public void setPropertyByName(String name, String focused, String blur) {
            properties.put(name, new String[] {focused, blur});
        }

        void apply(boolean hasFocus) {
            for (Map.Entry<String, String[]> e : properties.entrySet()) {
                applyProperty(e.getKey(), e.getValue()[hasFocus ? 0 : 1]);
            }
        }
    }

    private String id = "";
    private int visibility = VISIBLE;
    private float alpha = 1f;
    private LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private Drawable background;
    private final Map<String, Object> tags = new HashMap<>();
    private final Rect bounds = new Rect();
    private Host host;
    private OnFocusChangeListener onFocusChangeListener;
    private StyleFocusChangeListener styleFocusChangeListener;

    /** What holds tiles and redraws them (a TileView). */
    public interface Host {
        void invalidateTile(Tile tile);

        void requestTileLayout();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id == null ? "" : id;
    }

    public int getVisibility() {
        return visibility;
    }

    /** VISIBLE (0), INVISIBLE (-1) or GONE (-2); Android's View.INVISIBLE and View.GONE work too. */
    public void setVisibility(int visibility) {
        int v = visibility == View.INVISIBLE ? INVISIBLE : visibility == View.GONE ? GONE : visibility;
        if (v != this.visibility) {
            boolean relayout = v == GONE || this.visibility == GONE;
            this.visibility = v;
            if (relayout) {
                requestLayout();
            }
            invalidate();
        }
    }

    public boolean isVisible() {
        return visibility == VISIBLE;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = Math.max(0f, Math.min(1f, alpha));
        invalidate();
    }

    public LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setLayoutParams(LayoutParams params) {
        this.layoutParams = params;
        requestLayout();
    }

    public void setWidth(int width) {
        layoutParams.width = width;
        requestLayout();
    }

    public void setHeight(int height) {
        layoutParams.height = height;
        requestLayout();
    }

    public int getWidth() {
        return bounds.width();
    }

    public int getHeight() {
        return bounds.height();
    }

    public void setMarginTop(int margin) {
        layoutParams.topMargin = margin;
        requestLayout();
    }

    public void setMarginBottom(int margin) {
        layoutParams.bottomMargin = margin;
        requestLayout();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        requestLayout();
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
        invalidate();
    }

    public void setTag(String key, Object value) {
        tags.put(key, value);
    }

    public Object getTag(String key) {
        return tags.get(key);
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.onFocusChangeListener = listener;
    }

    public StyleFocusChangeListener getStyleFocusChangeListener() {
        if (styleFocusChangeListener == null) {
            styleFocusChangeListener = new StyleFocusChangeListener();
        }
        return styleFocusChangeListener;
    }

    /** Called by the TileView when it gains or loses focus. */
    public void dispatchFocusChange(boolean hasFocus) {
        if (styleFocusChangeListener != null) {
            styleFocusChangeListener.apply(hasFocus);
        }
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(this, hasFocus);
        }
    }

    /** Sets a style property by its style-file name; subclasses know theirs. */
    protected void applyProperty(String name, String value) {
    }

    public void attach(Host host) {
        this.host = host;
    }

    public Host getHost() {
        return host;
    }

    public void invalidate() {
        if (host != null) {
            host.invalidateTile(this);
        }
    }

    protected void requestLayout() {
        if (host != null) {
            host.requestTileLayout();
        }
    }

    public Rect getBounds() {
        return bounds;
    }

    /** Size the content wants (without padding), for WRAP_CONTENT. */
    public int getContentWidth() {
        return 0;
    }

    public int getContentHeight() {
        return 0;
    }

    /** Measured size within the available space, following the layout params. */
    public int measureWidth(int available) {
        int w = layoutParams.width;
        return w >= 0 ? w : w == LayoutParams.MATCH_PARENT ? Math.max(0, available - layoutParams.leftMargin - layoutParams.rightMargin)
            : Math.min(Math.max(0, available - layoutParams.leftMargin - layoutParams.rightMargin), getContentWidth() + paddingLeft + paddingRight);
    }

    public int measureHeight(int available) {
        int h = layoutParams.height;
        return h >= 0 ? h : h == LayoutParams.MATCH_PARENT ? Math.max(0, available - layoutParams.topMargin - layoutParams.bottomMargin)
            : Math.min(available, getContentHeight() + paddingTop + paddingBottom);
    }

    public void layout(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
        onLayout();
    }

    protected void onLayout() {
    }

    /** Draws the tile (background, then content) when visible. */
    public final void draw(Canvas canvas) {
        if (!isVisible() || alpha <= 0f) {
            return;
        }
        int saved = alpha < 1f ? canvas.saveLayerAlpha(bounds.left, bounds.top, bounds.right, bounds.bottom, (int) (alpha * 255))
            : canvas.save();
        if (background != null) {
            background.setBounds(bounds);
            background.draw(canvas);
        }
        onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    protected void onDraw(Canvas canvas) {
    }
}
