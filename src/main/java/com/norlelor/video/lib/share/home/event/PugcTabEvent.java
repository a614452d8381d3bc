package com.norlelor.video.lib.share.home.event;

/**
 * An event of a PUGC tab, posted on ExtendDataBus: "replace" (the user has or has no followed
 * uploaders, so the tab's first card changes) or "enter" (the tab's page was entered).
 */
public class PugcTabEvent {
    public static final int TYPE_REPLACE = 1;
    public static final int TYPE_ENTER = 2;

    private final int type;
    private final int ownerId;
    private final Object data;
    private boolean login;

    private PugcTabEvent(int type, int ownerId, Object data) {
        this.type = type;
        this.ownerId = ownerId;
        this.data = data;
    }

    public static PugcTabEvent createReplaceEvent(int ownerId, Object data) {
        return new PugcTabEvent(TYPE_REPLACE, ownerId, data);
    }

    public static PugcTabEvent createEnterEvent(int ownerId) {
        return new PugcTabEvent(TYPE_ENTER, ownerId, null);
    }

    public int getType() {
        return type;
    }

    /** The tab (page) the event belongs to. */
    public int getOwnerId() {
        return ownerId;
    }

    public Object getData() {
        return data;
    }

    /** For a replace event: whether the user is logged in with followed uploaders. */
    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
