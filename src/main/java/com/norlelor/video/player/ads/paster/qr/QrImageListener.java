package com.norlelor.video.player.ads.paster.qr;

import android.graphics.Bitmap;

import com.norlelor.sdk.player.AdItem;

/**
 * Told (on the main thread) when the QR code of an ad item has been made.
 */
public interface QrImageListener {
    void onQrFetched(AdItem item, Bitmap bitmap);
}
