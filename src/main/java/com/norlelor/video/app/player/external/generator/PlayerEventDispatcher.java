/*
 * Broadcasts a video event, with its type, subtype and extra payload, to every non-null
 * VideoEventListener held by the ListenerHolder base, while itself acting as one listener.
 */
package com.norlelor.video.app.player.external.generator;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.utils.ListenerHolder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.VideoEventListener;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.List;

public final class PlayerEventDispatcher extends ListenerHolder<VideoEventListener> implements VideoEventListener {
    // Listeners are notified in reverse registration order.
    @Override
    public void onVideoEvent(IVideo video, int eventType, int subType, Object extra) {
        AppMethodBeat.i(29606);
        List<VideoEventListener> listeners = getListeners();
        for (int i = listeners.size() - 1; i >= 0; i--) {
            VideoEventListener listener = listeners.get(i);
            if (listener != null) {
                // No listener can stop the broadcast because nothing is returned, but a listener
                // that throws ends it for those at lower indices.
                listener.onVideoEvent(video, eventType, subType, extra);
            }
        }
        AppMethodBeat.o(29606);
    }
}
