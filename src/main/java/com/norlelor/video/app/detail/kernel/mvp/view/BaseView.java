package com.norlelor.video.app.detail.kernel.mvp.view;

/**
 * A view of the detail page's MVP: what its presenter drives.
 */
public interface BaseView {
}
