/*
 * Wraps a FullScreenLoginGuideView in a Runnable whose run only calls that view's dismiss, built
 * through create.
 */
package com.norlelor.video.app.epg.ads.startup.fullscreenloginguide;

final class DismissRunnable implements Runnable {
    private final FullScreenLoginGuideView view;

    private DismissRunnable(FullScreenLoginGuideView view) {
        this.view = view;
    }

    static Runnable create(FullScreenLoginGuideView view) {
        return new DismissRunnable(view);
    }

    @Override
    public void run() {
        this.view.dismiss();
    }
}
