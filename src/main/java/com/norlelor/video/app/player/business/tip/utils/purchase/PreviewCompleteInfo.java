package com.norlelor.video.app.player.business.tip.utils.purchase;

import java.util.List;

/**
 * What the window shows when a preview has ended: its title, subtitle and, for VIP titles, the
 * benefits' icons and texts.
 */
public class PreviewCompleteInfo {
    public String title;
    public String subTitle;
    public List iconTextPairList;

    @Override
    public String toString() {
        return "PreviewCompleteInfo{title=" + title + ", subTitle=" + subTitle + ", iconTextPairList=" + iconTextPairList + "}";
    }
}
