/*
 * Chooses one switching strategy at construction from a dynamic config flag and forwards player
 * switch calls to it. It also resolves a corner-mark URL for a list of VIP types. The corner data
 * comes from dynamic config, is parsed into key/value items and is cached until the config object
 * no longer equals the one last parsed. During lookup, the item order decides the result: the
 * first item whose key matches the key of any VIP type wins.
 */
package com.norlelor.video.app.player.business.common;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.player.business.controller.overlay.OverlayController;
import com.norlelor.video.app.player.business.tip.TipView;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.sdk.player.PlayerEventListener;

import java.util.ArrayList;
import java.util.List;

public final class BitStreamHelper {
    private static final String TAG = "BitStreamHelper";

    private final AbsBitStreamStrategy strategy;

    public BitStreamHelper(OverlayContext overlayContext, TipView mTipView, OverlayController overlayController, PlayerEventListener playerEventListener) {
        // Read once, so the strategy cannot change during this helper's life.
        final boolean isDbIndep = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isDolbyIndep();
        LogUtils.w(TAG, "init() isDolbyIndep=", isDbIndep);

        if (isDbIndep) {
            strategy = new BitStreamDolbyIndepStrategy(overlayContext, mTipView, overlayController, playerEventListener);
        } else {
            strategy = new BitStreamMergeStrategy(overlayContext, mTipView, overlayController, playerEventListener);
        }
    }

    public void setPlayer(PlayerEventListener playerEventListener) {
        strategy.setPlayerListener(playerEventListener);
    }

    /**
     * Despite the name, this registers the presenter as a listener on the strategy.
     */
    public void dispatchEvent(BasePresenter listener) {
        strategy.addListener(listener);
    }

    public void switchBitStream(ILevelBitStream bitStream, int from, boolean isShowTip, boolean canRevert, boolean ignoreSame) {
        strategy.switchBitStream2(bitStream, from, isShowTip, canRevert, ignoreSame);
    }

    public boolean switchLanguage(String lang) {
        return strategy.switchLanguage2(lang);
    }

    /**
     * canSwitchForType performs the switch itself and returns whether it went ahead.
     */
    public boolean switchAudioType(int type) {
        return strategy.canSwitchForType(type);
    }

    public String getCornerUrl2(List<Integer> vipTypes) {
        LogUtils.d(TAG, "getCornerUrl() vipTypes:", vipTypes);
        String cornerUrl = matchUrl2(vipTypes);
        LogUtils.d(TAG, "getCornerUrl() cornerUrl:", cornerUrl);
        return cornerUrl;
    }

    /**
     * Returns "" for an empty list and null when nothing matches; e.g. items [stream_1, stream_5]
     * with vipTypes [5, 1] return stream_1's value, because items form the outer loop.
     */
    private String matchUrl2(List<Integer> vipTypes) {
        if (ListUtils.isEmpty(vipTypes)) {
            LogUtils.w(TAG, "matchUrl() vipTypes is null");
            return "";
        }
        List<CornerItem> cornerItemList = getCornerItemList2();
        for (int i = 0; i < cornerItemList.size(); i++) {
            CornerItem cornerItem = cornerItemList.get(i);
            if (cornerItem == null) {
                continue;
            }
            for (int k = 0; k < vipTypes.size(); k++) {
                String key = getStreamKey(vipTypes.get(k));
                if (StringUtils.equals(cornerItem.key, key)) {
                    LogUtils.d(TAG, "find matched item:", cornerItem.toString());
                    return cornerItem.value;
                }
            }
        }
        return null;
    }

    // type -100 stands for login
    private String getStreamKey(int type) {
        // e.g. 4 gives "stream_4" and -100 gives "stream_login".
        return type == -100 ? "stream_login" : "stream_" + type;
    }

    /**
     * Parsed items and the raw config object they came from; together they form a cache keyed by
     * equals().
     */
    private List<CornerItem> cornerItems;
    private Object cornerUrl = null;

    private List<CornerItem> getCornerItemList2() {
        final Object cur = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getCormrkUrl();
        // The list is parsed again when no config has been parsed yet, when the list is empty (so
        // an empty result is retried on each call), or when the config object changed.
        if (cornerUrl == null || ListUtils.isEmpty(cornerItems) || !cornerUrl.equals(cur)) {
            LogUtils.i(TAG, "getCornerItemList() update mConfigData and mCornerList");
            cornerUrl = cur;
            cornerItems = parseCornerData2(cornerUrl);
        }
        return cornerItems;
    }

    private List<CornerItem> parseCornerData2(Object urlData) {
        List<CornerItem> list = new ArrayList<>();
        LogUtils.d(TAG, "parseCornerData() cornerData:", urlData);
        // Only a JSONArray is parsed; any other value yields an empty list. Every key with the
        // stream_ prefix in each element object becomes one item, in keySet order.
        if (urlData instanceof JSONArray) {
            JSONArray cornerJsonArray = (JSONArray) urlData;
            for (int i = 0; i < cornerJsonArray.size(); i++) {
                JSONObject cornerJsonObject = cornerJsonArray.getJSONObject(i);
                if (cornerJsonObject != null) {
                    for (String key : cornerJsonObject.keySet()) {
                        if (!StringUtils.isEmpty(key) && key.startsWith("stream_")) {
                            list.add(new CornerItem(key, cornerJsonObject.getString(key)));
                        }
                    }
                }
            }
        }
        LogUtils.d(TAG, "parseCornerData() list:", list.toString());
        return list;
    }

    /**
     * Releasing only resets the strategy; the corner cache is kept.
     */
    public void release() {
        strategy.reset();
    }

    /**
     * One corner-mark entry: a stream_ key and its URL value as stored in the config.
     */
    private static class CornerItem {
        String key;
        String value;

        CornerItem(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            return "{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}
