package com.norlelor.video.lib.share.common.model;

/**
 * One VIP tip of the top bar's VIP button and card, as the VIP floating-layer interface gives it:
 * texts, icons, what a click opens (type "4" an H5 page, "5" the cashier), the VIP end time and the
 * pingback codes.
 */
public class ActionBarVipTipModel {
    public long respTime;
    public String fc;
    public String fv;
    public String interfaceCode;
    public String strategyCode;
    public String code;
    public String text;
    public String cardBgImageUrl;
    public String endTimeStr;
    public int frequency;
    public String type;
    public String url;
    public String buttonIcon;
    public String focusingIcon;
    public String buttonText;
    public String cashierUrl;
    public String rightText;
    public boolean isAct;
    public String actIconFocused;
    public String actIconDef;
    public String actTxtShort;

    @Override
    public String toString() {
        return "ActionBarVipTipModel{type='" + type + "', text='" + text + "', buttonText='" + buttonText
                + "', isAct=" + isAct + ", endTimeStr='" + endTimeStr + "', respTime=" + respTime
                + ", code='" + code + "'}";
    }
}
