/*
 * Models one selectable playback quality level that wraps a video stream and an audio stream from
 * the base bit-stream type and adds level metadata such as level, id, display names, gears,
 * bit-rate list and VIP type lists. Instances are normally made through the nested Builder, whose
 * build passes itself to a private constructor that copies every builder field across. Equality
 * and hashing depend only on level and id, so two instances with different streams or labels still
 * count as the same entry. Several getters delegate to the wrapped video or audio stream, and the
 * update methods change those shared stream objects in place.
 */
package com.norlelor.video.player.mergebitstream.data;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.video.player.mergebitstream.utils.LevelBitStreamUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every AppMethodBeat.i call in this class is paired with an o call carrying the same number on
 * each return path, so a new early return needs its own o call.
 */
public class LevelBitStream extends BitStream implements ILevelBitStream {
    private int mLevel;
    private int mId;
    private int mLevelAudioType;
    private int mLevelDynamicRangeType;
    private int mMemoryGear;
    public int mDefaultGear;
    private List<Integer> mBrList;
    private String mFrontName;
    private List<String> mFrontDesc = new ArrayList();
    private int mAnimType;
    private int mDialogType;
    private List<Integer> mConfigVipTypes = new ArrayList();
    private int mItemType;
    private String mFrontNameAbbr;
    private int mAudioTipType;

    /**
     * The bit-rate list starts empty rather than null here, so getBrList's fallback never runs for
     * instances made this way.
     */
    public LevelBitStream() {
        AppMethodBeat.i(40042);
        this.mBrList = new ArrayList();
        AppMethodBeat.o(40042);
    }

    public LevelBitStream(VideoStream mVideoStream, IAudioStream mAudioStream) {
        // The audio stream is cast to AudioStream, so passing any other IAudioStream
        // implementation throws ClassCastException.
        super(mVideoStream, (AudioStream) mAudioStream);
        AppMethodBeat.i(40051);
        this.mBrList = new ArrayList();
        AppMethodBeat.o(40051);
    }

    /**
     * Lists are taken by reference, not copied, so later changes to a list held by the builder or
     * the caller show through in this instance; any list the builder never received arrives here
     * as null.
     */
    private LevelBitStream(VideoStream mVideoStream, IAudioStream mAudioStream, Builder builder) {
        super(mVideoStream, (AudioStream) mAudioStream);
        AppMethodBeat.i(40055);
        this.mBrList = new ArrayList();
        this.mLevel = builder.level;
        this.mId = builder.id;
        this.mLevelAudioType = builder.levelAudioType;
        this.mLevelDynamicRangeType = builder.levelDynamic;
        this.mFrontName = builder.frontName;
        this.mFrontNameAbbr = builder.frontNameAbbr;
        this.mFrontDesc = builder.frontDesc;
        this.mAnimType = builder.animType;
        this.mDialogType = builder.dialogType;
        this.mConfigVipTypes = builder.configVipTypes;
        this.mItemType = builder.itemType;
        this.mAudioTipType = builder.audioTipType;
        this.mMemoryGear = builder.memoryGear;
        this.mDefaultGear = builder.defaultGear;
        // If the builder's brList was never set, this stores null, and getBrList later builds a
        // one-entry list from the video stream.
        this.mBrList = builder.brList;
        AppMethodBeat.o(40055);
    }

    /**
     * The new builder ignores this instance's fields and starts from a fresh empty VideoStream and
     * LevelAudioStream, so values must be set again before build.
     */
    public Builder newBuilder() {
        AppMethodBeat.i(40062);
        Builder newBuilder = new Builder(new VideoStream(), new LevelAudioStream());
        AppMethodBeat.o(40062);
        return newBuilder;
    }

    public boolean equals(Object obj) {
        boolean isEqual = false;
        AppMethodBeat.i(40069);
        if (this == obj) {
            AppMethodBeat.o(40069);
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            AppMethodBeat.o(40069);
            return false;
        } else {
            LevelBitStream levelBitStream = (LevelBitStream) obj;
            // Only level and id are compared; for example, two instances both with level 2 and id
            // 5 are equal even if their streams, names or gears differ.
            if (this.mLevel == levelBitStream.getLevel() && this.mId == levelBitStream.getId()) {
                isEqual = true;
            }
            AppMethodBeat.o(40069);
            return isEqual;
        }
    }

    /** From the same level and id as equals, so equal instances meet in hashed sets and maps. */
    public int hashCode() {
        // For example, level 3 and id 7 give 31 * 3 + 7 = 100.
        return 31 * this.mLevel + this.mId;
    }

    public int getVideoBenefitType() {
        AppMethodBeat.i(40079);
        int benefitType = getVideoStream().getBenefitType();
        AppMethodBeat.o(40079);
        return benefitType;
    }

    public int getAudioBenefitType() {
        AppMethodBeat.i(40087);
        int benefitType = getAudioStream().getBenefitType();
        AppMethodBeat.o(40087);
        return benefitType;
    }

    public int getVideoCtrlType() {
        AppMethodBeat.i(40096);
        int ctrlType = getVideoStream().getCtrlType();
        AppMethodBeat.o(40096);
        return ctrlType;
    }

    public int getAudioCtrlType() {
        AppMethodBeat.i(40104);
        int ctrlType = getAudioStream().getCtrlType();
        AppMethodBeat.o(40104);
        return ctrlType;
    }

    public int getAudioPreviewTime() {
        AppMethodBeat.i(40110);
        int previewTime = getAudioStream().getPreviewTime();
        AppMethodBeat.o(40110);
        return previewTime;
    }

    public List<Integer> getVideoVipTypes() {
        AppMethodBeat.i(40120);
        List videoSupportVipType = super.getVideoSupportVipType();
        AppMethodBeat.o(40120);
        return videoSupportVipType;
    }

    public List<Integer> getAudioVipTypes() {
        AppMethodBeat.i(40128);
        List audioSupportVipType = super.getAudioSupportVipType();
        AppMethodBeat.o(40128);
        return audioSupportVipType;
    }

    /**
     * The bit-rate list is filled lazily: with a null list and a video stream br of 1500 the
     * result is [1500], which is then cached, so later changes to the video stream's br are not
     * reflected.
     */
    public List<Integer> getBrList() {
        AppMethodBeat.i(40137);
        if (this.mBrList == null) {
            this.mBrList = new ArrayList();
            this.mBrList.add(Integer.valueOf(getVideoStream().getBr()));
        }
        List<Integer> list = this.mBrList;
        AppMethodBeat.o(40137);
        return list;
    }

    public int getBitRate() {
        AppMethodBeat.i(40146);
        int bitRate = getVideoStream().getBitRate();
        AppMethodBeat.o(40146);
        return bitRate;
    }

    public String getVid() {
        AppMethodBeat.i(40154);
        String vid = getVideoStream().getVid();
        AppMethodBeat.o(40154);
        return vid;
    }

    public List<Integer> getConfigVipTypes() {
        AppMethodBeat.i(40160);
        // A null list is replaced by an empty one and stored, so callers always get a non-null
        // list, and anything they add to it is kept on this instance.
        if (this.mConfigVipTypes == null) {
            this.mConfigVipTypes = new ArrayList();
        }
        List<Integer> list = this.mConfigVipTypes;
        AppMethodBeat.o(40160);
        return list;
    }

    public int getItemType() {
        return this.mItemType;
    }

    public int getAudioTipType() {
        return this.mAudioTipType;
    }

    public int getLevel() {
        return this.mLevel;
    }

    public int getId() {
        return this.mId;
    }

    public String getFrontName() {
        return this.mFrontName;
    }

    public List<String> getFrontDesc() {
        // Unlike getConfigVipTypes, this returns the stored value as is, which is null when a
        // builder never set frontDesc.
        return this.mFrontDesc;
    }

    public String getFrontNameAbbr() {
        return this.mFrontNameAbbr;
    }

    public int getAnimType() {
        return this.mAnimType;
    }

    public int getDialogType() {
        return this.mDialogType;
    }

    public int getMemoryGear() {
        return this.mMemoryGear;
    }

    public int getDefaultGear() {
        return this.mDefaultGear;
    }

    public int getLevelAudioType() {
        return this.mLevelAudioType;
    }

    public int getLevelDynamicRangeType() {
        return this.mLevelDynamicRangeType;
    }

    public void updateAudioStream(IAudioStream mAudioStream) {
        AppMethodBeat.i(40273);
        // Goes through setAudioStream below, so the same cast to AudioStream applies.
        setAudioStream(mAudioStream);
        AppMethodBeat.o(40273);
    }

    public void setAudioStream(IAudioStream mAudioStream) {
        AppMethodBeat.i(40282);
        super.setAudioStream((AudioStream) mAudioStream);
        AppMethodBeat.o(40282);
    }

    public void updateViewSceneId(int id) {
        AppMethodBeat.i(40291);
        // Changes the wrapped VideoStream object itself, so any other holder of that same video
        // stream sees the new scene id.
        getVideoStream().setViewSceneId(id);
        AppMethodBeat.o(40291);
    }

    public void updateIsMixViewScene(boolean isMixViewScene) {
        AppMethodBeat.i(40298);
        getVideoStream().setIsViewScene(isMixViewScene);
        AppMethodBeat.o(40298);
    }

    public String toString() {
        AppMethodBeat.i(40307);
        // The hex prefix comes from hashCode and so depends only on level and id, and sceneType is
        // read from a static utility call rather than from this instance.
        String result = "LevelBitStream@{" + Integer.toHexString(hashCode()) + " bitStream=" + super.toString() + ", level=" + this.mLevel + ", id=" + this.mId + ", levelAudioType=" + this.mLevelAudioType + ", levelDynamicRangeType=" + this.mLevelDynamicRangeType + ", memoryGear=" + this.mMemoryGear + ", defaultGear=" + this.mDefaultGear + ", brList=" + this.mBrList + ", sceneType=" + LevelBitStreamUtils.getSceneType() + ", viptype=" + getVideoSupportVipType() + ", frontName='" + this.mFrontName + '\'' + ", frontDesc=" + this.mFrontDesc + ", animType=" + this.mAnimType + ", dialogType=" + this.mDialogType + ", configVipTypes=" + this.mConfigVipTypes + ", itemType=" + this.mItemType + ", audioTipType=" + this.mAudioTipType + ", frontNameAbbr=" + this.mFrontNameAbbr + '}';
        AppMethodBeat.o(40307);
        return result;
    }

    /**
     * Any field not set through its method keeps the Java default of 0 or null, and the two
     * streams given to the constructor become the built instance's streams.
     */
    public static class Builder {
        private int animType;
        private int audioTipType;
        private List<Integer> brList;
        private List<Integer> configVipTypes;
        private int defaultGear;
        private int dialogType;
        private List<String> frontDesc;
        private String frontName;
        private String frontNameAbbr;
        private int id;
        private IAudioStream iAudioStream;
        private int itemType;
        private int level;
        private int levelAudioType;
        private int levelDynamic;
        private int memoryGear;
        private VideoStream videoStream;

        public Builder(VideoStream videoStream, IAudioStream iAudioStream) {
            this.videoStream = videoStream;
            this.iAudioStream = iAudioStream;
        }

        public Builder level(int level) {
            this.level = level;
            return this;
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder levelDynamic(int levelDynamic) {
            this.levelDynamic = levelDynamic;
            return this;
        }

        public Builder levelAudioType(int levelAudioType) {
            this.levelAudioType = levelAudioType;
            return this;
        }

        public Builder frontName(String name) {
            this.frontName = name;
            return this;
        }

        public Builder frontDesc(List<String> frontDesc) {
            this.frontDesc = frontDesc;
            return this;
        }

        public Builder animType(int animType) {
            this.animType = animType;
            return this;
        }

        public Builder dialogType(int dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public Builder configVipTypes(List<Integer> configVipTypes) {
            this.configVipTypes = configVipTypes;
            return this;
        }

        public Builder itemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        public Builder audioTipType(int audioTipType) {
            this.audioTipType = audioTipType;
            return this;
        }

        public Builder memoryGear(int gear) {
            this.memoryGear = gear;
            return this;
        }

        public Builder defaultGear(int defaultGear) {
            this.defaultGear = defaultGear;
            return this;
        }

        public Builder frontNameAbbr(String frontNameAbbr) {
            this.frontNameAbbr = frontNameAbbr;
            return this;
        }

        public Builder brList(List<Integer> brList) {
            this.brList = brList;
            return this;
        }

        /**
         * Each call makes a new instance, but all of them share the builder's list objects, so a
         * list changed through one built instance changes in the others too.
         */
        public LevelBitStream build() {
            AppMethodBeat.i(39857);
            LevelBitStream levelBitStream = new LevelBitStream(this.videoStream, this.iAudioStream, this);
            AppMethodBeat.o(39857);
            return levelBitStream;
        }
    }
}
