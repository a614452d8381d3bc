/*
 * Opens the epg module's screens for other modules: each start method takes the Context to launch
 * from plus a target such as a tab, group or channel id, a channel type or a search keyword.
 * getTabInfo returns the home tabs as TabModel objects. Several methods come in pairs where one
 * form leaves out the from string. Wrapper.asInterface turns an Object into an IEpgEntry, and
 * returns null when the object is not one.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import java.util.List;

/**
 * The epg module's navigation for other modules: the home page (normal, child, a single tab, the
 * My and VIP tabs, a tab by id, group or channel), search and channel pages, and the home tabs.
 */
public interface IEpgEntry extends IInterfaceWrapper {
    void startSearchResultPage(Context context, int keywordType, String keywordContent, int chnId, String tvid, String albumId);

    void backToExistModeHomeActivity(Context context, boolean disableStartPriview);

    void startChildModeActivity(Context context);

    void startNormalModeActivity(Context context);

    void startNormalModeSingleTab(Context context, boolean disableStartPriview, int targetPage, String from);

    void startNormalModeSingleTab(Context context, boolean disableStartPriview, int targetPage);

    void startMyTabHomePage(Context context, boolean disableStartPreview, String from);

    void startMyTabHomePage(Context context, boolean disableStartPriview);

    void startMyPage(Context context, String from);

    void startVipTabHomePage(Context context);

    void search(Context context, String query, boolean isVoice);

    void startChannelPage(Context context, int channelType, String subjectName, String from, boolean is4KForVip);

    void startHomeTabByGroupId(Context context, String groupId);

    void startHomeTabById(Context context, String tabId);

    void startHomeTabByChannelId(Context context, String channelId);

    List<TabModel> getTabInfo();

    abstract class Wrapper implements IEpgEntry {
        public static IEpgEntry asInterface(Object object) {
            if (object instanceof IEpgEntry) {
                return (IEpgEntry) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
