package com.norlelor.video.lib.share.push.multiscreen.api;

/**
 * Kinds of messages between phone and TV.
 */
public class MSMessage {

    /** A request from the phone (or the link state): online, offline, fetch the playing video. */
    public enum RequestKind {
        ONLINE,
        OFFLINE,
        PULLVIDEO
    }

    /** A remote key sent from the phone. */
    public enum KeyKind {
        UP,
        DOWN,
        LEFT,
        RIGHT,
        CLICK,
        BACK,
        MENU,
        HOME
    }
}
