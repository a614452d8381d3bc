/*
 * A factory that returns a new WebJsonParmsProvider on each call, so instances share no cached web
 * view data or dynamic strings, only persisted settings.
 */
package com.norlelor.video.lib.share.ifimpl.web.provider;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.IWebJsonParmsProvider;

public class WebJsonParmsProviderCreator {
    /**
     * 每次调用创建新的WebJsonParmsProvider实例。
     */
    public static IWebJsonParmsProvider create() {
        AppMethodBeat.i(75628);
        WebJsonParmsProvider webJsonParmsProvider = new WebJsonParmsProvider();
        AppMethodBeat.o(75628);
        return webJsonParmsProvider;
    }
}
