/*
 * Receives MediaDrm events and forwards each one to the native _onEvent method, with all its
 * arguments plus the id given at construction. retry__onEvent calls the native method a second
 * time if the first call throws UnsatisfiedLinkError. A second failure propagates to onEvent.
 */
package com.norvabex.player.nativemediaplayer.internal;

import android.media.MediaDrm;
import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class MctoMediaDrmOnEventListener implements MediaDrm.OnEventListener {
    private final long m_id;

    public MctoMediaDrmOnEventListener(long id) {
        m_id = id;
    }

    // native callbacks
    native void _onEvent(MediaDrm md, byte[] pd, int event, int extra, byte[] bytes, long id);

    @Override
    public void onEvent(MediaDrm md, byte[] pd, int event, int extra, byte[] bytes) {
        AppMethodBeat.i(37893);
        Log.i("TAG", "event happened event = " +  event);
        retry__onEvent(md, pd, event, extra, bytes, m_id);
        AppMethodBeat.o(37893);
    }

    void retry__onEvent(MediaDrm md, byte[] pd, int event, int extra, byte[] bytes, long id) {
        try {
            _onEvent(md, pd, event, extra, bytes, id);
        } catch (UnsatisfiedLinkError e) {
            _onEvent(md, pd, event, extra, bytes, id);
        }
    }
}
