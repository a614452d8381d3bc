/*
 * Runs a plugin-process service that, on creation, may move to the foreground, gives its process
 * name to IpcPlugin and registers an exit callback with PluginManager. Each start intent is posted
 * as a message to a handler on the looper of the thread that built the service. The handler either
 * quits the process for the quit action or passes an IPCBean of type START to
 * IpcPlugin.handleStartPlugin. Bound clients get a binder that reports whether a plugin package is
 * loaded and can ask the process to exit. Subclasses change only the process suffix and the
 * notification id, so the same logic serves several plugin processes.
 */
package com.norlelor.video.plugincenter.ipc;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.basecore.utils.PluginEnv;
import com.norlelor.video.plugincenter.sdk.PluginManager;
import com.norlelor.video.plugincenter.util.NotificationHelper;
import com.norlelor.video.plugincenter.util.SdkVersionUtils;

public class IPCService1 extends Service
{
    private static final String TAG = "IPCService1";

    /**
     * MultiProcessServiceDistributor maps IPCService1 to this same suffix, so the two must stay
     * equal.
     */
    private static final String PLUGIN_PROCESS1_SUFFIX = ":plugin1";
    /**
     * An intent with this action makes the handler quit this plugin process and stop the service,
     * and it needs no bean.
     */
    public static final String INTENT_ACTION_QUIT = "com.norlelor.video.plugin.ipc.action.QUIT";
    private boolean hasAlreadyBounded = false;

    @Override
    public void onCreate() {
        PluginDebugLog.runtimeLog(TAG, "onCreate >> currentProcess = " + getCurrentPluginProcess() + ", Service = " + getClass().getName());
        // Passes true, so when the target SDK is O or later the service enters the foreground at
        // once; the id comes from the overridable getNotificationId, so each subclass posts its
        // own notification.
        sendNotification(getNotificationId(), true);
        // getCurrentPluginProcess is overridden in subclasses, so each subclass registers its own
        // process name here.
        IpcPlugin.getInstance().setPluginProcessName(getCurrentPluginProcess());
        // pluginExitStuff is a field initializer, so it already exists when it is registered here.
        PluginManager.getInstance(PluginEnv.getApplicationContext()).setExitStuff(pluginExitStuff);
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return initBind();
    }

    private IBinder initBind() {
        PluginDebugLog.runtimeLog(TAG, "initBind ");
        return new AidlPlugService.Stub() {
            @Override
            public boolean isPluginRunning(String packageName) {
                PluginDebugLog.runtimeLog(TAG, "initBind >> isPluginRunning packageName = " + packageName);
                // Answered by the PluginManager of this service's process.
                return PluginManager.getInstance(IPCService1.this).isPluginLoadedAndInit(packageName);
            }

            @Override
            public void exit() {
                String currentPluginProcess = getCurrentPluginProcess();
                PluginDebugLog.runtimeLog(TAG, "initBind >> exit currentPluginProcess = " + currentPluginProcess);
                // Quits through IpcPlugin with this process's name; unlike the quit-intent path,
                // this binder call does not call stopSelf.
                IpcPlugin.getInstance().quitProcess(IPCService1.this, currentPluginProcess);
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PluginDebugLog.runtimeLog(TAG, "onStartCommand >> currentProcess = " + getCurrentPluginProcess() + ", Service = "  + getClass().getName() + ", intent = " + intent);
        // The message is built before the null check; when the intent is null it is simply
        // dropped.
        Message msg = new Message();
        msg.obj = intent;

        if (intent == null) {
            super.onStartCommand(intent, flags, startId);
            PluginDebugLog.runtimeLog(TAG, "startPlugin but intent is null");
            return Service.START_NOT_STICKY;
        }

        // The "extra_proxy_is_foreground" extra decides whether to enter the foreground again;
        // when it is missing it defaults to false and startForeground is not called.
        boolean foreground = intent.getBooleanExtra("extra_proxy_is_foreground", false);
        sendNotification(getNotificationId(), foreground);
        PluginDebugLog.runtimeLog(TAG, "onStartCommand action = " + intent.getAction());
        ComponentName component = intent.getComponent();
        if (null != component) {
            PluginDebugLog.runtimeLog(TAG, "onStartCommand component = " + component.toString());
        }

        // Posting defers the plugin work until after onStartCommand returns; the handler reads the
        // intent back from msg.obj.
        handler.sendMessage(msg);
        super.onStartCommand(intent, flags, startId);
        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed unless it is started again.
        return Service.START_NOT_STICKY;
    }

    /**
     * Passes this service both as the handler's context and as the service it quits and stops.
     */
    private Handler handler = new IPCServiceHandler(this, this);

    private static class IPCServiceHandler extends Handler {
        private Context context;
        private IPCService1 service;

        private IPCServiceHandler(Context context, IPCService1 service) {
            this.context = context;
            this.service = service;
        }

        @Override
        public void handleMessage(Message msg) {
            Intent intent = (Intent) msg.obj;
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            // The quit action is checked before the bean is read, so a quit intent with a bean
            // never starts a plugin.
            if (INTENT_ACTION_QUIT.equals(action)) {
                if (null != context && null != service) {
                    PluginDebugLog.runtimeLog(TAG, "action is quit, execute stop service!");
                    IpcPlugin.getInstance().quitProcess(service, service.getCurrentPluginProcess());
                    service.stopSelf();
                }
                return;
            }

            // An intent without an "ipc_bean" extra is ignored.
            IPCBean dataBean = intent.getParcelableExtra("ipc_bean");
            if (null != dataBean && null != context) {
                IPCBean.IPCDataEnum currentIpcEnum = dataBean.getCurrentIPCEnum();
                PluginDebugLog.runtimeLog(TAG, "handleMessage currentIPCEnum = " + currentIpcEnum.toString());
                // Only START is handled; any other enum value leaves the switch with no action.
                switch (currentIpcEnum) {
                    case START:
                        IpcPlugin.getInstance().handleStartPlugin(context, dataBean);
                        break;
                }
            }
        }
    }

    /**
     * For package "com.example" this returns "com.example:plugin1"; subclasses swap in their own
     * suffix.
     */
    public String getCurrentPluginProcess() {
        return getPackageName() + PLUGIN_PROCESS1_SUFFIX;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        PluginDebugLog.runtimeLog(TAG, "onUnbind >> intent = " + intent);
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        PluginDebugLog.runtimeLog(TAG, "onDestroy >> service = " + getClass().getName());
        super.onDestroy();
    }

    /**
     * 需要前台运行时，以前台服务方式展示通知
     */
    private void sendNotification(int id, boolean isForeground) {
        PluginDebugLog.runtimeLog(TAG, "sendNotification id = " + id + "  isForeground = " + isForeground + "  sdkint = " + android.os.Build.VERSION.SDK_INT);
        // Both conditions must hold; with false, or a target below O, no notification is shown and
        // the service stays in the background.
        if (isForeground && SdkVersionUtils.isRunWithTargetSdkVersionAboveO(getApplicationContext())) {
            startForeground(id, NotificationHelper.getForegroundServiceNofitication(getApplicationContext()));
        }
    }

    /**
     * Subclasses return 132, 133 and 134, so each plugin process posts a different notification
     * id.
     */
    protected int getNotificationId() {
        return 130;
    }

    /**
     * 处理插件进程响应退出app 的外挂
     */
    private final PluginManager.IAppExitStuff pluginExitStuff = new PluginManager.IAppExitStuff() {

        @Override
        public void doExitStuff(String appKey) {
            // A null or empty appKey is ignored; any other key stops this service.
            if (!TextUtils.isEmpty(appKey)){
                PluginDebugLog.runtimeLog(TAG, getCurrentPluginProcess() + " IAppExitStuff exit!");
                stopSelf();
            }
        }
    };

}
