package com.norlelor.sdk.player;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The engine's ad download cache: where each kind of ad file is kept, the files to fetch, and the
 * engine's reports about them.
 */
public interface IAdCacheManager {
    String getRootPath(int type);

    void setOnAdCacheInfoListenter(OnAdCacheInfoListener listener);

    void addCacheStrategy(IAdCacheStrategy strategy);

    void addTask(AdCacheTaskInfo taskInfo);

    String getRenameFileName(String oldName, int fileType);

    interface OnAdCacheInfoListener {
        void onAdCacheInfo(String json);
    }

    /**
     * Where ad files of the types in getAdCacheType (a bit set) are kept.
     */
    interface IAdCacheStrategy {
        int getAdCacheType();

        String getCachePath();
    }

    /**
     * One ad file to fetch into the cache.
     */
    class AdCacheTaskInfo {
        public String url = "";
        public int fileType;
        public String fileName = "";

        public String toJsonString() {
            try {
                return new JSONObject().put("url", url).put("fileType", fileType).put("fileName", fileName).toString();
            } catch (JSONException e) {
                return "{}";
            }
        }
    }
}
