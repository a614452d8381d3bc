/*
 * Connects a multi-screen push core service to the page that is currently playing on this device.
 * One MultiScreenManager is held by SingletonHolder. Its init() lazily builds a CoreService and
 * records online and view-change state from that service's request and view callbacks. start()
 * installs a CoreCallback that relays incoming remote commands to a weakly held
 * MultiScreenListener, usually after checking whether the screen saver is showing. Outbound
 * methods either delegate to the CoreService or look up the ITVCallback module on every call to
 * report player state, and init() must run before any method that touches coreService.
 */
package com.norlelor.video.lib.share.push.multiscreen.coreservice.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.RunUtil;
import com.norlelor.video.lib.share.modulemanager.api.IScreenSaverOperate;
import com.norlelor.video.lib.share.modulemanager.creator.ScreenSaverCreator;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.push.multiscreen.MultiscreenObjects;
import com.norlelor.video.lib.share.push.multiscreen.api.AudioInfo;
import com.norlelor.video.lib.share.push.multiscreen.api.BasePushVideo;
import com.norlelor.video.lib.share.push.multiscreen.api.ITVCallback;
import com.norlelor.video.lib.share.push.multiscreen.api.MSMessage;
import com.norlelor.video.lib.share.push.multiscreen.api.MultiScreenApiConfig;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.CoreCallback;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.MultiScreenListener;
import com.norlelor.video.module.v2.ModuleManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class MultiScreenManager {
    /**
     * Assigned only inside init() and never cleared, not even by release(). Every delegating
     * method dereferences it directly, so calling one of them before init() has run throws
     * NullPointerException.
     */
    private CoreService coreService;
    /**
     * Becomes true when the core service's request callback sees RequestKind.ONLINE and false on
     * OFFLINE. Any other request kind leaves it unchanged.
     */
    protected boolean online = false;
    /**
     * Latched to true by the core service's view callback, whatever value that callback carries.
     * Only setViewChanged clears it, so a reader that wants to notice the next change has to reset
     * it after reading.
     */
    protected boolean viewChanged = false;

    /**
     * Private so that the instance built in SingletonHolder is the only one; callers reach it
     * through getInstance().
     */
    private MultiScreenManager() {
    }

    /**
     * Repeat calls do nothing extra. The first call creates the CoreService and wires its request
     * and view callbacks. Later calls find coreService already set and just return this, which
     * lets callers chain init().start(...) or init().stop() without checking state first.
     */
    public MultiScreenManager init() {
        AppMethodBeat.i(55313);
        if (coreService == null) {
            coreService = new CoreService();
            // This request callback only tracks presence in the online flag. The page-facing
            // onRequest installed by start() is a separate path that reaches the listener through
            // the CoreCallback.
            coreService.setRequestCallback(new CoreCallback.RequestCallback() {
                @Override
                public void onRequest(MSMessage.RequestKind kind, String param) {
                    if (kind == MSMessage.RequestKind.ONLINE) {
                        MultiScreenManager.this.online = true;
                    } else if (kind == MSMessage.RequestKind.OFFLINE) {
                        MultiScreenManager.this.online = false;
                    }
                }
            });
            // The int value is ignored here; the page still receives it through the onViewChanged
            // relay that start() installs.
            coreService.setViewCallback(new CoreCallback.ViewCallback() {
                @Override
                public void onViewChanged(int value) {
                    MultiScreenManager.this.viewChanged = true;
                }
            });
        }
        AppMethodBeat.o(55313);
        return this;
    }

    /** The registry of the screen that answers the phone. */
    public ScreenControl getScreenControl() {
        return new ScreenControl();
    }

    /**
     * The screen that answers the phone: the page shown registers its listener when it resumes
     * and unregisters when it pauses.
     */
    public class ScreenControl {
        /**
         * Runs init() first so that coreService exists, then start(). start() replaces whatever
         * callback an earlier registered page installed, so the last page to register receives
         * every event.
         */
        public void register(Context context, MultiScreenListener listener) {
            init().start(context, listener);
        }

        /**
         * Only deactivates the core service. The callback and its weak listener reference stay
         * installed until the next register replaces them.
         */
        public void unregister() {
            init().stop();
        }
    }

    /**
     * Reading SingletonHolder.instance runs the holder's static initializer on the first call, so
     * the instance is only built when it is first requested.
     */
    public static MultiScreenManager getInstance() {
        AppMethodBeat.i(55320);
        MultiScreenManager instance = SingletonHolder.instance;
        AppMethodBeat.o(55320);
        return instance;
    }

    /**
     * Marks the core service active and installs a new CoreCallback bound to this listener. The
     * relays follow one pattern: some first refuse while the screen saver is showing, then each
     * forwards to the listener if it is still reachable. Once the listener is gone, a relay
     * returns its default of false, 0 or null, or does nothing. Requires that init() has already
     * created coreService.
     */
    public void start(Context context, final MultiScreenListener listener) {
        AppMethodBeat.i(55328);
        // The anonymous callback reads only listenerRef and never the listener parameter itself. A
        // page that is destroyed without unregistering can therefore still be garbage collected.
        final WeakReference<MultiScreenListener> listenerRef = new WeakReference(listener);
        this.coreService.setActive(true);
        this.coreService.setCoreCallback(new CoreCallback() {
            // A seek that arrives while the screen saver is up does not move playback: it only
            // dismisses and restarts the saver, and false is returned. On the home version build
            // that call does nothing, yet false is still returned. Otherwise the listener decides,
            // and its boolean is passed back.
            @Override
            public boolean onSeekChanged(long position) {
                AppMethodBeat.i(78040);
                if (ScreenSaverCreator.getIScreenSaver().isShowScreenSaver()) {
                    LogUtils.w("MultiScreenManager", "onSeekChanged isShowScreenSaver=true");
                    MultiScreenManager.this.hideAndRestartScreenSaver();
                    AppMethodBeat.o(78040);
                    return false;
                }
                MultiScreenListener listener = listenerRef.get();
                if (listener != null) {
                    boolean result = listener.onSeekChanged(position);
                    AppMethodBeat.o(78040);
                    return result;
                }
                AppMethodBeat.o(78040);
                return false;
            }

            // Posts a task and returns at once, so the caller never learns the outcome. Both the
            // screen saver check and the listener lookup happen later on the UI thread. By then
            // the saver may have been dismissed or the listener collected.
            @Override
            public void onSeekEvent(final MSMessage.KeyKind key) {
                AppMethodBeat.i(78034);
                Runnable seekEventTask = new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(53556);
                        if (ScreenSaverCreator.getIScreenSaver().isShowScreenSaver()) {
                            LogUtils.w("MultiScreenManager", "onSeekEvent isShowScreenSaver=true");
                            MultiScreenManager.this.hideAndRestartScreenSaver();
                        } else {
                            MultiScreenListener listener = listenerRef.get();
                            if (listener != null) {
                                listener.onSeekEvent(key);
                            }
                        }
                        AppMethodBeat.o(53556);
                    }
                };
                RunUtil.runOnUiThread(seekEventTask);
                AppMethodBeat.o(78034);
            }

            // Unlike seek and key input, a resolution change during the screen saver is refused
            // with false but leaves the saver showing and not restarted.
            @Override
            public boolean onResolutionChanged(String type, String level) {
                AppMethodBeat.i(78043);
                if (ScreenSaverCreator.getIScreenSaver().isShowScreenSaver()) {
                    LogUtils.w("MultiScreenManager", "onResolutionChanged isShowScreenSaver=true");
                    AppMethodBeat.o(78043);
                    return false;
                }
                MultiScreenListener listener = listenerRef.get();
                if (listener != null) {
                    boolean result = listener.onResolutionChanged(type, level);
                    AppMethodBeat.o(78043);
                    return result;
                }
                AppMethodBeat.o(78043);
                return false;
            }

            // Refused in the same way, without waking the screen saver. This relay is separate
            // from the ViewCallback wired in init(), which only latches the viewChanged flag.
            @Override
            public boolean onViewChanged(int value) {
                AppMethodBeat.i(78046);
                if (ScreenSaverCreator.getIScreenSaver().isShowScreenSaver()) {
                    LogUtils.w("MultiScreenManager", "onViewChanged isShowScreenSaver=true");
                    AppMethodBeat.o(78046);
                    return false;
                }
                MultiScreenListener listener = listenerRef.get();
                if (listener != null) {
                    boolean result = listener.onViewChanged(value);
                    AppMethodBeat.o(78046);
                    return result;
                }
                AppMethodBeat.o(78046);
                return false;
            }

            // Queries are answered even while the screen saver is showing. With no live listener
            // the position is reported as 0.
            @Override
            public long getSeekPosition() {
                AppMethodBeat.i(78049);
                MultiScreenListener listener = listenerRef.get();
                if (listener != null) {
                    long result = listener.getSeekPosition();
                    AppMethodBeat.o(78049);
                    return result;
                }
                AppMethodBeat.o(78049);
                return 0;
            }

            // Falls back to 0 when the listener has been collected, a value the caller cannot tell
            // apart from a real index of 0.
            @Override
            public int getViewIndex() {
                AppMethodBeat.i(78051);
                MultiScreenListener listener = listenerRef.get();
                if (listener != null) {
                    int result = listener.getViewIndex();
                    AppMethodBeat.o(78051);
                    return result;
                }
                AppMethodBeat.o(78051);
                return 0;
            }

            // Handled like seek input: while the saver shows, the stop is not forwarded, the saver
            // is hidden and restarted, and false is returned.
            @Override
            public boolean onStopPush() {
                AppMethodBeat.i(78053);
                if (ScreenSaverCreator.getIScreenSaver().isShowScreenSaver()) {
                    LogUtils.w("MultiScreenManager", "onStopPush isShowScreenSaver=true");
                    MultiScreenManager.this.hideAndRestartScreenSaver();
                    AppMethodBeat.o(78053);
                    return false;
                }
                MultiScreenListener listener = listenerRef.get();
                if (listener != null) {
                    boolean result = listener.onStopPush();
                    AppMethodBeat.o(78053);
                    return result;
                }
                AppMethodBeat.o(78053);
                return false;
            }

            // No screen saver check here, so requests reach the page even while the saver is
            // showing. kind and params are final so the posted task can capture them, and the
            // listener is looked up only when the task runs on the UI thread.
            @Override
            public void onRequest(final MSMessage.RequestKind kind, final String params) {
                AppMethodBeat.i(78037);
                Runnable requestTask = new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(69187);
                        MultiScreenListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onRequest(kind, params);
                        }
                        AppMethodBeat.o(69187);
                    }
                };
                RunUtil.runOnUiThread(requestTask);
                AppMethodBeat.o(78037);
            }

            // Key input wakes the screen like a seek does. While the saver is showing, the key is
            // swallowed and false is returned instead of reaching the listener.
            @Override
            public boolean onKeyChanged(int value) {
                AppMethodBeat.i(78055);
                if (ScreenSaverCreator.getIScreenSaver().isShowScreenSaver()) {
                    LogUtils.w("MultiScreenManager", "onKeyChanged isShowScreenSaver=true");
                    MultiScreenManager.this.hideAndRestartScreenSaver();
                    AppMethodBeat.o(78055);
                    return false;
                }
                MultiScreenListener listener = listenerRef.get();
                if (listener != null) {
                    boolean result = listener.onKeyChanged(value);
                    AppMethodBeat.o(78055);
                    return result;
                }
                AppMethodBeat.o(78055);
                return false;
            }

            // Not gated by the screen saver. Returns false only when no listener is reachable or
            // the listener itself declines.
            @Override
            public boolean onPushVideoList(List<BasePushVideo> push) {
                AppMethodBeat.i(78057);
                MultiScreenListener listener = listenerRef.get();
                if (listener != null) {
                    boolean result = listener.onPushVideoList(push);
                    AppMethodBeat.o(78057);
                    return result;
                }
                AppMethodBeat.o(78057);
                return false;
            }

            // Never forwards to the listener. Its only effect is to hide a showing screen saver on
            // builds other than the home version, and unlike hideAndRestartScreenSaver it does not
            // restart the saver. On the home version it does nothing at all.
            @Override
            public void onPushVideoEvent(BasePushVideo push) {
                AppMethodBeat.i(78059);
                IScreenSaverOperate screenSaver = ScreenSaverCreator.getIScreenSaver();
                if (!Project.getInstance().getBuild().isHomeVersion() && screenSaver.isShowScreenSaver()) {
                    LogUtils.w("MultiScreenManager", "onPushVideoEvent isShowScreenSaver=true");
                    screenSaver.hideScreenSaver();
                }
                AppMethodBeat.o(78059);
            }

            // Forwarded whenever the listener still exists, whether or not the screen saver is
            // showing.
            @Override
            public void onRelease() {
                AppMethodBeat.i(78061);
                MultiScreenListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onRelease();
                }
                AppMethodBeat.o(78061);
            }

            // Like onRelease, this notice has no screen saver gate and is dropped silently if the
            // listener has been collected.
            @Override
            public void onStopPlayback() {
                AppMethodBeat.i(78063);
                MultiScreenListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onStopPlayback();
                }
                AppMethodBeat.o(78063);
            }

            // Refused with false while the saver shows, without waking it. This relay carries the
            // AudioInfo form that matches the deprecated outbound setAudioTrack.
            @Override
            public boolean onSetAudioTrack(AudioInfo audio) {
                AppMethodBeat.i(78065);
                if (ScreenSaverCreator.getIScreenSaver().isShowScreenSaver()) {
                    LogUtils.w("MultiScreenManager", "onSetAudioTrack isShowScreenSaver=true");
                    AppMethodBeat.o(78065);
                    return false;
                }
                MultiScreenListener listener = listenerRef.get();
                if (listener != null) {
                    boolean result = listener.onSetAudioTrack(audio);
                    AppMethodBeat.o(78065);
                    return result;
                }
                AppMethodBeat.o(78065);
                return false;
            }

            // The string form of the audio track command, gated exactly like onSetAudioTrack.
            @Override
            public boolean onSetAudioTrackNew(String audioTrack) {
                AppMethodBeat.i(78067);
                if (ScreenSaverCreator.getIScreenSaver().isShowScreenSaver()) {
                    LogUtils.w("MultiScreenManager", "onSetAudioTrackNew isShowScreenSaver=true");
                    AppMethodBeat.o(78067);
                    return false;
                }
                MultiScreenListener listener = listenerRef.get();
                if (listener != null) {
                    boolean result = listener.onSetAudioTrackNew(audioTrack);
                    AppMethodBeat.o(78067);
                    return result;
                }
                AppMethodBeat.o(78067);
                return false;
            }

            // Track list updates pass through even while the screen saver is showing, unlike the
            // single-track commands above.
            @Override
            public boolean onSetAudioTrackList(String audioTracks) {
                AppMethodBeat.i(78070);
                MultiScreenListener listener = listenerRef.get();
                if (listener != null) {
                    boolean result = listener.onSetAudioTrackList(audioTracks);
                    AppMethodBeat.o(78070);
                    return result;
                }
                AppMethodBeat.o(78070);
                return false;
            }

            // Because this relay returns nothing, a refusal during the screen saver is silent: the
            // rate is simply dropped and the sender gets no result.
            @Override
            public void onSetPlayRate(float rate) {
                AppMethodBeat.i(78073);
                if (ScreenSaverCreator.getIScreenSaver().isShowScreenSaver()) {
                    LogUtils.w("MultiScreenManager", "onSetPlayRate isShowScreenSaver=true");
                    AppMethodBeat.o(78073);
                    return;
                }
                MultiScreenListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onSetPlayRate(rate);
                }
                AppMethodBeat.o(78073);
            }

            // Gated like the other playback settings: false while the saver is showing or when no
            // listener is reachable.
            @Override
            public boolean onSetDolby(boolean enable) {
                AppMethodBeat.i(78076);
                if (ScreenSaverCreator.getIScreenSaver().isShowScreenSaver()) {
                    LogUtils.w("MultiScreenManager", "onSetDolby isShowScreenSaver=true");
                    AppMethodBeat.o(78076);
                    return false;
                }
                MultiScreenListener listener = listenerRef.get();
                if (listener != null) {
                    boolean result = listener.onSetDolby(enable);
                    AppMethodBeat.o(78076);
                    return result;
                }
                AppMethodBeat.o(78076);
                return false;
            }

            // Same gate as onSetDolby. The enable flag reaches the listener unchanged only when
            // the saver is hidden.
            @Override
            public boolean onSetDanmaku(boolean enable) {
                AppMethodBeat.i(78078);
                if (ScreenSaverCreator.getIScreenSaver().isShowScreenSaver()) {
                    LogUtils.w("MultiScreenManager", "onSetDanmaku isShowScreenSaver=true");
                    AppMethodBeat.o(78078);
                    return false;
                }
                MultiScreenListener listener = listenerRef.get();
                if (listener != null) {
                    boolean result = listener.onSetDanmaku(enable);
                    AppMethodBeat.o(78078);
                    return result;
                }
                AppMethodBeat.o(78078);
                return false;
            }

            // The raw Map is handed to the listener untouched, and its contents are not inspected
            // here.
            @Override
            public boolean onChangeDanmakuConfig(Map config) {
                AppMethodBeat.i(78080);
                if (ScreenSaverCreator.getIScreenSaver().isShowScreenSaver()) {
                    LogUtils.w("MultiScreenManager", "onChangeDanmakuConfig isShowScreenSaver=true");
                    AppMethodBeat.o(78080);
                    return false;
                }
                MultiScreenListener listener = listenerRef.get();
                if (listener != null) {
                    boolean result = listener.onChangeDanmakuConfig(config);
                    AppMethodBeat.o(78080);
                    return result;
                }
                AppMethodBeat.o(78080);
                return false;
            }

            // Returns null both while the screen saver is showing and when the listener is gone,
            // so callers have to treat null as "no config available".
            @Override
            public Map onGetDanmakuConfig() {
                AppMethodBeat.i(78082);
                if (ScreenSaverCreator.getIScreenSaver().isShowScreenSaver()) {
                    LogUtils.w("MultiScreenManager", "onGetDanmakuConfig isShowScreenSaver=true");
                    AppMethodBeat.o(78082);
                    return null;
                }
                MultiScreenListener listener = listenerRef.get();
                if (listener != null) {
                    Map config = listener.onGetDanmakuConfig();
                    AppMethodBeat.o(78082);
                    return config;
                }
                AppMethodBeat.o(78082);
                return null;
            }
        });
        AppMethodBeat.o(55328);
    }

    /**
     * Only clears the active flag. The callback installed by start() stays in place, so rebinding
     * a page still needs another start(). Requires init() to have run.
     */
    public void stop() {
        AppMethodBeat.i(55336);
        this.coreService.setActive(false);
        AppMethodBeat.o(55336);
    }

    /**
     * Does nothing on the home version build. Otherwise it hides the screen saver if it is showing
     * and then calls reStart regardless, passing a fixed tag string as the reason.
     */
    private void hideAndRestartScreenSaver() {
        AppMethodBeat.i(55344);
        if (!Project.getInstance().getBuild().isHomeVersion()) {
            IScreenSaverOperate screenSaver = ScreenSaverCreator.getIScreenSaver();
            if (screenSaver.isShowScreenSaver()) {
                screenSaver.hideScreenSaver();
            }
            screenSaver.reStart("MultiScreenManagerhideAndRestartScreenSaver");
        }
        AppMethodBeat.o(55344);
    }

    /**
     * Releases the core service but leaves the coreService field set. A later init() therefore
     * builds no new service, and later calls still go to the released instance.
     */
    public void release() {
        AppMethodBeat.i(55350);
        this.coreService.release();
        AppMethodBeat.o(55350);
    }

    /**
     * Passes the service listener straight to coreService, so it also requires init() first.
     */
    public void setListener(CoreCallback.ServiceListener listener) {
        AppMethodBeat.i(55357);
        this.coreService.setServiceListener(listener);
        AppMethodBeat.o(55357);
    }

    /**
     * Goes through the ITVCallback module rather than coreService, so it does not depend on
     * init(). The module is looked up on every call.
     */
    public void stopPlayback() {
        AppMethodBeat.i(55365);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).stop();
        AppMethodBeat.o(55365);
    }

    /**
     * Reflects the last ONLINE or OFFLINE request seen by the callback wired in init(), and false
     * before any such request.
     */
    public boolean isOnline() {
        return this.online;
    }

    public boolean isViewChanged() {
        return this.viewChanged;
    }

    /**
     * Callers reset the latch here after handling a view change; the next view callback sets it to
     * true again.
     */
    public void setViewChanged(boolean viewChanged) {
        this.viewChanged = viewChanged;
    }

    /**
     * This and the outbound commands down to getDanmakuConfig are thin delegations to coreService,
     * and all of them require init() to have run.
     */
    public void pushVideo(BasePushVideo push) {
        AppMethodBeat.i(55387);
        this.coreService.pushVideo(push);
        AppMethodBeat.o(55387);
    }

    public boolean isReady() {
        AppMethodBeat.i(55391);
        boolean result = this.coreService.isReady();
        AppMethodBeat.o(55391);
        return result;
    }

    /**
     * The index is passed through to the core service, which alone decides whether that view is
     * allowed.
     */
    public boolean isViewAllowed(int index) {
        AppMethodBeat.i(55397);
        boolean result = this.coreService.isViewAllowed(index);
        AppMethodBeat.o(55397);
        return result;
    }

    public boolean seek(long position) {
        AppMethodBeat.i(55405);
        boolean result = this.coreService.seek(position);
        AppMethodBeat.o(55405);
        return result;
    }

    public boolean setResolution(String type, String level) {
        AppMethodBeat.i(55412);
        boolean result = this.coreService.setResolution(type, level);
        AppMethodBeat.o(55412);
        return result;
    }

    public boolean handleKey(int key) {
        AppMethodBeat.i(55419);
        boolean result = this.coreService.handleKey(key);
        AppMethodBeat.o(55419);
        return result;
    }

    public long getSeekPosition() {
        AppMethodBeat.i(55426);
        long position = this.coreService.getSeekPosition();
        AppMethodBeat.o(55426);
        return position;
    }

    public int getViewIndex() {
        AppMethodBeat.i(55432);
        int index = this.coreService.getViewIndex();
        AppMethodBeat.o(55432);
        return index;
    }

    /**
     * Sends the whole list in one call; nothing here checks whether it is empty.
     */
    public void pushVideoList(List<BasePushVideo> push) {
        AppMethodBeat.i(55438);
        this.coreService.pushVideoList(push);
        AppMethodBeat.o(55438);
    }

    public void resume() {
        AppMethodBeat.i(55445);
        this.coreService.resume();
        AppMethodBeat.o(55445);
    }

    public void pause() {
        AppMethodBeat.i(55452);
        this.coreService.pause();
        AppMethodBeat.o(55452);
    }

    /**
     * Both sendKey and setKey pass the KeyKind through unchanged, and how they differ is decided
     * inside the core service.
     */
    public void sendKey(MSMessage.KeyKind key) {
        AppMethodBeat.i(55460);
        this.coreService.sendKey(key);
        AppMethodBeat.o(55460);
    }

    public void setKey(MSMessage.KeyKind key) {
        AppMethodBeat.i(55468);
        this.coreService.setKey(key);
        AppMethodBeat.o(55468);
    }

    /**
     * The outbound counterpart of the incoming onRequest. kind and params are forwarded as they
     * are.
     */
    public void sendRequest(MSMessage.RequestKind kind, String params) {
        AppMethodBeat.i(55477);
        this.coreService.sendRequest(kind, params);
        AppMethodBeat.o(55477);
    }

    @Deprecated
    public boolean setAudioTrack(AudioInfo audio) {
        AppMethodBeat.i(55484);
        boolean result = this.coreService.setAudioTrack(audio);
        AppMethodBeat.o(55484);
        return result;
    }

    public boolean setAudioTrackNew(String audioTrack) {
        AppMethodBeat.i(55490);
        boolean result = this.coreService.setAudioTrackNew(audioTrack);
        AppMethodBeat.o(55490);
        return result;
    }

    public boolean setAudioTrackList(String trackList) {
        AppMethodBeat.i(55497);
        boolean result = this.coreService.setAudioTrackList(trackList);
        AppMethodBeat.o(55497);
        return result;
    }

    public void setPlayRate(float rate) {
        AppMethodBeat.i(55504);
        this.coreService.setPlayRate(rate);
        AppMethodBeat.o(55504);
    }

    public boolean setDanmaku(boolean danmaku) {
        AppMethodBeat.i(55511);
        boolean result = this.coreService.setDanmaku(danmaku);
        AppMethodBeat.o(55511);
        return result;
    }

    public boolean setDolby(boolean enabled) {
        AppMethodBeat.i(55516);
        boolean result = this.coreService.setDolby(enabled);
        AppMethodBeat.o(55516);
        return result;
    }

    /**
     * The Map is forwarded untouched, like the incoming onChangeDanmakuConfig.
     */
    public boolean setDanmakuConfig(Map config) {
        AppMethodBeat.i(55523);
        boolean result = this.coreService.setDanmakuConfig(config);
        AppMethodBeat.o(55523);
        return result;
    }

    public Map getDanmakuConfig() {
        AppMethodBeat.i(55530);
        Map config = this.coreService.getDanmakuConfig();
        AppMethodBeat.o(55530);
        return config;
    }

    /**
     * From here on, each status report goes to the ITVCallback module registered under
     * MultiScreenApiConfig.SERVICE_ID, fetched anew on every call. Arguments are passed unchanged,
     * and none of these methods touch coreService.
     */
    public void setMediaTransition(String clientId, String tv_qipu_id, String tv_name) {
        AppMethodBeat.i(55537);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).setMediaTransition(clientId, tv_qipu_id, tv_name);
        AppMethodBeat.o(55537);
    }

    public void setMediaPlay(String clientId, int type, String tv_qipu_id, String tv_name, String tv_tvpic) {
        AppMethodBeat.i(55545);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).setMediaPlay(clientId, type, tv_qipu_id, tv_name, tv_tvpic);
        AppMethodBeat.o(55545);
    }

    public void setMediaStop(String clientId, String tv_qipu_id) {
        AppMethodBeat.i(55552);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).setMediaStop(clientId, tv_qipu_id);
        AppMethodBeat.o(55552);
    }

    public void setMediaPause(String clientId, int type) {
        AppMethodBeat.i(55558);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).setMediaPause(clientId, type);
        AppMethodBeat.o(55558);
    }

    public void setMediaFinish(String clientId, String tv_qipu_id, String tv_name) {
        AppMethodBeat.i(55564);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).setMediaFinish(clientId, tv_qipu_id, tv_name);
        AppMethodBeat.o(55564);
    }

    public void changeDolby(String clientId, int type, int tv_dolby) {
        AppMethodBeat.i(55572);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).changeDolby(clientId, type, tv_dolby);
        AppMethodBeat.o(55572);
    }

    public void changeDuration(String clientId, int type, int duration) {
        AppMethodBeat.i(55578);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).changeDuration(clientId, type, duration);
        AppMethodBeat.o(55578);
    }

    public void changePlayRate(String clientId, int type, float playRate) {
        AppMethodBeat.i(55584);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).changePlayRate(clientId, type, playRate);
        AppMethodBeat.o(55584);
    }

    public void changeRes(String clientId, int type, int resolution) {
        AppMethodBeat.i(55590);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).changeRes(clientId, type, resolution);
        AppMethodBeat.o(55590);
    }

    /**
     * The resolution array is passed by reference, so the module sees the same int[] the caller
     * holds.
     */
    public void changeResList(String clientId, int type, int[] resList) {
        AppMethodBeat.i(55596);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).changeResList(clientId, type, resList);
        AppMethodBeat.o(55596);
    }

    public void changeViewList(String clientId, String tv_qipu_id, String tv_name, int screenId) {
        AppMethodBeat.i(55602);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).changeViewList(clientId, tv_qipu_id, tv_name, screenId);
        AppMethodBeat.o(55602);
    }

    /**
     * NoSuchMethodError is a LinkageError and not an Exception, so only this explicit catch
     * intercepts it. It is thrown when the loaded ITVCallback implementation has no seven-argument
     * changePurchase. In that case tail_tips_array is dropped and never delivered.
     */
    public void changePurchase(String clientId, int type, boolean tv_purchase, String tv_purchase_tips, String tv_discount_price, String original_price_tips, List<String> tail_tips_array) {
        AppMethodBeat.i(55609);
        try {
            ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).changePurchase(clientId, type, tv_purchase, tv_purchase_tips, tv_discount_price, original_price_tips, tail_tips_array);
        } catch (NoSuchMethodError e) {
            // Fall back to the overload without the tail tips list
            ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).changePurchase(clientId, type, tv_purchase, tv_purchase_tips, tv_discount_price, original_price_tips);
        }
        AppMethodBeat.o(55609);
    }

    /**
     * Has no dedicated ITVCallback method, so it packs its data into a fastjson object sent
     * through the generic extendMethod. The payload carries action "setVideoResLevel", the bean
     * converted by JSON.toJSON under res_level and the list under res_level_list. Any Exception
     * from conversion or from the call is printed and swallowed, so the caller never sees a
     * failure.
     */
    public void setVideoResLevel(String clientId, MultiscreenObjects.ResLevel resLevel, List<MultiscreenObjects.ResLevelEntry> resLevelList) {
        AppMethodBeat.i(55614);
        try {
            JSONObject dataObj = new JSONObject();
            dataObj.put("action", "setVideoResLevel");
            dataObj.put("res_level", JSON.toJSON(resLevel));
            dataObj.put("res_level_list", JSON.toJSON(resLevelList));
            ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).extendMethod(clientId, dataObj.toJSONString());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(55614);
    }

    /**
     * Tells the module that a seek has completed. Nothing here ties it to a particular earlier
     * seek call.
     */
    public void seekFinish() {
        AppMethodBeat.i(55621);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).onSeekFinish();
        AppMethodBeat.o(55621);
    }

    /**
     * The device name goes to the module as given and is not stored in this class.
     */
    public void setDeviceName(String name) {
        AppMethodBeat.i(55628);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).setDeviceName(name);
        AppMethodBeat.o(55628);
    }

    public void changeDanmakuState(String clientId, int type, int state) {
        AppMethodBeat.i(55634);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).changeDanmakuState(clientId, type, state);
        AppMethodBeat.o(55634);
    }

    public void changeAudioTrackNew(String clientId, int type, String track) {
        AppMethodBeat.i(55644);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).changeAudioTrackNew(clientId, type, track);
        AppMethodBeat.o(55644);
    }

    public void changeAudioTracksNew(String clientId, int type, String trackList) {
        AppMethodBeat.i(55654);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).changeAudioTracksNew(clientId, type, trackList);
        AppMethodBeat.o(55654);
    }

    /**
     * The bitmap int is passed through unchanged. How bits are combined between the add and remove
     * calls is left to the module.
     */
    public void addDolbyFeatureBitmap(String clientId, int bitmap) {
        AppMethodBeat.i(55659);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).addDolbyFeatureBitmap(clientId, bitmap);
        AppMethodBeat.o(55659);
    }

    public void removeDolbyFeatureBitmap(String clientId, int bitmap) {
        AppMethodBeat.i(55662);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).removeDolbyFeatureBitmap(clientId, bitmap);
        AppMethodBeat.o(55662);
    }

    /**
     * Same pass-through pattern as the Dolby feature bitmap pair above.
     */
    public void addPlayRateFeatureBitmap(String clientId, int bitmap) {
        AppMethodBeat.i(55669);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).addPlayRateFeatureBitmap(clientId, bitmap);
        AppMethodBeat.o(55669);
    }

    public void removePlayRateFeatureBitmap(String clientId, int bitmap) {
        AppMethodBeat.i(55674);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).removePlayRateFeatureBitmap(clientId, bitmap);
        AppMethodBeat.o(55674);
    }

    /**
     * All three ad strings go to the module as they are, keyed by clientId.
     */
    public void setAd(String clientId, String ad_type, String ad_target_id, String ad_extra) {
        AppMethodBeat.i(55695);
        ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).setAd(clientId, ad_type, ad_target_id, ad_extra);
        AppMethodBeat.o(55695);
    }

    /**
     * Joins the keys with commas before the call; for example, ["a", "b"] becomes "a,b". The
     * module's reply string is returned unchanged.
     */
    public String getValuesByKeys(List<String> keys) {
        AppMethodBeat.i(55700);
        String values = ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).getValuesByKeys(TextUtils.join(",", keys));
        AppMethodBeat.o(55700);
        return values;
    }

    /**
     * Returns whatever string the module supplies, with no parsing or caching here.
     */
    public String getPSQrCodeParams() {
        AppMethodBeat.i(55708);
        String pSQrCodeParams = ModuleManager.getModule(ITVCallback.class, MultiScreenApiConfig.SERVICE_ID).getPSQrCodeParams();
        AppMethodBeat.o(55708);
        return pSQrCodeParams;
    }

    // Lazily created singleton
    private static class SingletonHolder {
        /**
         * Assigned once in the static block. The JVM runs a class's static initializer a single
         * time under its initialization lock, so concurrent first calls to getInstance all receive
         * this same object.
         */
        private static MultiScreenManager instance;

        static {
            AppMethodBeat.i(77979);
            instance = new MultiScreenManager();
            AppMethodBeat.o(77979);
        }
    }
}
