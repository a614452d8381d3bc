/*
 * Describes one selectable audio track, with every field set through setters: language, track and
 * channel type, benefit and control codes, a default flag, a preview time and a list of VIP types.
 * equal matches tracks by language id and audio type only and leaves Object.equals and hashCode as
 * they are. clone makes a shallow copy.
 */
package com.norlelor.sdk.player;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AudioStream implements Serializable, Cloneable {
    /**
     * Fixed stream version id; changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -5074305702970736716L;
    /**
     * 杜比预览时间
     */
    private int mDolbyPreviewTime;
    /**
     * 音轨类型，0-普通，1-杜比，2-dts
     */
    private int mAudioType;
    /**
     * 声道类型，1-立体声，2-5.1， 3-7.1
     */
    private int mChannelType;
    /**
     * 声音名称
     */
    private String mLanguageName;
    /**
     * 声音id
     */
    private String mLanguageId;
    /**
     * 权益类型
     */
    private int mBenefitType;
    private int mCtrlType;
    private boolean mIsDefault;
    /**
     * The constructor starts this as an empty list, but setVipTypes may replace it with any list,
     * including null.
     */
    private List<Integer> mVipTypes;

    public interface AudioType {
        int NORMAL = 0;
        int DOLBY = 1;
        int DTS = 2;
    }

    /**
     * Values 4 and 5 go beyond the three channel types listed on mChannelType.
     */
    public interface AudioChannelType {
        int AUDIOCHANNEL_STEREO = 1;
        int AUDIOCHANNEL_5_1 = 2;
        int AUDIOCHANNEL_7_1 = 3;
        int AUDIOCHANNEL_ATMOS = 4;
        int AUDIOCHANNEL_ENHANCE_2_0 = 5;
    }

    public AudioStream() {
        AppMethodBeat.i(3885);
        mVipTypes = new ArrayList<>();
        AppMethodBeat.o(3885);
    }

    /**
     * 杜比预览时间
     */
    public int getPreviewTime() {
        return mDolbyPreviewTime;
    }

    /**
     * 音轨类型，见 {@link AudioType}
     */
    public int getAudioType() {
        return mAudioType;
    }

    /**
     * 声道类型， 见 {@link AudioChannelType}
     */
    public int getChannelType() {
        return mChannelType;
    }

    /**
     * 权益类型
     */
    public int getBenefitType() {
        return mBenefitType;
    }

    /**
     * 控制类型
     */
    public int getCtrlType() {
        return mCtrlType;
    }

    /**
     * 音轨是否是默认的，true表示默认
     */
    public boolean isDefault() {
        return mIsDefault;
    }

    public String getLanguageId() {
        return mLanguageId;
    }

    public String getLanguageName() {
        return mLanguageName;
    }

    /**
     * Returns the live list, so changes made by the caller also alter this stream and any clone
     * sharing the list.
     */
    public List<Integer> getVipTypes() {
        return mVipTypes;
    }

    public void setDolbyPreviewTime(int time) {
        mDolbyPreviewTime = time;
    }

    public void setAudioType(int type) {
        mAudioType = type;
    }

    public void setChannelType(int type) {
        mChannelType = type;
    }

    public void setLanguageName(String languageName) {
        mLanguageName = languageName;
    }

    public void setLanguageId(String languageId) {
        mLanguageId = languageId;
    }

    public void setBenefitType(int type) {
        mBenefitType = type;
    }

    public void setCtrlType(int ctrlType) {
        mCtrlType = ctrlType;
    }

    public void setIsDefault(boolean isDefault) {
        mIsDefault = isDefault;
    }

    public void setVipTypes(List<Integer> vipTypes) {
        mVipTypes = vipTypes;
    }

    public boolean equal(AudioStream other) {
        AppMethodBeat.i(4154);
        if (other == null)
        {
            AppMethodBeat.o(4154);
            return false;
        }
        // The language id comparison is null-safe: two null ids match, while null against "en"
        // does not.
        boolean isEqual = mLanguageId == null ? other.getLanguageId() == null : mLanguageId.equals(other.getLanguageId());
        // Example: the same id with NORMAL against DOLBY gives false, while streams that differ
        // only in channel type or name still give true.
        isEqual = isEqual && (mAudioType == other.getAudioType());
        AppMethodBeat.o(4154);
        return isEqual;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        AppMethodBeat.i(4170);
        // Object.clone copies fields shallowly, so mVipTypes is the same List object in both
        // copies; the strings and ints need no deeper copy.
        Object localObject = super.clone();
        AppMethodBeat.o(4170);
        return localObject;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(4187);
        StringBuilder str = new StringBuilder();
        // The prefix shows the identity-based hashCode in hex, since hashCode is not overridden,
        // so two streams that equal matches still print different prefixes.
        str.append("AudioStream@").append(Integer.toHexString(hashCode())).append("[");
        str.append("benefitType:").append(mBenefitType);
        str.append(", audioType:").append(mAudioType);
        str.append(", channelType:").append(mChannelType);
        str.append(", languageId:").append(mLanguageId);
        str.append(", languageName:").append(mLanguageName);
        str.append(", benefitType:").append(mBenefitType);
        str.append(", previewTime:").append(mDolbyPreviewTime);
        str.append(", ctrlType:").append(mCtrlType);
        str.append(", vipTypes:").append(mVipTypes).append("]");
        AppMethodBeat.o(4187);
        return str.toString();
    }
}
