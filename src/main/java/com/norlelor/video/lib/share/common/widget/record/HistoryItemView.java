/*
 * Displays one watch-history item and shows its playback progress. It applies the "watch_history"
 * style and finds its progress image and progress text tiles by ID the first time it needs them,
 * then keeps them in fields. The progress setters write through those cached tiles. On a focus
 * change it recolours a ProgressDrawable background, so the progress bar shows a focused or an
 * unfocused colour. setCorner passes a fixed upload tag up to the parent view.
 */
package com.norlelor.video.lib.share.common.widget.record;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tileui.tile.ImageTile;
import com.norlelor.tileui.tile.TextTile;
import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.drawable.ProgressDrawable;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.gitvvideo.letv.R;

public class HistoryItemView extends FavoriteHistoryItemView {

    /**
     * Stays null until getProgressImage finds the "ID_IMAGE_PROGRESS" tile. After that, every
     * caller shares this one instance.
     */
    private ImageTile progressImage;
    private TextTile progressText;

    public HistoryItemView(Context context) {
        super(context);
    }

    public HistoryItemView(Context context, ViewConstant.AlbumViewType viewType) {
        super(context, viewType);
    }

    @Override
    protected void setLocalStyle() {
        AppMethodBeat.i(716);
        setStyle("watch_history", null);
        AppMethodBeat.o(716);
    }

    /**
     * If the style has no progress image tile, the lookup returns null and the drawable is not
     * applied.
     */
    public void setProgressImage(Drawable bg) {
        AppMethodBeat.i(729);
        ImageTile tile = this.getProgressImage();
        if (null != tile) {
            tile.setBackground(bg);
        }
        AppMethodBeat.o(729);
    }

    /**
     * The text is dropped in the same way when the "ID_TXT_PROGRESS" tile cannot be found.
     */
    public void setProgressText(String text) {
        AppMethodBeat.i(743);
        TextTile tile = this.getProgressText();
        if (null != tile) {
            tile.setText(text);
        }
        AppMethodBeat.o(743);
    }

    public ImageTile getProgressImage() {
        AppMethodBeat.i(754);
        // The lookup runs again on each call for as long as it keeps returning null. Only a
        // non-null result is cached for good.
        if (null == progressImage) {
            this.progressImage = this.getImageTile("ID_IMAGE_PROGRESS");
        }
        AppMethodBeat.o(754);
        return progressImage;
    }

    private TextTile getProgressText() {
        AppMethodBeat.i(765);
        if (null == progressText) {
            progressText = this.getTextTile("ID_TXT_PROGRESS");
        }
        AppMethodBeat.o(765);
        return progressText;
    }

    @Override
    public void setCorner(IData data, boolean isShowCorner, String uploadTag) {
        AppMethodBeat.i(775);
        // The uploadTag argument is not used, and "bi_dc" goes to the parent in every case.
        super.setCorner(data, isShowCorner, "bi_dc");
        AppMethodBeat.o(775);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        AppMethodBeat.i(785);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        ImageTile progressImageTile = getProgressImage();
        // The colour is changed only when the background is a ProgressDrawable. The new colour is
        // passed as a one-element array. invalidate is called so the tile redraws in the new
        // colour.
        if (progressImageTile != null && progressImageTile.getBackground() instanceof ProgressDrawable) {
            ProgressDrawable progressDrawable = (ProgressDrawable) progressImageTile.getBackground();
            progressDrawable.setBackgroundColor(new int[]{gainFocus ? getContext().getResources().getColor(R.color.record_progress_fs_bg) : getContext().getResources().getColor(R.color.record_progress_bg)});
            progressImageTile.invalidate();
        }
        AppMethodBeat.o(785);
    }

}
