/*
 * Fans out the five bitstream-info callbacks: the bitstream and audio list updates, the two
 * selections, and the view-scene selection. The dispatcher is itself an
 * OnLevelBitStreamInfoListener, and each callback goes unchanged to every listener that the
 * inherited getListeners() returns; registration comes from the ListenerDispatcher base. A
 * listener that throws ends that callback's loop, so listeners after it miss it.
 */
package com.norlelor.video.app.player.base;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.IViewScene;
import com.norlelor.sdk.utils.ListenerDispatcher;

import java.util.List;

class LevelBitStreamInfoDispatcher extends ListenerDispatcher<IMediaPlayer.OnLevelBitStreamInfoListener> implements IMediaPlayer.OnLevelBitStreamInfoListener {
    LevelBitStreamInfoDispatcher() {
    }

    /**
     * Every listener receives the same list object, so a listener that modifies it changes what
     * the listeners after it see.
     */
    @Override // com.norlelor.sdk.player.IMediaPlayer.OnLevelBitStreamInfoListener
    public void onLevelBitStreamListUpdated(IMediaPlayer iMediaPlayer, IMedia iMedia, List<ILevelBitStream> list) {
        AppMethodBeat.i(78652);
        for (IMediaPlayer.OnLevelBitStreamInfoListener onLevelBitStreamInfoListener : getListeners()) {
            onLevelBitStreamInfoListener.onLevelBitStreamListUpdated(iMediaPlayer, iMedia, list);
        }
        AppMethodBeat.o(78652);
    }

    /**
     * Same sharing as above applies to the audio stream list.
     */
    @Override // com.norlelor.sdk.player.IMediaPlayer.OnLevelBitStreamInfoListener
    public void onLevelAudioStreamListUpdated(IMediaPlayer iMediaPlayer, IMedia iMedia, List<IAudioStream> list) {
        AppMethodBeat.i(78655);
        for (IMediaPlayer.OnLevelBitStreamInfoListener onLevelBitStreamInfoListener : getListeners()) {
            onLevelBitStreamInfoListener.onLevelAudioStreamListUpdated(iMediaPlayer, iMedia, list);
        }
        AppMethodBeat.o(78655);
    }

    @Override // com.norlelor.sdk.player.IMediaPlayer.OnLevelBitStreamInfoListener
    public void onLevelBitStreamSelected(IMediaPlayer iMediaPlayer, IMedia iMedia, ILevelBitStream iLevelBitStream) {
        AppMethodBeat.i(78658);
        for (IMediaPlayer.OnLevelBitStreamInfoListener onLevelBitStreamInfoListener : getListeners()) {
            onLevelBitStreamInfoListener.onLevelBitStreamSelected(iMediaPlayer, iMedia, iLevelBitStream);
        }
        AppMethodBeat.o(78658);
    }

    @Override // com.norlelor.sdk.player.IMediaPlayer.OnLevelBitStreamInfoListener
    public void onLevelAudioStreamSelected(IMediaPlayer iMediaPlayer, IMedia iMedia, IAudioStream iAudioStream) {
        AppMethodBeat.i(78661);
        for (IMediaPlayer.OnLevelBitStreamInfoListener onLevelBitStreamInfoListener : getListeners()) {
            onLevelBitStreamInfoListener.onLevelAudioStreamSelected(iMediaPlayer, iMedia, iAudioStream);
        }
        AppMethodBeat.o(78661);
    }

    /**
     * The boolean is forwarded as is, alongside the selected view scene.
     */
    @Override // com.norlelor.sdk.player.IMediaPlayer.OnLevelBitStreamInfoListener
    public void onViewSceneSelected(IMediaPlayer iMediaPlayer, IMedia iMedia, IViewScene iViewScene, boolean z) {
        AppMethodBeat.i(78664);
        for (IMediaPlayer.OnLevelBitStreamInfoListener onLevelBitStreamInfoListener : getListeners()) {
            onLevelBitStreamInfoListener.onViewSceneSelected(iMediaPlayer, iMedia, iViewScene, z);
        }
        AppMethodBeat.o(78664);
    }
}
