package com.norlelor.video.lib.share.pingback2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Pingback values one page leaves for the next (the player or a web page reports where the user
 * came from): the source fields s2/s3/s4 of the last click, the page fields ps2/ps3/ps4, the
 * player page's s2/s3/s4, the current tab, and the BI recommendation card, item and unite
 * pingback of the last recommended click. Kept in preferences so that other processes of the app
 * read them too.
 */
public class PingbackShare {
    private static final String TAG = "PingbackShare";
    private static final String PREF_NAME = "pingback_share";
    private static final String S2 = "s2";
    private static final String S3 = "s3";
    private static final String S4 = "s4";
    private static final String PS2 = "ps2";
    private static final String PS3 = "ps3";
    private static final String PS4 = "ps4";
    private static final String PLAYER_PAGE_S2 = "player_page_s2";
    private static final String PLAYER_PAGE_S3 = "player_page_s3";
    private static final String PLAYER_PAGE_S4 = "player_page_s4";
    private static final String TAB_ID = "tab_id";
    private static final String BI_CARD = "bi_card";
    private static final String BI_ITEM = "bi_item";
    private static final String BI_UNITE = "bi_unite_pingback";

    private static SharedPreferences prefs() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
    }

    private static void save(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            LogUtils.w(TAG, "no context, drop ", key);
            return;
        }
        prefs.edit().putString(key, value == null ? "" : value).apply();
    }

    private static String get(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(key, "");
    }

    private static void remove(String... keys) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    private static Map<String, String> getMap(String key) {
        String json = get(key);
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        try {
            Map<String, String> map = JSON.parseObject(json, new TypeReference<HashMap<String, String>>() {
            });
            return map == null ? new HashMap<String, String>() : map;
        } catch (RuntimeException e) {
            LogUtils.w(TAG, "bad ", key, ": ", json);
            return new HashMap<>();
        }
    }

    public static void saveS2(String s2) {
        save(S2, s2);
    }

    public static void saveS3(String s3) {
        save(S3, s3);
    }

    public static void saveS4(String s4) {
        save(S4, s4);
    }

    public static String getS2() {
        return get(S2);
    }

    public static String getS3() {
        return get(S3);
    }

    public static String getS4() {
        return get(S4);
    }

    public static void savePS2(String ps2) {
        save(PS2, ps2);
    }

    public static void savePS3(String ps3) {
        save(PS3, ps3);
    }

    public static void savePS4(String ps4) {
        save(PS4, ps4);
    }

    public static String getPS2() {
        return get(PS2);
    }

    public static String getPS3() {
        return get(PS3);
    }

    public static String getPS4() {
        return get(PS4);
    }

    public static void savePlayerPageS234(String s2, String s3, String s4) {
        save(PLAYER_PAGE_S2, s2);
        save(PLAYER_PAGE_S3, s3);
        save(PLAYER_PAGE_S4, s4);
    }

    public static String getPlayerPageS2() {
        return get(PLAYER_PAGE_S2);
    }

    public static String getPlayerPageS3() {
        return get(PLAYER_PAGE_S3);
    }

    public static String getPlayerPageS4() {
        return get(PLAYER_PAGE_S4);
    }

    public static void saveTabId(String tabId) {
        save(TAB_ID, tabId);
    }

    public static void saveBICard(Map<String, String> card) {
        save(BI_CARD, card == null ? "" : JSON.toJSONString(card));
    }

    public static Map<String, String> getBICard() {
        return getMap(BI_CARD);
    }

    public static void clearBICard() {
        remove(BI_CARD);
    }

    public static void saveBIItem(Map<String, String> item) {
        save(BI_ITEM, item == null ? "" : JSON.toJSONString(item));
    }

    public static Map<String, String> getBIItem() {
        return getMap(BI_ITEM);
    }

    public static void clearBIItem() {
        remove(BI_ITEM);
    }

    public static void saveUniteBIPingBack(String pingback) {
        save(BI_UNITE, pingback);
    }

    /**
     * The ext1 of a recommendation pingback: the unite BI pingback of the last recommended click,
     * with the resource type of the played video when one is given; "" when there is none.
     */
    public static String getBI_Ext1(String restype) {
        String unite = get(BI_UNITE);
        if (TextUtils.isEmpty(unite) || TextUtils.isEmpty(restype)) {
            return unite;
        }
        try {
            JSONObject json = JSON.parseObject(unite);
            if (json == null) {
                return unite;
            }
            json.put("restype", restype);
            return json.toJSONString();
        } catch (RuntimeException e) {
            return unite;
        }
    }

    /**
     * The BI recommendation data handed to web pages: card, item and ext1 as one JSON object.
     */
    public static String getWebBiRecommendData() {
        JSONObject json = new JSONObject();
        json.put("card", getBICard());
        json.put("item", getBIItem());
        json.put("ext1", get(BI_UNITE));
        return json.toJSONString();
    }

    /**
     * Forgets the BI recommendation of the last click (card, item and unite pingback).
     */
    public static void clearBiPreference() {
        remove(BI_CARD, BI_ITEM, BI_UNITE);
    }
}
