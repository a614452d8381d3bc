/*
 * Fans out bitstream suggestions. The dispatcher is itself an OnAbsSuggestBitStreamListener, and
 * onSuggestBitStream goes with unchanged arguments to every listener that the inherited
 * getListeners() returns. A listener that throws stops the loop for the rest.
 */
package com.norlelor.video.app.player.base;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.utils.ListenerDispatcher;

public class SuggestBitStreamDispatcher extends ListenerDispatcher<IMediaPlayer.OnAbsSuggestBitStreamListener> implements IMediaPlayer.OnAbsSuggestBitStreamListener {
    @Override // com.norlelor.sdk.player.IMediaPlayer.OnAbsSuggestBitStreamListener
    public void onSuggestBitStream(IMediaPlayer iMediaPlayer, IMedia iMedia, BitStream bitStream, int i) {
        AppMethodBeat.i(35485);
        for (IMediaPlayer.OnAbsSuggestBitStreamListener onAbsSuggestBitStreamListener : getListeners()) {
            onAbsSuggestBitStreamListener.onSuggestBitStream(iMediaPlayer, iMedia, bitStream, i);
        }
        AppMethodBeat.o(35485);
    }
}
