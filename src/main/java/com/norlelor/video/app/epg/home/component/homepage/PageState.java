package com.norlelor.video.app.epg.home.component.homepage;

/**
 * Where a home tab's page stands (PageManager): RECYCLED (no page data held), PRELOAD (loaded
 * ahead of being shown), FROZEN (being entered or left), ACTIVE (the page on screen) and INACTIVE
 * (moved off screen).
 */
public enum PageState {
    RECYCLED,
    PRELOAD,
    FROZEN,
    ACTIVE,
    INACTIVE
}
