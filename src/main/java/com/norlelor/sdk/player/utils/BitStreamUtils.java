package com.norlelor.sdk.player.utils;

import android.util.SparseArray;

import com.norlelor.sdk.player.AudioStream;

/**
 * Bitstream name formatter.
 * <p>
 * Formats bitstream definition, bit rate, codec type, dynamic range,
 * frame rate, audio type, language, control type, and benefit type into
 * human-readable strings.
 *
 * @see AudioStream
 */
public class BitStreamUtils
{
    private static final SparseArray<String> definitionNames = new SparseArray<>();
    private static final SparseArray<String> audioTypeNames = new SparseArray<>();
    private static final SparseArray<String> codecTypeNames = new SparseArray<>();
    private static final SparseArray<String> dynamicRangeNames = new SparseArray<>();
    private static final SparseArray<String> ctrlTypeNames = new SparseArray<>();
    private static final SparseArray<String> benefitTypeNames = new SparseArray<>();
    private static final SparseArray<String> bidNames = new SparseArray<>();
    private static final SparseArray<String> frameRateNames = new SparseArray<>();
    private static final SparseArray<String> brNames = new SparseArray<>();

    static {
        // Definition levels
        definitionNames.put(1, "标清");
        definitionNames.put(2, "高清");
        definitionNames.put(4, "720P");
        definitionNames.put(5, "1080P");
        definitionNames.put(10, "4K");
        definitionNames.put(6, "X1080P");
        definitionNames.put(27, "1080P50");

        // Audio types
        audioTypeNames.put(0, "AAC");
        audioTypeNames.put(1, "DolbyAudio");
        audioTypeNames.put(2, "DTS");

        // Codec types
        codecTypeNames.put(-1, "UNKNOWN");
        codecTypeNames.put(0, "H264");
        codecTypeNames.put(1, "H265");
        codecTypeNames.put(5, "AV1");

        // Dynamic range
        dynamicRangeNames.put(0, "SDR");
        dynamicRangeNames.put(2, "HDR10");
        dynamicRangeNames.put(3, "DolbyVision");
        dynamicRangeNames.put(1, "DolbyVision Master");
        dynamicRangeNames.put(4, "EDR");

        // Control types
        ctrlTypeNames.put(-1, "免费");
        ctrlTypeNames.put(0, "VIP可看");
        ctrlTypeNames.put(1, "登录可看");

        // Benefit types
        benefitTypeNames.put(0, "鉴权可播");
        benefitTypeNames.put(1, "鉴权不可播");
        benefitTypeNames.put(2, "鉴权试看");

        brNames.put(100, "basic");
        brNames.put(200, "inter");
        brNames.put(300, "high");
    }

    /**
     * Get value-formatted string for a fallback type name.
     *
     * @param entries   SparseArray of IDs and names
     * @param value     The ID value
     * @param fallback  Fallback type name
     * @return The formatted string: "name(value)" or "type:value" (fallback format)
     */
    private static String describeValue(SparseArray<String> entries, int value, String fallback) {
        String entryName = entries.get(value);
        if (entryName == null || entryName.length() == 0) {
            entryName = fallback + ":" + value;
        } else {
            entryName = entryName + "(" + value + ")";
        }
        return entryName;
    }

    /**
     * Get formatted definition level string
     */
    public static String getDefinitionName(int value) {
        return describeValue(definitionNames, value, "definition");
    }

    /**
     * Get formatted bid string
     */
    public static String getBidName(int value) {
        return describeValue(bidNames, value, "bid");
    }

    /**
     * Get formatted frame rate ID string
     */
    public static String getFrameRateName(int value) {
        return describeValue(frameRateNames, value, "frameRate");
    }

    /**
     * Get formatted BR ID string
     */
    public static String getBrName(int value) {
        return describeValue(brNames, value, "br");
    }

    /**
     * Get formatted audio type ID string
     */
    public static String getAudioTypeName(int value) {
        return describeValue(audioTypeNames, value, "audioType");
    }

    /**
     * Get formatted codec type ID string
     */
    public static String getCodecTypeName(int value) {
        return describeValue(codecTypeNames, value, "codecType");
    }

    /**
     * Get formatted dynamic range type ID string
     */
    public static String getDynamicRangeName(int value) {
        return describeValue(dynamicRangeNames, value, "dynamicRange");
    }

    /**
     * Get formatted control type ID string
     */
    public static String getCtrlTypeName(int value) {
        return describeValue(ctrlTypeNames, value, "ctrlType");
    }

    /**
     * Get formatted benefit type ID string
     */
    public static String getBenefitTypeName(int value) {
        return describeValue(benefitTypeNames, value, "benefitType");
    }

    /**
     * Get formatted audio language string
     */
    public static String getAudioLanguageName(AudioStream audioStream) {
        if (audioStream == null) {
            return "未知语言";
        }

        return audioStream.getLanguageName() + "(" + audioStream.getLanguageId() + ")";
    }
}
