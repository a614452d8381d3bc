/*
 * A standard item view that, after each valid bind, watches the "ID_PLAY_BTN" image tile and sets
 * a fixed visibility value on it whenever it gains focus.
 */
package com.norlelor.video.app.tob.launcher.item;

import android.content.Context;

import com.norlelor.tileui.tile.ImageTile;
import com.norlelor.tileui.tile.Tile;
import com.norlelor.video.lib.share.uikit2.contract.ItemContract2;
import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

public class NonPlayStandardItemView extends StandardItemView {
    public NonPlayStandardItemView(Context context) {
        super(context);
    }

    @Override
    public synchronized void onBind(ItemContract2.ItemPresenter presenter) {
        super.onBind(presenter);

        // The listener is attached only after super.onBind has run and the presenter passes its
        // check.
        if (isIllegalPresenter()) return;

        observeImageChanges();
    }

    //播放按钮获取焦点时，更新其可见性
    private void observeImageChanges() {
        ImageTile playBtnTile = getPlayBtnImageTile();
        if (playBtnTile != null) {
            // Each bind installs a new listener on the tile, replacing the previous one.
            playBtnTile.setOnFocusChangeListener(new Tile.OnFocusChangeListener() {
                @Override
                public boolean onFocusChange(Tile tile, boolean b) {
                    if (b) {
                        // Only gaining focus changes the visibility; losing focus leaves it as it
                        // is.
                        tile.setVisibility(-2);
                    }
                    return false;
                }
            });
        }
    }

    private ImageTile getPlayBtnImageTile() {
        // Returns null when the view has no tile with this id, in which case no listener is
        // attached.
        return getImageTile("ID_PLAY_BTN");
    }
}
