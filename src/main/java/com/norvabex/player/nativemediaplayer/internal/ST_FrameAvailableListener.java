/*
 * Forwards SurfaceTexture frame-available notifications to native _onFrameAvailable along with the
 * id given at construction. onFrameAvailable goes through the synchronized signalNewFrame, so
 * native calls from one listener instance never overlap. retry__onFrameAvailable repeats the
 * native call once on UnsatisfiedLinkError and lets a second failure propagate.
 */
package com.norvabex.player.nativemediaplayer.internal;

import android.graphics.SurfaceTexture;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class ST_FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    private final long m_id;

    public ST_FrameAvailableListener(long id) {
        m_id = id;
    }

    // native callback
    native void _onFrameAvailable(SurfaceTexture surfaceTexture, long id);

    private synchronized void signalNewFrame(SurfaceTexture surfaceTexture) {
        AppMethodBeat.i(37930);
        retry__onFrameAvailable(surfaceTexture, m_id);
        AppMethodBeat.o(37930);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        AppMethodBeat.i(37944);
        signalNewFrame(surfaceTexture);
        AppMethodBeat.o(37944);
    }

    void retry__onFrameAvailable(SurfaceTexture surfaceTexture, long id){
        try {
            _onFrameAvailable(surfaceTexture, id);
        } catch (UnsatisfiedLinkError e) {
            _onFrameAvailable(surfaceTexture, id);
        }
    }
}
