package com.norlelor.video.lib.share.push.pushservice;

/**
 * Switches of the push messages.
 */
public class MessageConstants {
    /** Debug mode of the message push (secret setting "MessageDebug"). */
    public static volatile boolean MSG_DEBUG = false;
}
