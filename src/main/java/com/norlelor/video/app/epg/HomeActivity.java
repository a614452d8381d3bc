package com.norlelor.video.app.epg;

/**
 * The launcher activity: the home screen, run by the proxy that the Selector binds to
 * "HomeActivity" (HomeActivityProxy).
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected String getLogTag() {
        return "HomeActivity";
    }

    @Override
    protected String getProxyName() {
        return "HomeActivity";
    }
}
