package com.norlelor.video.helper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.norlelor.basecore.utils.PluginEnv;
import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.video.androidN.IHostAppHelper;
import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.plugincenter.InterfaceExternal.DynamicLoaderImpl;

/**
 * Answers HostApp's questions about the installed host: whether the app code is in the host apk,
 * whether this is the main process and whether this is the first start of the installed version.
 */
public class HostAppHelper implements IHostAppHelper {
    private static final String TAG = "HostAppHelper";
    private static final String SP_NAME = "host_app";
    private static final String KEY_STARTED_VERSION = "started_version";

    private static final HostAppHelper sInstance = new HostAppHelper();

    private Context mContext;
    private Boolean mFirstStart;

    public static HostAppHelper getInstance() {
        return sInstance;
    }

    @Override
    public void initialize(Context context) {
        LogUtils.d(TAG, "initialize");
        mContext = context;
    }

    @Override
    public void initWithHostDexLoaded(Context context, Application application) {
        LogUtils.d(TAG, "initWithHostDexLoaded");
        mContext = context;
        PluginEnv.init(application);
    }

    @Override
    public boolean isOneApk() {
        return DynamicLoaderImpl.getInstance().isOneApk(mContext);
    }

    @Override
    public boolean isMainProcess(Context context) {
        return ProcessHelper.isHostProcess(context);
    }

    /**
     * True on the first start after the installed version (by its install/update time) changed;
     * the answer is kept for the rest of the process.
     */
    @Override
    public synchronized boolean isFirstStart(Context context) {
        if (mFirstStart == null) {
            String version = installedVersion(context);
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            mFirstStart = !version.equals(sp.getString(KEY_STARTED_VERSION, null));
            if (mFirstStart) {
                sp.edit().putString(KEY_STARTED_VERSION, version).apply();
            }
            LogUtils.d(TAG, "isFirstStart = ", mFirstStart, ", version = ", version);
        }
        return mFirstStart;
    }

    private static String installedVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode + "_" + info.lastUpdateTime;
        } catch (Exception e) {
            LogUtils.w(TAG, "read package info failed: ", e);
            return "";
        }
    }
}
