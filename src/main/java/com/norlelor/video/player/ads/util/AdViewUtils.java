package com.norlelor.video.player.ads.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.sdk.player.AdItem;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.player.ads.paster.qr.QrImageListener;
import com.norlelor.video.utils.QRUtils;

/**
 * Helpers of the ad views: the QR code of an ad (made off the main thread, handed over on it) and
 * the overlap of two rectangles.
 */
public class AdViewUtils {
    private static final String TAG = "AdViewUtils";
    private static final int QR_SIZE = 300;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Makes the QR code of the content (the ad's QR address) and hands it to the listener. */
    public static void loadQr(final String content, final QrImageListener listener, final AdItem item) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = QRUtils.createQRImage(content, QR_SIZE, QR_SIZE);
                LogUtils.d(TAG, "loadQr: " + content + ", bitmap=" + bitmap);
                if (bitmap == null || listener == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQrFetched(item, bitmap);
                    }
                });
            }
        }, "ad-qr").start();
    }

    /** Whether the two rectangles overlap; a missing one overlaps nothing. */
    public static boolean intersects(Rect a, Rect b) {
        return a != null && b != null && Rect.intersects(a, b);
    }
}
