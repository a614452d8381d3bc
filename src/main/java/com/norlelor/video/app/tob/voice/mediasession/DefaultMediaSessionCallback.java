/*
 * Turns media-session transport callbacks and custom actions into voice events, so system or
 * remote media controls drive playback through the same path as spoken commands. Standard
 * callbacks such as play, pause, skip, fast-forward, rewind, seek and stop each build a keyword,
 * seek-to or seek-offset event with VoiceEventFactory. Each hands that event to the
 * GalaVoiceClient singleton and logs the boolean it returns. onCustomAction compares the action
 * string with this class's constants and routes it to one private handler per action, and each
 * handler reads its parameters from the extras Bundle. Subclasses call onCustomAction first and
 * then test their own action strings, sharing the session and log tag fields declared here.
 */
package com.norlelor.video.app.tob.voice.mediasession;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tv.voice.VoiceEvent;
import com.norlelor.tv.voice.VoiceEventFactory;
import com.norlelor.video.app.tob.voice.FeatureChecker;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.app.tob.voice.session.MediaSessionHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

import java.util.List;

public class DefaultMediaSessionCallback extends MediaSessionCompat.Callback {

    /**
     * Custom action identifiers that onCustomAction matches with exact, case-sensitive equals; any
     * action string outside this set does nothing and leaves the result false.
     */
    private static final String ACTION_PLAY_PAUSE = "com.norlelor.video.mediasession.custom.action.PLAY_OR_PAUSE";
    private static final String ACTION_SELECT_EPISODE = "com.norlelor.video.mediasession.custom.action.SELECT_EPISODE";
    private static final String ACTION_SEEK = "com.norlelor.video.mediasession.custom.action.SEEK";
    private static final String ACTION_SCREEN_MODE = "com.norlelor.video.mediasession.custom.action.SCREEN_MODE";
    private static final String ACTION_SWITCH_BITSTREAM = "com.norlelor.video.mediasession.custom.action.SWITCH_BITSTREAM";
    private static final String ACTION_SKIP_TAIL = "com.norlelor.video.mediasession.custom.action.SKIP_TAIL";
    private static final String ACTION_FAVORITE = "com.norlelor.video.mediasession.custom.action.FAVORITE";
    private static final String ACTION_CHANGE_DEFINITION = "com.norlelor.video.mediasession.custom.action.CHANGE_DEFINITION";
    private static final String ACTION_SINGLE_LOOP = "com.norlelor.video.mediasession.custom.action.SINGLE_LOOP";
    private static final String ACTION_JUST_LOOK = "com.norlelor.video.mediasession.custom.action.JUST_LOOK";
    private static final String ACTION_AI_RECOGNIZE = "com.norlelor.video.mediasession.custom.action.AI_RECOGNIZE";
    private static final String ACTION_RESTART = "com.norlelor.video.mediasession.custom.action.RESTART";

    /**
     * Session this callback serves; the relative-seek branch of handleSeek passes it to
     * MediaSessionHelper.updatePlaybackState so the reported state follows the new position. It is
     * protected so subclasses refresh the same session.
     */
    protected MediaSessionCompat mediaSession;

    /**
     * Tag for every log call in this hierarchy; subclasses assign it in their constructors.
     */
    protected String logTag;

    /**
     * Constructor
     *
     * @param session 播放信息的MediaSession
     */
    public DefaultMediaSessionCallback(MediaSessionCompat session) {
        mediaSession = session;
    }

    @Override
    public void onCommand(String command, Bundle extras, ResultReceiver cb) {
        super.onCommand(command, extras, cb);
        // Runs after the base handling of each command and replaces the tag with this class's
        // simple name plus the hash code in hex, so after any command even a subclass logs under
        // the base class name.
        logTag = DefaultMediaSessionCallback.class.getSimpleName() + "@" + Integer.toHexString(hashCode());
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        return super.onMediaButtonEvent(mediaButtonEvent);
    }

    @Override
    public void onPlay() {
        super.onPlay();
        // Sends a keyword event whose extras carry searchView set to false; onPause does the same
        // with its own keyword, while the skip and stop callbacks send keyword events without
        // extras.
        VoiceEvent voiceEvent = VoiceEventFactory.createKeywordsEvent("\u64ad\u653e");
        Bundle extras = new Bundle();
        extras.putBoolean("searchView", false);
        voiceEvent.putExtras(extras);
        boolean result = GalaVoiceClient.getInstance().dispatchVoiceEvent(voiceEvent);
        LogUtils.i(logTag, "onPlay, result = ", result);
    }

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
        super.onPlayFromMediaId(mediaId, extras);
    }

    @Override
    public void onPlayFromSearch(String query, Bundle extras) {
        super.onPlayFromSearch(query, extras);
    }

    @Override
    public void onPlayFromUri(Uri uri, Bundle extras) {
        super.onPlayFromUri(uri, extras);
    }

    @Override
    public void onSkipToQueueItem(long id) {
        super.onSkipToQueueItem(id);
    }

    @Override
    public void onPause() {
        super.onPause();
        VoiceEvent voiceEvent = VoiceEventFactory.createKeywordsEvent("\u6682\u505c");
        Bundle extras = new Bundle();
        extras.putBoolean("searchView", false);
        voiceEvent.putExtras(extras);
        boolean result = GalaVoiceClient.getInstance().dispatchVoiceEvent(voiceEvent);
        LogUtils.i(logTag, "onPause, result = ", result);
    }

    @Override
    public void onSkipToNext() {
        super.onSkipToNext();
        VoiceEvent voiceEvent = VoiceEventFactory.createKeywordsEvent("\u4e0b\u4e00\u96c6");
        boolean result = GalaVoiceClient.getInstance().dispatchVoiceEvent(voiceEvent);
        LogUtils.d(logTag, "onSkipToNext, result = ", result);
    }

    @Override
    public void onSkipToPrevious() {
        super.onSkipToPrevious();
        VoiceEvent voiceEvent = VoiceEventFactory.createKeywordsEvent("\u4e0a\u4e00\u96c6");
        boolean result = GalaVoiceClient.getInstance().dispatchVoiceEvent(voiceEvent);
        LogUtils.d(logTag, "onSkipToNext, result = ", result);
    }

    @Override
    public void onFastForward() {
        super.onFastForward();
        FeatureChecker checker = new FeatureChecker();
        // The playback time limit is the step size for both fast-forward and rewind; a limit of
        // 10000 gives an offset event of +10000 here and -10000 in onRewind.
        long skipTime = checker.getPlaybackTimeLimit();
        boolean result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createSeekOffsetEvent(skipTime));
        LogUtils.d(logTag, "onFastForward, result = ", result);
    }

    @Override
    public void onRewind() {
        super.onRewind();
        FeatureChecker checker = new FeatureChecker();
        long skipTime = checker.getPlaybackTimeLimit();
        boolean result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createSeekOffsetEvent(skipTime * (-1)));
        LogUtils.d(logTag, "onRewind, result = ", result);
    }

    @Override
    public void onStop() {
        super.onStop();
        VoiceEvent voiceEvent = VoiceEventFactory.createKeywordsEvent("\u9000\u51fa");
        boolean result = GalaVoiceClient.getInstance().dispatchVoiceEvent(voiceEvent);
        LogUtils.d(logTag, "onStop, result = ", result);
    }

    @Override
    public void onSeekTo(long pos) {
        super.onSeekTo(pos);
        // The controller's absolute position goes straight into a seek-to event, unlike the
        // relative offset events used by fast-forward and rewind.
        VoiceEvent voiceEvent = VoiceEventFactory.createSeekToEvent(pos);
        boolean result = GalaVoiceClient.getInstance().dispatchVoiceEvent(voiceEvent);
        LogUtils.d(logTag, "onSeekTo, pos= ", pos, " ,result = ", result);
    }

    @Override
    public void onSetRating(RatingCompat rating) {
        super.onSetRating(rating);
    }

    @Override
    public void onCustomAction(String action, Bundle extras) {
        super.onCustomAction(action, extras);
        LogUtils.i(logTag, "onCustomAction, action= ", action, " ,extras = ", extras);
        // Stays false for any action outside the constants, so actions that only a subclass knows
        // are logged here with a false result before the subclass handles them.
        boolean result = false;
        if (ACTION_PLAY_PAUSE.equals(action)) {
            result = handlePlayPause(extras);
        } else if (ACTION_SELECT_EPISODE.equals(action)) {
            result = handleSelectEpisode(extras);
        } else if (ACTION_SEEK.equals(action)) {
            result = handleSeek(extras);
        } else if (ACTION_SCREEN_MODE.equals(action)) {
            result = handleScreenMode(extras);
        } else if (ACTION_SWITCH_BITSTREAM.equals(action)) {
            result = handleBitstream(extras);
        } else if (ACTION_SKIP_TAIL.equals(action)) {
            result = handleSkipTitles(extras);
        } else if (ACTION_FAVORITE.equals(action)) {
            result = handleFavorite(extras);
        } else if (ACTION_CHANGE_DEFINITION.equals(action)) {
            result = handleChangeDefinition(extras);
        } else if (ACTION_SINGLE_LOOP.equals(action)) {
            result = handleSingleLoop(extras);
        } else if (ACTION_JUST_LOOK.equals(action)) {
            result = handleJustLook(extras);
        } else if (ACTION_AI_RECOGNIZE.equals(action)) {
            result = handleAiRecognize();
        } else if (ACTION_RESTART.equals(action)) {
            result = handleRestart();
        }
        LogUtils.i(logTag, "onCustomAction, result= ", result);
    }

    /**
     * 播放暂停
     *
     * @param extras 方法调用参数
     * @return 语音事件的处理结果
     */
    private boolean handlePlayPause(Bundle extras) {
        // extras is read without a check, so every handler needs a non-null Bundle; a missing
        // action defaults to empty, matches neither branch and gives false.
        String action = extras.getString("action", "");
        boolean result = false;
        if (action.equalsIgnoreCase("play")) {
            result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u64ad\u653e"));
        } else if (action.equalsIgnoreCase("pause")) {
            result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u6682\u505c"));
        }
        return result;
    }

    /**
     * 视频选集
     *
     * @param extras 方法调用参数
     * @return 语音事件的处理结果
     */
    private boolean handleSelectEpisode(Bundle extras) {
        String action = extras.getString("action", "");
        // The index defaults to 1 and is only used when the action is none of prev, next or last,
        // which are matched case-insensitively and return at once.
        int index = extras.getInt("index", 1);
        if (action.equalsIgnoreCase("prev")) {
            return GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u4e0a\u4e00\u96c6"));
        }
        if (action.equalsIgnoreCase("next")) {
            return GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u4e0b\u4e00\u96c6"));
        }
        if (action.equalsIgnoreCase("last")) {
            return GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u6700\u540e\u4e00\u96c6"));
        }
        boolean result = false;
        // A zero or negative index is refused without calling the client; for example index 3 with
        // an empty action calls playEpisode(3), while index 0 returns false.
        if (index > 0) {
            result = GalaVoiceClient.getInstance().playEpisode(index);
        }
        return result;
    }

    /**
     * 跳转进度
     *
     * @param extras 方法调用参数
     * @return 语音事件的处理结果
     */
    private boolean handleSeek(Bundle extras) {
        // -1 marks an absent position; any position of zero or more is an absolute seek, and the
        // direction and offset keys are then ignored.
        long position = extras.getLong("position", -1);
        if (position > 0 || 0 == position) {
            return GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createSeekToEvent(position));
        }
        boolean result = false;
        int direction = extras.getInt("direction", 0);
        // The default offset comes from the playback time limit; the FeatureChecker is built even
        // when the Bundle holds an offset, because the default argument is evaluated before
        // getLong runs.
        long offset = extras.getLong("offset", new FeatureChecker().getPlaybackTimeLimit());
        // Direction 1 seeks backward by negating the offset, and direction 0 seeks forward; any
        // other value dispatches nothing and returns false. With direction 1 and offset 15000, the
        // event carries -15000. Both branches refresh the session's playback state after
        // dispatching.
        if (1 == direction) {
            result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createSeekOffsetEvent(offset * (-1)));
            MediaSessionHelper.updatePlaybackState(mediaSession);
        } else if (0 == direction) {
            result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createSeekOffsetEvent(offset));
            MediaSessionHelper.updatePlaybackState(mediaSession);
        }
        return result;
    }

    /**
     * 设置屏幕模式
     *
     * @param extras 方法调用参数
     * @return 语音事件的处理结果
     */
    private boolean handleScreenMode(Bundle extras) {
        String mode = extras.getString("mode", "");
        boolean result = false;
        // mode must equal the enum constant's toString exactly; any other value, including the
        // empty default, gives false.
        if (ScreenMode.FULLSCREEN.toString().equals(mode)) {
            result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u5168\u5c4f\u64ad\u653e"));
        } else if (ScreenMode.WINDOWED.toString().equals(mode)) {
            result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u9000\u51fa\u5168\u5c4f"));
        }
        return result;
    }

    /**
     * 切换码流
     *
     * @param extras 方法调用参数
     * @return 语音事件的处理结果
     */
    private boolean handleBitstream(Bundle extras) {
        String targetBitstream = extras.getString("bitstream", "");
        // With no current player there is nothing to match against, so the method falls through to
        // false.
        IGalaVideoPlayer videoPlayer = FeatureChecker.getCurrentVideoPlayer();
        if (null != videoPlayer) {
            List<ILevelBitStream> videoBitstreams = videoPlayer.getFilterBitStreamList();
            if (null == videoBitstreams || 0 == videoBitstreams.size()) {
                LogUtils.w(logTag, "handleBitstream, videoBitstreams is empty");
                return false;
            }
            for (ILevelBitStream bitStream : videoBitstreams) {
                String frontName = bitStream.getFrontName();
                LogUtils.d(logTag, "handleBitstream, targetBitstream=", targetBitstream, " ,frontName=", frontName);
                // The target is tested as a substring of the display name as given, in lower case
                // and in upper case, so a target of "hd" matches a name "HD". An empty target
                // matches the first stream. The first match wins, and its display name, not the
                // target, becomes the keyword sent.
                if (frontName.contains(targetBitstream) ||
                        frontName.toLowerCase().contains(targetBitstream) ||
                        frontName.toUpperCase().contains(targetBitstream)) {
                    return GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent(frontName));
                }
            }
        }
        return false;
    }

    /**
     * 跳过片头片尾
     *
     * @param extras 方法调用参数
     * @return 语音事件的处理结果
     */
    private boolean handleSkipTitles(Bundle extras) {
        boolean result;
        // A missing isOpen key counts as false and sends the second keyword; the favorite,
        // definition and loop handlers use the same false default for their flags.
        if (extras.getBoolean("isOpen", false)) {
            result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u5f00\u542f\u8df3\u8fc7\u7247\u5934\u7247\u5c3e"));
        } else {
            result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u5173\u95ed\u8df3\u8fc7\u7247\u5934\u7247\u5c3e"));
        }
        return result;
    }

    /**
     * 收藏与取消收藏
     *
     * @param extras 方法调用参数
     * @return 语音事件的处理结果
     */
    private boolean handleFavorite(Bundle extras) {
        boolean result;
        if (extras.getBoolean("isFavorited", false)) {
            result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u6536\u85cf"));
        } else {
            result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u53d6\u6d88\u6536\u85cf"));
        }
        return result;
    }

    /**
     * 切换清晰度
     *
     * @param extras 方法调用参数
     * @return 语音事件的处理结果
     */
    private boolean handleChangeDefinition(Bundle extras) {
        boolean result;
        if (extras.getBoolean("isChangeToHigh", false)) {
            result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u63d0\u9ad8\u6e05\u6670\u5ea6"));
        } else {
            result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u964d\u4f4e\u6e05\u6670\u5ea6"));
        }
        return result;
    }

    /**
     * 单片循环
     *
     * @param extras 方法调用参数
     * @return 语音事件的处理结果
     */
    private boolean handleSingleLoop(Bundle extras) {
        boolean result;
        if (extras.getBoolean("isOpen", false)) {
            result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u5f00\u542f\u5355\u7247\u5faa\u73af"));
        } else {
            result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u5173\u95ed\u5355\u7247\u5faa\u73af"));
        }
        return result;
    }

    /**
     * 只看某人
     *
     * @param extras 方法调用参数
     * @return 语音事件的处理结果
     */
    private boolean handleJustLook(Bundle extras) {
        boolean result;
        boolean isOpen = extras.getBoolean("isOpen", false);
        // The name is appended directly to the keyword prefix, so with the empty default the
        // keyword is the bare prefix; the closing branch ignores the name.
        String name = extras.getString("name", "");
        if (isOpen) {
            result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u53ea\u770b" + name));
        } else {
            result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u5173\u95ed\u53ea\u770b\u4ed6"));
        }
        return result;
    }

    /**
     * AI雷达
     *
     * @return 语音事件的处理结果
     */
    private boolean handleAiRecognize() {
        return GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("AI\u96f7\u8fbe"));
    }

    /**
     * 重播
     *
     * @return 处理结果
     */
    private boolean handleRestart() {
        // Restart sends no voice event and instead asks the client to seek to position zero
        // directly.
        return GalaVoiceClient.getInstance().seekTo(0L);
    }
}
