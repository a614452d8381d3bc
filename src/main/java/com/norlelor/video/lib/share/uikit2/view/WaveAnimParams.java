package com.norlelor.video.lib.share.uikit2.view;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.gitvvideo.letv.R;
import com.norlelor.tileui.group.TileView;
import com.norlelor.tileui.tile.Tile;

/**
 * What the wave animation (WaveAnimView) asks of a focused item view, answered for a tile item:
 * waves around a play button over the centre of the item's image (ID_IMAGE), in place of the
 * item's own "playing" mark (ID_PLAYING_GIF), which is hidden while the waves run.
 */
public class WaveAnimParams implements com.norlelor.video.lib.share.uikit2.globallayer.waveanim.WaveAnimView.WaveAnimItem {
    private static final String ID_IMAGE = "ID_IMAGE";
    private static final String ID_PLAY_CUTE = "ID_PLAYING_GIF";
    private final TileView itemView;
    private String theme;
    private float itemScale = 1f;

    public WaveAnimParams(TileView itemView) {
        this.itemView = itemView;
    }

    /** Sets the item's theme (null: the default) and the zoom of the focused item. */
    public void attach(String theme, float itemScale) {
        this.theme = theme;
        this.itemScale = itemScale;
    }

    private Rect imageBounds() {
        Tile image = itemView.getTile(ID_IMAGE);
        if (image != null && image.getBounds() != null && !image.getBounds().isEmpty()) {
            return image.getBounds();
        }
        return new Rect(0, 0, itemView.getWidth(), itemView.getHeight());
    }

    @Override
    public boolean enableWaveAnim() {
        return itemView.isShown() && itemView.getWidth() > 0;
    }

    @Override
    public float getPlayBtnCenterX() {
        return imageBounds().exactCenterX();
    }

    @Override
    public float getPlayBtnCenterY() {
        return imageBounds().exactCenterY();
    }

    @Override
    public float getItemScale() {
        return itemScale;
    }

    @Override
    public int getWaveColor() {
        return itemView.getResources().getColor(R.color.share_wave_anim_color);
    }

    @Override
    public Drawable getPlayBtn() {
        return itemView.getResources().getDrawable(R.drawable.icon_general_focus_m_play);
    }

    @Override
    public String getTheme() {
        return theme == null ? "" : theme;
    }

    @Override
    public void hidePlayCuteImage() {
        setPlayCuteVisibility(Tile.INVISIBLE);
    }

    @Override
    public void showPlayCuteImage() {
        setPlayCuteVisibility(Tile.VISIBLE);
    }

    private void setPlayCuteVisibility(int visibility) {
        Tile cute = itemView.getTile(ID_PLAY_CUTE);
        if (cute != null) {
            cute.setVisibility(visibility);
        }
    }

    @Override
    public com.norlelor.video.lib.share.uikit2.globallayer.waveanim.WaveAnimView.WaveAnimItem getItemView() {
        return this;
    }
}
