/*
 * Exposes the player SDK's entry points as a process-wide singleton: it starts initialization,
 * hands out player builders, answers capability queries and forwards preload requests and
 * lifecycle callbacks. Most calls go through checkInitialCondition, which runs the wrapped task
 * only once initialization has completed. Before that, a test build throws, while any other build
 * logs an error and returns the fallback value stored in the task. Initialization state itself is
 * held by PlayerSdkInitializer, so initialize must complete before the guarded queries return real
 * answers.
 */
package com.norlelor.video.app.player.external.feature;

import android.content.Context;

import com.norlelor.sdk.player.IPlayerCapabilityManager;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.video.app.player.api.IPlayerSdk;
import com.norlelor.video.app.player.api.PlayerSdkInitCallback;
import com.norlelor.video.app.player.external.generator.AdPlayerBuilder;
import com.norlelor.video.app.player.external.generator.GalaVideoPlayerGenerator;
import com.norlelor.video.app.player.external.generator.PlayerLifecycleCallbackRegistry;
import com.norlelor.video.app.player.external.generator.SimplePlayerBuilder;
import com.norlelor.video.app.player.interfaces.preload.PreloadDispatcher;
import com.norlelor.video.app.player.interfaces.preload.PreloadParameter;
import com.norlelor.video.app.player.utils.LogTagUtils;
import com.norlelor.video.app.player.utils.PlayerUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerLifecycleListener;
import com.norlelor.video.lib.share.sdk.player.GalaVideoPlayerBuilder;
import com.norlelor.video.lib.share.sdk.player.IAdPlayerBuilder;
import com.norlelor.video.lib.share.sdk.player.IPlayer;
import com.norlelor.video.lib.share.sdk.player.ISimplePlayerBuilder;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.player.PlayerCapabilityManager;

import java.util.Arrays;

/**
 * PlayerSdk的主入口封装。
 */
@com.norlelor.annotation.module.Module(api = IPlayerSdk.class, process = "ALL", value = "PlayerSdk")
public final class PlayerSdkImpl extends BasePlayerSdkModule {
    /**
     * Log tag built from this instance; it is used by every log call in the class.
     */
    private final String TAG = LogTagUtils.buildTag(this);
    /**
     * Single dispatcher shared by every preload call; preload only reaches it through the
     * initialization guard.
     */
    private final PreloadDispatcher mPreloadHelper = new PreloadDispatcher();

    private PlayerSdkImpl() {
    }

    /**
     * SingletonHolder is loaded on the first call here, so the instance is created lazily and JVM
     * class initialization makes that creation thread-safe.
     */
    public static PlayerSdkImpl getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void initialize(Context context, PlayerSdkInitCallback listener, boolean isShowLoading) {
        // When the feature is disabled and lazy init on the detail page is supported, this logs
        // the caller's stack trace as an error. It does not stop the call, and initialization
        // still proceeds below.
        if (!PlayerUtils.isFeatureEnabled() && FunctionModeTool.get().isSupportLazyInitVideoOnDetail()) {
            LogUtils.e(TAG, "initialize()", "should not initialize player before detailPage when isSupportLazyInitVideoOnDetail  trace: "
                    + Arrays.toString(Thread.currentThread().getStackTrace()));
        }
        LogUtils.d(TAG, "initialize() listener = ", listener, ", showLoading = ", isShowLoading);
        // Initialization and its state live in PlayerSdkInitializer, which isInitialized and every
        // guarded method read back.
        PlayerSdkInitializer.getInstance().initialize(context, listener, isShowLoading);
    }

    @Override
    public boolean isInitialized() {
        return PlayerSdkInitializer.getInstance().isInitialized();
    }

    @Override
    public ISimplePlayerBuilder getSimplePlayerBuilder(int sourceType) {
        // The builder is created before the guard and is also the fallback value, so a non-test
        // build returns the same builder whether or not the SDK is initialized; only a test build
        // throws.
        final ISimplePlayerBuilder simplePlayerBuilder = new SimplePlayerBuilder(sourceType);
        return checkInitialCondition("can not getSimplePlayerBuilder", new InitialCondition<ISimplePlayerBuilder>(simplePlayerBuilder) {
            @Override
            ISimplePlayerBuilder execute() {
                return getBuilder();
            }

            ISimplePlayerBuilder getBuilder() {
                return simplePlayerBuilder;
            }
        });
    }

    @Override
    public GalaVideoPlayerBuilder getGalaVideoPlayerBuilder(SourceType type) {
        // Same pattern as the simple builder: the generator is both the guarded result and the
        // uninitialized fallback.
        final GalaVideoPlayerBuilder galaVideoPlayerBuilder = new GalaVideoPlayerGenerator(type);
        return checkInitialCondition("can not getGalaVideoPlayerBuilder", new InitialCondition<GalaVideoPlayerBuilder>(galaVideoPlayerBuilder) {
            @Override
            GalaVideoPlayerBuilder execute() {
                return getBuilder();
            }

            GalaVideoPlayerBuilder getBuilder() {
                return galaVideoPlayerBuilder;
            }
        });
    }

    @Override
    public IAdPlayerBuilder getAdPlayerBuilder() {
        // Not guarded by the initialization check, so an ad builder is returned even before
        // initialize.
        return new AdPlayerBuilder();
    }

    @Override
    public boolean isSupportTimeShift() {
        // The fallback is false, so the unboxed result is never null; an uninitialized SDK reports
        // no time-shift support.
        return checkInitialCondition("can not get isSupportTimeShift", new InitialCondition<Boolean>(false) {
            @Override
            Boolean execute() {
                return querySupportTimeShift();
            }

            Boolean querySupportTimeShift() {
                return PlayerSdk.getInstance().isSupportTimeShift();
            }
        });
    }

    @Override
    public boolean isCapabilitySupported(final String key) {
        return checkInitialCondition(" can not get isCapabilitySupported", new InitialCondition<Boolean>(false) {
            @Override
            Boolean execute() {
                return queryCapability();
            }

            Boolean queryCapability() {
                final IPlayerCapabilityManager playerCapabilityManager = PlayerSdk.getInstance().getPlayerCapabilityManager();
                boolean result;
                // Each of the four scene-type keys maps to a fixed integer id passed to
                // isSupported, and any other key goes to the hybrid capability lookup.
                switch (key) {
                    case "scenetype_4k":
                        result = playerCapabilityManager.isSupported(3);
                        break;
                    case "scenetype_dolby":
                        result = playerCapabilityManager.isSupported(2);
                        break;
                    case "scenetype_high_fr":
                        result = playerCapabilityManager.isSupported(1);
                        break;
                    case "scenetype_hdr_4k":
                        result = playerCapabilityManager.isSupported(4);
                        break;
                    default:
                        // The key string is converted to a long feature id; support is reported
                        // only when the hybrid capability is exactly 1, so a value of 0 or 2 both
                        // yield false.
                        int value = playerCapabilityManager.getHybridCapability(PlayerCapabilityManager.featureString2LongWhenGet(key));
                        result = value == 1;
                        break;
                }

                LogUtils.i(TAG, "isCapabilitySupported = ", result, " for key ", key);
                return result;
            }
        });
    }

    @Override
    public void preload(final PreloadParameter parameter) {
        // Wrapped as a RunnableTask whose fallback is null, so when the SDK is uninitialized the
        // preload is dropped, or throws in a test build, and is not queued.
        checkInitialCondition("can not execute preload", new RunnableTask(new Runnable() {
            @Override
            public void run() {
                mPreloadHelper.dispatch(parameter);
            }
        }));
    }

    @Override
    public <T extends IPlayer> void registerPlayerLifecycleCallback(Class<T> clazz,
                                                                    PlayerLifecycleListener<T> callback) {
        // Registration bypasses the initialization guard and can run at any time; callbacks are
        // keyed by player class.
        PlayerLifecycleCallbackRegistry.getInstance().register(clazz, callback);
    }

    @Override
    public <T extends IPlayer> void unregisterPlayerLifecycleCallback(Class<T> clazz,
                                                                      PlayerLifecycleListener<T> callback) {
        PlayerLifecycleCallbackRegistry.getInstance().unregister(clazz, callback);
    }

    /**
     * Pairs a deferred task with the value checkInitialCondition returns in its place when the SDK
     * is not initialized.
     */
    private static abstract class InitialCondition<I> {
        private final I value;

        public InitialCondition(I value) {
            this.value = value;
        }

        abstract I execute();
    }

    /**
     * Adapts a side-effect-only Runnable to InitialCondition, with null as both the result and the
     * uninitialized fallback.
     */
    private static class RunnableTask extends InitialCondition<Void> {
        private final Runnable runnable;

        public RunnableTask(Runnable runnable) {
            super(null);
            this.runnable = runnable;
        }

        @Override
        Void execute() {
            return runTask();
        }

        final Void runTask() {
            runnable.run();
            return null;
        }
    }

    /**
     * SDK未初始化时返回默认值（测试包中直接抛出异常），否则执行任务。
     */
    private <I> I checkInitialCondition(String message, InitialCondition<I> condition) {
        // Reads live state on every call, so a task that is rejected now runs normally once
        // initialization finishes.
        if (!isInitialized()) {
            // Test builds fail fast with IllegalMethodCallException so that premature calls
            // surface immediately instead of silently returning defaults.
            if (AppRuntimeEnv.get().isApkTest()) {
                throw new IllegalMethodCallException("PlayerSdk has not been initialized , " + message + " !!!");
            }
            LogUtils.e(TAG, "PlayerSdk has not been initialized , ", message, " !!!");
            return condition.value;
        }
        return condition.execute();
    }

    private static final class SingletonHolder {
        private static final PlayerSdkImpl instance = new PlayerSdkImpl();
    }
}
