/*
 * Turns a JSON watermark configuration into six marker slots and chooses which of them rotate on
 * screen. Slots 0 and 1 hold the "a" and "b" markers, slot 2 the ivos marker, and slots 3-5 the ad
 * markers keyed "1", "2" and "3", ordered by c_pri. setCopyMark and setIVOSUrl may come before or
 * after setConfig, and enableCorner records regions to avoid. buildDisplayQueue then fills the
 * four-entry order read through marker and orders. resetVideo clears the per-video selections but
 * keeps the parsed slots.
 */
package com.norlelor.video.player.watermark;

import android.graphics.RectF;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class WaterMarkerModel {
    public static final int CfgCount = 6;
    public static final int DisplayCount = 4;
    public static final int ScrW = 1920;
    public static final int ScrH = 1080;
    public static final int WatermarkW = 642;
    public static final int WatermarkH = 168;
    public static final int CornerPosL = 961;
    public static final int CornerPosT = 444;
    public static final int CornerPosR = 959;
    public static final int CornerPosB = 636;
    public static final String AdCornerName = "ad_whole_corner";

    /**
     * All slots stay null until the first parse; isInit tests only slot 0 because parseConfig
     * fills all six in one pass.
     */
    private MarkerConfig[] mWatermarkCfg = new MarkerConfig[CfgCount];
    /**
     * Four display entries that may repeat a config; a null first entry means no queue.
     */
    private MarkerConfig[] mDisplayOrder = new MarkerConfig[DisplayCount];
    private String mCopyMarkSelected;
    private String mIVOSUrl;
    /**
     * Maps each corner name to the region code that verify compares for equality against a
     * marker's region.
     */
    private HashMap<String, Integer> mCornerExclusion = new HashMap<>();
    private RectF mArea = new RectF();

    public boolean setConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(config);
            parseConfig(json);
            // Returns false when no copy-mark selection is set, even though the slots were parsed.
            return updateCopyMark();
        } catch (Throwable e) {//avoid JSONException
            e.printStackTrace();
            return false;
        }
    }

    private static String jsonDefault(JSONObject json, String keyName, String defVal) {
        // A missing key and an empty value both fall back to defVal.
        String val = json.optString(keyName, null);
        if (!TextUtils.isEmpty(val)) {
            return val;
        }
        return defVal;
    }

    private void parseConfig(JSONObject json) {
        int AShowTime = json.optInt("a_time", 0);
        int BShowTime = json.optInt("b_time", 0);
        int CShowTime = json.optInt("c_time", 0);
        String AImgUrl = json.optString("a_pic", null);
        String BImgUrl = json.optString("b_pic", null);
        String AdImgUrl1 = json.optString("1", null);
        String AdImgUrl2 = json.optString("2", null);
        String AdImgUrl3 = json.optString("3", null);
        int IVOSFlag = json.optInt("c_ivos", 0);
        String pri = json.optString("c_pri", "");

        String APosition = jsonDefault(json, "a_position", "-441,138");
        String BPosition = jsonDefault(json, "b_position", "-441,138");
        String CPosition = jsonDefault(json, "c_position", "-561,-225");
        String IVOSPosition = jsonDefault(json, "ivos_position", "-561,-225");

        int pos[] = new int[2];
        MarkerConfig.parsePosition(APosition, pos);
        cfg(0).update("a", AShowTime, AImgUrl, true, pos);

        MarkerConfig.parsePosition(BPosition, pos);
        cfg(1).update("b", BShowTime, BImgUrl, true, pos);

        MarkerConfig.parsePosition(IVOSPosition, pos);
        // Takes whatever IVOS URL is already set; the slot is enabled only when c_ivos is 1.
        cfg(2).update("ivos", CShowTime, mIVOSUrl, (IVOSFlag == 1), pos);

        MarkerConfig.parsePosition(CPosition, pos);
        // All three ad slots share c_time and c_position and start disabled until updateCopyMark
        // enables the selected ones.
        cfg(3).update("1", CShowTime, AdImgUrl1, false, pos);
        cfg(4).update("2", CShowTime, AdImgUrl2, false, pos);
        cfg(5).update("3", CShowTime, AdImgUrl3, false, pos);

        if (TextUtils.isEmpty(pri)) {
            return;
        }
        String[] priStr = pri.split(",");
        if (priStr.length == 0) {
            return;
        }

        int cfgIndex = 0;
        MarkerConfig[] adParams = new MarkerConfig[3];
        adParams[0] = mWatermarkCfg[3];
        adParams[1] = mWatermarkCfg[4];
        adParams[2] = mWatermarkCfg[5];

        // Moves the ad slots named in c_pri to the front, in that order. Unknown or repeated names
        // match nothing, because a used slot is nulled. For example, "3,1" leaves keys 3, 1, 2 in
        // slots 3-5.
        for (int i = 0; i < priStr.length; ++i) {
            for (int j = 0; j < adParams.length; ++j) {
                if (adParams[j] != null && adParams[j].key.equals(priStr[i])) {
                    mWatermarkCfg[3 + cfgIndex++] = adParams[j];
                    adParams[j] = null;
                    break;
                }
            }
        }
        // append the configs not named in the priority list
        for (int j = 0; j < adParams.length; ++j) {
            if (adParams[j] != null) {
                mWatermarkCfg[3 + cfgIndex++] = adParams[j];
                adParams[j] = null;
            }
        }
    }

    private MarkerConfig cfg(int i) {
        MarkerConfig cfg = mWatermarkCfg[i];
        if (null == cfg) {
            cfg = new MarkerConfig();
            mWatermarkCfg[i] = cfg;
        }
        return cfg;
    }

    public void setCopyMark(String list) {
        mCopyMarkSelected = list;
        if (isInit()) {
            updateCopyMark();
        }
    }

    private boolean updateCopyMark() {
        // Ad slots are disabled first so an earlier selection does not persist. Matching keys are
        // then re-enabled: "2,3" enables keys 2 and 3. Text such as ",," splits to no parts and
        // returns false.
        cfg(3).enabled = false;
        cfg(4).enabled = false;
        cfg(5).enabled = false;
        if (TextUtils.isEmpty(mCopyMarkSelected)) {
            return false;
        }

        String[] cfgShow = mCopyMarkSelected.split(",");
        if (cfgShow.length < 1) {
            return false;
        }

        MarkerConfig[] adParams = new MarkerConfig[3];
        adParams[0] = mWatermarkCfg[3];
        adParams[1] = mWatermarkCfg[4];
        adParams[2] = mWatermarkCfg[5];

        for (int i = 0; i < cfgShow.length; ++i) {
            for (int j = 0; j < adParams.length; ++j) {
                if (adParams[j] != null && adParams[j].key.equals(cfgShow[i])) {
                    adParams[j].enabled = true;
                    adParams[j] = null;
                    break;
                }
            }
        }

        return true;
    }

    private boolean isInit() {
        return null != mWatermarkCfg[0];
    }

    public boolean dataReady() {
        return null != mDisplayOrder[0];
    }

    public void setIVOSUrl(String iVOSUrl) {
        mIVOSUrl = iVOSUrl;
        if (isInit()) {
            // Once parsed, the URL goes straight into the ivos slot, since parseConfig reads
            // mIVOSUrl only while parsing.
            cfg(2).picUrl = iVOSUrl;
        }
    }

    public boolean buildDisplayQueue() {
        // A selection must have been set, even an empty one, and the slots must be parsed.
        if (mCopyMarkSelected == null) {
            return false;
        }
        if (!isInit()) {
            return false;
        }

        MarkerConfig A = verify(0);
        MarkerConfig B = verify(1);
        MarkerConfig C = verify(2);
        // When the ivos marker is unusable, the first usable ad slot in priority order takes its
        // place.
        if (C == null) {
            for (int i = 3; i < mWatermarkCfg.length; ++i) {
                if ((C = verify(i)) != null) {
                    break;
                }
            }
        }

        return buildQueue(A, B, C);
    }

    private MarkerConfig verify(int i) {
        MarkerConfig cfg = mWatermarkCfg[i];
        if (!cfg.isAvailable()) {
            return null;
        }

        if (mCornerExclusion.size() == 0) {
            return cfg;
        }

        // Finds the marker's region relative to the corner rectangle; any exclusion equal to that
        // code rejects the marker.
        mArea.set(CornerPosL, CornerPosT, CornerPosR, CornerPosB);
        int irow = cfg.regionIn(mArea);

        for (int ival : mCornerExclusion.values()) {
            if (ival == irow) {
                return null;
            }
        }

        return cfg;
    }

    /**
     * Alternates two markers where possible. With A, B and C the order is A, C, B, C; with only A
     * and C it is A, C, A, C; a lone marker fills all four entries.
     */
    private boolean buildQueue(MarkerConfig A, MarkerConfig B, MarkerConfig C) {
        if (C != null) {
            if (A != null) {
                if (B != null) {
                    return setOrder(A, C, B, C);
                }
                return setOrder(A, C, A, C);
            } else if (B != null) {
                return setOrder(B, C, B, C);
            } else {
                return setOrder(C, C, C, C);
            }
        } else {
            if (A != null) {
                if (B != null) {
                    return setOrder(A, B, A, B);
                }
                return setOrder(A, A, A, A);
            } else if (B != null) {
                return setOrder(B, B, B, B);
            } else {
                return setOrder(null, null, null, null);
            }
        }
    }

    private boolean setOrder(MarkerConfig a, MarkerConfig b, MarkerConfig c, MarkerConfig d) {
        // Entries are compared by reference, so the result reports whether any queue member
        // changed.
        boolean changed = (mDisplayOrder[0] != a || mDisplayOrder[1] != b
                || mDisplayOrder[2] != c || mDisplayOrder[3] != d);
        mDisplayOrder[0] = a;
        mDisplayOrder[1] = b;
        mDisplayOrder[2] = c;
        mDisplayOrder[3] = d;
        return changed;
    }

    public void resetVideo() {
        // setCopyMark(null) makes buildDisplayQueue return false until a new selection arrives,
        // and setIVOSUrl(null) also clears the ivos slot's URL.
        setOrder(null, null, null, null);
        setCopyMark(null);
        setIVOSUrl(null);
        mCornerExclusion.clear();
    }

    public void enableCorner(String adCornerName, int posMask, boolean enable) {
        // Keyed by name, so disabling the same corner again replaces its region code.
        if (enable) {
            mCornerExclusion.remove(adCornerName);
        } else {
            mCornerExclusion.put(adCornerName, posMask);
        }
    }

    public MarkerConfig marker(int i) {
        // i must be 0-3; entries are null before a queue is built.
        return mDisplayOrder[i];
    }

    /**
     * Returns the first available slot in array order, ignoring corner exclusions.
     */
    public MarkerConfig preloadMarker() {
        if (!isInit()) {
            return null;
        }

        for (int i = 0; i < mWatermarkCfg.length; ++i) {
            if (mWatermarkCfg[i].isAvailable()) {
                return mWatermarkCfg[i];
            }
        }

        return null;
    }

    public String orders(String prefix) {
        StringBuilder sb = new StringBuilder(32);
        sb.append(prefix);
        sb.append('[');
        for (int i = 0; i < mDisplayOrder.length; ++i) {
            sb.append(mDisplayOrder[i] != null ? mDisplayOrder[i].key : "null");
            sb.append(',');
        }
        // Replaces the trailing comma; prefix "q" with a, ivos, b, ivos gives "q[a,ivos,b,ivos]".
        sb.setCharAt(sb.length() - 1, ']');
        return sb.toString();
    }
}
