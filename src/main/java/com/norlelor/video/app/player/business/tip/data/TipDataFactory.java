/*
 * Each TipType constant carries a style class, a default show time in milliseconds and a
 * persistent flag. TipData takes its starting show time and its persistence from its type, and
 * AbsTipOverlay finds the tip it is showing by comparing getTag values. Outside this package,
 * createTipData is the way to build a TipData, because the TipData constructor is package-private.
 * Tags come from declaration order, so the order of the constants has to be kept for tags already
 * in use to stay the same.
 */
package com.norlelor.video.app.player.business.tip.data;

import com.norlelor.video.app.player.business.tip.style.DrawableTipStyle;
import com.norlelor.video.app.player.business.tip.style.TipStyle;
import com.norlelor.video.app.player.business.tip.style.TipStyleA;
import com.norlelor.video.app.player.business.tip.style.TipStyleB;
import com.norlelor.video.app.player.business.tip.style.TipStyleC;
import com.norlelor.video.app.player.business.tip.style.TipStyleD;

/**
 * The player's tip types and the TipData built for them. Each type names the style class its
 * tips take (TipStyleA: text with a button, B: key guide, C: text, D: bottom line, DrawableTipStyle:
 * guide images; none for the selector groups that only stand for other tips), its default show
 * time and whether it stays until removed. A type's tag, unique per type, addresses its shown tip.
 */
public class TipDataFactory {
    /**
     * Show time of every TipStyleD (bottom line) type: 3000 ms, i.e. 3 s.
     */
    private static final long BOTTOM_DURATION = 3000;
    /**
     * Show time of every other type, including the two that have no style class: 5000 ms.
     */
    private static final long COMMON_DURATION = 5000;

    /**
     * 83 constants; their tags run from 1 to 83 in declaration order.
     */
    public enum TipType {
        /**
         * First constant, so its tag is 1 (ordinal 0 plus 1).
         */
        ALREADY_FIRST_VIDEO_PLEAS_PRESS_DOWN_KEY(TipStyleD.class, BOTTOM_DURATION, false),
        ALREADY_LAST_VIDEO_PLEAS_PRESS_UP_KEY(TipStyleD.class, BOTTOM_DURATION, false),
        BITSTREAM_CHANGED_FAIL_FROM_TO(TipStyleD.class, BOTTOM_DURATION, false),
        BITSTREAM_CHANGING_TIP_REASON_CPPR_ETRYING(TipStyleD.class, BOTTOM_DURATION, false),
        BITSTREAM_CHANGING_TIP_REASON_USER_SWITCHING_DEFINITION(TipStyleD.class, BOTTOM_DURATION, false),
        BITSTREAM_CHANGING_TIP_REASON_USER_SWITCHING_DOLBY(TipStyleD.class, BOTTOM_DURATION, false),
        BITSTREAM_CHANGING_TIP_REASON_USER_SWITCHING_LANGUAGE(TipStyleD.class, BOTTOM_DURATION, false),
        BITSTREAM_LAG_LONG_TIME(TipStyleA.class, COMMON_DURATION, false),
        BITSTREAM_LAG_SHORT_TIME(TipStyleA.class, COMMON_DURATION, false),
        CAN_NOT_PLAY_AND_NEED_INSPECT_BITSTREAM_STARTED(TipStyleC.class, COMMON_DURATION, false),
        CHANGE_1080PH(TipStyleA.class, COMMON_DURATION, false),
        CLICK_CURRENT_BITSTREAM(TipStyleD.class, BOTTOM_DURATION, false),
        CLICK_FORCE_FULLSCREEN(TipStyleD.class, BOTTOM_DURATION, false),
        CLICK_SKIP_HEAD_AND_TAIL(TipStyleD.class, BOTTOM_DURATION, false),
        CLOUD_TICKET_USE(TipStyleA.class, COMMON_DURATION, false),
        COLLECT_RESULT(TipStyleD.class, BOTTOM_DURATION, false),
        /**
         * One of three persistent types, with PREVUE_VIP and VOD_PRE_SALE_PURCHASE_TIP; the 5000
         * ms is still stored as show time, but AbsTipOverlay posts no auto-hide for it.
         */
        COMMON_PREVIEW(TipStyleA.class, COMMON_DURATION, true),
        CONFLICT_FUNC(TipStyleA.class, COMMON_DURATION, false),
        /**
         * A null style class: with GUIDE_COMMON_GROUP, one of the two types for which
         * getTipStyleClass returns null.
         */
        DIAMOND_THEATRE_DIAMOND_VIP_FREE_WATCH(null, COMMON_DURATION, false),
        DOLBY_CLOSE_SUCCESS(TipStyleD.class, BOTTOM_DURATION, false),
        DOLBY_DISABLE(TipStyleC.class, COMMON_DURATION, false),
        DOLBY_GUIDE_TIP(TipStyleA.class, COMMON_DURATION, false),
        DOLBY_OPEN_FAILED(TipStyleD.class, BOTTOM_DURATION, false),
        DOLBY_OPEN_SUCCESS(TipStyleD.class, BOTTOM_DURATION, false),
        DOLBY_VIP_RIGHTS_GUIDE_TIP(TipStyleA.class, COMMON_DURATION, false),
        FOLLOW_SUCCESS(TipStyleD.class, BOTTOM_DURATION, false),
        GUIDE_AI_RECOGNIZE_UP_KEY(DrawableTipStyle.class, COMMON_DURATION, false),
        GUIDE_AI_RECOGNIZE_VIRTUAL_UP_KEY(DrawableTipStyle.class, COMMON_DURATION, false),
        GUIDE_COMMON_GROUP(null, COMMON_DURATION, false),
        GUIDE_LIVE_INTERACT_FULL_SCREEN_GUIDE(TipStyleB.class, COMMON_DURATION, false),
        GUIDE_MULTI_CAMERA(TipStyleB.class, COMMON_DURATION, false),
        GUIDE_SELECTION_DOWN_KEY(TipStyleB.class, COMMON_DURATION, false),
        GUIDE_SHORT_VIDEO_UPDOWN_KEY(TipStyleB.class, COMMON_DURATION, false),
        GUIDE_SPECIAL_BITSTREAM_MENU_KEY(TipStyleB.class, COMMON_DURATION, false),
        HAS_CHANGED_TO_BITSTREAM_DEFINITION(TipStyleD.class, BOTTOM_DURATION, false),
        HISTORY_CONTINUE_PLAY(TipStyleC.class, COMMON_DURATION, false),
        HISTORY_REPLAY(TipStyleC.class, COMMON_DURATION, false),
        IMAGE_QUALITY_UPGRADE_TO_1080PH(TipStyleC.class, COMMON_DURATION, false),
        IMAGE_QUALITY_UPGRADE_TO_1080PH_PUSH(TipStyleC.class, COMMON_DURATION, false),
        IMMERSIVE_NO_MORE_VIDEO(TipStyleD.class, BOTTOM_DURATION, false),
        IMMERSIVE_RETRY_FOR_REFRESH(TipStyleD.class, BOTTOM_DURATION, false),
        IS_CHANGING_BITSTREAM_DEFINITION(TipStyleD.class, BOTTOM_DURATION, false),
        IS_CLOSING_DOLBY(TipStyleD.class, BOTTOM_DURATION, false),
        IS_OPENING_DOLBY(TipStyleD.class, BOTTOM_DURATION, false),
        JUST_CARE_STAR_VIDEO_CHANGE(TipStyleA.class, COMMON_DURATION, false),
        LANGUAGE_CHANGED(TipStyleD.class, BOTTOM_DURATION, false),
        LANGUAGE_CHANGING(TipStyleD.class, BOTTOM_DURATION, false),
        LIMITED_FREE_TIP(TipStyleA.class, COMMON_DURATION, false),
        LIVE_INTERACT_POPULAR_VOTE(TipStyleA.class, COMMON_DURATION, false),
        LOGIN_1080P(TipStyleA.class, COMMON_DURATION, false),
        LOGIN_1080PH(TipStyleA.class, COMMON_DURATION, false),
        MIDDLE_AD_READY(TipStyleD.class, BOTTOM_DURATION, false),
        NEED_INSPECT_4K_STRONG_TIP(TipStyleA.class, COMMON_DURATION, false),
        NEED_INSPECT_BITSTREAM_WEAK_TIP(TipStyleD.class, BOTTOM_DURATION, false),
        NEED_INSPECT_DOLBY_STRONG_TIP(TipStyleA.class, COMMON_DURATION, false),
        NEED_INSPECT_RATE_STRONG_TIP(TipStyleA.class, COMMON_DURATION, false),
        NEED_INSPECT_RATE_WEAK_TIP(TipStyleD.class, BOTTOM_DURATION, false),
        ON_SWITCH_MAIN_SCENE_SUCCESS(TipStyleD.class, BOTTOM_DURATION, false),
        ON_SWITCH_MIX_STREAM_SUCCESS(TipStyleD.class, BOTTOM_DURATION, false),
        ON_SWITCH_SINGLE_STREAM_SUCCESS(TipStyleD.class, BOTTOM_DURATION, false),
        ON_SWITCH_VIEW_SCENE_CONFLICT(TipStyleD.class, BOTTOM_DURATION, false),
        ON_SWITCH_VIEW_SCENE_FAILED(TipStyleD.class, BOTTOM_DURATION, false),
        OPEN_DOLBY_SWITCH_LANGUAGE(TipStyleD.class, BOTTOM_DURATION, false),
        PREVUE_VIP(TipStyleA.class, COMMON_DURATION, true),
        RATE_CHANGE_FAIL(TipStyleD.class, BOTTOM_DURATION, false),
        RATE_CHANGE_SUCCESS(TipStyleD.class, BOTTOM_DURATION, false),
        RECOMMEND_TRY_PREVIEW_STREAM(TipStyleA.class, COMMON_DURATION, false),
        RECOMMEND_VIP_WHEN_TRYING_STREAM(TipStyleA.class, COMMON_DURATION, false),
        SINGLE_MOVIE_LOOP_STATE_CHAGNE(TipStyleD.class, BOTTOM_DURATION, false),
        SKIP_AD(TipStyleC.class, COMMON_DURATION, false),
        STREAM_GUIDE_AFTER_PAY(TipStyleA.class, COMMON_DURATION, false),
        SWITCH_BITSTREAM_CLOSE_RATE(TipStyleD.class, BOTTOM_DURATION, false),
        SWITCH_BITSTREAM_NEED_VIP(TipStyleA.class, COMMON_DURATION, false),
        SWITCH_LANGUAGE_CLOSE_DOLBY(TipStyleD.class, BOTTOM_DURATION, false),
        SWITCH_RATE_CLOSE_BITSTREAM(TipStyleD.class, BOTTOM_DURATION, false),
        UNFOLLOW_SUCCESS(TipStyleD.class, BOTTOM_DURATION, false),
        VIEW_SCENE_CHANGED_FAIL(TipStyleD.class, BOTTOM_DURATION, false),
        VIEW_SCENE_CHANGED_SUCCESS(TipStyleD.class, BOTTOM_DURATION, false),
        VIEW_SCENE_CHANGING_RETRY(TipStyleD.class, BOTTOM_DURATION, false),
        VIEW_SCENE_CHANGING_TO(TipStyleD.class, BOTTOM_DURATION, false),
        VOD_PRE_SALE_PURCHASE_TIP(TipStyleA.class, COMMON_DURATION, true),
        WILL_PLAY_NEXT(TipStyleA.class, COMMON_DURATION, false),
        /**
         * Last constant, tag 83; a type added after it takes tag 84 and leaves every existing tag
         * unchanged.
         */
        WILL_REPLAY_FOR_SINGLE_LOOP(TipStyleD.class, BOTTOM_DURATION, false);

        /**
         * Null for the two group types, so callers of getTipStyleClass have to handle null.
         */
        private final Class<? extends TipStyle> tipStyleClass;
        private final long defaultDuration;
        private final boolean persistent;

        TipType(Class<? extends TipStyle> tipStyleClass, long defaultDuration, boolean persistent) {
            this.tipStyleClass = tipStyleClass;
            this.defaultDuration = defaultDuration;
            this.persistent = persistent;
        }

        /**
         * Ordinal plus one, so tags start at 1 and are never 0;
         * ALREADY_LAST_VIDEO_PLEAS_PRESS_UP_KEY has tag 2. Inserting a constant shifts the tags of
         * all constants after it, so a tag sent in a code-2 or code-3 message must come from this
         * same enum.
         */
        public int getTag() {
            return ordinal() + 1;
        }

        public Class<? extends TipStyle> getTipStyleClass() {
            return tipStyleClass;
        }

        /**
         * Package-private; within the shown code, only TipData reads it, to seed its show time.
         */
        long getDefaultDuration() {
            return defaultDuration;
        }

        /**
         * Read through TipData.isPersistent, which AbsTipOverlay checks before it arms the
         * auto-hide.
         */
        boolean isPersistent() {
            return persistent;
        }
    }

    /**
     * Returns a new TipData on each call, with the type's default show time; the given style is
     * stored as it is and is not checked against the type's style class.
     */
    public static TipData createTipData(TipType tipType, TipStyle tipStyle) {
        return new TipData(tipType, tipStyle);
    }
}
