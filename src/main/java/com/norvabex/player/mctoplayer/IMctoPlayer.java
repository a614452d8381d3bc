/*
 * Declares the full control surface of a player. It covers setup through Initialize with app info
 * and an Android Context, and loading through PrepareMovie or SetNextMovie. It also covers
 * playback and load control, window and video scaling, audio track, bitstream and subtitle
 * selection, login, and raw command passthrough.
 */
package com.norvabex.player.mctoplayer;

import android.content.Context;
import android.view.SurfaceView;

public interface IMctoPlayer {	 
	long GetNativePlayerID();
	IMctoPlayerHandler GetPlayerHandler();
	boolean Initialize(MctoPlayerAppInfo app_info, Context context);
	long PrepareMovie(MctoPlayerMovieParams movie_params);
	void Retry();
	void Start();
	void Pause();
	void Resume();
	void Stop();
	void Release();
	void SeekTo(long time_milli);
	void SetVolume(int left, int right);
	void SetWindow(Object animate_surface, int window_mode);
	long GetDuration();
	long GetTime();
	int GetState();
	void Zoom(int zoom_opt);
	int GetVideoScale();
	void SetVideoScale(int zoom_opt);
	void SetVideoRect(int x, int y, int width, int height);
	void Sleep();
	void Wakeup();
	boolean StartNextMovie();
	/**
	 * Both command methods take an integer id and a string argument and return a string, leaving
	 * the meaning of each id to the implementation.
	 */
	String InvokeAdCommand(int id, String par);
	String InvokeMctoPlayerCommand(int id, String par);
	MctoPlayerAudioTrackLanguage[] GetAudioTracks();
	/**
	 * Bitstreams are queried for a given audio track, so a track from GetAudioTracks is passed in.
	 */
	MctoPlayerVideostream[] GetBitStreams(MctoPlayerAudioTrackLanguage audiotrack_language);
	void SwitchStream(MctoPlayerVideostream video_stream, MctoPlayerAudioTrackLanguage audiotrack_lang, MctoPlayerSwitchStreamParams switch_params);
	MctoPlayerVideostream GetCurrentBitStream();
	MctoPlayerAudioTrackLanguage GetCurrentAudioTrack();
	boolean GetWaiting();
	void SetEnhanceParam(int param);
	int SetEnhance(boolean enable, int type, int value);
	void SetOverlayView(SurfaceView view);
	void Login(MctoPlayerUserInfo user_info); 
	void Logout();
	void SkipTitleAndTail(boolean skip_start, boolean skip_end);
	MctoPlayerError GetErrorCode();
	String GetMovieJSON();
	void SnapShot(String path);
	long SetNextMovie(MctoPlayerMovieParams movie_params);
	int GetEndStateReason();	
	/**
	 * Subtitles are handled as plain ints: this returns an int array, and SwitchSubtitle takes an
	 * int index.
	 */
	int[] GetSubtitleLanguages();
	int GetCurrentSubtitleLanguage();
	void SwitchSubtitle(int lang_index);
	void SetMute(boolean is_mute);
	int GetBufferLength();
	void PauseLoad();
	void ResumeLoad();
	MctoPlayerVideoInfo GetVideoInfo();
	int GetADCountDown();
}
