package com.norlelor.video.lib.share.common.model.multiscreen;

import java.io.Serializable;

/**
 * The values of a video pushed from a phone that the player page is started with.
 */
public class MultiScreenParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public String tvid;
    public String aid;
    public String channel_id;
    public String history;
    public String title;
    public String platform;
    public String platform_code;
    public String agent_type;
    public String auth;
    public String ctype;
    public String streamType;
    public String v;
    public String mbVersion;
    public String mv_is_mix;
    public String mv_vision_id;
    public String from;
    public String vt_prot;
    public boolean mIsVip;
    public boolean openForOversea;
}
