package com.norlelor.video.app.epg.home.controller;

import android.content.Context;

import com.norlelor.video.app.epg.home.component.homepage.PageManager;

/**
 * The home controller as the tab builders see it: the home activity and the page in front.
 */
public interface HomeController2 {
    Context getContext();

    PageManager getCurrentPage();
}
