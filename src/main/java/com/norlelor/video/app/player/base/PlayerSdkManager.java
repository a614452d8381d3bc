package com.norlelor.video.app.player.base;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import com.norlelor.sdk.player.Account;
import com.norlelor.sdk.player.AccountManager;
import com.norlelor.sdk.player.IConfigProvider;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;

/**
 * The program's hold on the player SDK: starts it once with the player's work thread, tells
 * whether that succeeded and whether the engine has updated its player config, and passes
 * parameters and queries on to it.
 */
public class PlayerSdkManager {
    private static final String TAG = "PlayerSdkManager";
    private static final PlayerSdkManager sInstance = new PlayerSdkManager();

    private volatile boolean initializeSuccess;
    private volatile boolean playerConfigUpdated;
    private HandlerThread workThread;

    private PlayerSdkManager() {
    }

    public static PlayerSdkManager getInstance() {
        return sInstance;
    }

    /**
     * Starts the SDK with the player's work thread looper ("o_play_work_thread_looper"); the
     * listener is told on the main thread when the engine is up or failed.
     */
    public void initialize(Context context, final PlayerSdk.OnInitializedListener listener) {
        Parameter parameter = Parameter.createInstance();
        parameter.setObject("o_play_work_thread_looper", getPlayerWorkThreadLooper());
        PlayerSdk.getInstance().setOnPlayerConfigListener(new PlayerSdk.OnPlayerConfigListener() {
            @Override
            public void onUpdated(int capability) {
                LogUtils.i(TAG, "player config updated, capability=", capability);
                playerConfigUpdated = true;
            }
        });
        LogUtils.i(TAG, "initialize");
        PlayerSdk.getInstance().initialize(context, parameter, new PlayerSdk.OnInitializedListener() {
            @Override
            public void onSuccess() {
                initializeSuccess = true;
                LogUtils.i(TAG, "initialize success");
                // Bit stream config URLs that change with new dynamic settings go to the engine.
                ExtendDataBus.getInstance().register("dynamic_request_completed", new BitStreamConfigObserver());
                // The engine plays for the signed-in user: signed in now, and again at each login and logout.
                loginEngine();
                LoginCallbackRecorder.getInstance().addListener(engineLoginListener);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailed(ISdkError error) {
                initializeSuccess = false;
                LogUtils.e(TAG, "initialize failed ", error);
                if (listener != null) {
                    listener.onFailed(error);
                }
            }
        });
    }

    private final LoginCallbackRecorder.LoginCallbackRecorderListener engineLoginListener = new LoginCallbackRecorder.LoginCallbackRecorderListener() {
        @Override
        public void onLogin(String uid) {
            loginEngine();
        }

        @Override
        public void onLogout(String uid) {
            getAccountManager().logout();
        }
    };

    /** Hands the signed-in user's cookie to the engine's account; nothing while no one is signed in. */
    private void loginEngine() {
        IGalaAccountManager account = GetInterfaceTools.getIGalaAccountManager();
        if (account.isLogin(AppRuntimeEnv.get().getApplicationContext())) {
            ISdkError error = getAccountManager().login(Account.createAccount(account.getUID(), account.getAuthCookie()));
            LogUtils.i(TAG, "engine login, error=", error);
        }
    }

    public boolean isPlayerSdkInitializeSuccess() {
        return initializeSuccess;
    }

    public boolean isPlayerConfigUpdated() {
        return playerConfigUpdated;
    }

    /** The thread the engine runs its player work on, started at the first call. */
    public synchronized Looper getPlayerWorkThreadLooper() {
        if (workThread == null) {
            workThread = new HandlerThread("PlayerWorkThread");
            workThread.start();
        }
        return workThread.getLooper();
    }

    public void invokeParams(int invokeType, Parameter parameter) {
        PlayerSdk.getInstance().invokeParams(invokeType, parameter);
    }

    public IConfigProvider getConfigProvider() {
        return PlayerSdk.getInstance().getConfigProvider();
    }

    public AccountManager getAccountManager() {
        return PlayerSdk.getInstance().getAccountManager();
    }

    public boolean isSupportTimeShift() {
        return PlayerSdk.getInstance().isSupportTimeShift();
    }

    /**
     * The engine's default player, named as the player reports it ("native_advance", "system").
     */
    public String getDefaultPlayerType() {
        int type = com.norlelor.sdk.player.UniPlayerSdk.getInstance().getDefaultPlayerType();
        if (type == 2) {
            return "native_advance";
        } else if (type == 1) {
            return "system";
        }
        return "unknown";
    }

    /**
     * A live programme ended while it played: the end goes out as a pingback with the playing
     * event's id.
     */
    public void notifyPingbackLiveEnd() {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("t", "liveend");
        params.put("e", com.norlelor.sdk.player.PlayerSdk.getInstance().getCurrentEventId());
        com.norlelor.video.lib.framework.core.pingback.PingBack.getInstance().postPingBackToLongYuan(params);
    }
}
