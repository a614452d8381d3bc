package com.norlelor.video.app.albumdetail.manager;

/**
 * The manager of one album detail page, held by the page's view model; it has no members that
 * the program calls yet.
 */
public class DetailManager {
}
