/*
 * Carries the reward-point part of the content-buy answer as public fields with matching getters.
 * isRequestSuccess checks status, and four predicates compare tvPage against the page codes, so a
 * caller picks the page to show from exactly one true predicate. The point values are kept as
 * text, and every field is printed by toString for logging.
 */
package com.norlelor.video.lib.share.detail.data.response;

/**
 * The reward-point part of the content-buy answer: the user's points, the price of the current
 * episode and of all episodes, and the page the TV should show (tvPage).
 */
public class PointAdvanceStructureResBean {
    /** "0" success; "1" current episode already redeemed; "2"/"3" points could not be read. */
    public static final String STATUS_SUCCESS = "0";
    /** tvPage values: 1 to the reward-point cashier, 2 not VIP and current redeemed, 3 not VIP but enough points, 4 redeem page. */
    public static final int TV_PAGE_TO_REDEEM_CASHIER = 1;
    /**
     * Each code has one predicate below. A tvPage outside 1 to 4, including an unset 0, makes all
     * four predicates false.
     */
    public static final int TV_PAGE_NOT_VIP_REDEEMED = 2;
    public static final int TV_PAGE_NOT_VIP_ENOUGH_POINT = 3;
    public static final int TV_PAGE_REDEEM = 4;

    /**
     * The status code is kept as text, so it is compared with equals and not with ==.
     */
    public String status;
    /**
     * Points and the episode count arrive as Strings. Parse them before any arithmetic, and allow
     * for null.
     */
    public String userPoint;
    public String currentPoint;
    public String totalPoint;
    public String episodeCount;
    public int tvPage;
    public boolean vipReady;
    public boolean enoughRedeemAll;
    public boolean enoughRedeemCurrentSingle;
    public boolean onlyOneLeft;
    public boolean redeemedCurrentSingle;
    public boolean supportRedeemSingle;

    /**
     * Calling equals on the constant makes a null status return false rather than throw. Status
     * "1" (current episode already redeemed) also counts as not successful here.
     */
    public boolean isRequestSuccess() {
        return STATUS_SUCCESS.equals(status);
    }

    public String getStatus() {
        return status;
    }

    public String getUserPoint() {
        return userPoint;
    }

    public String getCurrentPoint() {
        return currentPoint;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public String getEpisodeCount() {
        return episodeCount;
    }

    public int getTvPage() {
        return tvPage;
    }

    /**
     * For example, tvPage 1 makes only this predicate true. tvPage 4 makes only isRedeem true.
     */
    public boolean isToRedeemPointCashier() {
        return tvPage == TV_PAGE_TO_REDEEM_CASHIER;
    }

    public boolean isNotVipRedeemed() {
        return tvPage == TV_PAGE_NOT_VIP_REDEEMED;
    }

    public boolean isNotVipEnoughPoint() {
        return tvPage == TV_PAGE_NOT_VIP_ENOUGH_POINT;
    }

    public boolean isRedeem() {
        return tvPage == TV_PAGE_REDEEM;
    }

    public boolean isVipReady() {
        return vipReady;
    }

    public boolean isEnoughRedeemAll() {
        return enoughRedeemAll;
    }

    public boolean isEnoughRedeemCurrentSingle() {
        return enoughRedeemCurrentSingle;
    }

    public boolean isOnlyOneLeft() {
        return onlyOneLeft;
    }

    public boolean isRedeemedCurrentSingle() {
        return redeemedCurrentSingle;
    }

    public boolean isSupportRedeemSingle() {
        return supportRedeemSingle;
    }

    @Override
    public String toString() {
        // Every one of the twelve fields is printed, so the log line shows the whole answer.
        return "{status=" + status + ", userPoint=" + userPoint + ", currentPoint=" + currentPoint
                + ", totalPoint=" + totalPoint + ", episodeCount=" + episodeCount + ", tvPage=" + tvPage
                + ", vipReady=" + vipReady + ", enoughRedeemAll=" + enoughRedeemAll
                + ", enoughRedeemCurrentSingle=" + enoughRedeemCurrentSingle + ", onlyOneLeft=" + onlyOneLeft
                + ", redeemedCurrentSingle=" + redeemedCurrentSingle + ", supportRedeemSingle=" + supportRedeemSingle + "}";
    }
}
