/*
 * Wraps a native media player behind Java methods: each public control, query or setting call is
 * forwarded to a matching native method through a private retry_native_ wrapper, and many of them
 * log the call first. The static initialiser runs the native one-time init when the class loads.
 * setup stores a PlayerCallback and hands the native layer a WeakReference to this instance. In
 * the other direction, private methods take media as an Object, cast it to IMedia, and pass
 * events, play URL and auth requests, bit streams and audio types to that callback, with fixed
 * fallbacks when it is absent. Most public methods bracket their work with paired AppMethodBeat.i
 * and AppMethodBeat.o calls sharing one id.
 */
package com.norlelor.sdk.player;

import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.utils.LogUtils;

import java.lang.ref.WeakReference;

public class SdkMediaPlayer implements ISdkMediaPlayer {
    /**
     * Set once in the constructor and used as the tag for every log line this instance writes.
     */
    private final String TAG;
    /**
     * Receiver for every upcall handled near the end of the class. It is set only by setup, and
     * each forwarder copies it to a local before the null check, so the check and the call always
     * use the same reference.
     */
    private PlayerCallback mCallback;
    private long mNativeContext;
    private Surface mOldSurface;

    /**
     * Host-side hooks that the private forwarding methods call. Each forwarder supplies its own
     * fallback value when no callback has been set.
     */
    public interface PlayerCallback {
        String doExternalPlayAuth(IMedia iMedia, String param);

        String getExternalPlayUrl(IMedia iMedia, String param);

        /**
         * Its answer is returned without checks; when no callback is set the forwarder answers 1
         * instead.
         */
        int getSupportedAudioType(VideoStream videoStream);

        /**
         * A null answer is passed on unchanged, the same value the forwarder gives when no
         * callback is set.
         */
        BitStream getSupportedBitStream(SdkError sdkError);

        /**
         * Receives the five values of postEventFromNative unchanged, with the media already cast
         * to IMedia.
         */
        void notifyEvent(IMedia iMedia, int what, int arg1, int arg2, Object extra);
    }

    /**
     * Native entry points. The public methods never call these directly; they go through the
     * retry_native_ wrappers further down.
     */
    private native void native_cancelBitStreamAutoDegrade();

    private native BitStream native_getAbsSuggestBitStream();

    private native int native_getAdCountDownTime();

    private native int native_getCachePercent();

    private native int native_getCapability(long capability);

    private native long native_getCurrentAdPosition();

    private native long native_getCurrentPosition();

    private native long native_getDuration();

    private native String native_getMediaMetaData(int key);

    private native String native_getPlayerMode();

    private native String native_getPumaLog();

    private native float native_getRate();

    private native long native_getStoppedPosition();

    /**
     * The only static native method; it runs once from the static initialiser, before any instance
     * exists.
     */
    private static final native void native_init();

    private native void native_invokeOperation(Parameter parameter);

    private native void native_invokeOperationPack(Parameter[] parameters);

    private native boolean native_isAdPlaying();

    private native boolean native_isInPlaybackState();

    private native boolean native_isPaused();

    private native boolean native_isPlaying();

    private native boolean native_isSleeping();

    private native void native_pause();

    private native void native_playerRestart(BitStream bitStream);

    private native void native_preloadResource();

    private native void native_prepareAsync();

    private native void native_release();

    private native void native_resume();

    private native void native_seekTo(long position);

    private native void native_sendAdPingback(int param1, int param2, String param3, int param4, String param5);

    private native void native_setDisplayRect(int[] rect, int[] rect2);

    private native void native_setEnableSubtitle(boolean enable);

    private native void native_setFrameLayout(FrameLayout frameLayout);

    private native void native_setJustCareStarId(String starId);

    private native void native_setNextVideo(IMedia iMedia);

    private native void native_setQuickWatch(boolean quickWatch);

    private native void native_setRate(float rate);

    private native void native_setSkipHeadAndTail(boolean skip);

    private native void native_setSnapCapability(ISnapCapability iSnapCapability);

    private native void native_setSurface(Surface surface);

    private native void native_setSurfaceHolder(SurfaceHolder surfaceHolder);

    private native void native_setVideo(IMedia iMedia);

    private native void native_setVideoRatio(int ratio);

    private native void native_setVolume(int volume);

    /**
     * Two overloads. setup picks the one-argument form when its String is null or empty, and the
     * two-argument form otherwise.
     */
    private final native void native_setup(Object ref);

    private final native void native_setup(Object ref, String param);

    private native void native_skipAd(int param1, int param2);

    private native void native_sleep();

    private native void native_start();

    private native void native_stop();

    /**
     * The only control call whose int result reaches Java callers, through the notifier passed to
     * switchBitStream.
     */
    private native int native_switchBitstream(BitStream bitStream);

    private native void native_switchSubtitle(ISubtitle iSubtitle);

    private native void native_switchVideo(IMedia iMedia, SwitchVideoParam switchVideoParam);

    private native void native_wakeUp();

    static {
        // Runs at class initialisation. retry_native_init has no catch, so an UnsatisfiedLinkError
        // here escapes as is and class initialisation fails. Later attempts to use the class then
        // get NoClassDefFoundError.
        AppMethodBeat.i(7092);
        retry_native_init();
        AppMethodBeat.o(7092);
    }

    public SdkMediaPlayer() {
        AppMethodBeat.i(5799);
        // The identity hash in hex tells instances apart in the logs; for example, a hashCode of
        // 305419896 gives the suffix @12345678.
        TAG = "TvUniPlayer/SdkMediaPlayer@" + Integer.toHexString(hashCode());
        AppMethodBeat.o(5799);
    }

    public void setup(PlayerCallback playerCallback, String param) {
        AppMethodBeat.i(5815);
        // Stored before the native setup call, so the callback is already in place if the native
        // side posts events or asks for URLs during setup.
        this.mCallback = playerCallback;
        LogUtils.i(this.TAG, "native_setup");
        // TextUtils.isEmpty treats both null and "" as empty, so either one selects the
        // one-argument native setup. In both branches the native layer gets a WeakReference
        // wrapping this player, not a direct reference.
        if (TextUtils.isEmpty(param)) {
            retry_native_setup(new WeakReference(this));
        } else {
            retry_native_setup(new WeakReference(this), param);
        }
        AppMethodBeat.o(5815);
    }

    public void setVideo(IMedia iMedia) {
        AppMethodBeat.i(5820);
        // The log line comes after the native call, so it appears only when that call returns
        // normally.
        retry_native_setVideo(iMedia);
        LogUtils.i(this.TAG, "setVideo (currentVideo=" + iMedia);
        AppMethodBeat.o(5820);
    }

    public void setNextVideo(IMedia iMedia) {
        AppMethodBeat.i(5828);
        // Both parts of the log are null-safe: for a null media the log shows an empty id and
        // source, and null is still passed on to the native side.
        LogUtils.d(this.TAG, "setNextVideo: mediaid=" + (iMedia == null ? "" : iMedia.getTvId()) + ",mediaSource=" + (iMedia != null ? Integer.valueOf(iMedia.getMediaSource()) : ""));
        retry_native_setNextVideo(iMedia);
        LogUtils.i(this.TAG, "setNextVideo (nextVideo=" + iMedia);
        AppMethodBeat.o(5828);
    }

    public void setEnableSubtitle(boolean enable) {
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder, SdkMediaPlayerNotify<Integer> sdkMediaPlayerNotify) {
        AppMethodBeat.i(5833);
        LogUtils.i(this.TAG, "set surfaceHolder:" + surfaceHolder);
        // The notifier, when given, receives 0 once the native call returns. It is not called if
        // the native call throws, and it carries no value from the native side.
        retry_native_setSurfaceHolder(surfaceHolder);
        if (sdkMediaPlayerNotify != null) {
            sdkMediaPlayerNotify.onResultNotify(0);
        }
        AppMethodBeat.o(5833);
    }

    public void setSurface(Surface surface, SdkMediaPlayerNotify<Integer> sdkMediaPlayerNotify) {
        AppMethodBeat.i(5843);
        LogUtils.i(this.TAG, "set setSurface:" + surface);
        // Same notifier rule as setSurfaceHolder: 0 after a normal return, nothing if the native
        // call throws.
        retry_native_setSurface(surface);
        if (sdkMediaPlayerNotify != null) {
            sdkMediaPlayerNotify.onResultNotify(0);
        }
        AppMethodBeat.o(5843);
    }

    public void setDisplayRect(int[] rect, int[] rect2) {
        AppMethodBeat.i(5849);
        // Both arrays go to the native side as given, with no length or null check here.
        retry_native_setDisplayRect(rect, rect2);
        AppMethodBeat.o(5849);
    }

    public void prepareAsync() {
        AppMethodBeat.i(5859);
        LogUtils.i(this.TAG, "native_prepareAsync");
        retry_native_prepareAsync();
        AppMethodBeat.o(5859);
    }

    public void start() {
        AppMethodBeat.i(5864);
        LogUtils.i(this.TAG, "native_start");
        retry_native_start();
        AppMethodBeat.o(5864);
    }

    public void resume() {
        AppMethodBeat.i(5874);
        LogUtils.i(this.TAG, "native_resume");
        retry_native_resume();
        AppMethodBeat.o(5874);
    }

    public void switchVideo(IMedia iMedia, SwitchVideoParam switchVideoParam) {
        AppMethodBeat.i(5880);
        LogUtils.i(this.TAG, "switchVideo");
        // Both arguments go to the native side unchecked; the log records only that the call was
        // made, not which media.
        retry_native_switchVideo(iMedia, switchVideoParam);
        AppMethodBeat.o(5880);
    }

    public void pause() {
        AppMethodBeat.i(5890);
        LogUtils.i(this.TAG, "native_pause");
        retry_native_pause();
        AppMethodBeat.o(5890);
    }

    public void seekTo(long position) {
        AppMethodBeat.i(5896);
        LogUtils.i(this.TAG, "native_seekTo:" + position);
        // The position is logged and passed unchanged, with no check against getDuration here.
        retry_native_seekTo(position);
        AppMethodBeat.o(5896);
    }

    public void stop() {
        AppMethodBeat.i(5906);
        LogUtils.i(this.TAG, "native_stop");
        retry_native_stop();
        AppMethodBeat.o(5906);
    }

    public void release() {
        AppMethodBeat.i(5913);
        LogUtils.i(this.TAG, "native_release");
        // Only forwards to the native side. mCallback is kept, so this Java object still holds its
        // callback after release.
        retry_native_release();
        AppMethodBeat.o(5913);
    }

    public void sleep() {
        AppMethodBeat.i(5922);
        LogUtils.i(this.TAG, "native_sleep");
        retry_native_sleep();
        AppMethodBeat.o(5922);
    }

    public void wakeUp() {
        AppMethodBeat.i(5926);
        LogUtils.i(this.TAG, "native_wakeUp");
        retry_native_wakeUp();
        AppMethodBeat.o(5926);
    }

    public long getCurrentPosition() {
        AppMethodBeat.i(5938);
        // Queries are not cached; each call goes to the native side again.
        long retry_native_getCurrentPosition = retry_native_getCurrentPosition();
        AppMethodBeat.o(5938);
        return retry_native_getCurrentPosition;
    }

    public long getDuration() {
        AppMethodBeat.i(5948);
        long retry_native_getDuration = retry_native_getDuration();
        AppMethodBeat.o(5948);
        return retry_native_getDuration;
    }

    public int getCachePercent() {
        AppMethodBeat.i(5956);
        int retry_native_getCachePercent = retry_native_getCachePercent();
        AppMethodBeat.o(5956);
        return retry_native_getCachePercent;
    }

    public int getAdCountDownTime() {
        AppMethodBeat.i(5971);
        int retry_native_getAdCountDownTime = retry_native_getAdCountDownTime();
        AppMethodBeat.o(5971);
        return retry_native_getAdCountDownTime;
    }

    public void switchBitStream(BitStream bitStream, SdkMediaPlayerNotify<Integer> sdkMediaPlayerNotify) {
        AppMethodBeat.i(5987);
        // The native int result is boxed and handed to the notifier. With a null notifier it is
        // discarded, since the method returns void.
        int retry_native_switchBitstream = retry_native_switchBitstream(bitStream);
        if (sdkMediaPlayerNotify != null) {
            sdkMediaPlayerNotify.onResultNotify(Integer.valueOf(retry_native_switchBitstream));
        }
        AppMethodBeat.o(5987);
    }

    public void setJustCareStarId(String starId) {
        AppMethodBeat.i(5999);
        LogUtils.i(this.TAG, "native_setJustCareStarId:" + starId);
        retry_native_setJustCareStarId(starId);
        AppMethodBeat.o(5999);
    }

    public void setQuickWatch(boolean quickWatch) {
        AppMethodBeat.i(6015);
        LogUtils.i(this.TAG, "native_setQuickWatch:" + quickWatch);
        retry_native_setQuickWatch(quickWatch);
        AppMethodBeat.o(6015);
    }

    public void setVideoRatio(int ratio) {
        AppMethodBeat.i(6030);
        LogUtils.i(this.TAG, "native_setVideoRatio:" + ratio);
        retry_native_setVideoRatio(ratio);
        AppMethodBeat.o(6030);
    }

    public void cancelBitStreamAutoDegrade() {
        AppMethodBeat.i(6046);
        LogUtils.i(this.TAG, "native_cancelBitStreamAutoDegrade");
        retry_native_cancelBitStreamAutoDegrade();
        AppMethodBeat.o(6046);
    }

    public boolean isPlaying() {
        AppMethodBeat.i(6060);
        boolean retry_native_isPlaying = retry_native_isPlaying();
        AppMethodBeat.o(6060);
        return retry_native_isPlaying;
    }

    public boolean isPaused() {
        AppMethodBeat.i(6089);
        boolean retry_native_isPaused = retry_native_isPaused();
        AppMethodBeat.o(6089);
        return retry_native_isPaused;
    }

    public boolean isAdPlaying() {
        AppMethodBeat.i(6103);
        boolean retry_native_isAdPlaying = retry_native_isAdPlaying();
        AppMethodBeat.o(6103);
        return retry_native_isAdPlaying;
    }

    public boolean isInPlaybackState() {
        AppMethodBeat.i(6118);
        boolean retry_native_isInPlaybackState = retry_native_isInPlaybackState();
        AppMethodBeat.o(6118);
        return retry_native_isInPlaybackState;
    }

    public boolean isSleeping() {
        AppMethodBeat.i(6134);
        boolean retry_native_isSleeping = retry_native_isSleeping();
        AppMethodBeat.o(6134);
        return retry_native_isSleeping;
    }

    public void setSkipHeadAndTail(boolean skip) {
        AppMethodBeat.i(6151);
        LogUtils.i(this.TAG, "native_setSkipHeadAndTail:" + skip);
        retry_native_setSkipHeadAndTail(skip);
        AppMethodBeat.o(6151);
    }

    public long getStoppedPosition() {
        AppMethodBeat.i(6164);
        long retry_native_getStoppedPosition = retry_native_getStoppedPosition();
        AppMethodBeat.o(6164);
        return retry_native_getStoppedPosition;
    }

    public void skipAd(int param1, int param2) {
        AppMethodBeat.i(6179);
        // Forwarded without logging, unlike most control calls here.
        retry_native_skipAd(param1, param2);
        AppMethodBeat.o(6179);
    }

    public void preloadResource() {
        AppMethodBeat.i(6197);
        LogUtils.i(this.TAG, "preloadResource:");
        retry_native_preloadResource();
        AppMethodBeat.o(6197);
    }

    public void switchSubtitle(ISubtitle iSubtitle) {
        AppMethodBeat.i(6221);
        retry_native_switchSubtitle(iSubtitle);
        AppMethodBeat.o(6221);
    }

    public void invokeOperation(Parameter parameter) {
        AppMethodBeat.i(6235);
        // A null parameter returns early, and the closing AppMethodBeat call is made first so that
        // the i call still gets its o.
        if (parameter == null) {
            AppMethodBeat.o(6235);
            return;
        }
        retry_native_invokeOperation(parameter);
        AppMethodBeat.o(6235);
    }

    public void invokeOperationPack(Parameter[] parameters) {
        AppMethodBeat.i(6246);
        // Only a null array is filtered out; an empty array, or one holding null elements, is
        // passed to the native side as is.
        if (parameters == null) {
            AppMethodBeat.o(6246);
            return;
        }
        retry_native_invokeOperationPack(parameters);
        AppMethodBeat.o(6246);
    }

    public String getPlayerMode() {
        AppMethodBeat.i(6259);
        String retry_native_getPlayerMode = retry_native_getPlayerMode();
        AppMethodBeat.o(6259);
        return retry_native_getPlayerMode;
    }

    public String getPlayerLog() {
        AppMethodBeat.i(6274);
        // The public name differs from the native one it reads; the string comes back unmodified.
        String retry_native_getPumaLog = retry_native_getPumaLog();
        AppMethodBeat.o(6274);
        return retry_native_getPumaLog;
    }

    public int getRate() {
        AppMethodBeat.i(6287);
        // Turns the native float rate into a whole-number percentage by scaling by 100 and
        // truncating toward zero. For example, 1.5f gives 150, and 0.755f gives 75 because the
        // fractional part is cut off.
        int rate = (int) (retry_native_getRate() * 100.0f);
        AppMethodBeat.o(6287);
        return rate;
    }

    public void setRate(int rate) {
        AppMethodBeat.i(6301);
        // Inverse of getRate: the percentage is divided by 100, so 150 sends 1.5f and 75 sends
        // 0.75f. No range check is made here.
        retry_native_setRate(((float) rate) / 100.0f);
        AppMethodBeat.o(6301);
    }

    public void setVolume(int volume) {
        AppMethodBeat.i(6317);
        retry_native_setVolume(volume);
        AppMethodBeat.o(6317);
    }

    public String getMediaMetaData(int key) {
        AppMethodBeat.i(6329);
        // The key goes through unchecked, and the native string is returned as is.
        String retry_native_getMediaMetaData = retry_native_getMediaMetaData(key);
        AppMethodBeat.o(6329);
        return retry_native_getMediaMetaData;
    }

    public void setSnapCapability(ISnapCapability iSnapCapability) {
        AppMethodBeat.i(6343);
        retry_native_setSnapCapability(iSnapCapability);
        AppMethodBeat.o(6343);
    }

    public long getCurrentAdPosition() {
        AppMethodBeat.i(6360);
        long retry_native_getCurrentAdPosition = retry_native_getCurrentAdPosition();
        AppMethodBeat.o(6360);
        return retry_native_getCurrentAdPosition;
    }

    public void sendAdPingback(int param1, int param2, String param3, int param4, String param5) {
        AppMethodBeat.i(6371);
        // All five values go to the native side unchanged, and nothing is logged.
        retry_native_sendAdPingback(param1, param2, param3, param4, param5);
        AppMethodBeat.o(6371);
    }

    /**
     * The media arrives as a plain Object and is cast to IMedia. A value of any other type throws
     * ClassCastException, while null passes through to the callback. The media is logged at debug
     * level and the numbers at info level. With no callback the event is logged and then dropped.
     */
    private void postEventFromNative(Object mediaObj, int what, int arg1, int arg2, Object extra) {
        AppMethodBeat.i(6383);
        LogUtils.d(this.TAG, "postEventFromNative(" + mediaObj + ")");
        LogUtils.i(this.TAG, "postEventFromNative(" + what + ", " + arg1 + ", " + arg2 + ", " + extra + ")");
        IMedia iMedia = (IMedia) mediaObj;
        PlayerCallback playerCallback = this.mCallback;
        if (playerCallback != null) {
            playerCallback.notifyEvent(iMedia, what, arg1, arg2, extra);
        }
        AppMethodBeat.o(6383);
    }

    private String getExternalPlayUrlForNative(Object mediaObj, String param) {
        AppMethodBeat.i(6397);
        // Returns "" for a null media or a missing callback. Otherwise the callback's answer,
        // including null, is passed back unchanged and logged.
        IMedia iMedia = (IMedia) mediaObj;
        if (iMedia == null) {
            LogUtils.e(this.TAG, "getExternalPlayUrlForNative video is null");
            AppMethodBeat.o(6397);
            return "";
        }
        PlayerCallback playerCallback = this.mCallback;
        if (playerCallback != null) {
            String externalPlayUrl = playerCallback.getExternalPlayUrl(iMedia, param);
            LogUtils.d(this.TAG, "getExternalPlayUrlForNative(" + iMedia + ", " + param + "): result=" + externalPlayUrl);
            AppMethodBeat.o(6397);
            return externalPlayUrl;
        }
        AppMethodBeat.o(6397);
        return "";
    }

    private String doExternalPlayAuthForNative(Object mediaObj, String param) {
        AppMethodBeat.i(6409);
        // Same fallbacks as getExternalPlayUrlForNative: "" for a null media or a missing
        // callback, otherwise the callback's answer unchanged.
        IMedia iMedia = (IMedia) mediaObj;
        if (iMedia == null) {
            LogUtils.e(this.TAG, "doExternalPlayAuthForNative video is null");
            AppMethodBeat.o(6409);
            return "";
        }
        PlayerCallback playerCallback = this.mCallback;
        if (playerCallback != null) {
            String doExternalPlayAuth = playerCallback.doExternalPlayAuth(iMedia, param);
            // the auth result is not logged, it may carry credentials
            LogUtils.d(this.TAG, "doExternalPlayAuthForNative(" + iMedia + ", " + param + "): result received=" + (doExternalPlayAuth != null));
            AppMethodBeat.o(6409);
            return doExternalPlayAuth;
        }
        AppMethodBeat.o(6409);
        return "";
    }

    private BitStream getSupportedBitStream(SdkError sdkError) {
        AppMethodBeat.i(6420);
        LogUtils.d(this.TAG, "getSupportedBitStream");
        // Returns null when no callback is set; the callback's own answer is not checked.
        PlayerCallback playerCallback = this.mCallback;
        if (playerCallback != null) {
            BitStream supportedBitStream = playerCallback.getSupportedBitStream(sdkError);
            AppMethodBeat.o(6420);
            return supportedBitStream;
        }
        LogUtils.d(this.TAG, "getSupportedBitStream false, bitStreamManager is null");
        AppMethodBeat.o(6420);
        return null;
    }

    private int getSupportedAudioType(VideoStream videoStream) {
        AppMethodBeat.i(6430);
        LogUtils.d(this.TAG, "getSupportedAudioType");
        // Falls back to 1 when no callback is set.
        PlayerCallback playerCallback = this.mCallback;
        if (playerCallback != null) {
            int supportedAudioType = playerCallback.getSupportedAudioType(videoStream);
            AppMethodBeat.o(6430);
            return supportedAudioType;
        }
        LogUtils.d(this.TAG, "getSupportedAudioType false, bitStreamManager is null");
        AppMethodBeat.o(6430);
        return 1;
    }

    public BitStream getAbsSuggestBitStream() {
        AppMethodBeat.i(6442);
        LogUtils.d(this.TAG, "getAbsSuggestBitStream");
        // Logs at debug level and returns the native answer unchanged, including null.
        BitStream retry_native_getAbsSuggestBitStream = retry_native_getAbsSuggestBitStream();
        AppMethodBeat.o(6442);
        return retry_native_getAbsSuggestBitStream;
    }

    public void playerRestart(BitStream bitStream) {
        AppMethodBeat.i(6453);
        LogUtils.d(this.TAG, "playerRestart");
        // The bit stream is passed unchecked; nothing is reported back to the caller.
        retry_native_playerRestart(bitStream);
        AppMethodBeat.o(6453);
    }

    public int getCapability(long capability) {
        AppMethodBeat.i(6459);
        LogUtils.d(this.TAG, "getCapability");
        // The long argument goes to the native side unchanged, and its int answer is returned as
        // is.
        int retry_native_getCapability = retry_native_getCapability(capability);
        AppMethodBeat.o(6459);
        return retry_native_getCapability;
    }

    /**
     * Pattern shared by every retry_native_ wrapper except retry_native_init: on
     * UnsatisfiedLinkError the same native method is called once more with the same arguments. An
     * error from that second call propagates to the caller, and any other exception or error is
     * not caught at all.
     */
    private void retry_native_cancelBitStreamAutoDegrade() {
        try {
            native_cancelBitStreamAutoDegrade();
        } catch (UnsatisfiedLinkError e) {
            native_cancelBitStreamAutoDegrade();
        }
    }

    /**
     * For the value-returning wrappers, the result comes from whichever attempt succeeds; the
     * first attempt's error is discarded.
     */
    private BitStream retry_native_getAbsSuggestBitStream() {
        try {
            return native_getAbsSuggestBitStream();
        } catch (UnsatisfiedLinkError e) {
            return native_getAbsSuggestBitStream();
        }
    }

    private int retry_native_getAdCountDownTime() {
        try {
            return native_getAdCountDownTime();
        } catch (UnsatisfiedLinkError e) {
            return native_getAdCountDownTime();
        }
    }

    private int retry_native_getCachePercent() {
        try {
            return native_getCachePercent();
        } catch (UnsatisfiedLinkError e) {
            return native_getCachePercent();
        }
    }

    private int retry_native_getCapability(long capability) {
        try {
            return native_getCapability(capability);
        } catch (UnsatisfiedLinkError e) {
            return native_getCapability(capability);
        }
    }

    private long retry_native_getCurrentAdPosition() {
        try {
            return native_getCurrentAdPosition();
        } catch (UnsatisfiedLinkError e) {
            return native_getCurrentAdPosition();
        }
    }

    private long retry_native_getCurrentPosition() {
        try {
            return native_getCurrentPosition();
        } catch (UnsatisfiedLinkError e) {
            return native_getCurrentPosition();
        }
    }

    private long retry_native_getDuration() {
        try {
            return native_getDuration();
        } catch (UnsatisfiedLinkError e) {
            return native_getDuration();
        }
    }

    private String retry_native_getMediaMetaData(int key) {
        try {
            return native_getMediaMetaData(key);
        } catch (UnsatisfiedLinkError e) {
            return native_getMediaMetaData(key);
        }
    }

    private String retry_native_getPlayerMode() {
        try {
            return native_getPlayerMode();
        } catch (UnsatisfiedLinkError e) {
            return native_getPlayerMode();
        }
    }

    private String retry_native_getPumaLog() {
        try {
            return native_getPumaLog();
        } catch (UnsatisfiedLinkError e) {
            return native_getPumaLog();
        }
    }

    private float retry_native_getRate() {
        try {
            return native_getRate();
        } catch (UnsatisfiedLinkError e) {
            return native_getRate();
        }
    }

    private long retry_native_getStoppedPosition() {
        try {
            return native_getStoppedPosition();
        } catch (UnsatisfiedLinkError e) {
            return native_getStoppedPosition();
        }
    }

    /**
     * Unlike the other wrappers this one has no catch, so the native init is attempted exactly
     * once.
     */
    private static final void retry_native_init() {
        native_init();
    }

    private void retry_native_invokeOperation(Parameter parameter) {
        try {
            native_invokeOperation(parameter);
        } catch (UnsatisfiedLinkError e) {
            native_invokeOperation(parameter);
        }
    }

    private void retry_native_invokeOperationPack(Parameter[] parameters) {
        try {
            native_invokeOperationPack(parameters);
        } catch (UnsatisfiedLinkError e) {
            native_invokeOperationPack(parameters);
        }
    }

    private boolean retry_native_isAdPlaying() {
        try {
            return native_isAdPlaying();
        } catch (UnsatisfiedLinkError e) {
            return native_isAdPlaying();
        }
    }

    private boolean retry_native_isInPlaybackState() {
        try {
            return native_isInPlaybackState();
        } catch (UnsatisfiedLinkError e) {
            return native_isInPlaybackState();
        }
    }

    private boolean retry_native_isPaused() {
        try {
            return native_isPaused();
        } catch (UnsatisfiedLinkError e) {
            return native_isPaused();
        }
    }

    private boolean retry_native_isPlaying() {
        try {
            return native_isPlaying();
        } catch (UnsatisfiedLinkError e) {
            return native_isPlaying();
        }
    }

    private boolean retry_native_isSleeping() {
        try {
            return native_isSleeping();
        } catch (UnsatisfiedLinkError e) {
            return native_isSleeping();
        }
    }

    private void retry_native_pause() {
        try {
            native_pause();
        } catch (UnsatisfiedLinkError e) {
            native_pause();
        }
    }

    private void retry_native_playerRestart(BitStream bitStream) {
        try {
            native_playerRestart(bitStream);
        } catch (UnsatisfiedLinkError e) {
            native_playerRestart(bitStream);
        }
    }

    private void retry_native_preloadResource() {
        try {
            native_preloadResource();
        } catch (UnsatisfiedLinkError e) {
            native_preloadResource();
        }
    }

    private void retry_native_prepareAsync() {
        try {
            native_prepareAsync();
        } catch (UnsatisfiedLinkError e) {
            native_prepareAsync();
        }
    }

    private void retry_native_release() {
        try {
            native_release();
        } catch (UnsatisfiedLinkError e) {
            native_release();
        }
    }

    private void retry_native_resume() {
        try {
            native_resume();
        } catch (UnsatisfiedLinkError e) {
            native_resume();
        }
    }

    private void retry_native_seekTo(long position) {
        try {
            native_seekTo(position);
        } catch (UnsatisfiedLinkError e) {
            native_seekTo(position);
        }
    }

    private void retry_native_sendAdPingback(int param1, int param2, String param3, int param4, String param5) {
        try {
            native_sendAdPingback(param1, param2, param3, param4, param5);
        } catch (UnsatisfiedLinkError e) {
            native_sendAdPingback(param1, param2, param3, param4, param5);
        }
    }

    private void retry_native_setDisplayRect(int[] rect, int[] rect2) {
        try {
            native_setDisplayRect(rect, rect2);
        } catch (UnsatisfiedLinkError e) {
            native_setDisplayRect(rect, rect2);
        }
    }

    private void retry_native_setJustCareStarId(String starId) {
        try {
            native_setJustCareStarId(starId);
        } catch (UnsatisfiedLinkError e) {
            native_setJustCareStarId(starId);
        }
    }

    private void retry_native_setNextVideo(IMedia iMedia) {
        try {
            native_setNextVideo(iMedia);
        } catch (UnsatisfiedLinkError e) {
            native_setNextVideo(iMedia);
        }
    }

    private void retry_native_setQuickWatch(boolean quickWatch) {
        try {
            native_setQuickWatch(quickWatch);
        } catch (UnsatisfiedLinkError e) {
            native_setQuickWatch(quickWatch);
        }
    }

    private void retry_native_setRate(float rate) {
        try {
            native_setRate(rate);
        } catch (UnsatisfiedLinkError e) {
            native_setRate(rate);
        }
    }

    private void retry_native_setSkipHeadAndTail(boolean skip) {
        try {
            native_setSkipHeadAndTail(skip);
        } catch (UnsatisfiedLinkError e) {
            native_setSkipHeadAndTail(skip);
        }
    }

    private void retry_native_setSnapCapability(ISnapCapability iSnapCapability) {
        try {
            native_setSnapCapability(iSnapCapability);
        } catch (UnsatisfiedLinkError e) {
            native_setSnapCapability(iSnapCapability);
        }
    }

    private void retry_native_setSurface(Surface surface) {
        try {
            native_setSurface(surface);
        } catch (UnsatisfiedLinkError e) {
            native_setSurface(surface);
        }
    }

    private void retry_native_setSurfaceHolder(SurfaceHolder surfaceHolder) {
        try {
            native_setSurfaceHolder(surfaceHolder);
        } catch (UnsatisfiedLinkError e) {
            native_setSurfaceHolder(surfaceHolder);
        }
    }

    private void retry_native_setVideo(IMedia iMedia) {
        try {
            native_setVideo(iMedia);
        } catch (UnsatisfiedLinkError e) {
            native_setVideo(iMedia);
        }
    }

    private void retry_native_setVideoRatio(int ratio) {
        try {
            native_setVideoRatio(ratio);
        } catch (UnsatisfiedLinkError e) {
            native_setVideoRatio(ratio);
        }
    }

    private void retry_native_setVolume(int volume) {
        try {
            native_setVolume(volume);
        } catch (UnsatisfiedLinkError e) {
            native_setVolume(volume);
        }
    }

    /**
     * Reached from setup only when its String is null or empty.
     */
    private final void retry_native_setup(Object ref) {
        try {
            native_setup(ref);
        } catch (UnsatisfiedLinkError e) {
            native_setup(ref);
        }
    }

    /**
     * Reached from setup with a non-empty String, which both attempts pass unchanged.
     */
    private final void retry_native_setup(Object ref, String param) {
        try {
            native_setup(ref, param);
        } catch (UnsatisfiedLinkError e) {
            native_setup(ref, param);
        }
    }

    private void retry_native_skipAd(int param1, int param2) {
        try {
            native_skipAd(param1, param2);
        } catch (UnsatisfiedLinkError e) {
            native_skipAd(param1, param2);
        }
    }

    private void retry_native_sleep() {
        try {
            native_sleep();
        } catch (UnsatisfiedLinkError e) {
            native_sleep();
        }
    }

    private void retry_native_start() {
        try {
            native_start();
        } catch (UnsatisfiedLinkError e) {
            native_start();
        }
    }

    private void retry_native_stop() {
        try {
            native_stop();
        } catch (UnsatisfiedLinkError e) {
            native_stop();
        }
    }

    /**
     * Returns the int from whichever attempt completes; on a second failure no value reaches
     * switchBitStream, and its notifier is not called.
     */
    private int retry_native_switchBitstream(BitStream bitStream) {
        try {
            return native_switchBitstream(bitStream);
        } catch (UnsatisfiedLinkError e) {
            return native_switchBitstream(bitStream);
        }
    }

    private void retry_native_switchSubtitle(ISubtitle iSubtitle) {
        try {
            native_switchSubtitle(iSubtitle);
        } catch (UnsatisfiedLinkError e) {
            native_switchSubtitle(iSubtitle);
        }
    }

    private void retry_native_switchVideo(IMedia iMedia, SwitchVideoParam switchVideoParam) {
        try {
            native_switchVideo(iMedia, switchVideoParam);
        } catch (UnsatisfiedLinkError e) {
            native_switchVideo(iMedia, switchVideoParam);
        }
    }

    /**
     * If this second attempt also fails, the error leaves wakeUp before its AppMethodBeat.o call.
     * The same holds for every public method here, since none of them use finally.
     */
    private void retry_native_wakeUp() {
        try {
            native_wakeUp();
        } catch (UnsatisfiedLinkError e) {
            native_wakeUp();
        }
    }
}
