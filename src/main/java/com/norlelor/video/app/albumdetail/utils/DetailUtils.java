package com.norlelor.video.app.albumdetail.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.panel.optimize.button.type.ButtonType;
import com.norlelor.video.app.albumdetail.program.model.DetailProgramConverter;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

/**
 * Rules of the album detail page read from its intent and its album.
 */
public class DetailUtils {
    /** The membership type code of the diamond VIP in an album's vipCt. */
    public static final String DIAMOND_VIP_TYPE = "diamond";
    /** Time mark of the page's start-up steps (each step logs the time since the last mark). */
    public static long initTime = System.currentTimeMillis();

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static Intent intentOf(Context context) {
        return context instanceof Activity ? ((Activity) context).getIntent() : null;
    }

    /** A page opened with "detail_block_full_screen" never switches to full screen by itself. */
    public static boolean isBlockedPage(Context context) {
        Intent intent = intentOf(context);
        return intent != null && intent.getBooleanExtra("detail_block_full_screen", false);
    }

    /** Live programmes have no full-screen switch of their own. */
    public static boolean isBlockedAlbum(Album album) {
        return album == null || album.isLiveProgram();
    }

    /** The automatic full screen runs only for pages that play in their window ("play_in_window"). */
    public static boolean supportsAutoFullScreen(Context context) {
        Intent intent = intentOf(context);
        return intent != null && intent.getBooleanExtra("play_in_window", true);
    }

    /** An operator's launcher opens detail pages with "isFromOperator": their album is always refetched. */
    public static boolean isOperatorJump(Activity activity, Album album) {
        return activity != null && activity.getIntent() != null && activity.getIntent().getBooleanExtra("isFromOperator", false);
    }

    /** Detail data may come from the cache unless the page is an operator jump (always refetched). */
    public static boolean shouldUseCache(Activity activity) {
        return activity != null && !isOperatorJump(activity, null);
    }

    /** A single video ("from" single) is loaded by its episode id (tvQid). */
    public static boolean isTvIdMode(Intent intent) {
        return intent != null && "single".equals(intent.getStringExtra("from"));
    }

    /** A source-type album of the intent (a programme source) is loaded by its episode id. */
    public static boolean isTvSource(Intent intent) {
        Object album = intent == null ? null : intent.getSerializableExtra("albumInfo");
        return album instanceof Album && ((Album) album).isSourceType();
    }

    /** A single not yet online ("from" not_online_single) is loaded by its feature's id (positiveId). */
    public static boolean isNotOnlineSingle(Intent intent) {
        return intent != null && "not_online_single".equals(intent.getStringExtra("from"));
    }

    /** Following the latest episode is on unless the intent turns it off ("follow_episode"). */
    public static boolean isFollowEpisodeEnabled(Activity activity) {
        return activity != null && activity.getIntent() != null && activity.getIntent().getBooleanExtra("follow_episode", true);
    }

    /**
     * A page opened with "skip_presale_check" (the caller already knows the programme's presale
     * state) makes no presale or trailer check, and shows no trailer label.
     */
    public static boolean shouldSkipPresaleCheck(Activity activity) {
        return activity != null && activity.getIntent() != null && activity.getIntent().getBooleanExtra("skip_presale_check", false);
    }

    /** The page plays in its normal (small) window unless it was opened with "play_in_window" false. */
    public static boolean isNormalWindow(Context context) {
        Intent intent = intentOf(context);
        return intent == null || intent.getBooleanExtra("play_in_window", true);
    }

    /** A page opened from the knowledge channel ("from" is "knowledge"). */
    public static boolean isKnowledgeAlbum(Intent intent) {
        return intent != null && "knowledge".equals(intent.getStringExtra("from"));
    }

    /**
     * The A/B/C group of the detail buttons. The server's switches deliver no group for them in
     * this build, so every page is in the first group.
     */
    public static ButtonType getButtonType() {
        return ButtonType.BUTTON_TYPE_ABC_TEST_A;
    }

    /** A page opened for the overseas service ("is_overseas") uses the overseas cashier code. */
    public static boolean isOverseasPage(Activity activity) {
        return activity != null && activity.getIntent() != null && activity.getIntent().getBooleanExtra("is_overseas", false);
    }

    /** The server turned the diamond membership's information off. */
    public static boolean isNotSupportDiamond() {
        return GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isDisableShowDiamondInfo();
    }

    /** Diamond mode: diamond information is on and the user is a TV diamond member. */
    public static boolean isDiamondMode() {
        return !isNotSupportDiamond() && GetInterfaceTools.getIGalaAccountManager().isTvDiamondVip();
    }

    /** The album's VIP types (vipCt, comma separated) include the diamond membership. */
    public static boolean isDiamondVipType(String vipCt) {
        if (vipCt == null) {
            return false;
        }
        for (String type : vipCt.split(",")) {
            if (DIAMOND_VIP_TYPE.equals(type.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A programme not on line yet shows its reservation (order) button in place of the VIP button,
     * when the server's switch for that button ("detail_order_btn") is on.
     */
    public static boolean isShowOrderPage(Activity activity) {
        return activity != null && DetailProgramConverter.isNotLineIntent(activity.getIntent())
                && GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().showOrderButton();
    }
}
