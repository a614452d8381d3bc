package com.norlelor.video.app.epg.home.ucenter.data.loader;

import com.norlelor.video.app.epg.home.ucenter.data.LogoutWindowData;
import com.norlelor.video.lib.share.data.Observer;

/**
 * The source of the logout window's information (LogoutWindowData) for a pushed logout.
 */
public interface LogoutInfo {
    void load(Observer<LogoutWindowData, Exception> observer);
}
