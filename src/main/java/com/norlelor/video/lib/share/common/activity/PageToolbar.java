package com.norlelor.video.lib.share.common.activity;

/**
 * The toolbar a page shows at its top (PUGCBaseView.getToolbar).
 */
public interface PageToolbar {
}
