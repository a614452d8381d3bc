/*
 * Builds the text for the player's bottom tips and broadcasts it to whatever observes the
 * bottom-tip channel. Each public helper composes plain or span-styled text from string resources,
 * stream names and VIP flags, wraps it in a TipStyleD, and hands it to sendTip or
 * sendTipWithCallback. Those two turn the tip type and style into a TipData through TipDataFactory
 * and post it on MessageCenter under "msg_observer_name_bottom_tip" with code 1. removeTip posts
 * on the same channel with code 3 and the type's integer tag. The class holds no state, and every
 * method pairs an AppMethodBeat.i call with an AppMethodBeat.o call carrying the same number
 * before each return.
 */
package com.norlelor.video.app.player.business.tip;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.RecommendFunctionItemUtils;
import com.norlelor.video.app.player.business.tip.data.TipData;
import com.norlelor.video.app.player.business.tip.data.TipDataFactory;
import com.norlelor.video.app.player.business.tip.data.TipDataFactory.TipType;
import com.norlelor.video.app.player.business.tip.style.TipStyle;
import com.norlelor.video.app.player.business.tip.style.TipStyleD;
import com.norlelor.video.app.player.common.MessageCenter;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.utils.BitStreamUtils2;
import com.norlelor.video.app.player.utils.PlayerDataUtils;
import com.norlelor.video.app.player.utils.PlayerUIHelper;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * Stateless holder of static methods, so callers never create or keep an instance and the helpers
 * can be called in any order.
 */
public class BottomTipSendHelper {
    /**
     * Sends a tip in three steps: log the request, build the payload with TipDataFactory, then
     * post it to MessageCenter. The message code 1 is shared with sendTipWithCallback, so
     * observers cannot tell the two apart by code.
     */
    public static void sendTip(TipType tipType, TipStyle tipStyle) {
        AppMethodBeat.i(75679);
        LogUtils.i("Player/BottomTipSendHelper", new Object[]{">>sendTip tipType=", tipType, ", tipStyle=", tipStyle});
        TipData tipData = TipDataFactory.createTipData(tipType, tipStyle);
        MessageCenter.getInstance().notifyObservers("msg_observer_name_bottom_tip", tipData, 1);
        AppMethodBeat.o(75679);
    }

    /**
     * Same path as sendTip, but the TipData can carry a callback before it is posted, so the
     * callback is in place by the time any observer receives the object.
     */
    public static void sendTipWithCallback(TipType tipType, TipStyle tipStyle, TipCallback callback) {
        AppMethodBeat.i(75682);
        LogUtils.i("Player/BottomTipSendHelper", new Object[]{">>sendTip tipType=", tipType, ", tipStyle=", tipStyle});
        TipData tipData = TipDataFactory.createTipData(tipType, tipStyle);
        // A null callback is skipped rather than stored, so the TipData keeps whatever callback
        // the factory gave it.
        if (callback != null) {
            tipData.setTipCallback(callback);
        }
        MessageCenter.getInstance().notifyObservers("msg_observer_name_bottom_tip", tipData, 1);
        AppMethodBeat.o(75682);
    }

    /**
     * Removal sends only an identifier, not a TipData, so receivers must match it against the tag
     * of the tips they are showing.
     */
    public static void removeTip(TipType tipType) {
        AppMethodBeat.i(75686);
        LogUtils.i("Player/BottomTipSendHelper", new Object[]{">>removeTip tipType=", tipType});
        // The tag is boxed to an Integer because notifyObservers takes an object payload, and code
        // 3 separates removal from the code 1 used for sending.
        MessageCenter.getInstance().notifyObservers("msg_observer_name_bottom_tip", Integer.valueOf(tipType.getTag()), 3);
        AppMethodBeat.o(75686);
    }

    /**
     * Announces a finished audio-language switch; the stream must be non-null because its language
     * name is read straight away.
     */
    public static void sendLanguageChangedTip(IAudioStream iAudioStream) {
        AppMethodBeat.i(75688);
        String languageName = iAudioStream.getLanguageName();
        // The language name is appended to the resource prefix, so highlightText can find it
        // inside the full text and style just that part.
        String tipText = ResourceUtil.getStr(R.string.has_change_stream) + languageName;
        sendTip(TipType.LANGUAGE_CHANGED, new TipStyleD(PlayerUIHelper.highlightText(tipText, languageName), false, 0));
        AppMethodBeat.o(75688);
    }

    /**
     * Announces a language switch in progress, shown with a loading drawable.
     */
    public static void sendLanguageChangingTip(IAudioStream iAudioStream) {
        AppMethodBeat.i(75690);
        String languageName = iAudioStream.getLanguageName();
        // toast_stream_changing takes two arguments. The bitstream version fills the first with
        // the VIP-right wording, while here it gets an empty string, so only the language name
        // fills the second slot.
        String tipText = ResourceUtil.getStr(R.string.toast_stream_changing, "", languageName);
        // In every helper here, the flag passed as true comes with a loading drawable id, while
        // false always comes with 0.
        sendTip(TipType.LANGUAGE_CHANGING, new TipStyleD(PlayerUIHelper.highlightText(tipText, languageName), true, R.drawable.loading_global));
        AppMethodBeat.o(75690);
    }

    /**
     * The scene description is shown as given, with no resource text or highlighting added,
     * together with the global loading drawable.
     */
    public static void sendSceneChangingTip(String sceneDes) {
        AppMethodBeat.i(75692);
        sendTip(TipType.VIEW_SCENE_CHANGING_TO, new TipStyleD(sceneDes, true, R.drawable.loading_global));
        AppMethodBeat.o(75692);
    }

    /**
     * Same text source as the changing tip, but with the flag off and no drawable, because the
     * switch has finished.
     */
    public static void sendSceneChangedSuccessTip(String sceneDes) {
        AppMethodBeat.i(75695);
        sendTip(TipType.VIEW_SCENE_CHANGED_SUCCESS, new TipStyleD(sceneDes, false, 0));
        AppMethodBeat.o(75695);
    }

    /**
     * Failure text comes only from a resource; no details of the failure are included in the tip.
     */
    public static void sendSceneChangedFailTip() {
        AppMethodBeat.i(75697);
        sendTip(TipType.VIEW_SCENE_CHANGED_FAIL, new TipStyleD(ResourceUtil.getStr(R.string.multi_scene_camera_change_failed), false, 0));
        AppMethodBeat.o(75697);
    }

    public static void sendSceneChangingRetryTip() {
        AppMethodBeat.i(75699);
        sendTip(TipType.VIEW_SCENE_CHANGING_RETRY, new TipStyleD(ResourceUtil.getStr(R.string.multi_scene_is_changing_camera), false, 0));
        AppMethodBeat.o(75699);
    }

    public static void sendSwitchSingleStreamSuccessTip() {
        AppMethodBeat.i(75702);
        sendTip(TipType.ON_SWITCH_SINGLE_STREAM_SUCCESS, new TipStyleD(ResourceUtil.getStr(R.string.multi_scene_switch_to_single_stream_format), false, 0));
        AppMethodBeat.o(75702);
    }

    public static void sendSwitchMixStreamSuccessTip() {
        AppMethodBeat.i(75704);
        sendTip(TipType.ON_SWITCH_MIX_STREAM_SUCCESS, new TipStyleD(ResourceUtil.getStr(R.string.multi_scene_switch_to_main_scene_format), false, 0));
        AppMethodBeat.o(75704);
    }

    /**
     * Unlike the other scene tips, the text goes through Html.fromHtml, so any markup in the
     * format resource or in sceneDes is turned into spans.
     */
    public static void sendSwitchMainSceneSuccessTip(String sceneDes) {
        AppMethodBeat.i(75706);
        // The format string is read from the application context held by AppRuntimeEnv rather than
        // through ResourceUtil, and sceneDes is inserted before the HTML is parsed.
        Spanned format = Html.fromHtml(String.format(AppRuntimeEnv.get().getApplicationContext().getString(R.string.multi_scene_switch_multi_scene_format), new Object[]{sceneDes}));
        sendTip(TipType.ON_SWITCH_MAIN_SCENE_SUCCESS, new TipStyleD(format, false, 0));
        AppMethodBeat.o(75706);
    }

    public static void sendSwitchViewSceneConflictTip() {
        AppMethodBeat.i(75708);
        sendTip(TipType.ON_SWITCH_VIEW_SCENE_CONFLICT, new TipStyleD(ResourceUtil.getStr(R.string.multi_scene_is_switching), false, 0));
        AppMethodBeat.o(75708);
    }

    /**
     * Only error codes 2 and 3 produce a tip. Any other code falls through the switch and sends
     * nothing.
     */
    public static void sendSwitchViewSceneFailedTip(int errorCode) {
        AppMethodBeat.i(75711);
        // Code 2 reuses the multi_scene_is_switching text also used by
        // sendSwitchViewSceneConflictTip, but under the FAILED tip type. Code 3 uses the dedicated
        // failure text.
        switch (errorCode) {
            case 2:
                sendTip(TipType.ON_SWITCH_VIEW_SCENE_FAILED, new TipStyleD(ResourceUtil.getStr(R.string.multi_scene_is_switching), false, 0));
                break;
            case 3:
                sendTip(TipType.ON_SWITCH_VIEW_SCENE_FAILED, new TipStyleD(ResourceUtil.getStr(R.string.multi_scene_switch_failed), false, 0));
                break;
        }
        AppMethodBeat.o(75711);
    }

    /**
     * The log line is the only one in the follow and unfollow pair, so only a follow can be traced
     * in the logs.
     */
    public static void sendFollowSuccessTip() {
        AppMethodBeat.i(75716);
        LogUtils.i("Player/BottomTipSendHelper", "toastFollowSuccess");
        sendTip(TipType.FOLLOW_SUCCESS, new TipStyleD(ResourceUtil.getStr(R.string.follow_uploader_success), false, 0));
        AppMethodBeat.o(75716);
    }

    public static void sendUnfollowSuccessTip() {
        AppMethodBeat.i(75719);
        sendTip(TipType.UNFOLLOW_SUCCESS, new TipStyleD(ResourceUtil.getStr(R.string.unfollow_uploader_success), false, 0));
        AppMethodBeat.o(75719);
    }

    /**
     * The use flag only picks between two resource prefixes. The name of the "single" item is
     * looked up for the current video and appended.
     */
    public static void sendSingleMovieLoopStateTip(boolean use, OverlayContext overlayContext) {
        AppMethodBeat.i(75722);
        LogUtils.d("Player/BottomTipSendHelper", new Object[]{"TipUIHelper decorateSingle use=", Boolean.valueOf(use)});
        // overlayContext must be non-null, and so must its video provider, because both are
        // dereferenced before the lookup.
        String itemNameByKey = RecommendFunctionItemUtils.getItemNameByKey(overlayContext.getVideoProvider().getCurrent(), "single", overlayContext);
        // Example: use=true gives tip_single_movie_loop_use followed by the item name; use=false
        // gives the nouse text followed by the same name.
        String tipText = ResourceUtil.getStr(use ? R.string.tip_single_movie_loop_use : R.string.tip_single_movie_loop_nouse) + itemNameByKey;
        sendTip(TipType.SINGLE_MOVIE_LOOP_STATE_CHAGNE, new TipStyleD(tipText, false, 0));
        AppMethodBeat.o(75722);
    }

    /**
     * The rate is first turned into display text by getPlayRateText and placed into
     * change_rate_success, and the result is then coloured in two fixed ranges.
     */
    public static void sendRateChangeSuccessTip(Context context, int rate) {
        AppMethodBeat.i(75724);
        // Formatting uses the caller's Context, not ResourceUtil, so the context must be non-null.
        String format = String.format(context.getResources().getString(R.string.change_rate_success), new Object[]{getPlayRateText(rate)});
        SpannableStringBuilder builder = new SpannableStringBuilder(format);
        ForegroundColorSpan lightForegroundColorSpan = new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_f8f8f8));
        // The literal is a packed ARGB colour int given straight to ForegroundColorSpan. The same
        // value is used by the other rate, stream and language highlights in this class.
        ForegroundColorSpan darkForegroundColorSpan = new ForegroundColorSpan(-12598174);
        // Text inserted at either boundary later is not coloured.
        builder.setSpan(lightForegroundColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The split point 3 is a fixed character offset, not a search for the rate text, so the
        // formatted string must be at least 3 characters long. Example: for a 10-character result,
        // 0 to 3 gets the light colour and 3 to 10 the dark one.
        builder.setSpan(darkForegroundColorSpan, 3, format.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendTip(TipType.RATE_CHANGE_SUCCESS, new TipStyleD(builder, false, 0));
        AppMethodBeat.o(75724);
    }

    /**
     * Same scheme as the success tip, using the change_rate_failed resource and a split at offset
     * 2 instead of 3.
     */
    public static void sendRateChangeFailTip(Context context, int rate) {
        AppMethodBeat.i(75726);
        String format = String.format(context.getResources().getString(R.string.change_rate_failed), new Object[]{getPlayRateText(rate)});
        SpannableStringBuilder builder = new SpannableStringBuilder(format);
        ForegroundColorSpan lightForegroundColorSpan = new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_f8f8f8));
        ForegroundColorSpan darkForegroundColorSpan = new ForegroundColorSpan(-12598174);
        // Offset 2 is fixed in the same way, so the formatted failure text must be at least 2
        // characters long for setSpan to accept the range.
        builder.setSpan(lightForegroundColorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(darkForegroundColorSpan, 2, format.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendTip(TipType.RATE_CHANGE_FAIL, new TipStyleD(builder, false, 0));
        AppMethodBeat.o(75726);
    }

    /**
     * Maps a rate code to display text. 150, 200, 100 and 125 each pick their own resource, and
     * any other value, such as 175, keeps the 100x text set before the switch.
     */
    public static String getPlayRateText(int rate) {
        AppMethodBeat.i(75729);
        // This default also covers negative or unknown codes, so the method never returns null for
        // a missing case.
        String rateText = ResourceUtil.getStr(R.string.play_rate_100x);
        switch (rate) {
            case 150:
                rateText = ResourceUtil.getStr(R.string.play_rate_150x);
                break;
            case 200:
                rateText = ResourceUtil.getStr(R.string.play_rate_200x);
                break;
            case 100:
                rateText = ResourceUtil.getStr(R.string.play_rate_100x);
                break;
            case 125:
                rateText = ResourceUtil.getStr(R.string.play_rate_125x);
                break;
        }
        AppMethodBeat.o(75729);
        return rateText;
    }

    /**
     * Tells the user they picked the bitstream already playing. The format receives the VIP-right
     * wording and the display name.
     */
    public static void sendClickCurrentBitstreamTip(ILevelBitStream iLevelBitStream, String displayName) {
        AppMethodBeat.i(75732);
        String tipText = ResourceUtil.getStr(R.string.tip_click_current_bitstream, new Object[]{getVipRightText(iLevelBitStream), displayName});
        // The nested choice runs in this order: a VIP stream highlights its front name in VIP
        // style; any other non-null stream highlights its front name normally; a null stream falls
        // back to highlighting displayName.
        SpannableString text = BitStreamUtils2.isVipBitStream(iLevelBitStream) ? PlayerUIHelper.highlightVipText(tipText, iLevelBitStream.getFrontName()) : iLevelBitStream != null ? PlayerUIHelper.highlightText(tipText, iLevelBitStream.getFrontName()) : PlayerUIHelper.highlightText(tipText, displayName);
        sendTip(TipType.CLICK_CURRENT_BITSTREAM, new TipStyleD(text, false, 0));
        AppMethodBeat.o(75732);
    }

    public static void sendClickSkipHeadAndTailTip(String tip) {
        AppMethodBeat.i(75734);
        sendTip(TipType.CLICK_SKIP_HEAD_AND_TAIL, new TipStyleD(tip, false, 0));
        AppMethodBeat.o(75734);
    }

    public static void sendClickForceFullscreenTip(String tip) {
        AppMethodBeat.i(75736);
        sendTip(TipType.CLICK_FORCE_FULLSCREEN, new TipStyleD(tip, false, 0));
        AppMethodBeat.o(75736);
    }

    /**
     * Announces a finished bitstream change, or quietly does nothing when the stream has no
     * printable name.
     */
    public static void sendBitStreamChangedTip(ILevelBitStream bitStream) {
        AppMethodBeat.i(75737);
        LogUtils.d("Player/BottomTipSendHelper", "sendBitStreamChangedToast 已切换至 ");
        String bitStreamString = PlayerDataUtils.getBitStreamString(bitStream);
        // An empty name gives no tip at all, because there would be nothing to highlight.
        if (StringUtils.isEmpty(bitStreamString)) {
            LogUtils.d("Player/BottomTipSendHelper", "decorateBitStreamChangedToast return beccause frontName is null");
            // The trace exit is repeated before this early return so that it stays paired with the
            // entry call.
            AppMethodBeat.o(75737);
            return;
        }
        // Order of parts: the switched-to prefix, then the VIP wording (empty without VIP right),
        // then the stream name, which is the part that gets highlighted.
        String tipText = ResourceUtil.getStr(R.string.has_change_stream) + getVipRightText(bitStream) + bitStreamString;
        SpannableString text = BitStreamUtils2.isVipBitStream(bitStream) ? PlayerUIHelper.highlightVipText(tipText, bitStreamString) : PlayerUIHelper.highlightText(tipText, bitStreamString);
        sendTip(TipType.HAS_CHANGED_TO_BITSTREAM_DEFINITION, new TipStyleD(text, false, 0));
        AppMethodBeat.o(75737);
    }

    /**
     * For callers that built their own styled text. It is posted under the same type as
     * sendBitStreamChangedTip, so either one can replace the other's tip.
     */
    public static void sendBitStreamChangedSpannableTip(SpannableString spannableString) {
        AppMethodBeat.i(75740);
        LogUtils.d("Player/BottomTipSendHelper", "sendBitStreamChangedAbsTip 已切换至 ");
        sendTip(TipType.HAS_CHANGED_TO_BITSTREAM_DEFINITION, new TipStyleD(spannableString, false, 0));
        AppMethodBeat.o(75740);
    }

    /**
     * Same text as the language-changing tip, but the first format slot carries the VIP wording,
     * and the loading drawable follows the VIP check.
     */
    public static void sendBitStreamChangingTip(ILevelBitStream bitStream) {
        AppMethodBeat.i(75742);
        String bitStreamString = PlayerDataUtils.getBitStreamString(bitStream);
        String tipText = ResourceUtil.getStr(R.string.toast_stream_changing, getVipRightText(bitStream), bitStreamString);
        SpannableString text;
        // A VIP stream gets both VIP-style highlighting and the VIP loading drawable; any other
        // stream gets the global pair.
        if (BitStreamUtils2.isVipBitStream(bitStream)) {
            text = PlayerUIHelper.highlightVipText(tipText, bitStreamString);
            sendTip(TipType.IS_CHANGING_BITSTREAM_DEFINITION, new TipStyleD(text, true, R.drawable.loading_vip));
        } else {
            text = PlayerUIHelper.highlightText(tipText, bitStreamString);
            sendTip(TipType.IS_CHANGING_BITSTREAM_DEFINITION, new TipStyleD(text, true, R.drawable.loading_global));
        }
        AppMethodBeat.o(75742);
    }

    /**
     * Tells the user to retry later because a definition switch is still running. It has its own
     * tip type, separate from the language and Dolby versions.
     */
    public static void sendDefinitionChangingLaterTip() {
        AppMethodBeat.i(75745);
        sendTip(TipType.BITSTREAM_CHANGING_TIP_REASON_USER_SWITCHING_DEFINITION, new TipStyleD(ResourceUtil.getStr(R.string.toast_later_try_because_definition_changing), false, 0));
        AppMethodBeat.o(75745);
    }

    public static void sendLanguageChangingLaterTip() {
        AppMethodBeat.i(75746);
        sendTip(TipType.BITSTREAM_CHANGING_TIP_REASON_USER_SWITCHING_LANGUAGE, new TipStyleD(ResourceUtil.getStr(R.string.toast_later_try_because_language_changing), false, 0));
        AppMethodBeat.o(75746);
    }

    public static void sendCpprRetryingTip() {
        AppMethodBeat.i(75748);
        sendTip(TipType.BITSTREAM_CHANGING_TIP_REASON_CPPR_ETRYING, new TipStyleD(ResourceUtil.getStr(R.string.toast_stream_changing_reason_cpp_retrying), false, 0));
        AppMethodBeat.o(75748);
    }

    /**
     * Builds a two-part message: the failed source stream, then the stream actually switched to.
     * Both arguments must be non-null because their front names are read first.
     */
    public static void sendBitStreamChangeFailedTip(ILevelBitStream bitStreamFrom, ILevelBitStream bitStreamTo) {
        AppMethodBeat.i(75750);
        SpannableString fromText;
        // Both names are read before any text is built, because each one is used both in the
        // resource text and as the highlight target.
        String frontName = bitStreamFrom.getFrontName();
        String toFrontName = bitStreamTo.getFrontName();
        String fromTipText = ResourceUtil.getStr(R.string.has_change_stream_from_failed_to, frontName);
        if (BitStreamUtils2.isVipBitStream(bitStreamFrom)) {
            fromText = PlayerUIHelper.highlightVipText(fromTipText, frontName);
        } else {
            fromText = PlayerUIHelper.highlightText(fromTipText, frontName);
        }
        // The target part is the plain switched-to prefix followed by the name, the same shape
        // used in sendLanguageChangedTip.
        String toTipText = ResourceUtil.getStr(R.string.has_change_stream) + toFrontName;
        SpannableString toText = BitStreamUtils2.isVipBitStream(bitStreamTo) ? PlayerUIHelper.highlightVipText(toTipText, toFrontName) : PlayerUIHelper.highlightText(toTipText, toFrontName);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Appending keeps the spans of each part, so the source and target names can carry
        // different highlight styles within one message.
        spannableStringBuilder.append(fromText).append(toText);
        sendTip(TipType.BITSTREAM_CHANGED_FAIL_FROM_TO, new TipStyleD(spannableStringBuilder, false, 0));
        AppMethodBeat.o(75750);
    }

    /**
     * Static resource text only, with no stream or VIP checks.
     */
    public static void sendMiddleAdReadyTip() {
        AppMethodBeat.i(75753);
        sendTip(TipType.MIDDLE_AD_READY, new TipStyleD(ResourceUtil.getStr(R.string.middle_ad_tip), false, 0));
        AppMethodBeat.o(75753);
    }

    public static void sendAlreadyFirstVideoTip() {
        AppMethodBeat.i(75755);
        sendTip(TipType.ALREADY_FIRST_VIDEO_PLEAS_PRESS_DOWN_KEY, new TipStyleD(ResourceUtil.getStr(R.string.player_toast_play_pre), false, 0));
        AppMethodBeat.o(75755);
    }

    public static void sendAlreadyLastVideoTip() {
        AppMethodBeat.i(75757);
        sendTip(TipType.ALREADY_LAST_VIDEO_PLEAS_PRESS_UP_KEY, new TipStyleD(ResourceUtil.getStr(R.string.player_toast_play_next), false, 0));
        AppMethodBeat.o(75757);
    }

    public static void sendImmersiveRetryTip() {
        AppMethodBeat.i(75758);
        sendTip(TipType.IMMERSIVE_RETRY_FOR_REFRESH, new TipStyleD(ResourceUtil.getStr(R.string.player_toast_play_retry_for_refresh), false, 0));
        AppMethodBeat.o(75758);
    }

    public static void sendImmersiveNoMoreVideoTip() {
        AppMethodBeat.i(75759);
        sendTip(TipType.IMMERSIVE_NO_MORE_VIDEO, new TipStyleD(ResourceUtil.getStr(R.string.player_toast_play_no_more), false, 0));
        AppMethodBeat.o(75759);
    }

    /**
     * Announces an upcoming replay in single-loop mode. The text is built as prefix resource, then
     * the "single" item name, then suffix resource, and the caller's callback travels with the
     * tip.
     */
    public static void sendWillReplayForSingleLoopTip(IVideoProvider videoProvider, TipCallback callback, OverlayContext overlayContext) {
        AppMethodBeat.i(75761);
        String tipText = ResourceUtil.getStr(R.string.continue_play_single_movie_loop_prefix);
        String itemNameByKey = RecommendFunctionItemUtils.getItemNameByKey(videoProvider.getCurrent(), "single", overlayContext);
        // Going through sendTipWithCallback rather than sendTip is what lets the callback reach
        // observers; a null callback is allowed.
        sendTipWithCallback(TipType.WILL_REPLAY_FOR_SINGLE_LOOP, new TipStyleD(tipText + itemNameByKey + ResourceUtil.getStr(R.string.continue_play_single_movie_loop_suffix), false, 0), callback);
        AppMethodBeat.o(75761);
    }

    /**
     * Rate text from getPlayRateText is used twice: as the format argument, and as the substring
     * that highlightText colours.
     */
    public static void sendUnTestRateTip(int rate, TipCallback callback) {
        AppMethodBeat.i(75763);
        String playRateText = getPlayRateText(rate);
        // Highlighting searches for the rate text inside the formatted resource, so it only works
        // if the resource really contains that argument.
        SpannableString text = PlayerUIHelper.highlightText(ResourceUtil.getStr(R.string.tip_un_test_rate, new Object[]{playRateText}), playRateText);
        sendTipWithCallback(TipType.NEED_INSPECT_RATE_WEAK_TIP, new TipStyleD(text, false, 0), callback);
        AppMethodBeat.o(75763);
    }

    /**
     * The stream must be non-null because its front name and VIP status are read right away. Both
     * branches post with the callback and differ only in highlight style.
     */
    public static void sendUnTestBitstreamTip(ILevelBitStream unTestBitStream, TipCallback callback) {
        AppMethodBeat.i(75765);
        // getFrontName is called both for the format argument and for the highlight target, so
        // both rely on it returning the same value each time.
        String tipText = ResourceUtil.getStr(R.string.tip_un_test_4K, new Object[]{getVipRightText(unTestBitStream), unTestBitStream.getFrontName()});
        String frontName = unTestBitStream.getFrontName();
        SpannableString text;
        if (BitStreamUtils2.isVipBitStream(unTestBitStream)) {
            text = PlayerUIHelper.highlightVipText(tipText, frontName);
            sendTipWithCallback(TipType.NEED_INSPECT_BITSTREAM_WEAK_TIP, new TipStyleD(text, false, 0), callback);
        } else {
            text = PlayerUIHelper.highlightText(tipText, frontName);
            sendTipWithCallback(TipType.NEED_INSPECT_BITSTREAM_WEAK_TIP, new TipStyleD(text, false, 0), callback);
        }
        AppMethodBeat.o(75765);
    }

    /**
     * Warns that changing the rate will close the target bitstream. Only the rate text is coloured
     * here, and the stream name stays plain.
     */
    public static void sendSwitchRateCloseBitstreamTip(int rate, ILevelBitStream targeBitStream, TipCallback callback) {
        AppMethodBeat.i(75768);
        String playRateText = getPlayRateText(rate);
        String tipText = ResourceUtil.getStr(R.string.tip_switch_rate_close_bitstream, new Object[]{playRateText, targeBitStream.getFrontName()});
        SpannableString spannableString = new SpannableString(tipText);
        // indexOf finds only the first occurrence, so if the stream name also contains the rate
        // text, the first match is the one coloured.
        int startIndex = tipText.indexOf(playRateText);
        // A missing match (-1) leaves the text uncoloured instead of passing a bad range. Example:
        // rate text of 4 characters found at index 5 is coloured from 5 to 9.
        if (startIndex >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(-12598174), startIndex, playRateText.length() + startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sendTipWithCallback(TipType.SWITCH_RATE_CLOSE_BITSTREAM, new TipStyleD(spannableString, false, 0), callback);
        AppMethodBeat.o(75768);
    }

    /**
     * Mirror of the previous tip: the bitstream name is coloured, and targetRate is inserted as
     * given without being converted by getPlayRateText.
     */
    public static void sendSwitchBitstreamCloseRateTip(ILevelBitStream targeBitStream, String targetRate, TipCallback callback) {
        AppMethodBeat.i(75771);
        String frontName = targeBitStream.getFrontName();
        String tipText = ResourceUtil.getStr(R.string.tip_switch_bitstream_close_rate, new Object[]{frontName, targetRate});
        SpannableString spannableString = new SpannableString(tipText);
        // The VIP check picks between two packed colour ints; the same pair is used by
        // sendOpenDolbySwitchLanguageTip.
        int color = BitStreamUtils2.isVipBitStream(targeBitStream) ? -863824 : -12598174;
        // Same guard pattern: the span is set only when the name is found, and it covers exactly
        // frontName.length() characters from the match.
        int startIndex = tipText.indexOf(frontName);
        if (startIndex >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(color), startIndex, frontName.length() + startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sendTipWithCallback(TipType.SWITCH_BITSTREAM_CLOSE_RATE, new TipStyleD(spannableString, false, 0), callback);
        AppMethodBeat.o(75771);
    }

    /**
     * Announces that Dolby is being turned on. The Dolby label comes from the overlay context, and
     * the audio stream decides both the VIP wording and the VIP or global styling and drawable.
     */
    public static void sendDolbyOpeningTip(IAudioStream audioStream, OverlayContext context) {
        AppMethodBeat.i(75773);
        String dolbyText = BitStreamUtils2.getDolbyText(context);
        String tipText = ResourceUtil.getStr(R.string.tip_dolby_opening, new Object[]{getVipRightText(audioStream), dolbyText});
        SpannableString text;
        // The same isVipAudioStream check chooses both the highlight style and the loading
        // drawable, so the two always agree.
        if (BitStreamUtils2.isVipAudioStream(audioStream)) {
            text = PlayerUIHelper.highlightVipText(tipText, dolbyText);
            sendTip(TipType.IS_OPENING_DOLBY, new TipStyleD(text, true, R.drawable.loading_vip));
        } else {
            text = PlayerUIHelper.highlightText(tipText, dolbyText);
            sendTip(TipType.IS_OPENING_DOLBY, new TipStyleD(text, true, R.drawable.loading_global));
        }
        AppMethodBeat.o(75773);
    }

    /**
     * Same structure as the opening tip with the closing resource. The VIP check result is kept in
     * a local before branching.
     */
    public static void sendDolbyClosingTip(IAudioStream audioStream, OverlayContext context) {
        AppMethodBeat.i(75776);
        String dolbyText = BitStreamUtils2.getDolbyText(context);
        String tipText = ResourceUtil.getStr(R.string.tip_dolby_closeing, new Object[]{getVipRightText(audioStream), dolbyText});
        boolean isDolbyStream = BitStreamUtils2.isVipAudioStream(audioStream);
        SpannableString text;
        if (isDolbyStream) {
            text = PlayerUIHelper.highlightVipText(tipText, dolbyText);
            sendTip(TipType.IS_CLOSING_DOLBY, new TipStyleD(text, true, R.drawable.loading_vip));
        } else {
            text = PlayerUIHelper.highlightText(tipText, dolbyText);
            sendTip(TipType.IS_CLOSING_DOLBY, new TipStyleD(text, true, R.drawable.loading_global));
        }
        AppMethodBeat.o(75776);
    }

    /**
     * Failure and success tips show no loading drawable. Otherwise they follow the opening tip's
     * text and highlight rules, differing only in resource and tip type.
     */
    public static void sendDolbyOpenFailedTip(IAudioStream audioStream, OverlayContext context) {
        AppMethodBeat.i(75778);
        String dolbyText = BitStreamUtils2.getDolbyText(context);
        String tipText = ResourceUtil.getStr(R.string.tip_dolby_open_failed, new Object[]{getVipRightText(audioStream), dolbyText});
        SpannableString text = BitStreamUtils2.isVipAudioStream(audioStream) ? PlayerUIHelper.highlightVipText(tipText, dolbyText) : PlayerUIHelper.highlightText(tipText, dolbyText);
        sendTip(TipType.DOLBY_OPEN_FAILED, new TipStyleD(text, false, 0));
        AppMethodBeat.o(75778);
    }

    public static void sendDolbyOpenSuccessTip(IAudioStream audioStream, OverlayContext context) {
        AppMethodBeat.i(75781);
        String dolbyText = BitStreamUtils2.getDolbyText(context);
        String tipText = ResourceUtil.getStr(R.string.tip_dolby_open_success, new Object[]{getVipRightText(audioStream), dolbyText});
        SpannableString text = BitStreamUtils2.isVipAudioStream(audioStream) ? PlayerUIHelper.highlightVipText(tipText, dolbyText) : PlayerUIHelper.highlightText(tipText, dolbyText);
        sendTip(TipType.DOLBY_OPEN_SUCCESS, new TipStyleD(text, false, 0));
        AppMethodBeat.o(75781);
    }

    public static void sendDolbyCloseSuccessTip(IAudioStream audioStream, OverlayContext context) {
        AppMethodBeat.i(75783);
        String dolbyText = BitStreamUtils2.getDolbyText(context);
        String tipText = ResourceUtil.getStr(R.string.tip_dolby_close_success, new Object[]{getVipRightText(audioStream), dolbyText});
        SpannableString text = BitStreamUtils2.isVipAudioStream(audioStream) ? PlayerUIHelper.highlightVipText(tipText, dolbyText) : PlayerUIHelper.highlightText(tipText, dolbyText);
        sendTip(TipType.DOLBY_CLOSE_SUCCESS, new TipStyleD(text, false, 0));
        AppMethodBeat.o(75783);
    }

    /**
     * Warns that switching language will turn Dolby off. Only the language name is coloured,
     * always with the non-VIP colour, because no stream is available here to check.
     */
    public static void sendSwitchLanguageCloseDolbyTip(String targetLanguageName, OverlayContext context, TipCallback callback) {
        AppMethodBeat.i(75785);
        String tipText = ResourceUtil.getStr(R.string.tip_switch_language_close_dolby, new Object[]{targetLanguageName, BitStreamUtils2.getDolbyText(context)});
        SpannableString spannableString = new SpannableString(tipText);
        // The span needs targetLanguageName to appear in the formatted text. If it is absent, the
        // tip is still sent, only without colour.
        int startIndex = tipText.indexOf(targetLanguageName);
        if (startIndex >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(-12598174), startIndex, targetLanguageName.length() + startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sendTipWithCallback(TipType.SWITCH_LANGUAGE_CLOSE_DOLBY, new TipStyleD(spannableString, false, 0), callback);
        AppMethodBeat.o(75785);
    }

    /**
     * Warns that turning Dolby on will switch language. The Dolby label is coloured, with the
     * colour chosen by the VIP status of the given audio stream.
     */
    public static void sendOpenDolbySwitchLanguageTip(IAudioStream dolbyAudioStream, String targetLanguageName, OverlayContext context, TipCallback callback) {
        AppMethodBeat.i(75788);
        String dolbyText = BitStreamUtils2.getDolbyText(context);
        String tipText = ResourceUtil.getStr(R.string.tip_open_dolby_switch_language, new Object[]{dolbyText, targetLanguageName});
        SpannableString spannableString = new SpannableString(tipText);
        int startIndex = tipText.indexOf(dolbyText);
        if (startIndex >= 0) {
            // The VIP check is made inside the span call, so it is skipped entirely when the Dolby
            // label is not found.
            spannableString.setSpan(new ForegroundColorSpan(BitStreamUtils2.isVipAudioStream(dolbyAudioStream) ? -863824 : -12598174), startIndex, dolbyText.length() + startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sendTipWithCallback(TipType.OPEN_DOLBY_SWITCH_LANGUAGE, new TipStyleD(spannableString, false, 0), callback);
        AppMethodBeat.o(75788);
    }

    /**
     * isOpen picks the open or close wording, which fills the first slot ahead of the VIP wording
     * and the Dolby label.
     */
    public static void sendDolbySwitchingLaterTip(boolean isOpen, IAudioStream audioStream, OverlayContext context) {
        AppMethodBeat.i(75791);
        String dolbyText = BitStreamUtils2.getDolbyText(context);
        String vipRightText = getVipRightText(audioStream);
        String tipText = ResourceUtil.getStr(R.string.tip_later_try_because_dolby_changing, new Object[]{ResourceUtil.getStr(isOpen ? R.string.open_dolby : R.string.close_dolby), vipRightText, dolbyText});
        // The highlight style follows the audio stream currently playing, taken from the context,
        // while the VIP wording in the text follows the audioStream argument, so the two can come
        // from different streams.
        SpannableString text = BitStreamUtils2.isVipAudioStream(BitStreamUtils2.getCurrentAudioStream(context)) ? PlayerUIHelper.highlightVipText(tipText, dolbyText) : PlayerUIHelper.highlightText(tipText, dolbyText);
        sendTip(TipType.BITSTREAM_CHANGING_TIP_REASON_USER_SWITCHING_DOLBY, new TipStyleD(text, false, 0));
        AppMethodBeat.o(75791);
    }

    /**
     * Returns the VIP-right resource text only when the bitstream has that right. Otherwise it
     * returns an empty string, so the format slot adds no words.
     */
    private static String getVipRightText(ILevelBitStream levelBitStream) {
        AppMethodBeat.i(75794);
        String vipRightText = "";
        if (BitStreamUtils2.hasVipRight(levelBitStream)) {
            vipRightText = ResourceUtil.getStr(R.string.tip_vip_right_text);
        }
        AppMethodBeat.o(75794);
        return vipRightText;
    }

    /**
     * Audio-stream overload with the same rule. Java picks between the two overloads by the
     * argument's static type.
     */
    private static String getVipRightText(IAudioStream audioStream) {
        AppMethodBeat.i(75797);
        String vipRightText = "";
        if (BitStreamUtils2.hasVipRight(audioStream)) {
            vipRightText = ResourceUtil.getStr(R.string.tip_vip_right_text);
        }
        AppMethodBeat.o(75797);
        return vipRightText;
    }

    /**
     * The result text is shown exactly as given, with no resource lookup or styling.
     */
    public static void sendCollectResultTip(String collectResult) {
        AppMethodBeat.i(75800);
        sendTip(TipType.COLLECT_RESULT, new TipStyleD(collectResult, false, 0));
        AppMethodBeat.o(75800);
    }
}
