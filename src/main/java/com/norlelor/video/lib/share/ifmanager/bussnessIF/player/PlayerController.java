/*
 * Controls one playing video: transport calls (start2, pause2, stop2, seekTo, speed, volume), bit
 * stream and audio stream access, state and position queries, ad and cast settings, error
 * reporting and release.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.lib.share.sdk.player.PlayerEventListener;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.List;

/**
 * Both getDuration2 and getPosition return int, and seekTo takes an int, so positions and seek
 * targets share one int range.
 */
public interface PlayerController {
	SourceType getSourceType();

	void setSpeed(float speed);

	void seekTo(int millis);

	void setLevelBitStream(ILevelBitStream stream);

	void onError(ISdkError e);

	void setPlayerStateListener(PlayerEventListener l);

	boolean setCastId2(String castId);

	boolean setAdEnabled(boolean enabled);

	IVideo getVideo2();

	void setVolume(int volume);

	boolean selectOption(String key);

	PlayerStatus getStatus2();

	int getDuration2();

	int getPosition();

	ILevelBitStream getCurrentBitStream();

	/**
	 * getCurrentBitStream returns one ILevelBitStream, and this returns the whole list;
	 * setLevelBitStream takes one of that type.
	 */
	List<ILevelBitStream> getBitStreams();

	IAudioStream getAudioStream();

	void start2();

	void pause2();

	void stop2();

	boolean isPlaying();

	boolean isPaused();

	boolean isCompleted();

	boolean isAdPlaying();

	void release();
}
