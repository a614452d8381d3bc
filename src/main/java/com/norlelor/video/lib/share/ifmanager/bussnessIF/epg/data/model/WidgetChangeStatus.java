package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

/**
 * Why the home tabs are being (re)built: first build, from cache, changed tab data or layout, or
 * a focus change that only one tab may react to, no change, a tab focus change or reset, or all
 * pages rebuilt.
 */
public enum WidgetChangeStatus {
    Default,
    InitChange,
    CacheInitChange,
    TabDataChange,
    TabLayoutChange,
    TAB_FOCUS_CHANGE_EXCLUSIVE,
    NoChange,
    TAB_FOCUS_CHANGE,
    TAB_FOCUS_RESET,
    PageAllRebuild
}
