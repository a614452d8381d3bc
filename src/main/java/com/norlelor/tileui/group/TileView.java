/*
 * Turns a Style into tiles and then measures, places and draws them itself as one Android view.
 * applyStyle creates or reuses one tile per style element, keyed by id, and copies the element's
 * text fields into layout params, background, font and visibility. The get…Tile methods hand tiles
 * to callers and create missing ones. Each attached tile reports back through the Host methods, so
 * a change to a tile relayouts or redraws this view. Measuring uses the style's w and h, layout
 * places tiles inside the padding, and layout, drawing and focus all visit tiles in insertion
 * order.
 */
package com.norlelor.tileui.group;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.tileui.style.Style;
import com.norlelor.tileui.style.StyleFile;
import com.norlelor.tileui.style.StylePool;
import com.norlelor.tileui.style.model.Element;
import com.norlelor.tileui.tile.GroupTile;
import com.norlelor.tileui.tile.ImageTile;
import com.norlelor.tileui.tile.TextTile;
import com.norlelor.tileui.tile.Tile;
import com.norlelor.tileui.utils.TileUi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A view drawn as tiles: a style (by name, or from a style file) lists the tiles with their ids,
 * places and looks; code looks tiles up by id and sets their images and texts. A tile asked for
 * that the style lacks is made on request (an image fills the view, a text sits at its bottom).
 */
public class TileView extends ViewGroup implements Tile.Host {
    /**
     * Tiles by id; the insertion order is the order of layout and drawing, so later tiles paint
     * over earlier ones.
     */
    private final Map<String, Tile> tiles = new LinkedHashMap<>();
    /**
     * The last style applied, possibly null; onMeasure takes the view's wanted size from it.
     */
    private Style style;
    private final Paint debugPaint = new Paint();
    private boolean clipToPadding = true;

    public TileView(Context context) {
        this(context, null);
    }

    public TileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A view group that draws its tiles itself (it has no child views).
        setWillNotDraw(false);
        // The first TileView gives TileUi a context when it has none, because StylePool.load reads
        // the asset files through it.
        if (TileUi.getContext() == null) {
            TileUi.attachContext(context);
        }
        debugPaint.setStyle(Paint.Style.STROKE);
        debugPaint.setColor(Color.RED);
    }

    /** Uses the named style (for the theme, "" or null for the default one). */
    public void setStyle(String name, String theme) {
        applyStyle(StylePool.getInstance().getStyle(name, theme));
    }

    /** Uses the style a file in the assets defines. */
    public void setLocalStyle(StyleFile file) {
        applyStyle(StylePool.getInstance().getStyle(file));
    }

    public Style getStyle() {
        return style;
    }

    private void applyStyle(Style newStyle) {
        // The style is stored even when null, so a failed lookup makes onMeasure fall back to a
        // wanted size of 0.
        this.style = newStyle;
        if (newStyle == null || newStyle.elements == null) {
            return;
        }
        for (Element e : newStyle.elements) {
            // Tiles are reused by id, so applying a second style updates the tiles it names. Tiles
            // that only an earlier style named stay in the map and are still drawn.
            Tile tile = tiles.get(e.id);
            if (tile == null) {
                tile = newTile(e.type);
                tile.setId(e.id);
                addTile(tile);
            }
            Tile.LayoutParams lp = tile.getLayoutParams();
            lp.x = parse(e.x, 0);
            lp.y = parse(e.y, 0);
            lp.width = size(e.w);
            lp.height = size(e.h);
            // A value starting with "#" is parsed as a colour. Any other non-empty value is a
            // drawable resource name that the theme provider resolves in the style's theme.
            if (e.bg != null && e.bg.startsWith("#")) {
                try {
                    tile.setBackground(new ColorDrawable(Color.parseColor(e.bg)));
                } catch (IllegalArgumentException ignored) {
                    // not a colour: the background stays
                }
            } else if (!isEmpty(e.bg) && TileUi.getThemeProvider() != null) {
                // a resource name, in the style's theme
                tile.setBackground(TileUi.getThemeProvider().getDrawable(e.bg, newStyle.theme, false));
            }
            if (tile instanceof TextTile) {
                TextTile text = (TextTile) tile;
                if (!isEmpty(e.font_size)) {
                    // A size that does not parse falls back to 24 px: "30" gives 30, but "30px"
                    // gives 24.
                    text.setFontSize(parse(e.font_size, 24));
                }
                // A colour without "#" is a resource name. The focus colour below is registered
                // only on the literal-colour branch, where the style focus listener swaps the two
                // strings whenever the view's focus changes.
                if (!isEmpty(e.font_color) && !e.font_color.startsWith("#") && TileUi.getThemeProvider() != null) {
                    // a colour resource name, in the style's theme
                    text.setFontColor(TileUi.getThemeProvider().getColor(e.font_color, newStyle.theme));
                } else if (!isEmpty(e.font_color)) {
                    text.setFontColor(e.font_color);
                    if (!isEmpty(e.font_color_focus)) {
                        text.getStyleFocusChangeListener().setPropertyByName("font_color", e.font_color_focus, e.font_color);
                    }
                }
                if (!isEmpty(e.text)) {
                    text.setText(e.text);
                }
            }
            // Only "0" hides a tile, as GONE, so it takes no place. Every other value, including
            // "", shows it.
            tile.setVisibility("0".equals(e.visible) ? Tile.GONE : Tile.VISIBLE);
        }
        requestLayout();
        invalidate();
    }

    private static Tile newTile(String type) {
        if ("text".equals(type)) {
            return new TextTile();
        }
        if ("group".equals(type)) {
            return new GroupTile();
        }
        // Any other type, including "image" and "", yields an image tile.
        return new ImageTile();
    }

    private static boolean isEmpty(String s) {
        // This does not trim, unlike the shared string helpers: " " counts as non-empty here, and
        // parse then falls back to the default because parseInt fails.
        return s == null || s.isEmpty();
    }

    private static int parse(String s, int def) {
        try {
            return isEmpty(s) ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int size(String s) {
        // "match" or "-1" fills, empty or "wrap" fits the content, and any other number is a fixed
        // px size. "-2" parses to WRAP_CONTENT as well, and text like "50%" falls back to
        // WRAP_CONTENT.
        if ("match".equals(s) || "-1".equals(s)) {
            return Tile.LayoutParams.MATCH_PARENT;
        }
        if (isEmpty(s) || "wrap".equals(s)) {
            return Tile.LayoutParams.WRAP_CONTENT;
        }
        return parse(s, Tile.LayoutParams.WRAP_CONTENT);
    }

    public void addTile(Tile tile) {
        // A second tile with the same id replaces the first in the map. Attaching makes this view
        // the tile's host, so its invalidate and requestLayout calls reach this view.
        tiles.put(tile.getId(), tile);
        tile.attach(this);
        requestLayout();
        invalidate();
    }

    public Tile getTile(String id) {
        return tiles.get(id);
    }

    public List<Tile> getTiles() {
        // A copy, so callers can iterate it while tiles are added.
        return new ArrayList<>(tiles.values());
    }

    public ImageTile getImageTile(String id) {
        Tile tile = tiles.get(id);
        if (tile instanceof ImageTile) {
            return (ImageTile) tile;
        }
        // An id that holds a tile of another type gives null and leaves that tile in place. The
        // same holds for getTextTile and getGroupTile.
        if (tile != null) {
            return null;
        }
        ImageTile image = new ImageTile();
        image.setId(id);
        // The layout params are set before addTile, while the tile has no host yet, so only
        // addTile triggers the relayout.
        image.setLayoutParams(new Tile.LayoutParams(Tile.LayoutParams.MATCH_PARENT, Tile.LayoutParams.MATCH_PARENT));
        addTile(image);
        return image;
    }

    public TextTile getTextTile(String id) {
        Tile tile = tiles.get(id);
        if (tile instanceof TextTile) {
            return (TextTile) tile;
        }
        if (tile != null) {
            return null;
        }
        TextTile text = new TextTile();
        text.setId(id);
        Tile.LayoutParams lp = new Tile.LayoutParams(Tile.LayoutParams.MATCH_PARENT, Tile.LayoutParams.WRAP_CONTENT);
        // A negative y makes layoutTiles place the text at the bottom of the inner area.
        lp.y = -1;
        text.setLayoutParams(lp);
        addTile(text);
        return text;
    }

    public GroupTile getGroupTile(String id) {
        Tile tile = tiles.get(id);
        if (tile instanceof GroupTile) {
            return (GroupTile) tile;
        }
        if (tile != null) {
            return null;
        }
        GroupTile group = new GroupTile();
        group.setId(id);
        addTile(group);
        return group;
    }

    @Override
    public void invalidateTile(Tile tile) {
        invalidate();
    }

    @Override
    public void requestTileLayout() {
        // The tiles are also placed at once with the current size, so their bounds are up to date
        // before the next layout pass runs.
        requestLayout();
        layoutTiles();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The style size is the wanted size, and resolveSize reconciles it with the parent's spec.
        // For example, a style width of 300 under an AT_MOST 200 spec gives 200, and under EXACTLY
        // 500 gives 500.
        int w = style != null && style.w > 0 ? style.w : 0;
        int h = style != null && style.h > 0 ? style.h : 0;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutTiles();
    }

    /**
     * Places each tile at its style offset (x, y) inside the padding; a tile whose y is -1 sits at
     * the bottom.
     */
    private void layoutTiles() {
        int innerW = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerH = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before the first layout the width and height are 0, so no tile is placed; onLayout runs
        // this again once a size is known.
        if (innerW <= 0 || innerH <= 0) {
            return;
        }
        // Tiles are placed whatever their visibility; Tile.draw then skips the hidden ones.
        for (Tile tile : tiles.values()) {
            Tile.LayoutParams lp = tile.getLayoutParams();
            // The width offered is what lies right of a positive x offset. With an inner width of
            // 400 and x 50, a MATCH_PARENT tile with no margins gets 350.
            int w = tile.measureWidth(innerW - Math.max(0, lp.x));
            int h = tile.measureHeight(innerH);
            int l = getPaddingLeft() + lp.x + lp.leftMargin;
            // Any negative y, not only -1, anchors the tile to the bottom, using its bottom
            // margin. With an inner height of 100, top padding 0, h 30 and bottomMargin 5, the top
            // is 65.
            int t = lp.y < 0 ? getPaddingTop() + innerH - h - lp.bottomMargin : getPaddingTop() + lp.y + lp.topMargin;
            tile.layout(l, t, l + w, t + h);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (TileUi.getViewStateIdProvider() != null) {
            // The focus state is stored as a Boolean tag under the id the provider supplies.
            setTag(TileUi.getViewStateIdProvider().getViewStateId(), gainFocus);
        }
        for (Tile tile : tiles.values()) {
            // Each tile gets the change; text tiles recolour and style focus properties swap.
            tile.dispatchFocusChange(gainFocus);
        }
    }

    /** Whether tiles are cut at the padding (true) or may draw into it. */
    public void setClipToPadding(boolean clip) {
        super.setClipToPadding(clip);
        // The flag is kept here because onDraw clips by it.
        clipToPadding = clip;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (clipToPadding) {
            // Clipping to the padding box keeps tiles laid out past it, such as those with large x
            // offsets, from painting into the padding.
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
        for (Tile tile : tiles.values()) {
            tile.draw(canvas);
            // The debug outline is drawn for every tile, including hidden ones, using the tile's
            // last laid-out bounds.
            if (TileUi.isDrawTileBounds()) {
                canvas.drawRect(tile.getBounds(), debugPaint);
            }
        }
    }
}
