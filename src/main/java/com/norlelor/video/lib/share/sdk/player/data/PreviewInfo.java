/*
 * Holds the preview rights of one video, read from a JSON string. parse fills five int fields that
 * the getters then return. The constants give the known values of preview type, tip type and VIP
 * mode.
 */
package com.norlelor.video.lib.share.sdk.player.data;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;

import org.json.JSONObject;

public class PreviewInfo {
    public static final int PREVIEW_TYPE_CAN_NOT_PLAY = 1;
    public static final int PREVIEW_TYPE_CAN_PLAY = 4;
    public static final int PREVIEW_TYPE_PREVIEW_EPISODE = 3;
    public static final int PREVIEW_TYPE_PREVIEW_MINUITE = 2;
    public static final int PREVIEW_TYPE_UNKOWN = 0;
    public static final int TipType_Diamond_Content = 7;
    public static final int TipType_Diamond_UNLOCK = 5;
    public static final int TipType_Diamond_VIP = 4;
    /**
     * Tip types include negative values, and 0 is not among them, so a tip type read back as 0
     * matches no constant here.
     */
    public static final int TipType_Login_Required = -1;
    public static final int TipType_Member_Failed = 1;
    public static final int TipType_Member_Required = 10;
    public static final int TipType_PayVideo_Required = 2;
    public static final int TipType_Unknown = -2;
    public static final int TipType_Voucher_Required = 3;
    public static final int VipMode_All = 1;
    public static final int VipMode_Diamond = 2;
    public static final int VipMode_Null = 0;
    private int mPreviewRestTime;
    private int mPreviewTime;
    private int mPreviewType;
    private int mTipType;
    private int mVipMode;

    public int getPreviewTime() {
        return this.mPreviewTime;
    }

    public int getPreviewType() {
        return this.mPreviewType;
    }

    public int getTipType() {
        return this.mTipType;
    }

    public int getPreviewRestTime() {
        return this.mPreviewRestTime;
    }

    public int getVipMode() {
        return this.mVipMode;
    }

    /**
     * A null or empty string returns at once and leaves every field as it was.
     */
    public void parse(String str) {
        AppMethodBeat.i(56016);
        if (TextUtils.isEmpty(str)) {
            AppMethodBeat.o(56016);
            return;
        }
        try {
            // If the text is not valid JSON the constructor throws before any field is written, so
            // all five fields stay as they were.
            JSONObject jsonObject = new JSONObject(str);
            // optInt gives 0 for a missing or non-numeric key and accepts numeric strings, so
            // parsing {"previewTime":"360000"} sets previewTime to 360000 and resets the other
            // four to 0, which is PREVIEW_TYPE_UNKOWN and VipMode_Null.
            this.mPreviewTime = jsonObject.optInt("previewTime");
            this.mPreviewType = jsonObject.optInt("previewType");
            // This one key is snake_case while the others are camelCase, so the JSON has to spell
            // it exactly this way.
            this.mTipType = jsonObject.optInt("tip_type");
            this.mPreviewRestTime = jsonObject.optInt("previewRestTime");
            this.mVipMode = jsonObject.optInt("vipMode");
        } catch (Exception ignored) {
            // malformed JSON is ignored; fields keep their previous values
        }
        AppMethodBeat.o(56016);
    }
}
