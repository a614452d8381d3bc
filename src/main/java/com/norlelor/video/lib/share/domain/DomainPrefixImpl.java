/*
 * Provides one shared DomainPrefix whose URL replacement hands the work to
 * DomainPrefixUtils.getReplacedDomain. The instance is built in a nested holder class, so it is
 * created on the first getInstance call, and JVM class initialisation makes that happen once.
 */
package com.norlelor.video.lib.share.domain;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.DomainPrefixUtils;

public class DomainPrefixImpl implements DomainPrefix {

    static class SingletonHolder {
        public static final DomainPrefixImpl INSTANCE;

        static {
            AppMethodBeat.i(71230);
            INSTANCE = new DomainPrefixImpl();
            AppMethodBeat.o(71230);
        }
    }

    public static DomainPrefix getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public String getReplacedDomain(String url) {
        AppMethodBeat.i(64201);
        String result = DomainPrefixUtils.getReplacedDomain(url);
        AppMethodBeat.o(64201);
        return result;
    }

}
