/*
 * Static predicates that sort a SourceType into groups: live, push, QR-code push, DLNA push, short
 * video and immersive carousel. Each one compares by reference against enum constants, so a null
 * argument matches none of them. The group checks build on the single-type checks.
 */
package com.norlelor.video.lib.share.sdk.player.data;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.sdk.player.SourceType;

public final class SourceTypes {
    public static boolean isLive(SourceType sourceType) {
        return sourceType == SourceType.LIVE;
    }

    public static boolean isLiveSourceType(SourceType sourceType) {
        AppMethodBeat.i(13965);
        // This covers LIVE, PUSH_LIVE, PUSH_QRCODE_LIVE and SSPORTS_LIVE, while isLive alone
        // matches only LIVE.
        boolean liveSourceType = isLive(sourceType) || isPushLive(sourceType) || isSportsLive(sourceType);
        AppMethodBeat.o(13965);
        return liveSourceType;
    }

    public static boolean isAnyPushSource(SourceType sourceType) {
        AppMethodBeat.i(13975);
        // This is isPushSource plus PUSH_DLNA, so DLNA push counts here but not in isPushSource.
        boolean anyPushSource = isPushLive(sourceType) || isPushVod(sourceType) || isDlnaPush(sourceType);
        AppMethodBeat.o(13975);
        return anyPushSource;
    }

    public static boolean isPushSource(SourceType sourceType) {
        AppMethodBeat.i(13978);
        boolean pushSource = isPushLive(sourceType) || isPushVod(sourceType);
        AppMethodBeat.o(13978);
        return pushSource;
    }

    public static boolean isPushLive(SourceType sourceType) {
        return sourceType == SourceType.PUSH_LIVE || sourceType == SourceType.PUSH_QRCODE_LIVE;
    }

    public static boolean isSportsLive(SourceType sourceType) {
        return sourceType == SourceType.SSPORTS_LIVE;
    }

    public static boolean isPushVod(SourceType sourceType) {
        return sourceType == SourceType.PUSH_VOD || sourceType == SourceType.PUSH_QRCODE_VOD;
    }

    public static boolean isPushQrCode(SourceType sourceType) {
        // These QR-code types overlap both push groups: PUSH_QRCODE_VOD is also push VOD and
        // PUSH_QRCODE_LIVE is also push live.
        return sourceType == SourceType.PUSH_QRCODE_VOD || sourceType == SourceType.PUSH_QRCODE_LIVE;
    }

    public static boolean isDlnaPush(SourceType sourceType) {
        return sourceType == SourceType.PUSH_DLNA;
    }

    public static boolean isImmersiveCarousel(SourceType sourceType) {
        return sourceType == SourceType.IMMERSIVE_CAROUSEL;
    }

    public static boolean isShortVideo(SourceType sourceType) {
        return sourceType == SourceType.SHORT_THEME || sourceType == SourceType.UPLOADER_DETAIL || sourceType == SourceType.SHORT_MIX || sourceType == SourceType.SHORT_RELATED;
    }

    public static boolean isNotLiveOrPush(SourceType sourceType) {
        AppMethodBeat.i(14033);
        // This uses plain isLive, not isLiveSourceType, so SSPORTS_LIVE gives true here; null also
        // gives true.
        boolean notLiveOrPush = !isLive(sourceType) && !isAnyPushSource(sourceType);
        AppMethodBeat.o(14033);
        return notLiveOrPush;
    }

    /** Sources whose videos keep no watch history: live ones, short videos and the immersive carousel. */
    public static boolean isNoHistorySourceType(SourceType sourceType) {
        // Push live sources count too: PUSH_QRCODE_LIVE gives true through isLiveSourceType, while
        // PUSH_VOD gives false.
        return isLiveSourceType(sourceType) || isShortVideo(sourceType) || isImmersiveCarousel(sourceType);
    }
}
