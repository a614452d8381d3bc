package com.norlelor.video.player.mergebitstream;

import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IPlayRateInfo;
import com.norlelor.sdk.player.ISwitchBitStreamInfo;
import com.norlelor.sdk.player.PlayRateInfo;
import com.norlelor.sdk.player.SwitchBitStreamInfo;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.video.player.mergebitstream.data.LevelAudioStream;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides whether a stream switch or a play-rate change can be made, and which stream to take
 * instead when not. The answer's unSupportedType is a set of reasons: RATE (the stream can't play
 * at the rate), LANGUAGE (the language changed with the switch), AUDIO (the audio type can't be
 * played); BUSY while another switch is under way, and START before any check was made. 0 means
 * the switch is made as asked. Subclasses choose the replacement streams.
 */
public abstract class AbsBitStreamSwitchStrategy {
    public static final int OK = 0;
    public static final int RATE = 1;
    public static final int LANGUAGE = 2;
    public static final int AUDIO = 8;
    public static final int BUSY = 32;
    public static final int START = 64;

    public abstract BitStream getRateSuggestBitStream(BitStream bitStream, List<?> bitStreamList, List<AudioStream> audioStreamList, float rate);

    public abstract BitStream getSuggestLanguageStream(BitStream bitStream, List<?> bitStreamList, List<AudioStream> audioStreamList);

    public abstract BitStream getSuggestAudioTypeStream(BitStream bitStream, List<AudioStream> audioStreamList);

    public abstract BitStream getSupportDolbySuggestBitStream(BitStream suggestBitStream, BitStream originBitStream, List<VideoStream> videoStreamList, List<AudioStream> audioStreamList);

    /**
     * The answer with its code replaced; a null answer starts a new one.
     */
    public ISwitchBitStreamInfo getCustomSwitchCodeRetInfo(ISwitchBitStreamInfo info, int code) {
        SwitchBitStreamInfo result = new SwitchBitStreamInfo(code,
                info == null ? null : info.getSupportedLevelBitStream(),
                info == null ? null : info.getSupportedBitStream());
        if (info != null) {
            result.setSupportedAudioStream(info.getSupportedAudioStream());
        }
        return result;
    }

    /**
     * A level switch is refused (RATE) when the target can't play at the current rate, and
     * refused (AUDIO, with a playable audio stream offered) when the target's audio can't be
     * played.
     */
    public ISwitchBitStreamInfo getSwitchLevelBitStreamRetInfo(ISwitchBitStreamInfo info, ILevelBitStream current, BitStream target,
                                                               List<IAudioStream> audioStreams, float rate) {
        return checkSwitch(target, audioStreams, rate, target instanceof ILevelBitStream ? (ILevelBitStream) target : null);
    }

    /**
     * A switch between plain bit streams, by the same rules as a level switch.
     */
    public ISwitchBitStreamInfo getSwitchBitStreamRetInfo(ISwitchBitStreamInfo info, BitStream current, BitStream target,
                                                          List<VideoStream> videoStreams, List<AudioStream> audioStreams, float rate) {
        return checkSwitch(target, toIAudioStreams(audioStreams), rate, null);
    }

    /**
     * An audio switch is refused (AUDIO) when the device can't play the audio the target carries.
     */
    public ISwitchBitStreamInfo getSwitchLevelAudioStreamInfo(ISwitchBitStreamInfo info, ILevelBitStream current, BitStream target,
                                                              List<ILevelBitStream> levelBitStreams, List<IAudioStream> audioStreams) {
        if (target == null) {
            return getCustomSwitchCodeRetInfo(info, START);
        }
        if (BitStreamCapability.isAudioStreamCanPlay(target) == -1) {
            SwitchBitStreamInfo result = new SwitchBitStreamInfo(AUDIO, current, null);
            result.setSupportedAudioStream(playableAudio(audioStreams));
            return result;
        }
        return new SwitchBitStreamInfo(OK, target instanceof ILevelBitStream ? (ILevelBitStream) target : null, target);
    }

    /**
     * A rate the current level can't play at is refused (RATE), with the level to switch to for
     * it when there is one.
     */
    public IPlayRateInfo getSetLevelRateRetInfo(ILevelBitStream current, List<ILevelBitStream> levelBitStreams,
                                                List<IAudioStream> audioStreams, float currentRate, float targetRate) {
        if (!(current instanceof BitStream)) {
            return new PlayRateInfo(RATE, null);
        }
        if (BitStreamCapability.isPlayerSupportRate(targetRate, (BitStream) current)) {
            return new PlayRateInfo(OK, null);
        }
        BitStream suggest = getRateSuggestBitStream((BitStream) current, levelBitStreams, toAudioStreams(audioStreams), targetRate);
        return new PlayRateInfo(RATE, suggest instanceof ILevelBitStream ? (ILevelBitStream) suggest : null);
    }

    public IPlayRateInfo getSetRateRetInfo(BitStream current, List<VideoStream> videoStreams, List<AudioStream> audioStreams,
                                           float currentRate, float targetRate) {
        if (current == null) {
            return new PlayRateInfo(RATE, null);
        }
        if (BitStreamCapability.isPlayerSupportRate(targetRate, current)) {
            return new PlayRateInfo(OK, null);
        }
        BitStream suggest = getRateSuggestBitStream(current, videoStreams, audioStreams, targetRate);
        return new PlayRateInfo(RATE, suggest instanceof ILevelBitStream ? (ILevelBitStream) suggest : null);
    }

    private ISwitchBitStreamInfo checkSwitch(BitStream target, List<IAudioStream> audioStreams, float rate, ILevelBitStream level) {
        if (target == null) {
            return new SwitchBitStreamInfo(START, null, null);
        }
        if (rate > 0 && !BitStreamCapability.isPlayerSupportRate(rate, target)) {
            return new SwitchBitStreamInfo(RATE, null, null);
        }
        if (target.getAudioStream() != null && BitStreamCapability.isAudioStreamCanPlay(target) == -1) {
            SwitchBitStreamInfo result = new SwitchBitStreamInfo(AUDIO, null, null);
            result.setSupportedAudioStream(playableAudio(audioStreams));
            return result;
        }
        return new SwitchBitStreamInfo(OK, level, target);
    }

    private static IAudioStream playableAudio(List<IAudioStream> audioStreams) {
        if (audioStreams != null) {
            for (IAudioStream audio : audioStreams) {
                if (audio.getAudioType() == 0) {
                    return audio;
                }
            }
        }
        return null;
    }

    private static List<IAudioStream> toIAudioStreams(List<AudioStream> audioStreams) {
        List<IAudioStream> result = new ArrayList<>();
        if (audioStreams != null) {
            for (AudioStream audio : audioStreams) {
                result.add(audio instanceof IAudioStream ? (IAudioStream) audio : new LevelAudioStream(audio));
            }
        }
        return result;
    }

    private static List<AudioStream> toAudioStreams(List<IAudioStream> audioStreams) {
        List<AudioStream> result = new ArrayList<>();
        if (audioStreams != null) {
            for (IAudioStream audio : audioStreams) {
                if (audio instanceof AudioStream) {
                    result.add((AudioStream) audio);
                }
            }
        }
        return result;
    }
}
