package com.norlelor.video.app.pugc.api.internal;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.uikit.UIKitBuilder;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.app.pugc.api.PugcDataApi;
import com.norlelor.video.app.pugc.api.PugcEventHandler;
import com.norlelor.video.app.pugc.api.PugcPageCallback;
import com.norlelor.video.app.pugc.api.PugcView;

/**
 * The PUGC module's manager as the app's pages reach it through PugcManagerProvider. Members are
 * added as callers need them.
 */
public interface PugcManager {
    PugcAlbumHolder ALBUM_HOLDER = new PugcAlbumHolder();

    /** The holder of the current detail page's album; one for the app. */
    default PugcAlbumHolder getAlbumHolder() {
        return ALBUM_HOLDER;
    }

    /** Registers the PUGC card and item types on an engine's builder (none without the PUGC module). */
    default void registerCards(UIKitBuilder uiKitBuilder) {
    }

    PugcFeedHelper FEED_HELPER = new PugcFeedHelper();
    PugcPlayHelper PLAY_HELPER = new PugcPlayHelper();

    /** The follow-feed helper the home pages use; one for the app. */
    default PugcFeedHelper getFeedHelper() {
        return FEED_HELPER;
    }

    /** The PUGC inline player the home pages stop when left; one for the app. */
    default PugcPlayHelper getPlayHelper() {
        return PLAY_HELPER;
    }

    PugcTabSwitchState TAB_SWITCH_STATE = new PugcTabSwitchState();

    /** Whether the home pager just switched tabs (the PUGC tab player reads it); one for the app. */
    default PugcTabSwitchState getTabSwitchState() {
        return TAB_SWITCH_STATE;
    }

    /**
     * The PUGC module's key and activity-result handler; without the PUGC module, one that handles
     * nothing.
     */
    default PugcEventHandler getEventHandler() {
        return new PugcEventHandler() {
            @Override
            public boolean dispatchKey(KeyEvent keyEvent) {
                return false;
            }

            @Override
            public void onActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
            }

            @Override
            public void setEnabled(boolean enabled) {
            }

            @Override
            public boolean consumePage(Page page) {
                return false;
            }

            @Override
            public void onAlbumSelected(Album album) {
            }
        };
    }

    /** The PUGC module's follow API (follow state shared by its pages); null without the PUGC module. */
    default com.norlelor.video.app.pugc.api.PugcFollowApi getFollowApi() {
        return null;
    }

    /** The PUGC module's follow data (lists, recommendations); null without the PUGC module. */
    default com.norlelor.video.app.pugc.api.PugcFollowApi2 getFollowApi2() {
        return null;
    }

    /** The PUGC module's page data helpers; without the PUGC module, PugcDataApi.NONE. */
    default PugcDataApi getDataApi() {
        return PugcDataApi.NONE;
    }

    /** A new PUGC video page for a home tab; null without the PUGC module (no PUGC page). */
    default PugcView createPugcView(PugcView.Params params, Context context) {
        return null;
    }

    /**
     * A new author-tab presenter drawing into parentView, keyed by hostId; null without the PUGC
     * module (no PUGC page).
     */
    default PugcPageCallback createAuthorPresenter(ViewGroup parentView, int hostId) {
        return null;
    }
}
