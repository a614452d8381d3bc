package com.norlelor.video.lib.share.uikit2.actionpolicy;

/**
 * A page policy that can show a one-time guide over the page once the page is laid out.
 */
public interface GuideShowPolicy {
    void showGuide();
}
