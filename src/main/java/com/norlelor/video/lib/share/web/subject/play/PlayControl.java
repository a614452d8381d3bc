package com.norlelor.video.lib.share.web.subject.play;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.webview.event.WebBaseEvent;

import java.util.List;

/**
 * The player a web page drives through its JS bridge (start, switch, pause, resume, release, screen
 * mode), bound to the page's activity and its player area.
 */
public interface PlayControl {
    /** Told of the player's events the page listens to. */
    interface PlayerEventListener {
        void onError(IPlayerError error);
    }

    void init(Activity activity, WebBaseEvent webEvent, Intent intent);

    void setPlayerContainer(ViewGroup container);

    void setPlayerEventListener(PlayerEventListener listener);

    String getPlayerParams(String param);

    void onAlbumSelected(String param);

    void startWindowPlay(String data);

    void switchScreenMode(String mode);

    void switchPlay(String param);

    void releasePlayer(String param);

    void pausePlayer(String param);

    void resumePlayer(String param);

    boolean seekTo(long timeMs);

    boolean isFullScreen();

    boolean handleKeyEvent(KeyEvent event);

    List<AbsVoiceAction> getSupportedVoices(List<AbsVoiceAction> actions);

    void onResume();

    void onPause(boolean finishing);

    void onStop(boolean finishing);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();
}
