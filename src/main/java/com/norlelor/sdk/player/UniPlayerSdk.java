/*
 * Wraps a native player library behind a lazily created singleton, moving work onto a dedicated
 * player looper and routing native callbacks back to Java listeners. initialize starts or adopts
 * the work looper and posts the native initialization there. It then blocks the caller on mLock
 * until onInitialized or a play-thread block report fills in mInitizlizeSuccess or mInitialError.
 * After that, most public calls check mInitizlizeSuccess and return a fixed fallback while it is
 * false; otherwise they forward to a retry_native_ wrapper that calls the native method a second
 * time if the first attempt throws UnsatisfiedLinkError. Static post* methods unwrap a
 * WeakReference to the instance and hand events to the registered listeners, so events for a
 * collected instance are silently dropped.
 */
package com.norlelor.sdk.player;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.data.SdkConfig;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.player.feedback.FeedbackController;
import com.norlelor.video.player.player.PlayThreadMonitor;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class UniPlayerSdk {
    private static final String TAG = "UniPlayerSdk";
    public static final int INIT_ERR_UNKNOWN = -1;
    public static final int INIT_OK = 0;
    /**
     * Offsets used by buildTpJson: the high and middle values are added to the measured
     * main-thread priority, while the lowest value is written as is.
     */
    private static final int TP_HIGH_LEVEL = 0;
    private static final int TP_MIDDLE_LEVEL = 10;
    private static final int TP_LOWEST_LEVEL = 19;
    /**
     * Created on the first getInstance call and never cleared, so after release the same instance
     * serves a later initialize.
     */
    private static UniPlayerSdk sInstance;
    /**
     * Monitor for the init handoff: initialize waits on it, and onInitialized and
     * notifyPlayThreadBlocked set the result fields and call notifyAll while holding it.
     */
    private final Object mLock;
    /**
     * Set only by onInitialized and reset by release; most public methods return early while it is
     * false.
     */
    private boolean mInitizlizeSuccess;
    /**
     * Id of the player looper's thread, compared with the current thread so that work already on
     * that thread runs inline instead of being posted.
     */
    private long mWorkThreadId;
    /**
     * Id of the main looper's thread, recorded in initialize; postOnMainThread and
     * getMainThreadPriority compare against it.
     */
    private long mMainThreadId;
    private Handler mWorkHandler;
    private Handler mMainHandler;
    private Context mContext;
    /**
     * Either the looper supplied in the o_play_work_thread_looper parameter or the looper of
     * mHandlerThread.
     */
    private Looper mPlayerLooper;
    /**
     * Created only when no looper is supplied; release quits it, but a supplied looper is left
     * running.
     */
    private HandlerThread mHandlerThread;

    private OnNativePluginStateChangedListener mPluginStateChangedListener;
    private PlayerSdk.OnQosListener mOnQosListener;
    private OnAudioBufferListener mOnAudioBufferListener;
    private PlayerSdk.OnPlayerConfigListener mOnPlayerConfigListener;

    private IMediaProfile mMediaProfile;
    /**
     * Error from a failed native init or from the block monitor; when initialize's wait ends
     * without success, this is what it returns.
     */
    private SdkError mInitialError;
    /**
     * Watches the work handler once initialize calls monitor; its two callbacks below report
     * blocks and route parameters around the work thread.
     */
    private PlayThreadMonitor mPlayThreadMonitor;

    private UniPlayerSdk() {
        // Each AppMethodBeat.i(id) in this class is matched by AppMethodBeat.o with the same id on
        // every exit path, including early returns, so keep the pair intact when adding a return.
        AppMethodBeat.i(7692);
        mLock = new Object();
        // The main handler exists from construction, so postOnMainThread can post before
        // initialize; the work handler cannot, because it is created in initialize.
        mMainHandler = new Handler(Looper.getMainLooper());
        mMediaProfile = new MediaProfile();
        mPlayThreadMonitor = new PlayThreadMonitor() {

            // Only the switch to blocked is acted on: it records the blocked error and wakes a
            // waiting initialize. Unblocking does nothing here.
            @Override
            protected void onBlockStateChanged(boolean blocked) {
                AppMethodBeat.i(7624);
                if (blocked) {
                    UniPlayerSdk.this.notifyPlayThreadBlocked();
                }
                AppMethodBeat.o(7624);
            }

            // Parameters handed back by the monitor go through invokeParams with directCall true,
            // so they reach native on the thread the monitor calls from rather than being posted
            // to the work thread.
            @Override
            protected void onInvokeParams(Parameter parameter) {
                AppMethodBeat.i(7629);
                UniPlayerSdk.this.invokeParams(parameter, true);
                AppMethodBeat.o(7629);
            }
        };
        AppMethodBeat.o(7692);
    }

    /**
     * Synchronized on the class, so two threads racing on first use get one instance; the
     * constructor touches no native code.
     */
    public synchronized static UniPlayerSdk getInstance() {
        AppMethodBeat.i(7697);
        if (sInstance == null) {
            sInstance = new UniPlayerSdk();
        }

        UniPlayerSdk uniPlayerSdk = sInstance;
        AppMethodBeat.o(7697);
        return uniPlayerSdk;
    }

    /**
     * Null until initialize has run.
     */
    public Looper getPlayerSdkLooper() {
        return this.mPlayerLooper;
    }

    /**
     * Reads the OS priority of the main thread. On the main thread it asks directly. Elsewhere it
     * posts a FutureTask to the main looper and blocks in get, so the calling thread stalls until
     * the main looper runs the task.
     */
    public int getMainThreadPriority() {
        AppMethodBeat.i(7709);
        if (mMainThreadId == Thread.currentThread().getId()) {
            int myTid = Process.myTid();
            int threadPriority = Process.getThreadPriority(myTid);
            AppMethodBeat.o(7709);
            return threadPriority;
        } else {
            // The callable always returns 0; the real priority travels back through this
            // AtomicInteger, which still holds 0 if get throws before the task has run.
            final AtomicInteger priority = new AtomicInteger(0);
            FutureTask<Integer> futureTask = new FutureTask<Integer>(new Callable<Integer>() {
                @Override
                public Integer call() {
                    AppMethodBeat.i(7651);
                    Integer ret = readMainThreadPriority();
                    AppMethodBeat.o(7651);
                    return ret;
                }

                public Integer readMainThreadPriority() {
                    AppMethodBeat.i(7643);
                    // If getThreadPriority throws, the value falls back to 0, the same as
                    // TP_HIGH_LEVEL.
                    int threadPriority = TP_HIGH_LEVEL;
                    try {
                        int myTid = Process.myTid();
                        threadPriority = Process.getThreadPriority(myTid);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    priority.set(threadPriority);
                    Integer localInteger = 0;
                    AppMethodBeat.o(7643);
                    return localInteger;
                }
            });

            // This branch runs only off the main thread, so postOnMainThread queues the task
            // rather than running it inline.
            postOnMainThread(futureTask);

            try {
                // Exceptions from get, including interruption, are only printed; the method then
                // returns whatever value priority holds.
                futureTask.get();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

            int ret = priority.get();
            AppMethodBeat.o(7709);
            return ret;
        }
    }

    /**
     * Returns null on success and an ISdkError otherwise, blocking the caller until native reports
     * back or the play-thread monitor reports a block.
     */
    public ISdkError initialize(final Context context, final Parameter parameter) {
        AppMethodBeat.i(7717);
        // If the work thread is already reported blocked, the call fails fast with module 100,
        // code 10002, the same error notifyPlayThreadBlocked records, and never reaches native
        // code.
        if (isPlayThreadBlocked()) {
            SdkError sdkError = new SdkError();
            sdkError.setModule(100);
            sdkError.setCode(10002);
            AppMethodBeat.o(7717);
            return sdkError;
        }

        // A second call after success returns null and does nothing else. After a failure, the
        // whole sequence runs again, reusing the started HandlerThread when no looper is supplied.
        if (mInitizlizeSuccess) {
            AppMethodBeat.o(7717);
            return null;
        }

        // Only the application context is kept in mContext; a null context throws
        // NullPointerException here, before the native init and the looper setup.
        mContext = context.getApplicationContext();
        retry_native_init();

        // Must be set before the getMainThreadPriority call below, which compares against it.
        mMainThreadId = Looper.getMainLooper().getThread().getId();
        // A caller on the main thread waits on mLock below, so its priority is read here rather
        // than from the work thread through the main looper.
        final boolean calledOnMain = Thread.currentThread().getId() == mMainThreadId;
        final int callerMainPriority = calledOnMain ? getMainThreadPriority() : TP_HIGH_LEVEL;
        // A caller-supplied looper wins; otherwise one HandlerThread is created on first need and
        // reused by later attempts.
        mPlayerLooper = (Looper) parameter.getObject("o_play_work_thread_looper");
        if (mPlayerLooper == null) {
            if (mHandlerThread == null) {
                mHandlerThread = new HandlerThread("JGalaMediaPlayer");
                mHandlerThread.start();
            }
            // HandlerThread.getLooper waits until the started thread has prepared its looper, so
            // the id and handler below get a live looper.
            mPlayerLooper = mHandlerThread.getLooper();
        }

        mWorkThreadId = mPlayerLooper.getThread().getId();
        mWorkHandler = new Handler(mPlayerLooper);
        // Monitoring starts before the init runnable is posted, so a stall inside native
        // initialization is reported and can end the wait below.
        mPlayThreadMonitor.monitor(mWorkHandler);

        // Everything up to the native call runs on the work thread: it uses the main-thread
        // priority, stores it as s_tp_info, and adds sdkinit_tm_ms to the m_inittminfo group.
        // Existing entries in that group are kept. The result comes back later through
        // postEventFromNative.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(7662);
                // When initialize was called off the main thread, this blocks the work thread
                // until the main looper has run the priority read.
                int tId = calledOnMain ? callerMainPriority : UniPlayerSdk.this.getMainThreadPriority();
                LogUtils.i(TAG, "main priority:" + tId);

                // Example: a main priority of -4 gives highPriority -4, middlePriority 6 and
                // lowPriority 19.
                String tpJson = buildTpJson(tId);
                LogUtils.i(TAG, "tpJson:" + tpJson);

                parameter.setString("s_tp_info", tpJson);

                Map<String, String> infoMap = parameter.getGroupParams("m_inittminfo");
                if (infoMap == null) {
                    infoMap = new HashMap<>();
                }
                // elapsedRealtime counts milliseconds since boot, including deep sleep, so the
                // stored start time is unaffected by wall-clock changes.
                String sdkStartTime = String.valueOf(SystemClock.elapsedRealtime());
                LogUtils.i(TAG, "sdk start time:" + sdkStartTime);
                infoMap.put("sdkinit_tm_ms", sdkStartTime);

                parameter.setGroupParams("m_inittminfo", infoMap);

                // Because only a WeakReference is passed, the post* callbacks get null and drop
                // the event if this instance has been collected.
                retry_native_initialize(new WeakReference(UniPlayerSdk.this), context, parameter);
                AppMethodBeat.o(7662);
            }
        });

        // The wait happens only while neither result field is set, so a result that arrived before
        // this block is not missed; notifyAll from onInitialized or notifyPlayThreadBlocked ends
        // it.
        synchronized (mLock) {

            if (!mInitizlizeSuccess && mInitialError == null) {

                try {
                    // An interrupt is only printed, and the method goes on to read the result
                    // fields as they stand.
                    mLock.wait();
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }

        ISdkError iSdkError = null;
        // On success any stored error is ignored and null is returned; otherwise mInitialError is
        // handed back as it stands.
        if (!mInitizlizeSuccess) {
            iSdkError = mInitialError;
        }

        AppMethodBeat.o(7717);
        return iSdkError;
    }

    /**
     * Builds the thread-priority JSON that initialize stores as s_tp_info. With a main priority of
     * 0 it gives high 0, middle 10 and low 19; the low value never depends on the argument.
     */
    private String buildTpJson(int mainThreadPriroty) {
        AppMethodBeat.i(7725);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("highPriority", mainThreadPriroty + TP_HIGH_LEVEL);
            jsonObject.put("middlePriority", mainThreadPriroty + TP_MIDDLE_LEVEL);
            jsonObject.put("lowPriority", TP_LOWEST_LEVEL);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        String jsonString = jsonObject.toString();
        AppMethodBeat.o(7725);
        return jsonString;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Does nothing unless initialization succeeded. It tears down native state first, then quits
     * the owned HandlerThread with quitSafely so that messages already due still run, then clears
     * the flag under mLock. mWorkHandler and mPlayerLooper keep their old values until the next
     * initialize replaces them.
     */
    public void release() {
        AppMethodBeat.i(7739);
        if (!mInitizlizeSuccess) {
            AppMethodBeat.o(7739);
            return;
        }

        retry_native_release();
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
            mHandlerThread = null;
        }
        synchronized (mLock) {
            mInitizlizeSuccess = false;
        }
        AppMethodBeat.o(7739);
    }

    /**
     * Delegates to the monitor; initialize uses it to refuse to start and onInitialized uses it to
     * ignore late reports while the work thread is stalled.
     */
    public boolean isPlayThreadBlocked() {
        AppMethodBeat.i(7748);
        boolean a = mPlayThreadMonitor.isBlocked();
        AppMethodBeat.o(7748);
        return a;
    }

    /**
     * Acts only while init has not succeeded; after success a block report is ignored. It records
     * module 100, code 10002 as mInitialError and wakes initialize, which then returns that error.
     */
    public void notifyPlayThreadBlocked() {
        AppMethodBeat.i(7754);
        if (!mInitizlizeSuccess) {
            synchronized (mLock) {
                try {
                    SdkError sdkError = new SdkError();
                    sdkError.setModule(100);
                    sdkError.setCode(10002);
                    mInitialError = sdkError;

                    mLock.notifyAll();
                } catch (Exception e) {
                }
            }
        }
        AppMethodBeat.o(7754);
    }

    /**
     * A call before successful init is dropped, and the level is not kept for later.
     */
    public void setLogLevel(int logLevel) {
        AppMethodBeat.i(7762);
        if (!mInitizlizeSuccess) {
            AppMethodBeat.o(7762);
            return;
        }

        retry_native_setLogLevel(logLevel);
        AppMethodBeat.o(7762);
    }

    public String getVersion() {
        AppMethodBeat.i(7767);
        if (!mInitizlizeSuccess) {
            AppMethodBeat.o(7767);
            return "";
        }

        String version = retry_native_getVersion();
        AppMethodBeat.o(7767);
        return version;
    }

    /**
     * Before init the media passes through unchanged; after init, whatever native returns is
     * handed back in its place.
     */
    public IMedia correctMedia(IMedia media) {
        AppMethodBeat.i(7774);
        if (!mInitizlizeSuccess) {
            AppMethodBeat.o(7774);
            return media;
        }

        IMedia iMedia = retry_native_correctMedia(media);
        AppMethodBeat.o(7774);
        return iMedia;
    }

    /**
     * Returns the MediaProfile built in the constructor rather than calling
     * native_getMediaProfile, and null before init.
     */
    public IMediaProfile getMediaProfile() {
        if (!mInitizlizeSuccess) {
            return null;
        }

        return mMediaProfile;
    }

    /**
     * With directCall true the native call runs on the current thread. Otherwise it runs on the
     * work thread: inline when already there, else posted, in which case this returns before
     * native sees the parameter. A null parameter, or no successful init, drops the call.
     */
    public void invokeParams(final Parameter parameter, boolean directCall) {
        AppMethodBeat.i(7788);
        if (!mInitizlizeSuccess) {
            AppMethodBeat.o(7788);
            return;
        }

        if (parameter == null) {
            AppMethodBeat.o(7788);
            return;
        }

        if (directCall) {
            LogUtils.i(TAG, "invokeParams-noWorkThread type=" + parameter.getInvokeType());
            retry_native_invokeParams(parameter);
            AppMethodBeat.o(7788);
            return;
        }

        LogUtils.i(TAG, "invokeParams-workThread type=" + parameter.getInvokeType());
        if (Thread.currentThread().getId() == mWorkThreadId) {
            retry_native_invokeParams(parameter);
        } else {
            mWorkHandler.post(new Runnable() {
                public void run() {
                    AppMethodBeat.i(7670);
                    retry_native_invokeParams(parameter);
                    AppMethodBeat.o(7670);
                }
            });
        }

        AppMethodBeat.o(7788);
    }

    /**
     * This overload always goes through the work thread.
     */
    public void invokeParams(Parameter parameter) {
        AppMethodBeat.i(7794);
        this.invokeParams(parameter, false);
        AppMethodBeat.o(7794);
    }

    /**
     * Same threading as invokeParams without directCall; the array itself is captured, so writes
     * to it before the posted runnable runs are what native sees.
     */
    public void invokeParamsPack(final Parameter[] parameters) {
        AppMethodBeat.i(7804);
        if (!mInitizlizeSuccess) {
            AppMethodBeat.o(7804);
            return;
        }

        if (parameters == null) {
            AppMethodBeat.o(7804);
            return;
        }

        if (Thread.currentThread().getId() == mWorkThreadId) {
            retry_native_invokeParamsPack(parameters);
        } else {
            mWorkHandler.post(new Runnable() {
                public void run() {
                    AppMethodBeat.i(7684);
                    retry_native_invokeParamsPack(parameters);
                    AppMethodBeat.o(7684);
                }
            });
        }

        AppMethodBeat.o(7804);
    }

    /**
     * This getter and the three after it return null before init and the result of the class's
     * getInstance afterward.
     */
    public PingbackCacheManagerImpl getPingbackCacheManager() {
        AppMethodBeat.i(7808);
        if (!mInitizlizeSuccess) {
            AppMethodBeat.o(7808);
            return null;
        }

        PingbackCacheManagerImpl instance = PingbackCacheManagerImpl.getInstance();
        AppMethodBeat.o(7808);
        return instance;
    }

    public VideoPrecacheImpl getVideoProcacher() {
        AppMethodBeat.i(7815);
        if (!mInitizlizeSuccess) {
            AppMethodBeat.o(7815);
            return null;
        }

        VideoPrecacheImpl instance = VideoPrecacheImpl.getInstance();
        AppMethodBeat.o(7815);
        return instance;
    }

    public AudioCapabilityImpl getAudioCapability() {
        AppMethodBeat.i(7822);
        if (!mInitizlizeSuccess) {
            AppMethodBeat.o(7822);
            return null;
        }

        AudioCapabilityImpl instance = AudioCapabilityImpl.getInstance();
        AppMethodBeat.o(7822);
        return instance;
    }

    public WhiteList getWhiteList() {
        AppMethodBeat.i(7825);
        if (!mInitizlizeSuccess) {
            AppMethodBeat.o(7825);
            return null;
        }

        WhiteList instance = WhiteList.getInstance();
        AppMethodBeat.o(7825);
        return instance;
    }

    /**
     * Returns an empty string in every state and never calls native_getPbPublicFiledsForTvSdk.
     */
    public String getPbPublicFiledsForTvSdk() {
        return "";
    }

    public String getCurrentEventId() {
        AppMethodBeat.i(7831);
        if (!mInitizlizeSuccess) {
            AppMethodBeat.o(7831);
            return "";
        }

        String currentEventId = retry_native_getCurrentEventId();
        AppMethodBeat.o(7831);
        return currentEventId;
    }

    public String getLog(int type) {
        AppMethodBeat.i(7835);
        if (!mInitizlizeSuccess) {
            AppMethodBeat.o(7835);
            return "";
        }

        String log = retry_native_getLog(type);
        AppMethodBeat.o(7835);
        return log;
    }

    public String getBuildJsParams() {
        AppMethodBeat.i(7841);
        if (!mInitizlizeSuccess) {
            AppMethodBeat.o(7841);
            return "";
        }

        String buildJsParams = retry_native_getBuildJsParams();
        AppMethodBeat.o(7841);
        return buildJsParams;
    }

    /**
     * -1 is what a caller gets before init; any other value comes from native.
     */
    public int getDefaultPlayerType() {
        AppMethodBeat.i(7846);
        if (!mInitizlizeSuccess) {
            AppMethodBeat.o(7846);
            return -1;
        }

        int defaultPlayerType = retry_native_getDefaultPlayerType();
        AppMethodBeat.o(7846);
        return defaultPlayerType;
    }

    /**
     * Passes a fresh WeakReference to this instance along with the path; before init it returns
     * false without any native work.
     */
    public boolean decodePauseAudioData(String srcPath) {
        AppMethodBeat.i(7852);
        if (!mInitizlizeSuccess) {
            AppMethodBeat.o(7852);
            return false;
        }

        boolean decodePauseAudioData = retry_native_decodePauseAudioData(new WeakReference(this), srcPath);
        AppMethodBeat.o(7852);
        return decodePauseAudioData;
    }

    /**
     * Unlike the guarded calls above, this reaches native even before initialize; an
     * UnsatisfiedLinkError on both attempts propagates to the caller.
     */
    public long getServerTimeMillis() {
        AppMethodBeat.i(7863);
        long serverTimeMillis = retry_native_getServerTimeMillis();
        LogUtils.d(TAG, "getServerTimeMillis=" + serverTimeMillis);
        AppMethodBeat.o(7863);
        return serverTimeMillis;
    }

    /**
     * Any nonzero result sets success, the error is stored as given either way, and the waiter is
     * woken. For example, result 1 makes initialize return null, while result 0 makes it return
     * sdkError. Reports that arrive while the play thread is blocked are ignored, so the blocked
     * error stays in force.
     */
    private void onInitialized(int result, SdkError sdkError) {
        AppMethodBeat.i(7868);
        LogUtils.d(TAG, "onInitialized(result=" + result + ", error=" + sdkError + "), mLock=" + mLock + ", hashCode=" + Integer.toHexString(hashCode()));
        if (isPlayThreadBlocked()) {
            AppMethodBeat.o(7868);
            return;
        }

        synchronized (mLock) {
            mInitizlizeSuccess = result != 0;
            mInitialError = sdkError;
            mLock.notifyAll();
        }
        AppMethodBeat.o(7868);
    }

    /**
     * Nothing in this class calls it. It expects weakThiz to be the WeakReference built in
     * initialize and forwards to onInitialized, dropping the event if the reference has been
     * cleared.
     */
    private static void postEventFromNative(Object weakThiz, int result, SdkError sdkError) {
        AppMethodBeat.i(7872);
        LogUtils.d(TAG, "postEventFromNative(result=" + result + ", error=" + sdkError + ")");
        UniPlayerSdk context = (UniPlayerSdk) ((WeakReference) weakThiz).get();
        if (null != context) {
            context.onInitialized(result, sdkError);
        }
        AppMethodBeat.o(7872);
    }

    /**
     * Same unwrap-and-forward pattern; log upload requests go to the QoS listener.
     */
    private static void postLogUpload(Object weakThiz, SdkError sdkError) {
        AppMethodBeat.i(7880);
        LogUtils.d(TAG, "postLogUpload( error=" + sdkError + ")");
        UniPlayerSdk context = (UniPlayerSdk) ((WeakReference) weakThiz).get();
        if (null != context) {
            context.notifyLogUpload(sdkError);
        }
        AppMethodBeat.o(7880);

    }

    /**
     * Forwards to the QoS listener's onNdResultFinished when the instance is still alive.
     */
    private static void postNdResultFinished(Object weakThiz, int errorCode, String key) {
        AppMethodBeat.i(7886);
        UniPlayerSdk context = (UniPlayerSdk) ((WeakReference) weakThiz).get();
        if (null != context) {
            context.notifyNdResultFinished(errorCode, key);
        }
        AppMethodBeat.o(7886);
    }

    /**
     * Forwards to the player-config listener's onUpdated when the instance is still alive.
     */
    private static void postPlayerCapabilityUpdated(Object weakThiz, final int capability) {
        AppMethodBeat.i(7893);
        UniPlayerSdk context = (UniPlayerSdk) ((WeakReference) weakThiz).get();
        if (null != context) {
            context.notifyPlayerCapabilityUpdated(capability);
        }
        AppMethodBeat.o(7893);
    }

    /**
     * Forwards the config map to the plugin listener's onUpdated; the next method does the same
     * for onLoaded.
     */
    private static void postPluginOnUpdateEventFromNative(Object weakThiz, final Map<String, String> configMap) {
        AppMethodBeat.i(7900);
        LogUtils.d(TAG, "postPluginOnUpdateEventFromNative()");
        UniPlayerSdk context = (UniPlayerSdk) ((WeakReference) weakThiz).get();
        if (null != context) {
            context.notifyPluginOnUpdate(configMap);
        }
        AppMethodBeat.o(7900);
    }

    private static void postPluginOnLoadedEventFromNative(Object weakThiz, final Map<String, String> configMap) {
        AppMethodBeat.i(7907);
        LogUtils.d(TAG, "postPluginOnLoadedEventFromNative()");
        UniPlayerSdk context = (UniPlayerSdk) ((WeakReference) weakThiz).get();
        if (null != context) {
            context.notifyPluginOnLoaded(configMap);
        }
        AppMethodBeat.o(7907);
    }

    /**
     * Acts only when object is an ISdkError and the instance is still alive; type is never read.
     * When SdkConfig enables auto upload for the error's unique code, the feedback controller
     * starts recording with that error.
     */
    private static void postPlaysdkInfoFromNative(Object weakThiz, int type, Object object) {
        AppMethodBeat.i(7913);
        LogUtils.d(TAG, "postPlaysdkInfoFromNative()");
        UniPlayerSdk sdk = (UniPlayerSdk) ((WeakReference) weakThiz).get();
        if (null != sdk) {
            if (object instanceof ISdkError) {
                SdkError sdkError = (SdkError) object;
                LogUtils.e(TAG, "postPlaysdkInfoFromNative() error" + sdkError);
                //开启上传日志
                if (SdkConfig.getInstance().EnableAutoUploadLog(sdkError.toUniqueCode())) {
                    FeedbackController.getInstance().startTrackerRecord(sdkError);
                }
            }
        }
        AppMethodBeat.o(7913);
    }

    /**
     * A null buffer or a cleared reference drops the data. Otherwise the listener gets a new
     * AudioBuffer built from the same length, buffer and info, not the object passed in.
     */
    private static void postAudioBufferData(Object weakThiz, AudioBuffer innerBuffer) {
        AppMethodBeat.i(7918);
        if (innerBuffer != null) {
            LogUtils.d(TAG, "postAudioBufferData() size = " + innerBuffer.getLength());
            UniPlayerSdk context = (UniPlayerSdk) ((WeakReference) weakThiz).get();
            if (null != context) {
                AudioBuffer outputBuffer = new AudioBuffer(innerBuffer.getLength(), innerBuffer.getBuffer(), innerBuffer.getInfo());
                context.notifyAudioBufferReady(outputBuffer);
            }
        }
        AppMethodBeat.o(7918);
    }

    /**
     * Listener calls here run on whatever thread invoked the post* method; no thread switch
     * happens.
     */
    private void notifyPluginOnUpdate(Map<String, String> changeConfigMap) {
        AppMethodBeat.i(7925);
        if (mPluginStateChangedListener != null) {
            mPluginStateChangedListener.onUpdated(changeConfigMap);
        }
        AppMethodBeat.o(7925);
    }

    private void notifyPluginOnLoaded(Map<String, String> changeConfigMap) {
        AppMethodBeat.i(7930);
        if (mPluginStateChangedListener != null) {
            mPluginStateChangedListener.onLoaded(changeConfigMap);
        }
        AppMethodBeat.o(7930);
    }

    /**
     * Each setter replaces the single listener; passing null stops delivery.
     */
    public void setOnNativePluginStateChangedListener(OnNativePluginStateChangedListener listener) {
        mPluginStateChangedListener = listener;
    }

    public void setOnQosListener(PlayerSdk.OnQosListener listener) {
        mOnQosListener = listener;
    }

    public void notifyLogUpload(ISdkError error) {
        AppMethodBeat.i(7948);
        // Copying the field to a local means a concurrent setOnQosListener(null) cannot clear it
        // between the null check and the call.
        PlayerSdk.OnQosListener listener = mOnQosListener;
        if (listener != null) {
            listener.onLogUpload(error);
        }
        AppMethodBeat.o(7948);
    }

    public void notifyNdResultFinished(int errorCode, String key) {
        AppMethodBeat.i(7955);
        PlayerSdk.OnQosListener listener = mOnQosListener;
        if (listener != null) {
            listener.onNdResultFinished(errorCode, key);
        }
        AppMethodBeat.o(7955);
    }

    public void setAudioBufferListener(OnAudioBufferListener listener) {
        mOnAudioBufferListener = listener;
    }

    public void notifyAudioBufferReady(AudioBuffer audioBuffer) {
        AppMethodBeat.i(7970);
        OnAudioBufferListener listener = mOnAudioBufferListener;
        if (listener != null) {
            listener.onBufferReady(audioBuffer);
        }
        AppMethodBeat.o(7970);
    }

    public void initNativeCrash() {
        AppMethodBeat.i(7977);
        retry_native_InitNativeCrash();
        AppMethodBeat.o(7977);
    }

    /**
     * Same retry shape as the private wrappers: one retry after UnsatisfiedLinkError, and a second
     * failure propagates.
     */
    public void retry_native_InitNativeCrash() {
        try {
            native_InitNativeCrash();
        } catch (UnsatisfiedLinkError e) {
            native_InitNativeCrash();
        }

    }

    public native void native_InitNativeCrash();

    /**
     * Has no init guard, so it reaches native in any state.
     */
    public boolean isSupportTimeShift() {
        AppMethodBeat.i(7986);
        boolean supportTimeShift = retry_native_isSupportTimeShift();
        AppMethodBeat.o(7986);
        return supportTimeShift;
    }

    public boolean retry_native_isSupportTimeShift() {

        try {
            return native_isSupportTimeShift();
        } catch (UnsatisfiedLinkError e) {
            return native_isSupportTimeShift();
        }

    }

    public native boolean native_isSupportTimeShift();

    public long getElapsedRealtime() {
        AppMethodBeat.i(8010);
        long elapsedRealtime = retry_native_getElapsedRealtime();
        LogUtils.d(TAG, "getElapsedRealtime=" + elapsedRealtime);
        AppMethodBeat.o(8010);
        return elapsedRealtime;

    }

    public long retry_native_getElapsedRealtime() {
        try {
            return native_getElapsedRealtime();
        } catch (UnsatisfiedLinkError e) {
            return native_getElapsedRealtime();
        }

    }

    public native long native_getElapsedRealtime();

    public void setPlayerConfigListener(PlayerSdk.OnPlayerConfigListener listener) {
        mOnPlayerConfigListener = listener;

    }

    public void notifyPlayerCapabilityUpdated(int capability) {
        AppMethodBeat.i(8002);
        if (mOnPlayerConfigListener != null) {
            mOnPlayerConfigListener.onUpdated(capability);
        }
        AppMethodBeat.o(8002);
    }

    /**
     * Has no init guard; the boolean and any values written into parameter come straight from
     * native.
     */
    public boolean getParameter(final String key, final Parameter parameter) {
        AppMethodBeat.i(8018);
        boolean parameter1 = retry_native_getParameter(key, parameter);
        AppMethodBeat.o(8018);
        return parameter1;
    }

    public boolean retry_native_getParameter(String key, Parameter parameter) {
        try {
            return native_getParameter(key, parameter);
        } catch (UnsatisfiedLinkError e) {
            return native_getParameter(key, parameter);
        }

    }

    public native boolean native_getParameter(String key, Parameter parameter);

    public Handler getWorkHandler() {
        return this.mWorkHandler;
    }

    /**
     * On the work thread the runnable runs at once and the delay is ignored. Before initialize
     * creates mWorkHandler, the runnable is silently dropped.
     */
    public void postOnWorkThreadDelayed(Runnable runnable, long timeDelayed) {
        AppMethodBeat.i(8032);
        if (runnable == null || mWorkHandler == null) {
            AppMethodBeat.o(8032);
            return;
        }

        if (Thread.currentThread().getId() == mWorkThreadId) {
            runnable.run();
        } else {
            mWorkHandler.postDelayed(runnable, timeDelayed);
        }

        AppMethodBeat.o(8032);
    }

    public void postOnWorkThread(Runnable runnable) {
        AppMethodBeat.i(8039);
        postOnWorkThreadDelayed(runnable, 0);
        AppMethodBeat.o(8039);
    }

    /**
     * Runs inline on the main thread and queues on the main looper otherwise; the inline check
     * depends on mMainThreadId, which only initialize sets.
     */
    public void postOnMainThread(Runnable runnable) {
        AppMethodBeat.i(8046);
        if (runnable == null || mMainHandler == null) {
            AppMethodBeat.o(8046);
            return;
        }

        if (Thread.currentThread().getId() == mMainThreadId) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }

        AppMethodBeat.o(8046);
    }

    native private static final void native_init();

    native private void native_setup(Object sdk_this);

    native private void native_initialize(Object sdk_this, Context context, Parameter parameter);

    native private void native_release();

    native private void native_setLogLevel(int logLevel);

    native private String native_getVersion();

    native private IMedia native_correctMedia(IMedia media);

    native private MediaProfile native_getMediaProfile();

    native private String native_getPbPublicFiledsForTvSdk();

    native private void native_invokeParams(Parameter parameter);

    native private String native_getCurrentEventId();

    native private String native_getLog(int type);

    native private void native_invokeParamsPack(Parameter[] parameters);

    native private String native_getBuildJsParams();

    native private int native_getDefaultPlayerType();

    public native boolean native_decodePauseAudioData(Object sdk_this, String srcPath);

    native private long native_getServerTimeMillis();

    /**
     * Unlike every other wrapper, this one has no retry, so an UnsatisfiedLinkError here reaches
     * the caller of initialize.
     */
    private static final void retry_native_init() {
        native_init();
    }

    /**
     * Each wrapper below calls its native method once more if the first attempt throws
     * UnsatisfiedLinkError; any other exception, or a second UnsatisfiedLinkError, propagates to
     * the caller.
     */
    private void retry_native_release() {
        try {
            native_release();
        } catch (UnsatisfiedLinkError e) {
            native_release();
        }
    }

    private void retry_native_invokeParams(Parameter parameter) {
        try {
            native_invokeParams(parameter);
        } catch (UnsatisfiedLinkError e) {
            native_invokeParams(parameter);
        }
    }

    private void retry_native_invokeParamsPack(Parameter[] parameters) {
        try {
            native_invokeParamsPack(parameters);
        } catch (UnsatisfiedLinkError e) {
            native_invokeParamsPack(parameters);
        }
    }

    private void retry_native_setLogLevel(int level) {
        try {
            native_setLogLevel(level);
        } catch (UnsatisfiedLinkError e) {
            native_setLogLevel(level);
        }
    }

    private long retry_native_getServerTimeMillis() {
        try {
            return native_getServerTimeMillis();
        } catch (UnsatisfiedLinkError e) {
            return native_getServerTimeMillis();
        }
    }

    private String retry_native_getVersion() {
        try {
            return native_getVersion();
        } catch (UnsatisfiedLinkError e) {
            return native_getVersion();
        }
    }

    private int retry_native_getDefaultPlayerType() {
        try {
            return native_getDefaultPlayerType();
        } catch (UnsatisfiedLinkError e) {
            return native_getDefaultPlayerType();
        }
    }

    /**
     * Returns nothing itself; initialize learns the outcome only from onInitialized or the block
     * monitor.
     */
    private void retry_native_initialize(Object sdk_this, Context context, Parameter parameter) {
        try {
            native_initialize(sdk_this, context, parameter);
        } catch (UnsatisfiedLinkError e) {
            native_initialize(sdk_this, context, parameter);
        }
    }

    private String retry_native_getCurrentEventId() {
        try {
            return native_getCurrentEventId();
        } catch (UnsatisfiedLinkError e) {
            return native_getCurrentEventId();
        }
    }

    private String retry_native_getLog(int type) {
        try {
            return native_getLog(type);
        } catch (UnsatisfiedLinkError e) {
            return native_getLog(type);
        }
    }

    private String retry_native_getBuildJsParams() {
        try {
            return native_getBuildJsParams();
        } catch (UnsatisfiedLinkError e) {
            return native_getBuildJsParams();
        }
    }

    public boolean retry_native_decodePauseAudioData(Object sdk_this, String srcPath) {
        try {
            return native_decodePauseAudioData(sdk_this, srcPath);
        } catch (UnsatisfiedLinkError e) {
            return native_decodePauseAudioData(sdk_this, srcPath);
        }
    }

    private IMedia retry_native_correctMedia(IMedia media) {
        try {
            return native_correctMedia(media);
        } catch (UnsatisfiedLinkError e) {
            return native_correctMedia(media);
        }
    }

    /**
     * Interface fields are implicitly static and final, so these strings are shared constants;
     * onUpdated and onLoaded receive the configMap passed to the matching post* method.
     */
    public interface OnNativePluginStateChangedListener {

        public String PLUGIN_ID = "pluginid";
        public String OLD_VERSION = "oldsdkv";
        public String NEW_VERSION = "newsdkv";
        public String FINAL_TYPE = "finalType";
        public String CONFIG_PATH = "configPath";
        public String DATA_PATH = "dataPath";
        public String MODULE_JSON_PATH = "moduleJsonPath";

        void onUpdated(Map<String, String> changedInfoMap);

        void onLoaded(Map<String, String> changedInfoMap);
    }

    /**
     * Receives the rebuilt AudioBuffer from postAudioBufferData, on the thread that called that
     * method.
     */
    public interface OnAudioBufferListener {
        void onBufferReady(AudioBuffer buffer);
    }
}
