package com.norlelor.video.app.albumdetail.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.panel.optimize.button.type.ButtonType;
import com.norlelor.video.app.albumdetail.program.model.DetailProgramConverter;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;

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

    private static PlayParams playParamsOf(Intent intent) {
        Object params = intent == null ? null : intent.getSerializableExtra("play_list_info");
        return params instanceof PlayParams ? (PlayParams) params : null;
    }

    /**
     * The page goes on with a play chosen in another detail page's related list ("play_list_info"
     * isDetailRelated): the list comes with it, so the page waits for its episode/related data.
     */
    public static boolean isRelatedPreset(Intent intent) {
        PlayParams params = playParamsOf(intent);
        return params != null && params.isDetailRelated;
    }

    /** The page was opened on an episode of an episode list ("play_list_info" isDetailEpisode): it shows that list. */
    public static boolean isRelatedRequired(Intent intent) {
        PlayParams params = playParamsOf(intent);
        return params != null && params.isDetailEpisode;
    }

    /** The page shows its episode list only in its normal window (not when it opens straight to play). */
    public static boolean isRelatedEnabled(Activity activity) {
        return activity != null && isNormalWindow(activity);
    }

    /** A live source ("play_list_info" sourceType live) has no episode list. */
    public static boolean isRelatedDisabled(Intent intent) {
        PlayParams params = playParamsOf(intent);
        return params != null && SourceTypes.isLiveSourceType(params.sourceType);
    }

    /** A page opened from the watch history ("from" history) goes to the watched episode without its list. */
    public static boolean isRelatedHidden(Intent intent) {
        return intent != null && "history".equals(intent.getStringExtra("from"));
    }

    /** The page resumes the play position the caller gives ("PRODUCT_TYPE" 4, as DetailProviderModel reads it). */
    public static boolean needsResume(Intent intent) {
        return intent != null && intent.getIntExtra("PRODUCT_TYPE", 0) == 4;
    }

    /** Episodes a line of the page's episode grid. */
    public static int getColumnCount(Activity activity) {
        return activity.getResources().getInteger(com.gitvvideo.letv.R.integer.detail_episode_column_count);
    }

    /** The source type of the page's plays: that of its play list ("play_list_info"), else on demand. */
    public static com.norlelor.video.lib.share.sdk.player.SourceType getSourceType(Intent intent) {
        PlayParams params = playParamsOf(intent);
        return params == null || params.sourceType == null ? com.norlelor.video.lib.share.sdk.player.SourceType.VOD : params.sourceType;
    }

    /** The page's key pingbacks name a source only when the page was opened from one ("from"). */
    public static boolean isPingbackEnabled(Intent intent) {
        return intent != null && !android.text.TextUtils.isEmpty(intent.getStringExtra("from"));
    }

    /** The page's preload manager (AlbumDetailActivity's); null for another activity. */
    public static com.norlelor.video.app.albumdetail.preload.manager.DetailLoaderManager getLoaderManager(Activity activity) {
        return activity instanceof com.norlelor.video.app.albumdetail.AlbumDetailActivity
                ? ((com.norlelor.video.app.albumdetail.AlbumDetailActivity) activity).getDetailLoaderManager() : null;
    }

    /** The page's album is a special (topic) programme, shown with its anthology of videos. */
    public static boolean canShowAnthology(Activity activity) {
        Object album = activity == null || activity.getIntent() == null ? null : activity.getIntent().getSerializableExtra("albumInfo");
        return album instanceof Album && com.norlelor.video.lib.share.detail.utils.AlbumUtils2.isSpecialAlbum((Album) album);
    }

    /** The page shows an episode list: in its normal window and not for a live source. */
    public static boolean isEpisodeCapable(Activity activity) {
        return isRelatedEnabled(activity) && !isRelatedDisabled(activity.getIntent());
    }

    /** The page plays a live source ("play_list_info" sourceType live). */
    public static boolean isIntentFromLive(Intent intent) {
        return isRelatedDisabled(intent);
    }

    /** The page was opened from the watch history ("from" history). */
    public static boolean isIntentFromHistory(Intent intent) {
        return isRelatedHidden(intent);
    }

    /** The page was opened from another detail page's episode or related list ("play_list_info"). */
    public static boolean hasDetailIntent(Intent intent) {
        return isRelatedPreset(intent) || isRelatedRequired(intent);
    }

    /** The album's page needs its episode list: a series. */
    public static boolean needsEpisodeInfo(Album album) {
        return album != null && album.isSeries();
    }

    /** The user is a diamond VIP. */
    public static boolean isDiamondVip() {
        return GetInterfaceTools.getIGalaAccountManager().isTvDiamondVip();
    }

    /** The diamond VIP's offers are not shown (the build does not support the diamond VIP). */
    public static boolean isDisableShowDiamondInfo() {
        return isNotSupportDiamond();
    }

    /** A page opened with "hide_vip_button" shows no VIP button. */
    public static boolean isHideVipButton(Intent intent) {
        return intent != null && intent.getBooleanExtra("hide_vip_button", false);
    }

    /** A page opened with "use_global_album" takes the page's current album for its VIP button. */
    public static boolean isUseGlobalAlbum(Intent intent) {
        return intent != null && intent.getBooleanExtra("use_global_album", false);
    }
}
