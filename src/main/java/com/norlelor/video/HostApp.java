/*
 * Bootstraps the host application while the framework attaches its base context. It patches
 * WebView assets and the class loader, then makes secondary dex files loadable by one of three
 * paths chosen by SDK level and the SUPPORT_ASYNC_MULTI_DEX build flag. Its collaborators are
 * singletons found by class name through createObject, which leaves a field null when lookup
 * fails. Outside "pushservice" processes it hands the application proxy to the life-cycle manager,
 * then forwards attachBaseContext and later onCreate to that proxy.
 */
package com.norlelor.video;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.SystemClock;

import androidx.multidex.MultiDex;

import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.video.androidN.AndroidNPatcher;
import com.norlelor.video.androidN.ApplicationLifeCycle;
import com.norlelor.video.androidN.IAppLifeCycleManager;
import com.norlelor.video.androidN.IDexInstallManager;
import com.norlelor.video.androidN.IHostAppHelper;
import com.norlelor.video.androidN.WebViewPatcher;
import com.norlelor.video.buildcfg.BuildConfigReader;
import com.norlelor.video.buildcfg.HostBuildImpl;
import com.norlelor.video.module.utils.LogUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import dalvik.system.PathClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HostApp extends Application {
  private static final String TAG = "HostApp";

  private IDexInstallManager mDexInstallManager;

  private ApplicationLifeCycle mApplicationLifeCycle;

  private IHostAppHelper mHostAppHelper;

  private IAppLifeCycleManager mAppLifeCycleManager;

  private static HostApp sApp;

  /**
   * Records the start time before anything else. A second construction only prints a stack trace,
   * so sApp keeps pointing at the first instance.
   */
  public HostApp() {
    LogUtils.d(TAG, "[start performance], hostApp");
    HostBuildImpl.getInstance().startTime = SystemClock.elapsedRealtime();
    if (sApp != null) {
      ThrowableExtension.printStackTrace(new IllegalStateException("HostApp has been created!"));
      return;
    }

    sApp = this;
  }

  @Override
  public void onCreate() {
    LogUtils.d(TAG, "on create");

    super.onCreate();

    // The proxy is set only at the end of attachBaseContext and never in a "pushservice" process,
    // so there this call is skipped.
    if (mApplicationLifeCycle != null) {
      mApplicationLifeCycle.onCreate();
    }
  }

  @Override
  public Context getApplicationContext() {
    // Falls back to this application when the framework returns null.
    final Context context = super.getApplicationContext();

    if (context != null) {
      return context;
    }

    return this;
  }

  @Override
  protected void attachBaseContext(final Context base) {
    new WebViewPatcher().addWebViewAssetPath(base);
    super.attachBaseContext(base);

    // Runs after super.attachBaseContext because getClassLoader() reads from the attached base
    // context. Every later createObject call loads through this loader.
    AndroidNPatcher.replaceClassloader(this, (PathClassLoader) getClassLoader());

    LogUtils.i(TAG, "context : " + base);
    LogUtils.i(
      TAG,
      "SDK_INT -> ", Build.VERSION.SDK_INT,
      ", SUPPORT_ASYNC_MULTI_DEX -> ", BuildConfigReader.readBoolean("SUPPORT_ASYNC_MULTI_DEX"),
      ", GIT_BRANCH_NAME -> ", BuildConfigReader.readString("GIT_BRANCH_NAME"),
      ", GIT_REVISION -> ", BuildConfigReader.readString("GIT_REVISION"),
      ", GIT_DATE -> ", BuildConfigReader.readString("GIT_DATE")
    );

    // On API 21 and later the runtime loads all dex files itself, so no MultiDex.install runs and
    // the manager is told at once, with a cost of 0.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      createHostAppHelper(base);
      createDexInstallManager();

      if (mDexInstallManager != null) {
        mDexInstallManager.onDexInstalledSuccess(base, 0L);
      }
    }

    else if (BuildConfigReader.readBoolean("SUPPORT_ASYNC_MULTI_DEX")) {
      createHostAppHelper(base);

      createDexInstallManager();

      // Only below API 21 with asynchronous multidex enabled. Here the helpers are created before
      // any MultiDex.install.
      final boolean isHostInMainDex = BuildConfigReader.readBoolean("IS_HOST_IN_MAINDEX");

      if (isHostInMainDex && mHostAppHelper != null) {
        mHostAppHelper.initWithHostDexLoaded(base, this);
      }

      // When the helper reports not isOneApk and the host is in the main dex, secondary dex counts
      // as ready at once. Otherwise a process chooses between the managed install and a
      // synchronous MultiDex.install.
      if (mHostAppHelper != null && !mHostAppHelper.isOneApk() && isHostInMainDex) {
        if (mDexInstallManager == null) {
          throw new NullPointerException("mDexInstallManager is null");
        }

        mDexInstallManager.onDexInstalledSuccess(base, 0L);
      }

      else {
        final boolean isMainProcess = isMainProcess(base);
        final boolean isFirstStart = isFirstStart(base);

        LogUtils.d(TAG, "isMainProcess -> ", isMainProcess, ", isFirstStart -> ", isFirstStart);

        // Only the first start in the main process goes through dexInstall. Every other process or
        // start installs synchronously and passes the measured milliseconds to the manager.
        if (isMainProcess && isFirstStart) {
          dexInstall(base);
        }

        else {
          final long start = SystemClock.elapsedRealtime();

          MultiDex.install(this);


          if (mDexInstallManager != null) {
            mDexInstallManager.onDexInstalledSuccess(
              base, SystemClock.elapsedRealtime() - start
            );
          }
        }
      }
    }

    else {
      // Below API 21 without asynchronous support. MultiDex is installed before the helpers are
      // created, so createObject can also resolve classes from secondary dex files.
      final long start = SystemClock.elapsedRealtime();
      LogUtils.d(TAG, "start time = ", start);

      MultiDex.install(this);

      final long cost = SystemClock.elapsedRealtime() - start;
      createHostAppHelper(base);
      createDexInstallManager();

      if (mDexInstallManager != null) {
        mDexInstallManager.onDexInstalledSuccess(base, cost);
      }
    }

    HostBuildImpl.getInstance().dexEndTime = SystemClock.elapsedRealtime();

    final String processName = ProcessHelper.getCurrentProcessName(base);
    // A "pushservice" process stops after dex loading, with no application proxy or life-cycle
    // manager.
    if (processName != null && processName.contains("pushservice")) {
      return;
    }

    createApplicationProxy();
    createAppLifeCycleManager();

    LogUtils.d(TAG, "mAppLifeCycleManager -> ", mAppLifeCycleManager);
    // Registration happens before the proxy's own onAttachBaseContext.
    if (mAppLifeCycleManager != null) {
      mAppLifeCycleManager.registerLifeCycle(mApplicationLifeCycle);
    }

    if (mApplicationLifeCycle != null) {
      mApplicationLifeCycle.onAttachBaseContext(base, this);
    }
  }

  /**
   * Requires a non-null mDexInstallManager. init must run before install.
   */
  private void dexInstall(Context context) {
    mDexInstallManager.init(context);
    mDexInstallManager.install(context);
  }

  @Override
  public Context getBaseContext() {
    LogUtils.d(TAG, "get base context");

    // Unwraps one level: when the attached base is itself a ContextWrapper, its inner base context
    // is returned instead.
    final Context base = super.getBaseContext();
    if (base instanceof ContextWrapper) {
      return ((ContextWrapper) base).getBaseContext();
    }

    return base;
  }

  private boolean isMainProcess(Context context) {
    // Without a helper the process is treated as the main one but not as a first start. This sends
    // the async branch to synchronous MultiDex.install.
    return mHostAppHelper != null ? mHostAppHelper.isMainProcess(context) : true;
  }

  private boolean isFirstStart(Context context) {
    return mHostAppHelper != null ? mHostAppHelper.isFirstStart(context) : false;
  }

  private void createApplicationProxy() {
    LogUtils.d(TAG, "createApplicationProxy");

    final Object objectAppProxy = createObject("com.norlelor.video.proxy.ApplicationProxy");

    if (objectAppProxy != null && objectAppProxy instanceof ApplicationLifeCycle) {
      mApplicationLifeCycle = (ApplicationLifeCycle) objectAppProxy;
    }
  }

  private void createDexInstallManager() {
    LogUtils.d(TAG, "createDexInstallManager");

    final Object objectDexInstall = createObject("com.norlelor.video.hook.DexInstallManager");
    if (objectDexInstall != null && objectDexInstall instanceof IDexInstallManager) {
      mDexInstallManager = (IDexInstallManager) objectDexInstall;
    }
  }

  private void createHostAppHelper(Context context) {
    LogUtils.d(TAG, "createHostAppHelper");

    final Object objectHostAppHelper = createObject("com.norlelor.video.helper.HostAppHelper");
    if (objectHostAppHelper != null && objectHostAppHelper instanceof IHostAppHelper) {
      // The helper is initialized as soon as it is obtained, so isMainProcess and isFirstStart can
      // be called right after.
      mHostAppHelper = (IHostAppHelper) objectHostAppHelper;
      mHostAppHelper.initialize(context);
    }
  }

  private void createAppLifeCycleManager() {
    LogUtils.d(TAG, "createAppLifeCycleManager");

    final Object objAppLifeCycleManager = createObject("com.norlelor.video.lifecycle.AppLifeCycleManager");
    if (objAppLifeCycleManager != null && objAppLifeCycleManager instanceof IAppLifeCycleManager) {
      mAppLifeCycleManager = (IAppLifeCycleManager) objAppLifeCycleManager;
    }
  }

  // Loads the class by name and returns the result of its static getInstance(), or null on failure.
  private Object createObject(String className) {
    Object result = null;

    try {
      LogUtils.d(TAG, "classloader is ", this.getClassLoader());

      // The class is loaded without initializing it. Initialization happens when getInstance is
      // invoked, which must be a public static method with no arguments.
      final Class<?> objeClass = Class.forName(className, false, this.getClassLoader());
      final Method method = objeClass.getMethod("getInstance");
      result = method.invoke(null);
    } catch (ClassNotFoundException e) {
      ThrowableExtension.printStackTrace(e);
    } catch (NoSuchMethodException e) {
      ThrowableExtension.printStackTrace(e);
    } catch (IllegalAccessException e) {
      ThrowableExtension.printStackTrace(e);
    } catch (InvocationTargetException e) {
      ThrowableExtension.printStackTrace(e);
    }

    return result;
  }
}
