/*
 * Keeps play history for each login state in memory, mirrors it into SharedPreferences and
 * exchanges it with the history server. After construction, list changes happen under the instance
 * lock and are followed by save, which writes both lists and the last upload time. uploadHistory
 * and the deletes change the local list and save it, then tell PlayRecordWatchTrack and send an
 * asynchronous request. sync works the other way, replacing one local list with the server's.
 * Which list and which server base URL are used depends on GalaAccountManager's login state at
 * each call.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.GalaAccountManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryCacheManager;
import com.norlelor.video.lib.share.watchtrack.PlayRecordWatchTrack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Play history kept in two local lists, one for the signed-in user and one for no login (file
 * "history_cache"), newest first, one record an album. Each record played is sent to the history
 * server (the signed-in user's by cookie, no login's by device id); a sync replaces the local list
 * with the server's.
 */
public class HistoryCacheManager implements IHistoryCacheManager {
    private static final String TAG = "HistoryCacheManager";
    private static final String PREF = "history_cache";
    private static final String KEY_LOGIN = "login_list";
    private static final String KEY_NO_LOGIN = "no_login_list";
    private static final String KEY_LAST_UPLOAD = "last_upload_time";
    /**
     * How long synchronizeHistoryListFromCloudDelay waits before running updateHistoryForHome.
     */
    private static final long SYNC_DELAY_MS = 3000L;
    /**
     * Beyond this size uploadHistory drops the oldest records; a list synced from the server is
     * not trimmed.
     */
    private static final int MAX_SIZE = 200;

    /**
     * Volatile for the double-checked creation in getInstance.
     */
    private static volatile HistoryCacheManager instance;

    /**
     * Both lists are guarded by this instance's lock.
     */
    private final List<HistoryInfo> loginList = new ArrayList<>();
    private final List<HistoryInfo> noLoginList = new ArrayList<>();
    /**
     * The time of the last local insert, restored from preferences at start.
     */
    private long lastUploadTime;
    /**
     * A main-looper handler, used only for the delayed sync.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HistoryCacheManager getInstance() {
        if (instance == null) {
            synchronized (HistoryCacheManager.class) {
                if (instance == null) {
                    instance = new HistoryCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Restored records carry an empty cookie, because toJson does not store one.
     */
    private HistoryCacheManager() {
        SharedPreferences prefs = prefs();
        loginList.addAll(read(prefs.getString(KEY_LOGIN, "")));
        noLoginList.addAll(read(prefs.getString(KEY_NO_LOGIN, "")));
        lastUploadTime = prefs.getLong(KEY_LAST_UPLOAD, 0L);
    }

    private static SharedPreferences prefs() {
        return AppRuntimeEnv.get().getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /**
     * Read on every call, so logging in or out switches which list the methods below act on.
     */
    private static boolean isLogin() {
        return GalaAccountManager.getInstance().isLogin(null);
    }

    /**
     * Every caller here holds the instance lock while it uses the returned list.
     */
    private List<HistoryInfo> current() {
        return isLogin() ? loginList : noLoginList;
    }

    /**
     * Only these fields survive a restart; any other data on the Album is lost when the list is
     * read back.
     */
    private static JSONObject toJson(HistoryInfo info) {
        Album album = info.getAlbum();
        return new JSONObject().fluentPut("qpId", album.qpId).fluentPut("tvQid", album.tvQid)
                .fluentPut("name", album.name).fluentPut("tvName", album.tvName).fluentPut("chnId", album.chnId)
                .fluentPut("order", album.order).fluentPut("playTime", album.playTime).fluentPut("len", album.len)
                .fluentPut("time", album.time).fluentPut("addedTime", info.getAddedTime());
    }

    /**
     * Missing numeric keys read as 0 through fastjson's getIntValue and getLongValue.
     */
    private static HistoryInfo fromJson(JSONObject object, String cookie) {
        Album album = new Album();
        album.qpId = object.getString("qpId");
        album.tvQid = object.getString("tvQid");
        album.name = object.getString("name");
        album.tvName = object.getString("tvName");
        album.chnId = object.getIntValue("chnId");
        album.order = object.getIntValue("order");
        album.playTime = object.getIntValue("playTime");
        album.len = object.getString("len");
        album.time = object.getString("time");
        return new HistoryInfo.Builder(cookie).album(album).addedTime(object.getLongValue("addedTime")).build();
    }

    /** A record of the history server ("albumId", "tvId", "videoPlayTime", "addtime" in seconds). */
    private static HistoryInfo fromServer(JSONObject record, String cookie) {
        Album album = new Album();
        album.qpId = record.getString("albumId");
        album.tvQid = record.getString("tvId");
        album.name = record.getString("name");
        // The server record has a single name, used for both the album name and the TV name.
        album.tvName = record.getString("name");
        album.chnId = record.getIntValue("chnId");
        album.playTime = record.getIntValue("videoPlayTime");
        // addtime arrives in seconds and is stored in milliseconds, e.g. 90 becomes 90000.
        return new HistoryInfo.Builder(cookie).album(album).addedTime(record.getLongValue("addtime") * 1000L).build();
    }

    /**
     * A parse error is logged, and the records read before it are kept.
     */
    private static List<HistoryInfo> read(String json) {
        List<HistoryInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = JSON.parseArray(json);
            for (int i = 0; i < array.size(); i++) {
                list.add(fromJson(array.getJSONObject(i), ""));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "read history failed ", e);
        }
        return list;
    }

    /**
     * Serializes both lists and the upload time together; apply writes them to disk in the
     * background.
     */
    private synchronized void save() {
        JSONArray login = new JSONArray();
        for (HistoryInfo info : loginList) {
            login.add(toJson(info));
        }
        JSONArray noLogin = new JSONArray();
        for (HistoryInfo info : noLoginList) {
            noLogin.add(toJson(info));
        }
        prefs().edit().putString(KEY_LOGIN, login.toJSONString()).putString(KEY_NO_LOGIN, noLogin.toJSONString())
                .putLong(KEY_LAST_UPLOAD, lastUploadTime).apply();
    }

    @Override
    public void uploadHistory(HistoryInfo historyInfo, boolean isTimingRecord) {
        if (historyInfo == null || historyInfo.getAlbum() == null) {
            return;
        }
        // Read once, so the local list, the base URL and the cookie all match the same login
        // state.
        boolean login = isLogin();
        synchronized (this) {
            List<HistoryInfo> list = login ? loginList : noLoginList;
            // One record per album: with [A, B, C], playing B gives [B, A, C].
            removeAlbum(list, historyInfo.getQpId());
            list.add(0, historyInfo);
            while (list.size() > MAX_SIZE) {
                list.remove(list.size() - 1);
            }
            // Set when the record is stored locally, not when the server answers.
            lastUploadTime = System.currentTimeMillis();
        }
        // Outside the block because save takes the same lock itself.
        save();
        Album album = historyInfo.getAlbum();
        PlayRecordWatchTrack.onRecordAdded(album);
        // Without login the cookie is empty, and the device id identifies the history.
        HttpFactory.get(baseUrl(login) + "apis/record/add")
                .requestName("uploadHistory")
                .param("albumId", album.qpId)
                .param("tvId", album.tvQid)
                .param("videoPlayTime", String.valueOf(album.playTime))
                .param("P00001", login ? GalaAccountManager.getInstance().getAuthCookie() : "")
                .param("device_id", DeviceUtils.getDeviceId())
                .async(true)
                .execute(new HttpCallBack<String>() {
                    // Only logs. A failure falls to HttpCallBack's own onFailure and leaves the
                    // local record in place.
                    @Override
                    public void onResponse(String response) {
                        LogUtils.d(TAG, "uploadHistory done, timing=", isTimingRecord);
                    }
                });
    }

    /**
     * Removes every record of the album, not just the first.
     */
    private static void removeAlbum(List<HistoryInfo> list, String qpId) {
        Iterator<HistoryInfo> it = list.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().getQpId(), qpId)) {
                it.remove();
            }
        }
    }

    private static String baseUrl(boolean login) {
        return login ? BaseUrlHelper.historyUrl() : BaseUrlHelper.historyUnLoginUrl();
    }

    /**
     * Returns the stored record itself: the first match in the current list.
     */
    @Override
    public synchronized HistoryInfo getAlbumHistory(String qpId) {
        for (HistoryInfo info : current()) {
            if (TextUtils.equals(info.getQpId(), qpId)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public synchronized List<HistoryInfo> getLatestLongVideoHistory(int count) {
        List<HistoryInfo> list = current();
        // count is clamped to [0, size]: 5 with 3 records gives 3, and -1 gives none. The copy
        // keeps callers from changing the cache.
        return new ArrayList<>(list.subList(0, Math.min(Math.max(count, 0), list.size())));
    }

    @Override
    public void deleteHistory(String videoId, String tvQid) {
        HistoryInfo deleted = null;
        boolean login = isLogin();
        synchronized (this) {
            Iterator<HistoryInfo> it = current().iterator();
            while (it.hasNext()) {
                HistoryInfo info = it.next();
                // A record matches on either id, and each match is removed. deleted ends up
                // holding the last one, and only that record is reported and deleted on the
                // server.
                if (TextUtils.equals(info.getTvId(), tvQid) || TextUtils.equals(info.getQpId(), videoId)) {
                    deleted = info;
                    it.remove();
                }
            }
        }
        // Runs even when nothing matched.
        save();
        if (deleted != null) {
            PlayRecordWatchTrack.onRecordDeleted(deleted.getAlbum());
            deleteOnServer(login, deleted.getQpId());
        }
    }

    @Override
    public void clear() {
        boolean login = isLogin();
        List<HistoryInfo> cleared;
        synchronized (this) {
            // Copied before clearing, so the tracker still sees what was removed.
            cleared = new ArrayList<>(current());
            current().clear();
        }
        save();
        PlayRecordWatchTrack.onRecordsCleared(cleared);
        // The same delete request as for a single record, with albumId left empty.
        deleteOnServer(login, "");
    }

    private void deleteOnServer(boolean login, String albumId) {
        HttpFactory.get(baseUrl(login) + "apis/record/delete")
                .requestName("deleteHistory")
                .param("albumId", albumId)
                .param("P00001", login ? GalaAccountManager.getInstance().getAuthCookie() : "")
                .param("device_id", DeviceUtils.getDeviceId())
                .async(true)
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                });
    }

    /**
     * Clears only the local login list; there is no tracker call and no server request.
     */
    @Override
    public void clearLoginUserDb() {
        synchronized (this) {
            loginList.clear();
        }
        save();
    }

    @Override
    public long getLastUploadTime() {
        // Read without the lock.
        return lastUploadTime;
    }

    @Override
    public void synchronizeHistoryListFromCloud() {
        if (!isLogin()) {
            return;
        }
        sync(true);
    }

    @Override
    public void synchronizeHistoryListFromCloudDelay() {
        // The list to sync is chosen when the runnable runs, not when it is posted; onAppDestory
        // removes it if it is still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateHistoryForHome();
            }
        }, SYNC_DELAY_MS);
    }

    @Override
    public void synchronizeHistoryListForNoLogin() {
        // Syncs the no-login list whatever the current login state.
        sync(false);
    }

    @Override
    public void updateHistoryForHome() {
        sync(isLogin());
    }

    private void sync(final boolean login) {
        // Captured so the records built from the answer carry the cookie the request used.
        final String cookie = login ? GalaAccountManager.getInstance().getAuthCookie() : "";
        HttpFactory.get(baseUrl(login) + "apis/record/list")
                .requestName(login ? "historyList" : "historyListNoLogin")
                .param("P00001", cookie)
                .param("device_id", DeviceUtils.getDeviceId())
                .async(true)
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject root = JSON.parseObject(response);
                        JSONArray data = root == null ? null : root.getJSONArray("data");
                        // An answer without data leaves the local list as it was.
                        if (data == null) {
                            return;
                        }
                        List<HistoryInfo> list = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            list.add(fromServer(data.getJSONObject(i), cookie));
                        }
                        synchronized (HistoryCacheManager.this) {
                            // The server's list replaces the local one wholesale, in server order
                            // and without the MAX_SIZE trim.
                            List<HistoryInfo> target = login ? loginList : noLoginList;
                            target.clear();
                            target.addAll(list);
                        }
                        save();
                    }

                    // A failure only reaches the base handler; local history is kept.
                    @Override
                    public void onFailure(ApiException exception) {
                        super.onFailure(exception);
                    }
                });
    }

    @Override
    public void onAppDestory() {
        // Drops any pending delayed sync before the final write of both lists.
        handler.removeCallbacksAndMessages(null);
        save();
    }
}
