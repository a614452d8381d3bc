package com.norlelor.video.app.albumdetail.utils;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.app.albumdetail.AlbumDetailActivity;

/**
 * Where the detail page's buttons lead: the detail page of another album, or the H5 cashier page
 * ("/web/common") that sells the album or the VIP membership, with the page type, the cashier's
 * entry type, the cashier URL (when the button builds one) and where the page was opened from.
 */
public class DetailJumpUtils {
    private static final String TAG = "DetailJumpUtils";

    /** Opens the album's own detail page (a presale programme's button). */
    public static void jumpToAlbum(Activity activity, Intent intent, Album album) {
        if (activity == null || album == null) {
            LogUtils2.warn(TAG, "jumpToAlbum without activity or album");
            return;
        }
        Intent detail = new Intent(activity, AlbumDetailActivity.class);
        detail.putExtra("albumInfo", album);
        detail.putExtra("isInfoComplete", false);
        detail.putExtra("from", intent == null ? null : intent.getStringExtra("from"));
        activity.startActivity(detail);
    }

    /** The cashier for the album with a fixed page and entry type (a course purchase). */
    public static void jumpToAlbumWithType(Activity activity, Intent intent, Album album, int pageType, int enterType) {
        jumpToAlbumWithEntryAndUrl(activity, intent, album, pageType, enterType, null);
    }

    public static void jumpToAlbumWithEntry(Activity activity, Intent intent, Album album, int pageType, int enterType) {
        jumpToAlbumWithEntryAndUrl(activity, intent, album, pageType, enterType, null);
    }

    /** The cashier page; a null URL lets the web page pick the cashier of the page type. */
    public static void jumpToAlbumWithEntryAndUrl(Activity activity, Intent intent, Album album, int pageType, int enterType, String url) {
        if (activity == null) {
            return;
        }
        LogUtils2.info(TAG, "jumpToAlbumWithEntryAndUrl pageType ", pageType, " enterType ", enterType, " url ", url, " album ", album);
        Postcard postcard = ARouter.getInstance().build("/web/common")
                .withInt("pageType", pageType)
                .withInt("enterType", enterType);
        if (url != null) {
            postcard.withString("pageUrl", url);
        }
        if (album != null) {
            postcard.withSerializable("album", album)
                    .withBoolean("isAlbumSinglePay", album.isSinglePay())
                    .withBoolean("isCoupon", album.isCoupon());
        }
        if (intent != null) {
            postcard.withString("from", intent.getStringExtra("from"))
                    .withString("buySource", intent.getStringExtra("buySource"));
        }
        postcard.navigation(activity);
    }

    /**
     * The album's state as the cashier page takes it ("state"): "5" an album unlocked by
     * advance on demand, else the first that matches of "8" VIP content type, "2" paid, "3"
     * coupon, "4" VIP, "1" free.
     */
    public static String getAlbumState(Activity activity, Album album) {
        if (album == null) {
            return "1";
        }
        if (album.unlockable == 1) {
            return "5";
        }
        return AlbumUtils2.isVipCt(album.vipCt) ? "8" : AlbumUtils2.isAlbumSinglePay(album) ? "2"
                : album.isCoupon() ? "3" : AlbumUtils2.isVip(album) ? "4" : "1";
    }
}
