package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.video.lib.share.ifimpl.interaction.InteractionClassRegistry;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.utils.PageIOUtils;

/**
 * Starts the album-list pages: search results (the search page's route "/search/main") and a
 * channel's album list (the activity InteractionClassRegistry names "AlbumActivity").
 */
public class AlbumUtils {
    public static void startSearchResultPage(Context context, int keywordType, String keywordContent, int chnId, String tvid, String albumId) {
        ARouter.getInstance().build("/search/main")
                .withInt("keyword_type", keywordType)
                .withString("keyword", keywordContent)
                .withInt("chnId", chnId)
                .withString("tvid", tvid)
                .withString("albumId", albumId)
                .navigation(context);
    }

    /** The search results for a person (a followed star): the person's name is the keyword. */
    public static void startSearchPeoplePage(Context context, String name, String qipuId) {
        ARouter.getInstance().build("/search/main")
                .withString("keyword", name)
                .withString("qipuId", qipuId)
                .navigation(context);
    }

    public static void startChannelPage(Context context, int channelId, String channelName, String from, boolean is4KForVip) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), InteractionClassRegistry.classNames.get("AlbumActivity"));
        intent.putExtra("channel_id", channelId);
        intent.putExtra("channel_name", channelName);
        intent.putExtra("from", from);
        intent.putExtra("is4KForVip", is4KForVip);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        PageIOUtils.activityIn(context, intent);
    }

    /** A channel's album list opened on one of its labels (firstLabelLocationTagId), as the web pages ask. */
    public static void startChannelPage(Context context, String firstLabelLocationTagId, int channelId, String from, String channelName) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), InteractionClassRegistry.classNames.get("AlbumActivity"));
        intent.putExtra("channel_id", channelId);
        intent.putExtra("channel_name", channelName);
        intent.putExtra("from", from);
        intent.putExtra("firstLabelLocationTagId", firstLabelLocationTagId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        PageIOUtils.activityIn(context, intent);
    }

    /** The VIP channel: the home page's VIP tab. */
    public static void startChannelVipPage(Context context) {
        CreateInterfaceTools.createEpgEntry().startVipTabHomePage(context);
    }

    /** The watch history page (route "/record_favourite/record"). */
    public static void startPlayhistoryActivity(Context context) {
        ARouter.getInstance().build("/record_favourite/record").navigation(context);
    }

    /** The favourites page (route "/record_favourite/collection"). */
    public static void startFavouriteActivity(Context context) {
        ARouter.getInstance().build("/record_favourite/collection").navigation(context);
    }
}
