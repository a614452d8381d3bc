/*
 * Adapts host app services for the APM library: the current time comes from DeviceUtils' server
 * time, and URLs are rewritten through the DomainPrefixImpl singleton, each call wrapped in
 * AppMethodBeat entry and exit calls.
 */
package com.norlelor.video.performance.galaapm;

import com.norlelor.apm.GalaApmInfoAdapter;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.share.domain.DomainPrefixImpl;

public class GalaApmInfoAdapterImpl implements GalaApmInfoAdapter {
	
	@Override
	public long getCurrentTime() {
		AppMethodBeat.i(27420);
		long time = DeviceUtils.getServerTimeMillis();
		AppMethodBeat.o(27420);
		return time;
	}

	@Override
	public String getReplacedDomain(String url) {
		AppMethodBeat.i(27429);
		url = DomainPrefixImpl.getInstance().getReplacedDomain(url);
		AppMethodBeat.o(27429);
		return url;
	}
}
