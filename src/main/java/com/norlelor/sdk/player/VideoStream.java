/*
 * Holds the properties of one video stream as plain settable fields, with nested interfaces
 * grouping integer constants named for bid, bitrate class, codec, definition, dynamic range and
 * view-scene options. compareTo orders streams by bid and then by br. equals also requires
 * matching dynamic range and frame rate, and hashCode uses bid alone. A separate equal method
 * ignores br, so two streams can satisfy equal() yet fail equals(). Each instrumented method pairs
 * AppMethodBeat.i and o with the same number, and every normal return issues its o call.
 */
package com.norlelor.sdk.player;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示视频流相关的属性集
 */
public class VideoStream implements Cloneable, Comparable {
    /**
     * Values rise with the named quality, from 200 for standard to 1020 for 8K, with -1 for
     * unknown. Because compareTo subtracts bids, an ascending sort puts lower tiers first.
     */
    public interface BidType {
        int BID_1080P = 600;
        int BID_4K = 800;
        int BID_4K_HIGH = 860;
        int BID_720P = 500;
        int BID_8K = 1020;
        int BID_HIGH = 300;
        int BID_STANDARD = 200;
        int BID_UNKNOWN = -1;
    }

    public interface BrType {
        int BASIC = 100;
        int HIGH = 300;
        int INTER = 200;
    }

    public interface CertificateType {
        int NONE = 0;
        int VIVID = 1;
    }

    public interface CodecType {
        int AV1 = 5;
        int H211 = 1;
        int H264 = 0;
        int UNKNOWN = -1;
    }

    /**
     * These codes do not follow quality order (X1080P is 6, 1080P50 is 27, 8K is 41), and
     * compareTo ranks by bid, not by definition.
     */
    public interface Definition {
        int DEFINITION_1080P = 5;
        int DEFINITION_1080P50 = 27;
        int DEFINITION_4K = 10;
        int DEFINITION_4K_HIGH = 32;
        int DEFINITION_720P = 4;
        int DEFINITION_8K = 41;
        int DEFINITION_HIGH = 2;
        int DEFINITION_STANDARD = 1;
        int DEFINITION_UNKNOWN = 0;
        int DEFINITION_X1080P = 6;
    }

    public interface DynamicRangeType {
        int DOLBY_VISION = 3;
        int DOLBY_VISION_MASTER = 1;
        int EDR = 4;
        int HDR10 = 2;
        int SDR = 0;
    }

    public interface ViewSceneChargesType {
        int FREE = 0;
        int NEED_PAY = 2;
    }

    public interface ViewScenePlayType {
        int CAN_NOT_PLAY = 1;
        int CAN_PLAY = 0;
    }

    private int mBenefitType;
    private int mBid;
    private int mBitRate;
    private int mBr;
    private int mCertificateType;
    private int mCodecType;
    private int mCtrlType;
    private int mDefinition;
    private int mDynamicRangeType;
    private int mFrameRate;
    private boolean mIsCuva;
    private boolean mIsMixViewScene;
    private int mIsSupportDolby;
    private int mScreenHeight;
    private int mScreenWidth;
    private String mVid;
    private int mVideoPreviewTime;
    private int mViewSceneId;
    /**
     * The constructor starts this as an empty list, but setVipTypes stores whatever list it is
     * given, including null. getVipTypes returns that same list object, so callers that modify it
     * change this stream's state.
     */
    private List<Integer> mVipTypes;

    public VideoStream() {
        AppMethodBeat.i(8505);
        this.mVipTypes = new ArrayList<>();
        AppMethodBeat.o(8505);
    }

    /**
     * Casts the argument and delegates. A non-VideoStream argument throws ClassCastException, and
     * null throws NullPointerException when the delegate reads its bid.
     */
    @Override
    public int compareTo(Object other) {
        AppMethodBeat.i(8802);
        int compareTo = compareTo((VideoStream) other);
        AppMethodBeat.o(8802);
        return compareTo;
    }

    public int getDefinition() {
        return this.mDefinition;
    }

    public int getCodecType() {
        return this.mCodecType;
    }

    public int getDynamicRangeType() {
        return this.mDynamicRangeType;
    }

    public boolean isCuva() {
        return this.mIsCuva;
    }

    public int getBenefitType() {
        return this.mBenefitType;
    }

    public int getCtrlType() {
        return this.mCtrlType;
    }

    public int getVideoPreviewTime() {
        return this.mVideoPreviewTime;
    }

    public int getScrreenWidth() {
        return this.mScreenWidth;
    }

    public int getScreenHeight() {
        return this.mScreenHeight;
    }

    public int getBitRate() {
        return this.mBitRate;
    }

    public String getVid() {
        return this.mVid;
    }

    public int getBr() {
        return this.mBr;
    }

    /**
     * True only when ctrlType is 0, which is also a new instance's default, so a stream whose
     * ctrlType was never set counts as VIP.
     */
    public boolean isVip() {
        return this.mCtrlType == 0;
    }

    public void setDefinition(int definition) {
        this.mDefinition = definition;
    }

    public List<Integer> getVipTypes() {
        return this.mVipTypes;
    }

    public int getIsSupportDolby() {
        return this.mIsSupportDolby;
    }

    public int getBid() {
        return this.mBid;
    }

    public int getFrameRate() {
        return this.mFrameRate;
    }

    public boolean isMixViewScene() {
        return this.mIsMixViewScene;
    }

    public int getViewSceneId() {
        return this.mViewSceneId;
    }

    public int getCertificateType() {
        return this.mCertificateType;
    }

    public void setIsViewScene(boolean mIsMixViewScene) {
        this.mIsMixViewScene = mIsMixViewScene;
    }

    public void setViewSceneId(int mViewSceneId) {
        this.mViewSceneId = mViewSceneId;
    }

    public void setCodecType(int codecType) {
        this.mCodecType = codecType;
    }

    public void setDynamicRangeType(int dynamicRangeType) {
        this.mDynamicRangeType = dynamicRangeType;
    }

    public void setIsCuva(boolean isCuva) {
        this.mIsCuva = isCuva;
    }

    public void setBenefitType(int benefitType) {
        this.mBenefitType = benefitType;
    }

    public void setCtrlType(int ctrlType) {
        this.mCtrlType = ctrlType;
    }

    public void setVideoPreviewTime(int videoPreviewTime) {
        this.mVideoPreviewTime = videoPreviewTime;
    }

    public void setScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }

    public void setScreenHeight(int mScreenHeight) {
        this.mScreenHeight = mScreenHeight;
    }

    public void setBitRate(int vbps) {
        this.mBitRate = vbps;
    }

    public void setVid(String vid) {
        this.mVid = vid;
    }

    public void setVipTypes(List<Integer> types) {
        this.mVipTypes = types;
    }

    public void setIsSupportDolby(int isSupportDolby) {
        this.mIsSupportDolby = isSupportDolby;
    }

    public void setBid(int bid) {
        this.mBid = bid;
    }

    public void setFrameRate(int frameRate) {
        this.mFrameRate = frameRate;
    }

    public void setBr(int br) {
        this.mBr = br;
    }

    public void setCertificateType(int mCertificateType) {
        this.mCertificateType = mCertificateType;
    }

    /**
     * super.clone copies fields shallowly, so the copy shares the same mVipTypes list with the
     * original. Give the copy a new list through setVipTypes before changing it independently.
     */
    public Object clone() throws CloneNotSupportedException {
        AppMethodBeat.i(8761);
        Object copy = super.clone();
        AppMethodBeat.o(8761);
        return copy;
    }

    /**
     * The hex part is hashCode, which is the bid: bid 600 prints VideoStream@258. Screen size, bit
     * rate, vid and certificate type are not included.
     */
    public String toString() {
        AppMethodBeat.i(8767);
        String description = "VideoStream@" + Integer.toHexString(hashCode()) + "[definition:" + this.mDefinition + ", codecType:" + this.mCodecType + ", dynamicRangeType:" + this.mDynamicRangeType + ", isCuva:" + this.mIsCuva + ", ctrlType:" + this.mCtrlType + ", benefitType:" + this.mBenefitType + ", previewTime:" + this.mVideoPreviewTime + ", vipTypes:" + this.mVipTypes + ", bid:" + this.mBid + ", frameRate:" + this.mFrameRate + ", br:" + this.mBr + ", isSupportDolby:" + this.mIsSupportDolby + ", viewSceneId:" + this.mViewSceneId + ", isMixViewScene:" + this.mIsMixViewScene + "]";
        AppMethodBeat.o(8767);
        return description;
    }

    /**
     * Matches on bid, dynamic range and frame rate only, and null gives false. For example, two
     * bid-600 streams alike except br 100 versus 300 are equal() here, but equals() returns false
     * and compareTo returns -200.
     */
    public boolean equal(VideoStream videoStream) {
        AppMethodBeat.i(8775);
        if (videoStream == null) {
            AppMethodBeat.o(8775);
            return false;
        }
        boolean matches = false;
        if (this.mBid == videoStream.getBid() && this.mDynamicRangeType == videoStream.getDynamicRangeType() && this.mFrameRate == videoStream.getFrameRate()) {
            matches = true;
        }
        AppMethodBeat.o(8775);
        return matches;
    }

    /**
     * Same bid falls back to the br difference; otherwise the bid difference is returned. For
     * example, bid 500 against 600 gives -100, and bid 600 br 300 against bid 600 br 100 gives
     * 200. Streams with the same bid and br compare as 0 even when frame rate or dynamic range
     * differ, although equals is false for them.
     */
    public int compareTo(VideoStream videoStream) {
        AppMethodBeat.i(8783);
        if (this.mBid == videoStream.getBid()) {
            int brDiff = this.mBr - videoStream.getBr();
            AppMethodBeat.o(8783);
            return brDiff;
        }
        int bidDiff = this.mBid - videoStream.getBid();
        AppMethodBeat.o(8783);
        return bidDiff;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain
     * VideoStream. Matching needs dynamic range, bid, frame rate and br all equal.
     */
    public boolean equals(Object o) {
        AppMethodBeat.i(8790);
        boolean isEqual = true;
        if (this == o) {
            AppMethodBeat.o(8790);
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            AppMethodBeat.o(8790);
            return false;
        } else {
            VideoStream videoStream = (VideoStream) o;
            if (!(this.mDynamicRangeType == videoStream.mDynamicRangeType && this.mBid == videoStream.mBid && this.mFrameRate == videoStream.mFrameRate && this.mBr == videoStream.mBr)) {
                isEqual = false;
            }
            AppMethodBeat.o(8790);
            return isEqual;
        }
    }

    /**
     * Bid alone keeps this consistent with equals, since equal streams always share a bid. Streams
     * differing only in br, range or frame rate land in the same hash bucket.
     */
    public int hashCode() {
        return this.mBid;
    }
}
