package com.norlelor.video.app.epg.api.topbar2.vip;

/**
 * A top bar item whose look follows the VIP item type (normal or sport).
 */
public interface IVipItemControl {
    void changeVipType(VipItemType type);
}
