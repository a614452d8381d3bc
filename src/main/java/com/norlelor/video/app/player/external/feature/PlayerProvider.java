/*
 * Singleton registered as the PlayerProvider module for all processes, handing out the player's
 * factories, generators and helpers. Both initialize overloads delegate to the shared
 * PlayerSdkInitializer, and isInitialized reads its state back from there, so initialization state
 * lives in that initializer rather than here. The three-argument overload wraps the caller's
 * listener so that a null listener is allowed. It also logs a stack trace when initialization runs
 * while the feature is disabled and lazy detail-page init is supported. Some getters return shared
 * instances and others build a new object on each call.
 */
package com.norlelor.video.app.player.external.feature;

import android.content.Context;

import com.norlelor.annotation.module.Module;
import com.norlelor.video.app.player.api.PlayerSdkInitCallback;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.airecognize.AIRecognizeManager;
import com.norlelor.video.app.player.base.data.provider.video.VideoItemFactory;
import com.norlelor.video.app.player.business.multievent.MultiEventHelper;
import com.norlelor.video.app.player.external.generator.GalaVideoPlayerGenerator;
import com.norlelor.video.app.player.external.provider.PlayerPageProviderFactory;
import com.norlelor.video.app.player.utils.PlayerUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.multiscreen.IMultiEventHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IAIRecognizeManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IGalaPlayerPageProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IGalaVideoPlayerGenerator;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerProvider;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideoItemFactory;

import java.util.Arrays;

@Module(
        api = IPlayerProvider.class,
        process = "ALL",
        value = "PlayerProvider"
)
public class PlayerProvider extends BasePlayerProviderModule {

    /**
     * Built once in the constructor and returned by every getVideoItemFactory call, so all callers
     * share one VideoItemFactory.
     */
    private final IVideoItemFactory mVideoItemFactory;

    /**
     * Private, so the only instance is the one built in InstanceHolder.
     */
    private PlayerProvider() {
        AppMethodBeat.i(72528);
        mVideoItemFactory = new VideoItemFactory();
        AppMethodBeat.o(72528);
    }

    public static PlayerProvider getInstance() {
        AppMethodBeat.i(72531);
        PlayerProvider playerProvider = InstanceHolder.instance;
        AppMethodBeat.o(72531);
        return playerProvider;
    }

    @Override
    public void initialize(Context context) {
        AppMethodBeat.i(72533);
        LogUtils.d(TAG, "initialize()");
        // Passes a null callback and showLoading false, unlike the three-argument overload, which
        // wraps its listener.
        PlayerSdkInitializer.getInstance().initialize(context,
                null,
                false);
        AppMethodBeat.o(72533);
    }

    @Override
    public void initialize(Context context, final PlayerSdkInitCallback listener, final boolean showLoading) {
        AppMethodBeat.i(72535);
        // This only logs an error with the current stack trace; initialization still goes ahead
        // below.
        if (!PlayerUtils.isFeatureEnabled()
                && FunctionModeTool.get().isSupportLazyInitVideoOnDetail()) {
            String message = "should not initialize player before detailPage when " +
                    "isSupportLazyInitVideoOnDetail " +
                    " trace: " + Arrays.toString(Thread.currentThread().getStackTrace());
            LogUtils.e(TAG, "initialize()", message);
        }
        LogUtils.d(TAG, "initialize() listener = ", listener, ", showLoading = ", showLoading);
        // The wrapper null-checks listener in each callback, so PlayerSdkInitializer always gets a
        // non-null callback even when the caller passes null.
        com.norlelor.video.app.player.api.PlayerSdkInitCallback internalListener =
                new com.norlelor.video.app.player.api.PlayerSdkInitCallback() {
            @Override
            public void onSuccess() {
                AppMethodBeat.i(77457);
                if (listener != null) {
                    listener.onSuccess();
                }
                AppMethodBeat.o(77457);
            }

            @Override
            public void onLoading() {
                AppMethodBeat.i(77460);
                if (listener != null) {
                    listener.onLoading();
                }
                AppMethodBeat.o(77460);
            }

            @Override
            public void onCanceled() {
                AppMethodBeat.i(77463);
                if (listener != null) {
                    listener.onCanceled();
                }
                AppMethodBeat.o(77463);
            }
        };
        PlayerSdkInitializer.getInstance().initialize(context, internalListener, showLoading);
        AppMethodBeat.o(72535);
    }

    @Override
    public IVideoItemFactory getVideoItemFactory() {
        return mVideoItemFactory;
    }

    @Override
    public boolean isInitialized() {
        AppMethodBeat.i(72539);
        boolean isInitialized = PlayerSdkInitializer.getInstance().isInitialized();
        AppMethodBeat.o(72539);
        return isInitialized;
    }

    @Override
    public IGalaVideoPlayerGenerator getGalaVideoPlayerGenerator(SourceType sourceType) {
        AppMethodBeat.i(72541);
        LogUtils.d(TAG, "getGalaVideoPlayerGenerator: ", sourceType);
        // A new generator bound to the given source type is built on every call; nothing is
        // cached.
        GalaVideoPlayerGenerator galaVideoPlayerGenerator = new GalaVideoPlayerGenerator(sourceType);
        AppMethodBeat.o(72541);
        return galaVideoPlayerGenerator;
    }

    @Override
    public IGalaPlayerPageProvider getPlayerPageProvider() {
        AppMethodBeat.i(72544);
        IGalaPlayerPageProvider playerPageProvider = PlayerPageProviderFactory.getProvider();
        AppMethodBeat.o(72544);
        return playerPageProvider;
    }

    @Override
    public IMultiEventHelper createMultiEventHelper() {
        AppMethodBeat.i(72546);
        // Returns a new MultiEventHelper on every call rather than a shared one.
        MultiEventHelper multiEventHelper = new MultiEventHelper();
        AppMethodBeat.o(72546);
        return multiEventHelper;
    }

    @Override
    public IAIRecognizeManager getAIRecognizeManager() {
        AppMethodBeat.i(72549);
        // Unlike createMultiEventHelper, this hands out the AIRecognizeManager singleton, so all
        // callers get the same object.
        final AIRecognizeManager aiRecognizeManager = AIRecognizeManager.getInstance();
        AppMethodBeat.o(72549);
        return aiRecognizeManager;
    }

    /**
     * Holder idiom: the instance is built when InstanceHolder is first initialized, which happens
     * on the first getInstance call, and JVM class initialization runs that creation once even
     * with concurrent callers.
     */
    private static final class InstanceHolder {
        private static final PlayerProvider instance;

        static {
            AppMethodBeat.i(74330);
            instance = new PlayerProvider();
            AppMethodBeat.o(74330);
        }
    }

    private static final String TAG = "PlayerProvider";

}
