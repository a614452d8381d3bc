/*
 * Picks a replacement level bit stream when the play rate, audio language or audio type changes,
 * working over lists whose entries are level bit streams. Rate and language lookups both locate
 * the current video stream with findSuggestBitStreamPosition and then search only the entries
 * after it. A position of -1 or the last index ends that search with null. Audio matching goes
 * through findSuggestAudioStream, which returns a clone of the chosen bit stream carrying a clone
 * of the matched audio stream, so callers get a copy rather than a list entry. Streams with
 * benefit type 1 are skipped throughout, and a search that finds nothing sends a mismatch
 * ping-back before returning null.
 */
package com.norlelor.video.player.mergebitstream.level;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.player.mergebitstream.AbsBitStreamSwitchStrategy;
import com.norlelor.video.player.mergebitstream.BitStreamCapability;
import com.norlelor.video.player.mergebitstream.config.BitStreamConfigPingBack;
import com.norlelor.video.player.mergebitstream.data.LevelAudioStream;
import com.norlelor.video.player.mergebitstream.data.LevelBitStream;
import com.norlelor.video.player.mergebitstream.utils.LevelBitStreamUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

public class MergeBitStreamSwitchStrategy extends AbsBitStreamSwitchStrategy {
    private final String TAG = "MergeBitStreamSwitchStrategy";

    /**
     * Returns a copy of the first level after the current one that passes every check, or null. It
     * must have a video bid no higher than the current bid and be playable. Its audio, keyed by
     * the current language and an audio type, must appear in audioStreamList, be playable and be
     * supported by the player at the given rate.
     */
    @Override
    public BitStream getRateSuggestBitStream(final BitStream bitStream, List<?> bitStreamList,
                                             final List<AudioStream> audioStreamList, float rate) {
        AppMethodBeat.i(41684);
        // An empty video or audio list means there is no candidate, so null is returned before the
        // element type is checked.
        if (ListUtils.isEmpty(bitStreamList) || ListUtils.isEmpty(audioStreamList)) {
            AppMethodBeat.o(41684);
            return null;
        }
        // Only the first entry is type-checked, yet the loop below casts every entry to
        // LevelBitStream.
        if (bitStreamList.get(0) instanceof ILevelBitStream) {
            VideoStream videoStream = bitStream.getVideoStream();
            AudioStream audioStream = bitStream.getAudioStream();
            // This scratch stream only builds the video and audio key used for matching and the
            // rate check; it is never returned itself.
            BitStream suggestBitStream = new LevelBitStream(new VideoStream(), new LevelAudioStream());
            int suggestVideoPosition = findSuggestBitStreamPosition(videoStream, (List) bitStreamList);
            // With -1 the current video is not in the list, and at the last index nothing follows
            // it. For example, a list of 4 with the current video at index 3 returns null.
            if (suggestVideoPosition == -1 || suggestVideoPosition >= bitStreamList.size() - 1) {
                LogUtils.i("MergeBitStreamSwitchStrategy", "setRate() false, getRateSuggestBitStream not has next filter bitStream, return bitStream is: " + bitStream);
                AppMethodBeat.o(41684);
                return null;
            }
            // look for the next playable level after the current one that the player can play at this rate
            for (int i = suggestVideoPosition + 1; i < bitStreamList.size(); ++i) {
                // For a current bid of 300, an entry with video bid 500 is passed over and one
                // with bid 200 is tried, unless that entry is marked unplayable.
                if (((LevelBitStream) bitStreamList.get(i)).getVideoStream().getBid() > bitStream.getBid()
                        || isCanNotPlay(((LevelBitStream) bitStreamList.get(i)).getBenefitType())) {
                    continue;
                }
                LogUtils.i("MergeBitStreamSwitchStrategy", "setRate(), fidMatchVideoStream: " + bitStreamList.get(i));
                try {
                    suggestBitStream.setVideoStream((VideoStream) ((LevelBitStream) bitStreamList.get(i)).getVideoStream().clone());
                    suggestBitStream.getAudioStream().setLanguageId(audioStream.getLanguageId());
                    // With independent audio the current audio type is kept; otherwise the
                    // candidate level's own audio type is used, because the audio then belongs to
                    // the level.
                    suggestBitStream.getAudioStream().setAudioType(LevelBitStreamUtils.isIndependentAudio()
                            ? audioStream.getAudioType() : ((LevelBitStream) bitStreamList.get(i)).getLevelAudioType());
                    for (AudioStream matchAudioStream : audioStreamList) {
                        if (suggestBitStream.getAudioStream().equal(matchAudioStream)) {
                            if (isCanNotPlay(matchAudioStream.getBenefitType())) {
                                continue;
                            }
                            // The rate check runs on the scratch stream, but the returned stream
                            // is a clone of the list entry with a clone of the matched audio
                            // stream.
                            if (BitStreamCapability.isPlayerSupportRate(rate, suggestBitStream)) {
                                LogUtils.i("MergeBitStreamSwitchStrategy", "setRate(), match the suggestBitStream: " + suggestBitStream);
                                BitStream result = (LevelBitStream) ((LevelBitStream) bitStreamList.get(i)).clone();
                                result.setAudioStream((AudioStream) matchAudioStream.clone());
                                AppMethodBeat.o(41684);
                                return result;
                            }
                        }
                    }
                } catch (CloneNotSupportedException e) {
                    // A clone failure only abandons this candidate, and the loop goes on to the
                    // next level.
                    ThrowableExtension.printStackTrace(e);
                }
            }

            // Reached when no later level passes all checks; the cast requires the current stream
            // to be a LevelBitStream.
            BitStreamConfigPingBack.sendLevelBitStreamMismatchPingBack((LevelBitStream) bitStream);
            LogUtils.e("MergeBitStreamSwitchStrategy", "setRate() false, getRateSuggestBitStream no bitStream is support rate");
            AppMethodBeat.o(41684);
            return null;
        }
        LogUtils.w("MergeBitStreamSwitchStrategy", "setRate() false, getRateSuggestBitStream the streamList is not LevelBitStream");
        AppMethodBeat.o(41684);
        return null;
    }

    /**
     * Builds a target audio key from the current language with audio type 0. With independent
     * audio, that key is matched against the audio list for the current bit stream itself.
     * Otherwise the first playable level after the current one whose level audio type is 0 is
     * chosen, and audio is matched for that level.
     */
    @Override
    public BitStream getSuggestLanguageStream(final BitStream bitStream, List<?> bitStreamList, List<AudioStream> audioStreamList) {
        AppMethodBeat.i(41715);
        if (ListUtils.isEmpty(bitStreamList) || ListUtils.isEmpty(audioStreamList)) {
            AppMethodBeat.o(41715);
            return null;
        }
        if (!(bitStreamList.get(0) instanceof ILevelBitStream)) {
            LogUtils.w("MergeBitStreamSwitchStrategy", "getSuggestLanguageStream() false, the bitStreamList is not LevelBitStream");
            AppMethodBeat.o(41715);
            return null;
        }
        AudioStream targetAudioStream = new LevelAudioStream();
        targetAudioStream.setLanguageId(bitStream.getAudioStream().getLanguageId());
        targetAudioStream.setAudioType(0);
        if (LevelBitStreamUtils.isIndependentAudio()) {
            BitStream result = findSuggestAudioStream(bitStream, targetAudioStream, audioStreamList);
            AppMethodBeat.o(41715);
            return result;
        }
        int suggestVideoPosition = findSuggestBitStreamPosition(bitStream.getVideoStream(), (List) bitStreamList);

        if (suggestVideoPosition != -1 && suggestVideoPosition < bitStreamList.size() - 1) {
            // Counting starts at 0, but only entries after suggestVideoPosition are considered.
            for (int i = 0; i < bitStreamList.size(); i++) {
                LevelBitStream filterStream = (LevelBitStream) bitStreamList.get(i);
                if (suggestVideoPosition < i) {
                    if (filterStream.getLevelAudioType() == 0 && !isCanNotPlay(filterStream.getBenefitType())) {
                        LogUtils.i("MergeBitStreamSwitchStrategy", "getSuggestLanguageStream() findMatchLevelBitStream: " + filterStream);
                        BitStream result = findSuggestAudioStream(filterStream, targetAudioStream, audioStreamList);
                        AppMethodBeat.o(41715);
                        return result;
                    }
                }
            }
            // Every later level either had a non-zero level audio type or was unplayable.
            BitStreamConfigPingBack.sendLevelBitStreamMismatchPingBack((ILevelBitStream) bitStream);
            LogUtils.e("MergeBitStreamSwitchStrategy", "getSuggestLanguageStream() false, videoStream is not match");
            AppMethodBeat.o(41715);
            return null;
        }

        LogUtils.i("MergeBitStreamSwitchStrategy", "getSuggestLanguageStream() false, not has next filter bitStream");
        AppMethodBeat.o(41715);
        return null;
    }

    // with no target audio stream, the audio type of the given bit stream is matched instead
    private BitStream findSuggestAudioStream(BitStream bitStream, AudioStream targetAudioStream, List<AudioStream> audioStreamList) {
        AppMethodBeat.i(41734);
        // The first playable audio stream that matches wins, so the order of audioStreamList
        // decides between equal candidates.
        for (AudioStream audioStream : audioStreamList) {
            if (isCanNotPlay(audioStream.getBenefitType())) {
                continue;
            }
            // For example, with no target and a current audio type of 1, only list entries of
            // audio type 1 match. Otherwise matching is delegated to the target's equal method.
            boolean isMatchAudioStream = targetAudioStream == null ?
                    bitStream.getAudioStream().getAudioType() == audioStream.getAudioType() : targetAudioStream.equal(audioStream);
            if (!isMatchAudioStream) {
                continue;
            }
            try {
                BitStream suggestBitStream = (BitStream) bitStream.clone();
                suggestBitStream.setAudioStream((AudioStream) audioStream.clone());
                LogUtils.i("MergeBitStreamSwitchStrategy", "findSuggestAudioStream() match the suggestBitStream: " + suggestBitStream);
                AppMethodBeat.o(41734);
                return suggestBitStream;
            } catch (CloneNotSupportedException e) {
                // A clone failure moves on to the next audio stream in the list.
                ThrowableExtension.printStackTrace(e);
            }
        }
        LogUtils.e("MergeBitStreamSwitchStrategy", "findSuggestAudioStream() false, audioStream is not match" + audioStreamList);
        AppMethodBeat.o(41734);
        return null;
    }

    /**
     * Keeps the video part of bitStream and swaps in the first playable audio stream of the same
     * audio type, or returns null.
     */
    @Override
    public BitStream getSuggestAudioTypeStream(BitStream bitStream, List<AudioStream> audioStreamList) {
        AppMethodBeat.i(41748);
        LogUtils.i("MergeBitStreamSwitchStrategy", "getSuggestAudioTypeStream(), match suggestBitStream");
        BitStream result = findSuggestAudioStream(bitStream, null, audioStreamList);
        AppMethodBeat.o(41748);
        return result;
    }

    /**
     * Always returns null, so this strategy never offers a Dolby-specific suggestion.
     */
    @Override
    public BitStream getSupportDolbySuggestBitStream(final BitStream suggestBitStream, BitStream originBitStream,
                                                     List<VideoStream> videoStreamList, List<AudioStream> audioStreamList) {
        return null;
    }

    /**
     * Returns the index of the first entry whose video stream satisfies the target's equal method,
     * or -1 when the target is null or nothing matches. With duplicates, the earliest index wins.
     */
    private int findSuggestBitStreamPosition(VideoStream targetVideoStream, List<LevelBitStream> bitStreamList) {
        AppMethodBeat.i(41782);
        int suggestVideoPosition = -1;
        if (targetVideoStream != null) {
            for (int i = 0; i < bitStreamList.size(); i++) {
                LevelBitStream filterStream = bitStreamList.get(i);
                if (targetVideoStream.equal(filterStream.getVideoStream())) {
                    suggestVideoPosition = i;
                    break;
                }
            }
        }
        LogUtils.i("MergeBitStreamSwitchStrategy", "setRate() findSuggestBitStreamPosition: " + suggestVideoPosition);
        AppMethodBeat.o(41782);
        return suggestVideoPosition;
    }

    // benefit type 1 marks a stream that cannot be played
    private boolean isCanNotPlay(int benefitType) {
        return benefitType == 1;
    }
}
