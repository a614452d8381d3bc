package com.norlelor.video.app.epg.ui.supermovie;

/**
 * Whether the super-movie (cloud cinema) page is active; the home screen resets it when the app
 * quits.
 */
public class SuperMovieState {
    public static volatile boolean active;
}
