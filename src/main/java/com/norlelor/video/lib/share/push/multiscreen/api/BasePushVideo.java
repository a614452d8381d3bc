package com.norlelor.video.lib.share.push.multiscreen.api;

/**
 * A video pushed from a phone: "gala..." sessions name an album/episode of this app, "dlna..."
 * sessions a direct URL. Fields keep the names of the push message's JSON.
 */
public class BasePushVideo {
    public String session = "";
    public String history = "";
    public String platform = "";
    public String uri = "";
    public String title = "";
    public String videoSource = "";
    public String platform_code = "";
    public String agent_type = "";
    public String tvid = "";
    public String channel_id = "";
    public String aid = "";
    public String res = "";
    public String auth = "";
    public String open_for_oversea = "";
    public String ctype = "";
    public String v = "";
    public String boss = "";
    public String mbversion = "";
    public String mv_vision_id = "";
    public String mv_is_mix = "";
    public String extendJson = "";

    @Override
    public String toString() {
        return "BasePushVideo{session=" + session + ", tvid=" + tvid + ", aid=" + aid + ", title=" + title
                + ", uri=" + uri + ", history=" + history + "}";
    }
}
