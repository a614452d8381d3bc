package com.norlelor.video.app.epg.home.controller.activity;

/**
 * A part of the home screen that HomeActivityManager keeps while the home activity is in front.
 */
public interface HomeActivityListener {
}
