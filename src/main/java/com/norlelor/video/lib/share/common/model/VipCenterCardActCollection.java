package com.norlelor.video.lib.share.common.model;

/**
 * The two activities the VIP center card of the top bar shows; posted on the bus when loaded.
 */
public class VipCenterCardActCollection {
    private VipCenterCardActInfo actInfo1;
    private VipCenterCardActInfo actInfo2;

    public VipCenterCardActInfo getActInfo1() {
        return actInfo1;
    }

    public void setActInfo1(VipCenterCardActInfo actInfo1) {
        this.actInfo1 = actInfo1;
    }

    public VipCenterCardActInfo getActInfo2() {
        return actInfo2;
    }

    public void setActInfo2(VipCenterCardActInfo actInfo2) {
        this.actInfo2 = actInfo2;
    }

    @Override
    public String toString() {
        return "VipCenterCardActCollection{actInfo1=" + actInfo1 + ", actInfo2=" + actInfo2 + '}';
    }
}
