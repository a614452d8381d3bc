package com.norlelor.video.lib.share.uikit2.view.standard;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.tileui.group.TileView;
import com.norlelor.tileui.tile.ImageTile;
import com.norlelor.tileui.tile.TextTile;
import com.norlelor.tileui.tile.Tile;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.tileui.TileUiState;
import com.norlelor.video.lib.share.uikit2.utils.UiKitUtils;

import java.util.HashMap;
import java.util.List;

/**
 * A uikit2 item drawn as tiles: the item's style (by the model's style name and the page theme)
 * gives the tiles; the model's "show" entries fill them: texts into text tiles, the main image
 * (ID_IMAGE) through mImageTileTarget, corner and background images into their image tiles.
 * Without a style of that name, the view shows the item's image and its title at the bottom.
 */
public class UKItemView extends TileView implements View.OnFocusChangeListener {
    protected final ImageTileTarget mImageTileTarget = new ImageTileTarget(this);
    private final TileUiState imageState = new TileUiState();
    private String styleName = "";
    private float focusScale = 1.0f;
    /** The model and page theme of the last bind (init). */
    private ItemInfoModel model;
    private String theme = "";

    public UKItemView(Context context) {
        super(context);
        setFocusable(true);
        setOnFocusChangeListener(this);
    }

    public UKItemView(Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setOnFocusChangeListener(this);
    }

    public void init(ItemConfigHolder config) {
        focusScale = config.focusScaleEnabled ? config.focusScale : 1.0f;
        ItemInfoModel model = config.getModel();
        this.model = model;
        this.theme = config.getTheme();
        styleName = model == null || model.getStyle() == null || model.getStyle().getName() == null ? "" : model.getStyle().getName();
        setStyle(styleName, config.getTheme());
        if (model != null) {
            updateUiByShow(model);
            setContentDescription(model.getCuteShowValue("ID_TITLE", "text"));
        }
    }

    public String getStyleName() {
        return styleName;
    }

    /** The model of the last bind (null before any). */
    public ItemInfoModel getModel() {
        return model;
    }

    /** Lays the view out in another style of the page theme and fills its texts from the model. */
    public void setItemStyle(ItemInfoModel model, String style) {
        styleName = style == null ? "" : style;
        setStyle(styleName, theme);
        updateUiByShow(model);
    }

    /** Image tiles back to their default images, before the item's own images arrive. */
    protected void setDefaultUI() {
        for (Tile tile : getTiles()) {
            if (tile instanceof ImageTile && ((ImageTile) tile).getDefaultImage() != null) {
                ((ImageTile) tile).setImage(((ImageTile) tile).getDefaultImage());
            }
        }
    }

    /** Sets each text the model shows into its text tile. */
    public void updateUiByShow(ItemInfoModel model) {
        if (model == null || model.getShow() == null) {
            return;
        }
        for (HashMap<String, String> cute : model.getShow()) {
            String id = cute.get("id");
            String text = cute.get("text");
            if (id == null || text == null) {
                continue;
            }
            TextTile tile = textTile(id);
            if (tile != null) {
                tile.setText(text);
            }
        }
    }

    private TextTile textTile(String id) {
        Tile tile = getTile(id);
        if (tile instanceof TextTile) {
            return (TextTile) tile;
        }
        if (tile == null && getStyle() == null && "ID_TITLE".equals(id)) {
            return getTextTile(id);
        }
        return null;
    }

    private ImageTile existingImageTile(String id) {
        Tile tile = getTile(id);
        return tile instanceof ImageTile ? (ImageTile) tile : null;
    }

    /** The title text of the model into the title tile. */
    public void setTitle(ItemInfoModel model) {
        setShowText(model, "ID_TITLE");
    }

    /** The subtitle text and the corner tag text of the model into their tiles. */
    public void setSubTitleAndTag(ItemInfoModel model) {
        setShowText(model, "ID_SUB_TITLE");
        if (model != null) {
            updateRTCorner(model);
        }
    }

    private void setShowText(ItemInfoModel model, String id) {
        String text = model == null ? null : model.getCuteShowValue(id, "text");
        TextTile tile = textTile(id);
        if (tile != null && text != null) {
            tile.setText(text);
        }
    }

    /** The main image. */
    public void loadImage(ItemInfoModel model) {
        String url = UiKitUtils.getImageUrl(model);
        if (!StringUtils.isEmpty(url)) {
            if (getStyle() == null) {
                getImageTile("ID_IMAGE");
            }
            mImageTileTarget.load(url);
        }
    }

    /** The corner images (left-top, right-top) the style has tiles for. */
    public void loadImage1(ItemInfoModel model) {
        for (String id : new String[]{"ID_CORNER_L_T", "ID_CORNER_R_T"}) {
            ImageTile tile = existingImageTile(id);
            if (tile != null) {
                UiKitUtils.loadImage(model.getCuteShowValue(id, "value"), tile, imageState);
            }
        }
    }

    /** The background image, when the style has a tile for it. */
    public void loadImage2(ItemInfoModel model) {
        ImageTile tile = existingImageTile("ID_BG");
        if (tile != null) {
            UiKitUtils.loadImage(model.getCuteShowValue("ID_BG", "value"), tile, imageState);
        }
    }

    /** The right-top corner text (a label such as "VIP"). */
    public void updateRTCorner(ItemInfoModel model) {
        Tile tile = getTile("ID_CORNER_R_T");
        String text = model.getCuteShowValue("ID_CORNER_R_T", "text");
        if (tile instanceof TextTile && text != null) {
            ((TextTile) tile).setText(text);
        }
    }

    /** The main image has arrived (and is set into ID_IMAGE). */
    public void onResourceReady(ImageRequest request, Drawable drawable) {
    }

    public void onLoadFail(ImageRequest request, Exception e) {
    }

    /** With a focus scale in the config, the focused item is drawn that much larger. */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (focusScale != 1.0f) {
            setScaleX(hasFocus ? focusScale : 1.0f);
            setScaleY(hasFocus ? focusScale : 1.0f);
        }
    }

    /** Drops the images of the bound item. */
    public void destroy() {
        mImageTileTarget.release();
        UiKitUtils.clearTileUiState(imageState);
    }

    public void measureChildrenNow() {
        requestTileLayout();
    }

    /** The bounds of the visible tiles, in view coordinates (null without any). */
    public Rect getContentBounds() {
        Rect bounds = null;
        for (Tile tile : getTiles()) {
            if (tile.isVisible()) {
                if (bounds == null) {
                    bounds = new Rect(tile.getBounds());
                } else {
                    bounds.union(tile.getBounds());
                }
            }
        }
        return bounds;
    }

    public int getTileCount() {
        return getTiles().size();
    }

    public Tile getTileAt(int index) {
        List<Tile> tiles = getTiles();
        return tiles.get(index);
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
