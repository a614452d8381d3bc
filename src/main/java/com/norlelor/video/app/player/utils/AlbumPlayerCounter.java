/*
 * Process-wide singleton that keeps a list of player activities in insertion order, one record per
 * activity class, each holding the class name and the instance's hashCode as a string.
 * recordActivity replaces any older record of the same class and appends the new one at the tail.
 * removeActivity drops the record whose hash matches the instance. isTopActivity compares only
 * against the head, which is the earliest record still held. Every public method is synchronized
 * on the instance, so the list is touched only under that lock.
 */
package com.norlelor.video.app.player.utils;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 专辑播放器计数器
 * 按Activity类名记录已打开的页面，同一类名只保留最新的一条
 */
public class AlbumPlayerCounter {
    private static AlbumPlayerCounter instance = null;
    private final String tag = "AlbumPlayerCounter";
    private LinkedList<ActivityRecord> activities;

    private AlbumPlayerCounter(){
        activities = new LinkedList<>();
    }

    public static synchronized AlbumPlayerCounter getInstance() {
        if(instance == null)
            instance = new AlbumPlayerCounter();
        return instance;
    }

    public synchronized void recordActivity(Activity activity) {
        if(activity == null)
            return;
        String hashCode = String.valueOf(activity.hashCode());
        if(TextUtils.isEmpty(hashCode))
            return;
        String name = getActivityName(activity);
        // Removing first keeps a single record per class name, with the newest record at the tail.
        removeRecordsFor(name);
        activities.add(new ActivityRecord(name, hashCode));
    }

    private String getActivityName(Activity activity) {
        return activity.getClass().getName();
    }

    private void removeRecordsFor(String name) {
        if(activities.size()>0) {
            Iterator<ActivityRecord> iterator = activities.iterator();
            while(iterator.hasNext()) {
                // iterator.remove is used so the list can shrink while it is being traversed; a
                // null name matches nothing.
                if(name != null && name.equals(iterator.next().className)){
                    iterator.remove();
                }
            }
        }
    }

    public synchronized void removeActivity(Activity activity) {
        if(activity == null)
            return;
        String hashCode = String.valueOf(activity.hashCode());
        if(activities.size()>0) {
            for(ActivityRecord activityRecord : activities) {
                if(activityRecord.hashCode != null && activityRecord.hashCode.equals(hashCode)){
                    activities.remove(activityRecord);
                    // Returning right after the remove stops the for-each loop from advancing over
                    // a list modified outside its iterator.
                    return;
                }
            }
        }
    }

    public synchronized boolean isTopActivity(Activity activity){
        if(activity == null)
            return false;
        String hashCode = String.valueOf(activity.hashCode());
        if(activities.size()>0) {
            // Only index 0 is compared, so a match anywhere else in the list returns false.
            if(activities.get(0).hashCode != null && activities.get(0).hashCode.equals(hashCode))
                return true;
        }
        return false;
    }

    // record the activity class name and the hashCode
    private class ActivityRecord {
        protected String className;
        protected String hashCode;
        public ActivityRecord(String name, String hash) {
            this.hashCode = hash;
            this.className = name;
        }

    }
}
