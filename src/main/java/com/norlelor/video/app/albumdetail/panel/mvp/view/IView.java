package com.norlelor.video.app.albumdetail.panel.mvp.view;

/**
 * The view side of a panel, which its presenter drives.
 */
public interface IView {
}
