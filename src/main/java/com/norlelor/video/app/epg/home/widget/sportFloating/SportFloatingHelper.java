package com.norlelor.video.app.epg.home.widget.sportFloating;

import android.widget.FrameLayout;

import com.norlelor.video.app.epg.home.controller.BaseLifeCycleController;
import com.norlelor.video.app.epg.home.widget.pager.ScrollViewPager;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabLayout;

import java.lang.ref.WeakReference;

/**
 * The floating match window of the sports tabs over the home layout. No sports floating data
 * comes with this build's content, so it keeps no window.
 */
public class SportFloatingHelper extends BaseLifeCycleController {
    private final WeakReference<FrameLayout> layoutRef;
    private final ScrollViewPager viewPager;
    private final HomeTabLayout tabLayout;

    public SportFloatingHelper(WeakReference<FrameLayout> layoutRef, ScrollViewPager viewPager, HomeTabLayout tabLayout) {
        this.layoutRef = layoutRef;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        tag = "SportFloatingHelper";
    }
}
