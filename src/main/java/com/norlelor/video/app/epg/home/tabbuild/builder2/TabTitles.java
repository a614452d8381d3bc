/*
 * Holds the fixed tab title sets used by the default page builders. The titles are read from
 * string resources once, when the interface is first initialised. Interface fields are implicitly
 * public, static and final.
 */
package com.norlelor.video.app.epg.home.tabbuild.builder2;

import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

interface TabTitles {
    /**
     * Index 1 (home) and index 2 (vip) are the positions the factory marks as focus and VIP tabs.
     */
    String[] carouselTitles = {
            ResourceUtil.getStr(R.string.carousel),
            ResourceUtil.getStr(R.string.home),
            ResourceUtil.getStr(R.string.vip),
            ResourceUtil.getStr(R.string.tv_play),
            ResourceUtil.getStr(R.string.film),
            ResourceUtil.getStr(R.string.variety),
            ResourceUtil.getStr(R.string.cartoon),
            ResourceUtil.getStr(R.string.sort)
    };

    /**
     * Matches the carousel set except at index 0, where the launcher app tab replaces the carousel
     * entry, so the factory's index rules apply unchanged.
     */
    String[] launcherTitles = {
            ResourceUtil.getStr(R.string.launcher_app_tab_name),
            ResourceUtil.getStr(R.string.home),
            ResourceUtil.getStr(R.string.vip),
            ResourceUtil.getStr(R.string.tv_play),
            ResourceUtil.getStr(R.string.film),
            ResourceUtil.getStr(R.string.variety),
            ResourceUtil.getStr(R.string.cartoon),
            ResourceUtil.getStr(R.string.sort)
    };

    String[] defaultTitles = {
            ResourceUtil.getStr(R.string.home),
            ResourceUtil.getStr(R.string.vip),
            ResourceUtil.getStr(R.string.tv_play),
            ResourceUtil.getStr(R.string.film),
            ResourceUtil.getStr(R.string.variety),
            ResourceUtil.getStr(R.string.cartoon),
            ResourceUtil.getStr(R.string.sort)
    };

    /**
     * The order matters: the factory gives index 0 and index 1 business types and makes index 2
     * the focus tab.
     */
    String[] myTitles = {
            ResourceUtil.getStr(R.string.my),
            ResourceUtil.getStr(R.string.app),
            ResourceUtil.getStr(R.string.home)
    };
}
