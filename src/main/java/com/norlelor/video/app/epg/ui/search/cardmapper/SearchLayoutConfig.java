package com.norlelor.video.app.epg.ui.search.cardmapper;

import com.gitvvideo.letv.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/** Sizes of the search result list's cards and gaps, from the dimension resources. */
public class SearchLayoutConfig {
    public static int getTopMargin() {
        return ResourceUtil.getDimen(R.dimen.search_result_top_margin);
    }

    /** Width of one intent or long card (three in a row). */
    public static int getRowHeight() {
        return ResourceUtil.getDimen(R.dimen.search_result_row_width);
    }

    public static int getVipMixHeight() {
        return ResourceUtil.getDimen(R.dimen.search_result_mix_height);
    }

    public static int getAlbumWidth() {
        return ResourceUtil.getDimen(R.dimen.search_result_album_width);
    }

    public static int getAlbumHeight() {
        return ResourceUtil.getDimen(R.dimen.search_result_album_height);
    }

    public static int getSubWidth() {
        return ResourceUtil.getDimen(R.dimen.search_result_sub_width);
    }

    public static int getSubHeight() {
        return ResourceUtil.getDimen(R.dimen.search_result_sub_height);
    }

    public static int getLeftGap() {
        return ResourceUtil.getDimen(R.dimen.search_result_left_gap);
    }

    public static int getTopGap() {
        return ResourceUtil.getDimen(R.dimen.search_result_top_gap);
    }

    /** Width of a grid cell with its gap. */
    public static int getGridWidth() {
        return ResourceUtil.getDimen(R.dimen.search_result_grid_width);
    }

    /** Height of a grid cell with its gap. */
    public static int getGridHeight() {
        return ResourceUtil.getDimen(R.dimen.search_result_grid_height);
    }

    public static int getTitleBottomMargin() {
        return ResourceUtil.getDimen(R.dimen.search_result_title_bottom_margin);
    }

    public static int getGridExtraMargin() {
        return ResourceUtil.getDimen(R.dimen.search_result_grid_extra_margin);
    }
}
