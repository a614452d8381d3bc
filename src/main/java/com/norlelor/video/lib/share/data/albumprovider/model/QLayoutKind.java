package com.norlelor.video.lib.share.data.albumprovider.model;

/**
 * How an album list lays out its cards, and so which picture of an album it shows: portrait
 * posters or landscape stills.
 */
public enum QLayoutKind {
    PORTRAIT,
    LANDSCAPE
}
