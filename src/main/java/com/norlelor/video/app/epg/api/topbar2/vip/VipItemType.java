package com.norlelor.video.app.epg.api.topbar2.vip;

/**
 * The kind of VIP a promotion is for: the normal (TV) VIP or the sport VIP.
 */
public enum VipItemType {
    TYPE_NORMAL,
    TYPE_SPORT
}
