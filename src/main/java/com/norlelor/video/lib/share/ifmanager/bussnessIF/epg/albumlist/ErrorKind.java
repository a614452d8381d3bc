package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist;

/**
 * How a page shows that it has no result: a plain message, or a message with a QR code for help.
 */
public enum ErrorKind {
    NO_RESULT,
    SHOW_QR
}
