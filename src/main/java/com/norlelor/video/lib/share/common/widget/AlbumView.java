package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.norlelor.tileui.group.TileView;
import com.norlelor.tileui.tile.ImageTile;
import com.norlelor.tileui.tile.TextTile;
import com.norlelor.tileui.tile.Tile;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;

/**
 * An album card drawn as tiles: the picture (ID_IMAGE), the title (ID_TITLE), a description line
 * (ID_DESC_L_B) and the corner marks (ID_CORNER_L_T, ID_CORNER_R_T). Its tile style comes from the
 * view type, or a style name the subclass passes; setLocalStyle picks it and subclasses override it
 * to use their own style.
 */
public class AlbumView extends TileView {
    public static final String ID_IMAGE = "ID_IMAGE";
    public static final String ID_TITLE = "ID_TITLE";
    public static final String ID_DESC_L_B = "ID_DESC_L_B";
    public static final String ID_CORNER_L_T = "ID_CORNER_L_T";
    public static final String ID_CORNER_R_T = "ID_CORNER_R_T";

    protected final ViewConstant.AlbumViewType viewType;
    private final String styleName;

    public AlbumView(Context context) {
        this(context, ViewConstant.AlbumViewType.VERTICAL);
    }

    public AlbumView(Context context, ViewConstant.AlbumViewType viewType) {
        this(context, viewType, null);
    }

    /** A null view type means VERTICAL; a non-null style name replaces the view type's style. */
    public AlbumView(Context context, ViewConstant.AlbumViewType viewType, String styleName) {
        super(context);
        this.viewType = viewType == null ? ViewConstant.AlbumViewType.VERTICAL : viewType;
        this.styleName = styleName;
        setFocusable(true);
        setLocalStyle();
    }

    /** Applies this view's tile style. */
    protected void setLocalStyle() {
        setStyle(styleName != null ? styleName : viewType.getStyleName(), null);
    }

    public ViewConstant.AlbumViewType getViewType() {
        return viewType;
    }

    public ImageTile getImageView() {
        return getImageTile(ID_IMAGE);
    }

    public TextTile getTitleView() {
        return getTextTile(ID_TITLE);
    }

    public void setTitle(String title) {
        TextTile tile = getTitleView();
        if (tile != null) {
            tile.setText(title);
        }
    }

    public void setImageDrawable(Drawable drawable) {
        ImageTile tile = getImageView();
        if (tile != null) {
            tile.setImage(drawable);
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        ImageTile tile = getImageView();
        if (tile != null) {
            tile.setImage(bitmap);
        }
    }

    /** The text on the right of the first description line. */
    public void setDescLine1Right(String text) {
        TextTile tile = getTextTile(ID_DESC_L_B);
        if (tile != null) {
            tile.setText(text);
        }
    }

    /**
     * Shows the corner marks only when isShowCorner is set and there is data; uploadTag names the
     * source of the corner data for the logs.
     */
    public void setCorner(IData data, boolean isShowCorner, String uploadTag) {
        boolean show = isShowCorner && data != null;
        LogUtils.d("AlbumView", "setCorner show=", show, " tag=", uploadTag);
        setTileVisible(getImageTile(ID_CORNER_L_T), show);
        setTileVisible(getImageTile(ID_CORNER_R_T), show);
    }

    private static void setTileVisible(Tile tile, boolean visible) {
        if (tile != null) {
            tile.setVisibility(visible ? Tile.VISIBLE : Tile.GONE);
        }
    }
}
