/*
 * Fans out level audio stream callbacks. The dispatcher is itself an
 * OnLevelAudioStreamChangedListener, and each callback goes unchanged to every listener that the
 * inherited getListeners() returns; registration comes from the ListenerDispatcher base. A
 * listener that throws ends the loop, so listeners after it miss that callback.
 */
package com.norlelor.video.app.player.base;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.utils.ListenerDispatcher;

class LevelAudioStreamDispatcher extends ListenerDispatcher<IMediaPlayer.OnLevelAudioStreamChangedListener> implements IMediaPlayer.OnLevelAudioStreamChangedListener {
    LevelAudioStreamDispatcher() {
    }

    /**
     * Forwards the old and new streams and the int argument as given, with no filtering.
     */
    @Override // com.norlelor.sdk.player.IMediaPlayer.OnLevelAudioStreamChangedListener
    public void onAudioStreamChanging(IMediaPlayer iMediaPlayer, IMedia iMedia, IAudioStream iAudioStream, IAudioStream iAudioStream2, int i) {
        AppMethodBeat.i(58388);
        for (IMediaPlayer.OnLevelAudioStreamChangedListener onLevelAudioStreamChangedListener : getListeners()) {
            onLevelAudioStreamChangedListener.onAudioStreamChanging(iMediaPlayer, iMedia, iAudioStream, iAudioStream2, i);
        }
        AppMethodBeat.o(58388);
    }

    @Override // com.norlelor.sdk.player.IMediaPlayer.OnLevelAudioStreamChangedListener
    public void onAudioStreamChanged(IMediaPlayer iMediaPlayer, IMedia iMedia, IAudioStream iAudioStream, int i) {
        AppMethodBeat.i(58393);
        for (IMediaPlayer.OnLevelAudioStreamChangedListener onLevelAudioStreamChangedListener : getListeners()) {
            onLevelAudioStreamChangedListener.onAudioStreamChanged(iMediaPlayer, iMedia, iAudioStream, i);
        }
        AppMethodBeat.o(58393);
    }
}
