package com.norlelor.video.player.utils;

import android.content.res.Resources;

import com.gitvvideo.letv.R;
import com.norlelor.video.player.ui.IconTextPairWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Sizes of the icon-and-text rows shown under purchase tips (IconTextPairWidget).
 */
public class ImageTextUtils {
    private static final int TEXT_SIZE_PX = 20;

    /** Space left and right of the row, in pixels. */
    public static int getMarginHorizontal(Resources resources) {
        return resources.getDimensionPixelSize(R.dimen.player_icon_text_pair_margin_h);
    }

    /** Text size of the row, in pixels. */
    public static int getTextSize() {
        return TEXT_SIZE_PX;
    }

    /** Size of each icon, in pixels. */
    public static int getImageSize(Resources resources) {
        return resources.getDimensionPixelSize(R.dimen.player_icon_text_pair_image_size);
    }

    /**
     * The VIP benefits a purchase tip lists under its text: no ads, the best picture, and for
     * films the new releases (channel 1), for other channels watching ahead.
     */
    public static List<IconTextPairWidget.IconTextPair> getIconTextPairList(int channelId, Resources resources) {
        List<IconTextPairWidget.IconTextPair> list = new ArrayList<>();
        list.add(new IconTextPairWidget.IconTextPair(R.drawable.player_vip_benefit_no_ad, resources.getString(R.string.player_vip_benefit_no_ad)));
        list.add(new IconTextPairWidget.IconTextPair(R.drawable.player_vip_benefit_picture, resources.getString(R.string.player_vip_benefit_picture)));
        if (channelId == 1) {
            list.add(new IconTextPairWidget.IconTextPair(R.drawable.player_vip_benefit_ahead, resources.getString(R.string.player_vip_benefit_new_films)));
        } else {
            list.add(new IconTextPairWidget.IconTextPair(R.drawable.player_vip_benefit_ahead, resources.getString(R.string.player_vip_benefit_ahead)));
        }
        return list;
    }
}
