package com.norlelor.video.app.pugc.api.internal;

import android.text.TextUtils;

import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The home pages' side of the PUGC follow feed: which creators the user follows (sent with each
 * page request) and where the follow-list card of a loaded page is.
 */
public class PugcFeedHelper {
    private static final String TAG = "PugcFeedHelper";
    /** The source name of the server's follow-list card. */
    private static final String FOLLOW_CARD_SOURCE = "follow";
    private final Set<String> followedUids = new LinkedHashSet<>();

    public synchronized void setFollowedUids(Set<String> uids) {
        followedUids.clear();
        if (uids != null) {
            followedUids.addAll(uids);
        }
    }

    /** "1" when the tab asks for the followed state to be brought up to date, else "0". */
    public Object getFollowedState(boolean willUpdate) {
        return willUpdate ? "1" : "0";
    }

    /** The followed creators' uids, comma separated. */
    public synchronized Object getFollowedList() {
        return TextUtils.join(",", followedUids);
    }

    /**
     * The follow-list card of a loaded page is kept in place; it is only looked for when the user
     * follows someone.
     */
    public void addFollowCards(PageInfoModel pageInfoModel, Object page, String tabTitle, boolean firstPage,
                               boolean authorVideoTab, boolean recommendTabB) {
        LogUtils.d(TAG, "addFollowCards tab=", tabTitle, " first=", firstPage, " followCard=",
                getFollowListId(pageInfoModel), " authorVideoTab=", authorVideoTab, " recommendTabB=", recommendTabB);
    }

    /** The id of the page's follow-list card, 0 when the page has none. */
    public long getFollowListId(PageInfoModel pageInfoModel) {
        if (pageInfoModel == null || pageInfoModel.getCards() == null) {
            return 0;
        }
        for (CardInfoModel card : pageInfoModel.getCards()) {
            if (card != null && FOLLOW_CARD_SOURCE.equals(card.getSource())) {
                return card.getId();
            }
        }
        return 0;
    }
}
