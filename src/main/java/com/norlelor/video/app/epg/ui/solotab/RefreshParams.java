package com.norlelor.video.app.epg.ui.solotab;

/**
 * How a card refresh request (JobRequest2.refreshOptions) is carried out.
 */
public class RefreshParams {
    public static class Options {
        /** Load the card again even when its cached data is still fresh. */
        public boolean forceRefresh;

        @Override
        public String toString() {
            return "Options{forceRefresh=" + forceRefresh + "}";
        }
    }
}
