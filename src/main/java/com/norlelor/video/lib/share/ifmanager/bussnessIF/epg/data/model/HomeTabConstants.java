/*
 * Matches a home tab's business-type string against fixed codes, and its int function type against
 * the BI value. TabModel's tab-kind checks call these predicates. Each string check calls equals
 * on the constant, so a null or unknown business type gives false and never throws. Codes are
 * compared as whole strings with no parsing or trimming.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

/**
 * The business types of the home tabs (what a tab shows, as the server's tab data gives it) and
 * the function type of the tabs whose cards the BI recommendation fills.
 */
public class HomeTabConstants {
    /**
     * Matched exactly: a server value such as "20200121 " with a trailing space is not a follow
     * tab.
     */
    public static final String BUSINESS_TYPE_PUGC_FOLLOW = "20200121";
    public static final String BUSINESS_TYPE_PUGC_RECOMMEND = "20200122";
    public static final String BUSINESS_TYPE_PUGC_RECOMMEND_B = "20210309";
    public static final String BUSINESS_TYPE_PUGC_AUTHOR_VIDEOS = "20210320";
    /** The main PUGC tab (its follow and recommend sub-tabs come from SubTabProvider): the stand-in's own value. */
    public static final String BUSINESS_TYPE_PUGC = "20200120";
    public static final String BUSINESS_TYPE_IMMERSIVE_CAROUSEL = "20210501";
    public static final String BUSINESS_TYPE_IMMERSIVE_PUGC = "20210502";
    public static final String BUSINESS_TYPE_SUPER_MOVIE = "20210601";
    public static final String BUSINESS_TYPE_LOOK = "20200301";
    public static final String BUSINESS_TYPE_MY = "20200401";
    public static final String BUSINESS_TYPE_APP = "20200501";

    /**
     * The function type is a separate int from the business type; only 1 is BI, so an unset 0 is
     * not.
     */
    public static final int TAB_FUN_TYPE_BI = 1;

    public static boolean isPUGCFollowTab(String businessType) {
        return BUSINESS_TYPE_PUGC_FOLLOW.equals(businessType);
    }

    public static boolean isPUGCRecommendTab(String businessType) {
        return BUSINESS_TYPE_PUGC_RECOMMEND.equals(businessType);
    }

    public static boolean isPUGCRecommendTabB(String businessType) {
        return BUSINESS_TYPE_PUGC_RECOMMEND_B.equals(businessType);
    }

    public static boolean isPUGCAuthorVideosTab(String businessType) {
        return BUSINESS_TYPE_PUGC_AUTHOR_VIDEOS.equals(businessType);
    }

    /**
     * True only for the main PUGC code; the follow, recommend, recommend B and author-videos
     * sub-tabs each have their own code, so testing for any PUGC tab takes several calls.
     */
    public static boolean isPUGCTab(String businessType) {
        return BUSINESS_TYPE_PUGC.equals(businessType);
    }

    public static boolean isImmersiveCarouselTab(String businessType) {
        return BUSINESS_TYPE_IMMERSIVE_CAROUSEL.equals(businessType);
    }

    public static boolean isImmersivePugcTab(String businessType) {
        return BUSINESS_TYPE_IMMERSIVE_PUGC.equals(businessType);
    }

    public static boolean isSuperMovieTab(String businessType) {
        return BUSINESS_TYPE_SUPER_MOVIE.equals(businessType);
    }

    public static boolean isLookTab(String businessType) {
        return BUSINESS_TYPE_LOOK.equals(businessType);
    }

    public static boolean isMyTab(String businessType) {
        return BUSINESS_TYPE_MY.equals(businessType);
    }

    public static boolean isAppTab(String businessType) {
        return BUSINESS_TYPE_APP.equals(businessType);
    }

    /**
     * Unlike the other checks, this takes the tab's function type, not its business type.
     */
    public static boolean isBiTab(int tabFunType) {
        return tabFunType == TAB_FUN_TYPE_BI;
    }
}
