/*
 * Fans out level bitstream suggestions. The dispatcher is itself an
 * OnAbsSuggestLevelBitStreamListener, and onSuggestLevelBitStream goes with unchanged arguments to
 * every listener that the inherited getListeners() returns. A listener that throws stops the loop
 * for the rest.
 */
package com.norlelor.video.app.player.base;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.utils.ListenerDispatcher;

public class SuggestLevelBitStreamDispatcher extends ListenerDispatcher<IMediaPlayer.OnAbsSuggestLevelBitStreamListener> implements IMediaPlayer.OnAbsSuggestLevelBitStreamListener {
    @Override // com.norlelor.sdk.player.IMediaPlayer.OnAbsSuggestLevelBitStreamListener
    public void onSuggestLevelBitStream(IMediaPlayer iMediaPlayer, IMedia iMedia, ILevelBitStream iLevelBitStream, int i) {
        AppMethodBeat.i(75656);
        for (IMediaPlayer.OnAbsSuggestLevelBitStreamListener onAbsSuggestLevelBitStreamListener : getListeners()) {
            onAbsSuggestLevelBitStreamListener.onSuggestLevelBitStream(iMediaPlayer, iMedia, iLevelBitStream, i);
        }
        AppMethodBeat.o(75656);
    }
}
