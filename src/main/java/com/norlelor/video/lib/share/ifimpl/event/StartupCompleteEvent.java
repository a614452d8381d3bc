package com.norlelor.video.lib.share.ifimpl.event;

/**
 * Posted (sticky, on EventBus) when the start screen has finished and the home screen is in front.
 */
public class StartupCompleteEvent {
}
