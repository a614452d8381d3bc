/*
 * Persists two records in a key-value storage opened once per instance. recordShow bumps a counter
 * and stamps the time, while recordClick adds an uploader id to a stored set and ignores null or
 * empty ids.
 */
package com.norlelor.video.app.player.business.shortvideo.pingback;

import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.datastorage.FallbackStorage;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps, across sessions, how often the follow-uploader tip was shown (count and last time) and
 * which uploaders were followed from it ("follow_uploader_tip" storage).
 */
public class FollowUploaderFrequencyRecord {
    private static final String TAG = "FollowUploaderFrequencyRecord";
    private static final String STORAGE = "follow_uploader_tip";
    private static final String KEY_SHOW_COUNT = "show_count";
    private static final String KEY_LAST_SHOW_TIME = "last_show_time";
    private static final String KEY_CLICKED_UP_USERS = "clicked_up_users";

    private final FallbackStorage storage = DataStorageManager.getKvStorage(STORAGE);

    public void recordShow() {
        // A missing count reads as 0, so the first show stores 1; the time is stored as wall-clock
        // milliseconds.
        int count = storage.getInt(KEY_SHOW_COUNT, 0) + 1;
        storage.put(KEY_SHOW_COUNT, count);
        storage.put(KEY_LAST_SHOW_TIME, System.currentTimeMillis());
        LogUtils.d(TAG, "recordShow count=", count);
    }

    public void recordClick(String upUserId) {
        if (upUserId == null || upUserId.isEmpty()) {
            return;
        }
        // The stored set is copied before adding, so the set returned by storage is never changed
        // in place; adding a duplicate id leaves the contents unchanged.
        Set<String> clicked = new HashSet<>(storage.getStringSet(KEY_CLICKED_UP_USERS, new HashSet<String>()));
        clicked.add(upUserId);
        storage.put(KEY_CLICKED_UP_USERS, clicked);
        LogUtils.d(TAG, "recordClick id=", upUserId);
    }
}
