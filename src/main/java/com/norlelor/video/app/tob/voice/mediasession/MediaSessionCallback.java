/*
 * Turns media-session seek calls and named custom commands into player actions through the
 * GalaVoiceClient singleton. onCommand matches the command string against nine names. For every
 * name but replay, it passes the extras Bundle to one private handler, then reports that handler's
 * boolean to the ResultReceiver. Most handlers turn an extra into a fixed keyword phrase. The
 * resolution handler instead searches the current player's stream list. Each method brackets its
 * body with AppMethodBeat.i and AppMethodBeat.o using one number per method.
 */
package com.norlelor.video.app.tob.voice.mediasession;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.tv.voice.VoiceEventFactory;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.app.tob.voice.FeatureChecker;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

import java.util.List;

public class MediaSessionCallback extends DefaultMediaSessionCallback {

    /**
     * The parent constructor runs first, then logTag is replaced, so every log line in this class
     * uses this tag.
     */
    public MediaSessionCallback(MediaSessionCompat session) {
        super(session);
        this.logTag = "TCLMediaSessionCallback";
    }

    @Override
    public void onSeekTo(long pos) {
        AppMethodBeat.i(31703);
        // The seek is dispatched after the superclass handling, and its result is only logged
        // because this method returns nothing.
        super.onSeekTo(pos);
        boolean res = GalaVoiceClient.getInstance().dispatchSeekToEvent(pos);
        LogUtils.d(logTag, "onSeekTo, pos= ", pos, " ,result = ", res);
        AppMethodBeat.o(31703);
    }

    @Override
    public void onCommand(String command, Bundle extras, ResultReceiver cb) {
        AppMethodBeat.i(31709);
        super.onCommand(command, extras, cb);

        boolean isSuccess = false;
        LogUtils.d(logTag, "onCommand, command=", command, " ,extras=", extras);

        // These are separate ifs, but the names differ, so at most one branch runs; an unknown
        // command leaves isSuccess false and the caller receives 500.
        if ("skipBeginingEnding".equals(command)) {
            isSuccess = handlePlayPause(extras);
        }

        if ("fastForward".equals(command)
                || "rewind".equals(command)) {
            isSuccess = seekByOffset(command, extras);
        }

        if ("favorite".equals(command)) {
            isSuccess = handleSelectEpisode(extras);
        }

        if ("playOrder".equals(command)) {
            isSuccess = handleSeek(extras);
        }

        if ("episode".equals(command)) {
            isSuccess = handleScreenMode(extras);
        }

        if ("resolution".equals(command)) {
            isSuccess = handleBitstream(extras);
        }

        if ("fullScreen".equals(command)) {
            isSuccess = handleSkipTitles(extras);
        }

        if ("replay".equals(command)) {
            // Replay reads no extras and seeks to position 0 with the same event onSeekTo uses.
            isSuccess = GalaVoiceClient.getInstance().dispatchSeekToEvent(0);
        }

        // The caller gets 200 on success and 500 on failure
        if (cb != null) {
            if (isSuccess) {
                cb.send(200, new Bundle());
            } else {
                cb.send(500, new Bundle());
            }
        }

        LogUtils.d(logTag, "onCommand, isSuccess=", isSuccess, " ,cb= ", cb);
        AppMethodBeat.o(31709);
    }

    /**
     * Handles skipBeginingEnding: each of its three accepted values maps to its own keyword
     * phrase, and an empty or unlisted value returns false without dispatching.
     */
    private boolean handlePlayPause(Bundle extras) {
        AppMethodBeat.i(31718);
        String value = extras.getString("skipBeginingEnding");
        boolean result = false;
        if (!StringUtils.isEmpty(value)) {
            if (value.equals("skipBegining")) {
                result = GalaVoiceClient.getInstance().dispatchKeywordsEvent("开启跳过片头");
            } else if (value.equals("skipEnding")) {
                result = GalaVoiceClient.getInstance().dispatchKeywordsEvent("开启跳过片尾");
            } else if (value.equals("skipBeginingEnding")) {
                result = GalaVoiceClient.getInstance().dispatchKeywordsEvent("开启跳过片头片尾");
            }
        }

        AppMethodBeat.o(31718);
        return result;
    }

    /**
     * Builds a relative seek, passing offset 30 as +30 for fastForward and -30 for rewind; a
     * missing offset key reads as 0.
     */
    private boolean seekByOffset(String command, Bundle extras) {
        AppMethodBeat.i(31722);
        int offect = extras.getInt("offset");
        boolean res = false;
        if (command.equals("fastForward")) {
            res = GalaVoiceClient.getInstance().dispatchSeekOffsetEvent(offect);
        } else if (command.equals("rewind")) {
            res = GalaVoiceClient.getInstance().dispatchSeekOffsetEvent(-offect);
        }
        AppMethodBeat.o(31722);
        return res;
    }


    /**
     * Handles favorite: true sends the add-favourite keyword, and false or a missing key sends the
     * remove-favourite keyword.
     */
    private boolean handleSelectEpisode(Bundle extras) {
        AppMethodBeat.i(31733);
        boolean isFavor = extras.getBoolean("favorite");
        boolean result = false;
        if (isFavor) {
            result = GalaVoiceClient.getInstance().dispatchKeywordsEvent("收藏");
        } else {
            result = GalaVoiceClient.getInstance().dispatchKeywordsEvent("取消收藏");
        }
        AppMethodBeat.o(31733);
        return result;
    }

    /**
     * Handles playOrder; any value other than 1 or 3, including 0 from a missing key, falls
     * through the switch and returns false.
     */
    private boolean handleSeek(Bundle extras) {
        AppMethodBeat.i(31742);
        int playOrder = extras.getInt("playOrder");
        boolean result = false;
        // 1 turns single-video looping on, 3 turns it off
        switch (playOrder) {
            case 3:
                result = GalaVoiceClient.getInstance().dispatchKeywordsEvent("关闭单片循环");
                break;
            case 1:
                result = GalaVoiceClient.getInstance().dispatchKeywordsEvent("开启单片循环");
                break;
        }
        AppMethodBeat.o(31742);
        return result;
    }

    /**
     * Handles episode; 0, which a missing key also yields, and negative numbers return false
     * without dispatching.
     */
    private boolean handleScreenMode(Bundle extras) {
        AppMethodBeat.i(31747);
        boolean result = false;
        int episode = extras.getInt("episode");
        if (episode > 0) {
            result = GalaVoiceClient.getInstance().dispatchSelectEpisodeEvent(episode);
        }

        AppMethodBeat.o(31747);
        return result;
    }

    /**
     * Handles resolution by finding the first stream whose front name contains the requested text,
     * checked against the name as given, lowercased and uppercased, so 1080p matches 1080P. The
     * full front name is then sent as a keywords event. A missing player, an empty list, a null
     * resolution or no match returns false.
     */
    private boolean handleBitstream(Bundle extras) {
        AppMethodBeat.i(31752);
        String resolution = extras.getString("resolution");
        IGalaVideoPlayer galaVideoPlayer = FeatureChecker.getCurrentVideoPlayer();
        if (galaVideoPlayer != null) {
            List<ILevelBitStream> videoBitstreams = galaVideoPlayer.getFilterBitStreamList();
            if (videoBitstreams == null || videoBitstreams.size() == 0) {
                LogUtils.w(logTag, "handleBitstream, videoBitstreams is empty");
                // AppMethodBeat.o is called before each early return so every entry marker gets
                // its exit.
                AppMethodBeat.o(31752);
                return false;
            }
            for (ILevelBitStream bitstream : videoBitstreams) {
                String frontName = bitstream.getFrontName();
                LogUtils.d(logTag, "handleBitstream, resolution=", resolution, " ,frontName=", frontName);
                if (resolution != null && (frontName.contains(resolution) || frontName.toLowerCase().contains(resolution) || frontName.toUpperCase().contains(resolution))) {
                    boolean result = GalaVoiceClient.getInstance().dispatchVoiceEvent2(VoiceEventFactory.createKeywordsEvent(frontName));
                    AppMethodBeat.o(31752);
                    return result;
                }
            }
        }
        AppMethodBeat.o(31752);
        return false;
    }

    /**
     * Handles fullScreen: true sends the enter-full-screen keyword, and false or a missing key
     * sends the exit keyword.
     */
    private boolean handleSkipTitles(Bundle extras) {
        AppMethodBeat.i(31759);
        boolean result = false;
        boolean isFull = extras.getBoolean("fullScreen");
        if (isFull) {
            result = GalaVoiceClient.getInstance().dispatchVoiceEvent2(VoiceEventFactory.createKeywordsEvent("全屏播放"));
        } else {
            result = GalaVoiceClient.getInstance().dispatchVoiceEvent2(VoiceEventFactory.createKeywordsEvent("退出全屏"));
        }
        AppMethodBeat.o(31759);
        return result;
    }
}
