package com.norlelor.sdk.player;

/**
 * A QR code shown with an ad: where it leads, its texts, its side (1 left, 2 right) and its
 * height as a share of the ad.
 */
public class QRItem {
    public String url;
    public String title;
    public String content;
    public int position;
    public float heightScale;

    @Override
    public String toString() {
        return "QRItem{url=" + url + ", title=" + title + ", position=" + position + ", heightScale=" + heightScale + "}";
    }
}
