package com.norlelor.tclp;

import com.alibaba.fastjson.JSONObject;

/** What building item models needs from the app: the server time and the BI subtitle rules. */
public interface ItemBuildContext {
    long getServerTimeMillis();

    /** Subtitles by corner-mark key ("cormrk" value -> text). */
    JSONObject getBiMatchType();

    boolean isEnabled();
}
