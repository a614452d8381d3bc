/*
 * Picks a substitute BitStream when the requested one cannot be played: for a playback rate
 * change, for a target that neither player supports, for a language switch and for an audio type.
 * Most methods start from a new BitStream with an empty VideoStream and AudioStream. They fill in
 * the audio first, then take video entries from the list after the current one's position. A video
 * entry is used only if its bid is not above the reference bid and its benefit type is not 1, and
 * the first pairing that a BitStreamCapability check accepts is returned, or null if none is.
 * findSuggestVideoStreamPosition supplies the starting index, and getNormalAudioStream looks up a
 * matching audio entry. Each return path closes AppMethodBeat with the same id that opened it.
 */
package com.norlelor.video.player.mergebitstream.def;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.player.mergebitstream.AbsBitStreamSwitchStrategy;
import com.norlelor.video.player.mergebitstream.BitStreamCapability;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Iterator;
import java.util.List;

public class DefaultBitStreamSwitchStrategy extends AbsBitStreamSwitchStrategy {
    /**
     * Class name plus the identity hash in hex, so log lines from separate instances can be told
     * apart.
     */
    private final String TAG;

    public DefaultBitStreamSwitchStrategy() {
        AppMethodBeat.i(40822);
        this.TAG = "DefaultBitStreamSwitchStrategy" + '@' + Integer.toHexString(hashCode());
        AppMethodBeat.o(40822);
    }

    /**
     * Returns null when either list is empty or its first element is not a VideoStream. It also
     * returns null when the current video is absent from the list or is its last entry.
     * currentBitStream must be non-null once the lists pass these checks, since its streams are
     * read without a guard.
     */
    @Override
    public BitStream getRateSuggestBitStream(BitStream currentBitStream, List<?> videoStreamList, List<AudioStream> audioStreamList, float rate) {
        AppMethodBeat.i(40830);
        if (ListUtils.isEmpty(videoStreamList) || ListUtils.isEmpty(audioStreamList)) {
            AppMethodBeat.o(40830);
            return null;
        } else if (videoStreamList.get(0) instanceof VideoStream) {
            VideoStream currentVideoStream = currentBitStream.getVideoStream();
            AudioStream currentAudioStream = currentBitStream.getAudioStream();
            BitStream suggestBitStream = new BitStream(new VideoStream(), new AudioStream());
            // Only element 0 was type-checked above; every later entry is cast to VideoStream
            // inside the loop.
            int videoStreamPosition = findSuggestVideoStreamPosition(currentVideoStream, (List) videoStreamList);
            // -1 means the current video is not in the list; the last index leaves nothing after
            // it to try. With size 4, position 3 gives 3 >= 3 and returns null, while position 2
            // leaves only index 3 to scan.
            if (videoStreamPosition == -1 || videoStreamPosition >= videoStreamList.size() - 1) {
                LogUtils.e(this.TAG, "setRate() false, getRateSuggestBitStream not has next filter bitStream, current bitStream is: " + currentBitStream);
                AppMethodBeat.o(40830);
                return null;
            }
            try {
                // For audio type 1, the probe keeps the current language id with type 0, and
                // getNormalAudioStream matches it against the list by equal. The current video is
                // tried with that audio first. If the rate is still unsupported, that audio stays
                // in suggestBitStream and the loop below changes only the video.
                if (currentAudioStream.getAudioType() == 1) {
                    suggestBitStream.getAudioStream().setLanguageId(currentAudioStream.getLanguageId());
                    suggestBitStream.getAudioStream().setAudioType(0);
                    AudioStream normalAudioStream = getNormalAudioStream(suggestBitStream, audioStreamList);
                    if (normalAudioStream == null) {
                        LogUtils.e(this.TAG, "setRate() false, getRateSuggestBitStream not has normal audioStream");
                        AppMethodBeat.o(40830);
                        return null;
                    }
                    suggestBitStream.setAudioStream((AudioStream) normalAudioStream.clone());
                    suggestBitStream.setVideoStream((VideoStream) currentVideoStream.clone());
                    if (BitStreamCapability.isPlayerSupportRate(rate, suggestBitStream)) {
                        LogUtils.i(this.TAG, "setRate() match the suggestBitStream: " + suggestBitStream);
                        AppMethodBeat.o(40830);
                        return suggestBitStream;
                    }
                } else {
                    // For any other audio type, the current audio is kept and only the video is
                    // searched.
                    suggestBitStream.setAudioStream((AudioStream) currentAudioStream.clone());
                }
                // Starts just past the current entry, so only later entries are considered. An
                // entry that passes the filters but fails the rate check is simply replaced by the
                // next candidate. Example: position 1 in a list of 4 tries i = 2, then i = 3.
                for (int i = videoStreamPosition + 1; i < videoStreamList.size(); i++) {
                    // The bid check reads entry i. Entries with benefit type 1 are skipped.
                    if (((VideoStream) videoStreamList.get(i)).getBid() <= currentBitStream.getBid() && ((VideoStream) videoStreamList.get(i)).getBenefitType() != 1) {
                        LogUtils.i(this.TAG, "setRate() findMatchVideoStream: " + videoStreamList.get(i));
                        suggestBitStream.setVideoStream((VideoStream) ((VideoStream) videoStreamList.get(i)).clone());
                        if (BitStreamCapability.isPlayerSupportRate(rate, suggestBitStream)) {
                            LogUtils.i(this.TAG, "setRate() match the suggestBitStream: " + suggestBitStream);
                            AppMethodBeat.o(40830);
                            return suggestBitStream;
                        }
                    }
                }
                LogUtils.e(this.TAG, "setRate() false, getRateSuggestBitStream no bitStream is support rate");
                AppMethodBeat.o(40830);
                return null;
            } catch (CloneNotSupportedException e) {
                ThrowableExtension.printStackTrace(e);
                LogUtils.e(this.TAG, "setRate() false, getRateSuggestBitStream no bitStream is support rate");
                AppMethodBeat.o(40830);
                return null;
            }
        } else {
            AppMethodBeat.o(40830);
            return null;
        }
    }

    /**
     * Returns null at once if the target already plays under either player and either codec type.
     * Otherwise it picks audio, then scans the videos after the target's, skipping the excluded
     * stream's video. null is also the result when no substitute is found, so a caller cannot tell
     * these two cases apart from the result alone.
     */
    @Override
    public BitStream getSupportDolbySuggestBitStream(BitStream needExcludeBitStream, BitStream targetBitStream, List<VideoStream> videoStreamList, List<AudioStream> audioStreamList) {
        AppMethodBeat.i(40841);
        BitStream suggestBitStream = new BitStream(new VideoStream(), new AudioStream());
        try {
            if (isTargetBitStreamPlayerSupport(targetBitStream)) {
                AppMethodBeat.o(40841);
                return null;
            } else if (targetBitStream.getAudioStream().getAudioType() == needExcludeBitStream.getAudioStream().getAudioType()) {
                suggestBitStream.getAudioStream().setLanguageId(needExcludeBitStream.getAudioStream().getLanguageId());
                suggestBitStream.getAudioStream().setAudioType(0);
                AudioStream normalAudioStream = getNormalAudioStream(suggestBitStream, audioStreamList);
                if (normalAudioStream == null) {
                    LogUtils.e(this.TAG, "switchBitStream() false, getSupportDolbySuggestBitStream not has normal audioStream");
                    AppMethodBeat.o(40841);
                    return null;
                }
                suggestBitStream.setAudioStream((AudioStream) normalAudioStream.clone());
            } else {
                suggestBitStream.setAudioStream((AudioStream) targetBitStream.getAudioStream().clone());
            }
            // Indexed from the target's video, with the same -1 and last-entry checks as the rate
            // path.
            int videoStreamPosition = findSuggestVideoStreamPosition(targetBitStream.getVideoStream(), videoStreamList);
            if (videoStreamPosition == -1 || videoStreamPosition >= videoStreamList.size() - 1) {
                LogUtils.i(this.TAG, "switchBitStream() false, getSupportDolbySuggestBitStream not has next filter bitStream ");
                AppMethodBeat.o(40841);
                return null;
            }
            for (int i = videoStreamPosition + 1; i < videoStreamList.size(); i++) {
                // A candidate is taken only if entry i differs from the excluded one and its bid
                // is not above the target's.
                if (!videoStreamList.get(i).equal(needExcludeBitStream.getVideoStream()) && videoStreamList.get(i).getBid() <= targetBitStream.getBid() && videoStreamList.get(i).getBenefitType() != 1) {
                    LogUtils.i(this.TAG, "switchBitStream() findMatchVideoStream: " + videoStreamList.get(i));
                    suggestBitStream.setVideoStream((VideoStream) videoStreamList.get(i).clone());
                    // Support is judged with the same two-player, two-codec test used for the
                    // target above.
                    if (isTargetBitStreamPlayerSupport(suggestBitStream)) {
                        LogUtils.i(this.TAG, "switchBitStream() match the suggestBitStream: " + suggestBitStream);
                        AppMethodBeat.o(40841);
                        return suggestBitStream;
                    }
                }
            }
            LogUtils.e(this.TAG, "switchBitStream() false, getSupportDolbySuggestBitStream no bitStream is support dolby");
            AppMethodBeat.o(40841);
            return null;
        } catch (CloneNotSupportedException e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.e(this.TAG, "switchBitStream() false, getSupportDolbySuggestBitStream no bitStream is support dolby");
            AppMethodBeat.o(40841);
            return null;
        }
    }

    // Checks the system (1) and puma (2) players, first with the current codec type, then with the other one.
    private boolean isTargetBitStreamPlayerSupport(BitStream bitStream) throws CloneNotSupportedException {
        AppMethodBeat.i(40848);
        // The codec change below is made on the result of bitStream.clone(), and each capability
        // call counts as support only when it returns 1. Example: codec 1 is retried as 0, and any
        // other value, including 0, is retried as 1.
        BitStream suggestBitStream = (BitStream) bitStream.clone();
        int systemSupport = BitStreamCapability.isPlayerSupportBitStream(1, suggestBitStream);
        int pumaSupport = BitStreamCapability.isPlayerSupportBitStream(2, suggestBitStream);
        if (systemSupport == 1 || pumaSupport == 1) {
            LogUtils.i(this.TAG, "switchBitStream() getSupportDolbySuggestBitStream(), check current codec player support dolby: system: " + systemSupport + ", puma: " + pumaSupport);
            AppMethodBeat.o(40848);
            return true;
        }
        if (suggestBitStream.getVideoStream().getCodecType() == 1) {
            suggestBitStream.getVideoStream().setCodecType(0);
        } else {
            suggestBitStream.getVideoStream().setCodecType(1);
        }
        int nextSystemSupport = BitStreamCapability.isPlayerSupportBitStream(1, suggestBitStream);
        int nextPumaSupport = BitStreamCapability.isPlayerSupportBitStream(2, suggestBitStream);
        if (nextSystemSupport == 1 || nextPumaSupport == 1) {
            LogUtils.i(this.TAG, "switchBitStream() getSupportDolbySuggestBitStream() , check next codec player support dolby: system: " + nextSystemSupport + ", puma: " + nextPumaSupport);
            AppMethodBeat.o(40848);
            return true;
        }
        AppMethodBeat.o(40848);
        return false;
    }

    /**
     * Linear scan that returns the list's own entry, not a copy: the first one that equals the
     * probe's audio stream and is not benefit type 1. Returns null for an empty list or when
     * nothing matches. Callers clone the result before storing it.
     */
    private AudioStream getNormalAudioStream(BitStream targetBitStream, List<AudioStream> audioStreamList) {
        AppMethodBeat.i(40859);
        for (AudioStream audioStream : audioStreamList) {
            if (targetBitStream.getAudioStream().equal(audioStream) && audioStream.getBenefitType() != 1) {
                AppMethodBeat.o(40859);
                return audioStream;
            }
        }
        AppMethodBeat.o(40859);
        return null;
    }

    /**
     * The first video with benefit type other than 1 is paired with the first type 0 audio in the
     * current language. The audio search does not depend on the video, so if the first eligible
     * video finds no audio, none of the later ones will. Unlike the other methods, it stores the
     * list entries themselves rather than clones.
     */
    @Override
    public BitStream getSuggestLanguageStream(BitStream currentBitStream, List<?> videoStreamList, List<AudioStream> audioStreamList) {
        AppMethodBeat.i(40869);
        if (ListUtils.isEmpty(videoStreamList) || ListUtils.isEmpty(audioStreamList)) {
            AppMethodBeat.o(40869);
            return null;
        } else if (videoStreamList.get(0) instanceof VideoStream) {
            BitStream suggestBitStream = new BitStream(new VideoStream(), new AudioStream());
            suggestBitStream.getAudioStream().setLanguageId(currentBitStream.getAudioStream().getLanguageId());
            suggestBitStream.getAudioStream().setAudioType(0);
            for (VideoStream videoStream : (List<VideoStream>) (List) videoStreamList) {
                if (videoStream.getBenefitType() != 1) {
                    LogUtils.i(this.TAG, "getSuggestLanguageStream() fidMatchVideoStream: " + videoStream);
                    for (AudioStream audioStream : audioStreamList) {
                        if (suggestBitStream.getAudioStream().equal(audioStream) && audioStream.getBenefitType() != 1) {
                            suggestBitStream.setAudioStream(audioStream);
                            suggestBitStream.setVideoStream(videoStream);
                            LogUtils.i(this.TAG, "getSuggestLanguageStream() match the suggestBitStream: " + suggestBitStream);
                            AppMethodBeat.o(40869);
                            return suggestBitStream;
                        }
                    }
                }
            }
            LogUtils.e(this.TAG, "getSuggestLanguageStream() false, videoStream is not match");
            AppMethodBeat.o(40869);
            return null;
        } else {
            AppMethodBeat.o(40869);
            return null;
        }
    }

    /**
     * Keeps the current video and takes the first audio entry whose type matches the current audio
     * and whose benefit type is not 1. audioStreamList must be non-null, since it is iterated
     * without an empty check.
     */
    @Override
    public BitStream getSuggestAudioTypeStream(BitStream currentBitStream, List<AudioStream> audioStreamList) {
        AppMethodBeat.i(40879);
        BitStream suggestBitStream = new BitStream(new VideoStream(), new AudioStream());
        Iterator<AudioStream> it = audioStreamList.iterator();
        // Exits only through a return: a match returns at once, and exhausting the iterator
        // returns null.
        while (true) {
            if (it.hasNext()) {
                AudioStream audioStream = it.next();
                if (currentBitStream.getAudioStream().getAudioType() == audioStream.getAudioType() && audioStream.getBenefitType() != 1) {
                    try {
                        suggestBitStream.setAudioStream((AudioStream) audioStream.clone());
                        suggestBitStream.setVideoStream((VideoStream) currentBitStream.getVideoStream().clone());
                        LogUtils.i(this.TAG, "getSuggestAudioTypeStream() match the suggestBitStream: " + suggestBitStream);
                        AppMethodBeat.o(40879);
                        return suggestBitStream;
                    } catch (CloneNotSupportedException e) {
                        // A failed clone does not end the search; the loop goes on to the next
                        // audio entry.
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            } else {
                LogUtils.e(this.TAG, "getSuggestAudioTypeStream() false, audioStream is not match: " + audioStreamList);
                AppMethodBeat.o(40879);
                return null;
            }
        }
    }

    /**
     * Index of the first entry that equals the given video, or -1 when the video is null or
     * absent. The log text says setRate() even when this is called from the Dolby path.
     */
    private int findSuggestVideoStreamPosition(VideoStream currentVideoStream, List<VideoStream> videoStreamList) {
        AppMethodBeat.i(40888);
        int i = -1;
        if (currentVideoStream != null) {
            for (int index = 0; index < videoStreamList.size(); index++) {
                if (currentVideoStream.equal(videoStreamList.get(index))) {
                    i = index;
                    break;
                }
            }
        }
        LogUtils.i(this.TAG, "setRate() findSuggestVideoStreamPosition: " + i);
        AppMethodBeat.o(40888);
        return i;
    }
}
