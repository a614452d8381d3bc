/*
 * Fans out level bitstream change callbacks. The dispatcher is itself an
 * OnLevelBitStreamChangedListener, and each of its two callbacks goes unchanged to every listener
 * that the inherited getListeners() returns; registration comes from the ListenerDispatcher base.
 * A listener that throws ends the loop, so listeners after it miss that callback.
 */
package com.norlelor.video.app.player.base;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.utils.ListenerDispatcher;

class LevelBitStreamDispatcher extends ListenerDispatcher<IMediaPlayer.OnLevelBitStreamChangedListener> implements IMediaPlayer.OnLevelBitStreamChangedListener {
    LevelBitStreamDispatcher() {
    }

    /**
     * Both bitstreams and the int argument reach each listener exactly as received.
     */
    @Override // com.norlelor.sdk.player.IMediaPlayer.OnLevelBitStreamChangedListener
    public void onLevelBitStreamChanging(IMediaPlayer iMediaPlayer, IMedia iMedia, ILevelBitStream iLevelBitStream, ILevelBitStream iLevelBitStream2, int i) {
        AppMethodBeat.i(70247);
        for (IMediaPlayer.OnLevelBitStreamChangedListener onLevelBitStreamChangedListener : getListeners()) {
            onLevelBitStreamChangedListener.onLevelBitStreamChanging(iMediaPlayer, iMedia, iLevelBitStream, iLevelBitStream2, i);
        }
        AppMethodBeat.o(70247);
    }

    @Override // com.norlelor.sdk.player.IMediaPlayer.OnLevelBitStreamChangedListener
    public void onLevelBitStreamChanged(IMediaPlayer iMediaPlayer, IMedia iMedia, ILevelBitStream iLevelBitStream, int i) {
        AppMethodBeat.i(70249);
        for (IMediaPlayer.OnLevelBitStreamChangedListener onLevelBitStreamChangedListener : getListeners()) {
            onLevelBitStreamChangedListener.onLevelBitStreamChanged(iMediaPlayer, iMedia, iLevelBitStream, i);
        }
        AppMethodBeat.o(70249);
    }
}
