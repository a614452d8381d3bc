/*
 * A bitstream list item drawn from a shared tile style file, with a title text tile, a top-right
 * corner image and a row of tag tiles. The constructor applies the style, background and colour
 * selectors. The setters then change the content of the tiles, found by id.
 */
package com.norlelor.video.app.player.business.controller.widget.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tileui.group.TileView;
import com.norlelor.tileui.group.layout.LinearTileLayout;
import com.norlelor.tileui.style.StyleFile;
import com.norlelor.tileui.tile.GroupTile;
import com.norlelor.tileui.tile.TextTile;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.List;

public class BitStreamItemView extends TileView {
    /**
     * The hex hash code is added so log lines from different items can be told apart.
     */
    private final String logTag;
    /**
     * Loaded once per class and shared by every item.
     */
    private static final StyleFile STYLE_FILE;

    static {
        AppMethodBeat.i(46601);
        STYLE_FILE = new StyleFile("local_bitstream_item.json", "local_bitstream_item");
        AppMethodBeat.o(46601);
    }

    public BitStreamItemView(Context context) {
        super(context);
        AppMethodBeat.i(46534);
        this.logTag = "BitStreamItemView@" + Integer.toHexString(hashCode());
        setLocalStyle(STYLE_FILE);
        setBackground(ResourceUtil.getDrawable(R.drawable.player_item_common_bg_selector));
        getTextTile("ID_TITLE").setFontColor(ResourceUtil.getColorStateList(R.color.player_bitstream_item_common_text_color_selector));
        // The corner tile is resized on Huawei devices only, and only when its layout params
        // exist, since they are changed in place.
        if (ModuleConfig.isHuawei() && getImageTile("ID_CORNER_R_T").getLayoutParams() != null) {
            getImageTile("ID_CORNER_R_T").getLayoutParams().width = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_31dp);
            getImageTile("ID_CORNER_R_T").getLayoutParams().height = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_16dp);
        }
        AppMethodBeat.o(46534);
    }

    public void setText(String text) {
        AppMethodBeat.i(46543);
        getTextTile("ID_TITLE").setText(text);
        AppMethodBeat.o(46543);
    }

    /**
     * resId is a drawable resource id. Zero or a negative value clears the corner image.
     */
    public void setCorner(int resId) {
        AppMethodBeat.i(46569);
        if (resId <= 0) {
            getImageTile("ID_CORNER_R_T").setImage((Drawable) null);
            AppMethodBeat.o(46569);
            return;
        }
        // Resource ids above zero become a rounded drawable. The corner flags pass through to the
        // library call.
        getImageTile("ID_CORNER_R_T").setImage(ResourceUtil.getRoundedBitmapDrawable(resId, false, true, false, true));
        AppMethodBeat.o(46569);
    }

    public void setCorner(Bitmap bitmap) {
        AppMethodBeat.i(46578);
        if (bitmap == null) {
            getImageTile("ID_CORNER_R_T").setImage((Drawable) null);
            AppMethodBeat.o(46578);
            return;
        }
        getImageTile("ID_CORNER_R_T").setImage(ResourceUtil.getRoundedBitmapDrawable(bitmap, false, true, false, true));
        AppMethodBeat.o(46578);
    }

    /**
     * tagGap is the gap between tags and fontSize their font size. Old tags are removed first so repeated
     * calls do not pile up, and an empty list hides the group as GONE.
     */
    public void setTags(List<String> list, int tagGap, int fontSize) {
        AppMethodBeat.i(46589);
        LogUtils.d(this.logTag, "setTags() list:", Integer.valueOf(ListUtils.getCount(list)));
        GroupTile groupTile = getGroupTile("ID_GROUP_1");
        // With tags "A", "B" and "C" and a tagGap of 8, the tiles become TAG_0 to TAG_2 with
        // margins 0, 8 and 8, so 16px of gaps in all.
        groupTile.removeAllTile();
        if (ListUtils.isEmpty(list)) {
            groupTile.setVisibility(8);
            AppMethodBeat.o(46589);
            return;
        }
        groupTile.setVisibility(0);
        for (int i = 0; i < list.size(); i++) {
            LogUtils.d(this.logTag, "setTags() tag:", list.get(i));
            TextTile textTile = new TextTile();
            textTile.setId("TAG_" + i);
            textTile.setText(list.get(i));
            textTile.setFontSize(fontSize);
            LinearTileLayout.LayoutParams layoutParams = new LinearTileLayout.LayoutParams(-2, -2);
            textTile.setPadding(ResourceUtil.getDimen(R.dimen.dimen_5dp), ResourceUtil.getDimen(R.dimen.dimen_3dp), ResourceUtil.getDimen(R.dimen.dimen_5dp), ResourceUtil.getDimen(R.dimen.dimen_3dp));
            // The first tag gets no left margin, so gaps appear only between tags.
            if (i != 0) {
                layoutParams.leftMargin = tagGap;
            }
            textTile.setFontColor(ResourceUtil.getColorStateList(R.color.player_bitstream_item_tag_common_text_color_selector));
            textTile.setBackground(ResourceUtil.getDrawable(R.drawable.player_bitstream_tag_common_border));
            groupTile.addTile(textTile, layoutParams);
        }
        AppMethodBeat.o(46589);
    }
}
