/*
 * Holds the keys and plain data classes used for multi-screen messages. They cover an action key,
 * the setVideoResLevel action with its level and level-list keys, resolution level descriptions,
 * audio track info and a flat set of push extension fields. The classes carry only public fields
 * and constructors, and the two audio types add toString for readable output.
 */
package com.norlelor.video.lib.share.push.multiscreen;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.Arrays;
import java.util.List;

public class MultiscreenObjects {
    public static final String KEY_ACTION = "action";

    public static final String ACTION_SET_VIDEO_RES_LEVEL = "setVideoResLevel";
    public static final String KEY_RES_LEVEL = "res_level";
    public static final String KEY_RES_LEVEL_LIST = "res_level_list";

    /**
     * Pairs a level name with its extended attributes; extend stays null until it is assigned.
     */
    public static class ResLevel {
        public String level;
        public ResLevelExtend extend;
    }

    public static class ResLevelExtend {
        public String dynamicRange;
        public int bid;
        public List<String> frameRate;
        public int animType;
        public int audioType;
        public int dialogType;
    }

    public static class AudioInfo {
        public int languageId;
        public int codeType;
        public int channelType;
        public String description;

        /**
         * The no-argument form leaves every number at 0 and the description null.
         */
        public AudioInfo() {
            languageId = 0;
            codeType = 0;
            channelType = 0;
            description = null;
        }

        public AudioInfo(int languageId, int codeType, int channelType, String description) {
            this.languageId = languageId;
            this.codeType = codeType;
            this.channelType = channelType;
            this.description = description;
        }

        @Override
        public String toString() {
            AppMethodBeat.i(30763);
            // languageId is printed under the label language, for example AudioInfo{language=1,
            // codeType=0, channelType=2, description=null}.
            String audioinfo = "AudioInfo{" +
                    "language=" + languageId +
                    ", codeType=" + codeType +
                    ", channelType=" + channelType +
                    ", description=" + description +
                    "}";
            AppMethodBeat.o(30763);
            return audioinfo;
        }
    }

    public static class AudioInfoListPack {
        public List<AudioInfo> audioInfoList;

        public AudioInfoListPack() {
        }

        public AudioInfoListPack(List<AudioInfo> audioInfoList) {
            this.audioInfoList = audioInfoList;
        }

        @Override
        public String toString() {
            AppMethodBeat.i(38109);
            // A null list prints as null. Otherwise the entries are copied to an array and printed
            // with each AudioInfo's toString, so two entries give [AudioInfo{...},
            // AudioInfo{...}].
            String text = audioInfoList == null ? "null" :
                    Arrays.toString(audioInfoList.toArray(new AudioInfo[0]));
            AppMethodBeat.o(38109);
            return text;
        }
    }

    public static class ResLevelEntry {
        public int bid;
        public String level;
        public String ctrlType;
        public String frontName;
        public String frontNameAbbr;
        public String benefitType;
        public int cornerType;
        public List<String> vuts;
        public List<String> frontDesc;
    }

    public static class PushExtendJson {
        /**
         * String fields start as empty strings, so an unset one reads as "" and not null, while
         * the numeric and boolean fields default to 0 and false. The res_level names follow the
         * ResLevel and ResLevelExtend fields in flattened form.
         */
        public String res_level_enable = "";
        public String res_level_level = "";
        public String res_level_extend_bid = "";
        public String res_level_extend_dynamicRange = "";
        public String res_level_extend_audioType = "";
        public String p1 = "";
        public String session = "";
        public String key = "";
        public int danmaku;
        public int dolby;
        public boolean ad_support;
        public String mv_charge_enable = "";
    }
}
