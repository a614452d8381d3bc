/*
 * Process-wide singleton that forwards precache requests to native code: push a video to the back
 * or front of the precache queue, delete one, or delete all. The single-argument variants choose
 * the bid themselves: 0 when LevelBitStreamUtils.enableUniversalVodStart(null) is true, otherwise
 * a bid worked out from the info's bit-stream level and definition. If that bid is not positive,
 * the request is dropped and false is returned. The two-argument variants pass the caller's bid
 * through unchecked, and every native call goes through a helper that tries once more after an
 * UnsatisfiedLinkError.
 */
package com.norlelor.sdk.player;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.player.mergebitstream.utils.LevelBitStreamUtils;

public class VideoPrecacheImpl implements IVideoPrecacher {
    private static VideoPrecacheImpl sInstance;

    private native void native_deleteAllPrecacheVideo();

    private native void native_deletePrecacheVideo(PrecacheVideoInfo videoInfo, int bid);

    private native boolean native_pushPrecacheVideoBack(PrecacheVideoInfo videoInfo, int priority);

    private native boolean native_pushPrecacheVideoFront(PrecacheVideoInfo videoInfo, int priority);

    /**
     * Creates the instance lazily; static synchronized already holds the class monitor, and the
     * inner block takes the same monitor again.
     */
    public static synchronized VideoPrecacheImpl getInstance() {
        VideoPrecacheImpl videoPrecacheImpl;
        synchronized (VideoPrecacheImpl.class) {
            AppMethodBeat.i(8249);
            if (sInstance == null) {
                sInstance = new VideoPrecacheImpl();
            }
            videoPrecacheImpl = sInstance;
            AppMethodBeat.o(8249);
        }
        return videoPrecacheImpl;
    }

    private VideoPrecacheImpl() {
    }

    public boolean pushPrecacheVideoBack(PrecacheVideoInfo info) {
        AppMethodBeat.i(8260);
        if (info != null) {
            // In universal start mode the bid is 0 and no level lookup happens.
            if (LevelBitStreamUtils.enableUniversalVodStart(null)) {
                boolean pushPrecacheVideoBackWithRetry = pushPrecacheVideoBackWithRetry(info, 0);
                AppMethodBeat.o(8260);
                return pushPrecacheVideoBackWithRetry;
            }
            int bid = LevelBitStreamUtils.getBid(info.getBitStreamLevel(), info.getDefinition());
            // For example, if getBid returns 0 or a negative value, nothing reaches native code
            // and the method returns false.
            if (bid > 0) {
                boolean pushPrecacheVideoBackWithRetry = pushPrecacheVideoBackWithRetry(info, bid);
                AppMethodBeat.o(8260);
                return pushPrecacheVideoBackWithRetry;
            }
        }
        AppMethodBeat.o(8260);
        return false;
    }

    /**
     * The bid is passed as given, with no positivity check; only a null info is rejected.
     */
    public boolean pushPrecacheVideoBack(PrecacheVideoInfo info, int bid) {
        AppMethodBeat.i(8273);
        if (info == null) {
            AppMethodBeat.o(8273);
            return false;
        }
        boolean pushPrecacheVideoBackWithRetry = pushPrecacheVideoBackWithRetry(info, bid);
        AppMethodBeat.o(8273);
        return pushPrecacheVideoBackWithRetry;
    }

    public boolean pushPrecacheVideoFront(PrecacheVideoInfo info) {
        AppMethodBeat.i(8286);
        if (info != null) {
            if (LevelBitStreamUtils.enableUniversalVodStart(null)) {
                boolean pushPrecacheVideoFrontWithRetry = pushPrecacheVideoFrontWithRetry(info, 0);
                AppMethodBeat.o(8286);
                return pushPrecacheVideoFrontWithRetry;
            }
            int bid = LevelBitStreamUtils.getBid(info.getBitStreamLevel(), info.getDefinition());
            if (bid > 0) {
                boolean pushPrecacheVideoFrontWithRetry = pushPrecacheVideoFrontWithRetry(info, bid);
                AppMethodBeat.o(8286);
                return pushPrecacheVideoFrontWithRetry;
            }
        }
        AppMethodBeat.o(8286);
        return false;
    }

    public boolean pushPrecacheVideoFront(PrecacheVideoInfo info, int bid) {
        AppMethodBeat.i(8295);
        if (info == null) {
            AppMethodBeat.o(8295);
            return false;
        }
        boolean pushPrecacheVideoFrontWithRetry = pushPrecacheVideoFrontWithRetry(info, bid);
        AppMethodBeat.o(8295);
        return pushPrecacheVideoFrontWithRetry;
    }

    public void deletePrecacheVideo(PrecacheVideoInfo info) {
        AppMethodBeat.i(8308);
        if (info != null) {
            // Unlike the push methods, this branch does not return, so with universal start on the
            // delete runs with bid 0 and then again with the computed bid when that bid is
            // positive.
            if (LevelBitStreamUtils.enableUniversalVodStart(null)) {
                deletePrecacheVideoWithRetry(info, 0);
            }
            int bid = LevelBitStreamUtils.getBid(info.getBitStreamLevel(), info.getDefinition());
            if (bid > 0) {
                deletePrecacheVideoWithRetry(info, bid);
            }
        }
        AppMethodBeat.o(8308);
    }

    public void deleteAllPrecacheVideo() {
        AppMethodBeat.i(8318);
        deleteAllWithRetry();
        AppMethodBeat.o(8318);
    }

    /**
     * Deletes every precached video in one native call, retried once on UnsatisfiedLinkError.
     */
    private void deleteAllWithRetry() {
        try {
            native_deleteAllPrecacheVideo();
        } catch (UnsatisfiedLinkError e) {
            native_deleteAllPrecacheVideo();
        }
    }

    private void deletePrecacheVideoWithRetry(PrecacheVideoInfo videoInfo, int bid) {
        try {
            native_deletePrecacheVideo(videoInfo, bid);
        } catch (UnsatisfiedLinkError e) {
            native_deletePrecacheVideo(videoInfo, bid);
        }
    }

    /**
     * Returns the native result; if the retry also throws UnsatisfiedLinkError, the error reaches
     * the caller instead of a false result.
     */
    private boolean pushPrecacheVideoBackWithRetry(PrecacheVideoInfo videoInfo, int bid) {
        try {
            return native_pushPrecacheVideoBack(videoInfo, bid);
        } catch (UnsatisfiedLinkError e) {
            return native_pushPrecacheVideoBack(videoInfo, bid);
        }
    }

    private boolean pushPrecacheVideoFrontWithRetry(PrecacheVideoInfo videoInfo, int bid) {
        try {
            return native_pushPrecacheVideoFront(videoInfo, bid);
        } catch (UnsatisfiedLinkError e) {
            return native_pushPrecacheVideoFront(videoInfo, bid);
        }
    }
}
