package com.norlelor.video.app.epg;

/**
 * The activity an outside launch opens first (open-play), run by the proxy that the Selector binds
 * to "LoadingActivityProxy".
 */
public class LoadingActivity extends BaseActivity {

    @Override
    protected String getLogTag() {
        return "LoadingActivity";
    }

    @Override
    protected String getProxyName() {
        return "LoadingActivityProxy";
    }
}
