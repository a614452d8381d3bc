/*
 * Keeps one process-wide monitoring instance, built by Builder and registered through init(Apm).
 * Building with a non-null Context sets up app info, native libraries and the reporter context,
 * then calls init on each plugin and notifies the listener. The static start, stop, destroy and
 * report methods find the registered instance through with() and return early when none is set.
 * Instance methods return early when the context is null, so an instance built without a Context
 * never touches its plugins. ANR work requested on the main thread is handed to JobManager2; on
 * other threads it runs inline.
 */
package com.norlelor.video.apm.base;

import android.content.Context;
import android.os.Looper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.apm.domain.DomainProvider;
import com.norlelor.video.apm.domain.IApmDomainPrefix;
import com.norlelor.video.apm.inner.AppInitManager;
import com.norlelor.video.apm.inner.NativeLibInitializer;
import com.norlelor.video.apm.reporter.ANRReporter;
import com.norlelor.video.apm.reporter.ApmReportParams;
import com.norlelor.video.apm.reporter.ApmReporter;
import com.norlelor.video.apm.reporter.JobManager2;
import com.norlelor.video.apm.reporter.OnDetectReportListener;
import com.norlelor.video.apm.trace.TracePlugin;
import com.norlelor.video.apm.util.ApmLog;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * apm 的核心类, 用于插件的管理.
 */
public class Apm {
    public static final String VERSION = "1.10.7";
    private static final String tag = "Apm/Apm";
    /**
     * with() reads this field without a lock, so volatile makes a value set inside the
     * synchronized block in init visible to other threads.
     */
    private static volatile Apm instance;
    private final Context context;
    private final PluginListener listener;
    /**
     * A HashSet has no fixed iteration order, so plugins start, stop and are destroyed in no
     * guaranteed order. Builder.plugin keeps tags unique.
     */
    private final HashSet<Plugin> plugins;
    private final ApmReportParams reportParams;

    private Apm(Context context, PluginListener listener, HashSet<Plugin> plugins, final ApmReportParams params) {
        AppMethodBeat.i(180);
        this.context = context;
        this.listener = listener;
        this.plugins = plugins;
        this.reportParams = params;

        // The fields are still assigned, but nothing is initialized. Every instance method below
        // checks context again for the same reason.
        if (null == context) {
            AppMethodBeat.o(180);
            return;
        }

        // 初始化应用信息
        AppInitManager.getInstance().init(context);
        //加载native lib
        NativeLibInitializer.init(context);

        ApmReporter.getInstance().setContext(context);

        //初始化插件
        for (Plugin plugin : plugins) {
            plugin.init(this.context, this.listener);
            this.listener.onInit(plugin);
        }
        AppMethodBeat.o(180);
    }

    /**
     * Called from the background job queued by sendANRInfo() when that method is invoked on the
     * main thread.
     */
    static void dispatchAnrReport() {
        AppMethodBeat.i(357);
        reportAnrInfo();
        AppMethodBeat.o(357);
    }

    private static void reportAnrInfo() {
        AppMethodBeat.i(264);
        final Apm apm = with();
        if (apm == null) {
            AppMethodBeat.o(264);
            return;
        }
        // Each file and JSON pair the detector reports is forwarded for upload, with the file
        // given as its absolute path.
        ANRReporter.getInstance().detectAndANRInfo(apm.context, new OnDetectReportListener() {
            @Override
            public void onDetectReport(File file, JSONObject jsonObject) {
                AppMethodBeat.i(109);
                ANRReporter.getInstance().sendANRInfo(jsonObject, file.getAbsolutePath());
                AppMethodBeat.o(109);
            }
        });
        AppMethodBeat.o(264);
    }

    private void startAllPlugins() {
        AppMethodBeat.i(287);
        if (null == context) {
            AppMethodBeat.o(287);
            return;
        }

        if (plugins != null) {
            Iterator iterator = this.plugins.iterator();

            while (iterator.hasNext()) {
                Plugin plugin = (Plugin) iterator.next();
                // Null entries are skipped. A failing plugin is logged so that the remaining
                // plugins still start.
                if (null != plugin) {
                    try {
                        plugin.start();
                    } catch (Exception e) {
                        ApmLog.error(tag, "startAllPlugins error plugin=" + plugin, e);
                    }
                }
            }
        }

        AppMethodBeat.o(287);
    }

    private void stopAllPlugins() {
        AppMethodBeat.i(294);
        if (null == context) {
            AppMethodBeat.o(294);
            return;
        }

        if (plugins != null) {
            Iterator iterator = this.plugins.iterator();
            while (iterator.hasNext()) {
                Plugin plugin = (Plugin) iterator.next();
                if (null != plugin) {
                    try {
                        plugin.stop();
                    } catch (Exception e) {
                        ApmLog.error(tag, "stopAllPlugins error plugin=" + plugin, e);
                    }
                }
            }
        }

        AppMethodBeat.o(294);
    }

    public static void destroy() {
        AppMethodBeat.i(330);
        Apm apm = with();
        if (apm != null) {
            apm.destroyAllPlugins();
        }

        AppMethodBeat.o(330);
    }

    private void destroyAllPlugins() {
        AppMethodBeat.i(300);
        if (null == context) {
            AppMethodBeat.o(300);
            return;
        }

        // App info is released before the plugins are destroyed. instance is not cleared, so
        // with() still returns this object afterwards.
        AppInitManager.getInstance().release();

        if (plugins != null) {
            Iterator iterator = this.plugins.iterator();

            while (iterator.hasNext()) {
                Plugin plugin = (Plugin) iterator.next();
                if (null != plugin) {
                    try {
                        plugin.destroy();
                    } catch (Exception e) {
                        ApmLog.error(tag, "destroyAllPlugins error plugin=" + plugin, e);
                    }
                }
            }
        }

        AppMethodBeat.o(300);
    }

    /**
     * ！注意：这个是全局开关，请确保debug版本控制为true，release版本设置为false
     */
    public static void enableDebugLog(boolean b) {
        // The chained assignment sets all three logging flags to the same value.
        ApmLog.debugEnabled = ApmLog.enabled = ApmLog.DEBUG = b;
    }

    public static String getAnrFileName() {
        return "anr_last";
    }

    /**
     * A null argument logs an error and returns null. Otherwise the first non-null instance is
     * kept, and later calls return that first one, not their own argument: init(a) followed by
     * init(b) returns a both times.
     */
    public static Apm init(Apm apmInstance) {
        AppMethodBeat.i(205);
        Apm result = null;
        if (apmInstance == null) {
            ApmLog.error(tag, "Apm init, Apm should not be null.");
        } else {
            synchronized (Apm.class) {
                if (instance == null) {
                    instance = apmInstance;
                } else {
                    ApmLog.error(tag, "Apm instance is already set. this invoking will be ignored");
                }
            }

            result = instance;
        }
        AppMethodBeat.o(205);
        return result;
    }

    /**
     * apm init的步骤分两步，第一是这里，初始化重要的基本信息；第二是Init，初始化其它信息。 这个接口可以让应用层在第一步的时候及早的调用。
     * 可以不必等到apm全部参数初始化完毕才开始采集信息。
     *
     * @param context context
     */
    public static void preInit(Context context) {
        AppMethodBeat.i(195);
        // Only sets up app info. The Apm constructor calls the same init again when the instance
        // is built.
        AppInitManager.getInstance().init(context);
        AppMethodBeat.o(195);
    }

    /**
     * 上报Trace的统计信息
     */
    public static void reportFrameInfo() {
        AppMethodBeat.i(241);
        Apm apm = with();
        if (apm == null) {
            AppMethodBeat.o(241);
            return;
        }

        // Found by exact runtime class name, so the report runs only if a TracePlugin was added
        // through the Builder.
        TracePlugin trackPlugin = apm.getPluginByClass(TracePlugin.class);
        if (null != trackPlugin) {
            trackPlugin.report();
        }
        AppMethodBeat.o(241);
    }

    /**
     * 检测日志中是否需要上传ANR信息，如果需要则上传
     */
    public static void sendANRInfo() {
        AppMethodBeat.i(271);
        // Compares thread ids to detect the main thread. There the ANR detection and upload are
        // queued on JobManager2; on any other thread reportAnrInfo runs directly.
        long mainThreadId = Looper.getMainLooper().getThread().getId();
        if (mainThreadId == Thread.currentThread().getId()) {
            JobManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(128);
                    Apm.dispatchAnrReport();
                    AppMethodBeat.o(128);
                }
            });
        } else {
            reportAnrInfo();
        }
        AppMethodBeat.o(271);
    }

    /**
     * 上传ANR信息
     *
     * @param info     ANR信息
     * @param filePath 对应ANR的系统日志，分析ANR时看
     */
    public static void sendANRInfo(final JSONObject info, final String filePath) {
        AppMethodBeat.i(257);
        Apm apm = with();
        // Nothing is sent unless an instance has been registered, even though the upload itself
        // does not use that instance.
        if (apm == null) {
            AppMethodBeat.o(257);
            return;
        }

        long mainThreadId = Looper.getMainLooper().getThread().getId();
        // Uses the same main-thread check as the no-argument overload, so the upload never runs on
        // the main thread.
        if (mainThreadId == Thread.currentThread().getId()) {
            JobManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(95);
                    ANRReporter.getInstance().sendANRInfo(info, filePath);
                    AppMethodBeat.o(95);
                }
            });
        } else {
            ANRReporter.getInstance().sendANRInfo(info, filePath);
        }
        AppMethodBeat.o(257);
    }

    public static void sendStartupInfo() {
        AppMethodBeat.i(251);
        Apm apm = with();
        if (apm == null) {
            AppMethodBeat.o(251);
            return;
        }
        ApmReporter.getInstance().sendStartup();
        AppMethodBeat.o(251);
    }

    /**
     * 设置域名前缀
     */
    public static void setDomainPrefix(IApmDomainPrefix iDomainPrefix) {
        AppMethodBeat.i(349);
        // Does not require a registered instance, so it can be called before init(Apm).
        DomainProvider.getInstance().init(iDomainPrefix);
        AppMethodBeat.o(349);
    }

    public static void start() {
        AppMethodBeat.i(309);
        Apm apm = with();
        if (apm != null) {
            apm.startAllPlugins();
        }

        AppMethodBeat.o(309);
    }

    public static void stop() {
        AppMethodBeat.i(320);
        Apm apm = with();
        if (apm != null) {
            apm.stopAllPlugins();
        }

        AppMethodBeat.o(320);
    }

    public static Apm with() {
        AppMethodBeat.i(213);
        Apm result = null;
        // Returns null until init(Apm) succeeds. The warning is logged only when debug logging is
        // on.
        if (instance == null) {
            if (ApmLog.debugEnabled) {
                // 未配置debug版本的测试环境时，不打印这行log
                ApmLog.warn(tag, "you must init Apm sdk first");
            }
        } else {
            result = instance;
        }
        AppMethodBeat.o(213);
        return result;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the first plugin whose runtime class name equals tClass's name exactly, so a
     * subclass of T does not match. Returns null when context is null or nothing matches.
     */
    public <T extends Plugin> T getPluginByClass(Class<T> tClass) {
        AppMethodBeat.i(221);
        if (null == context) {
            AppMethodBeat.o(221);
            return null;
        }
        String tag = tClass.getName();
        Iterator iterator = plugins.iterator();
        Plugin plugin;
        do {
            if (!iterator.hasNext()) {
                break;
            }
            plugin = (Plugin) iterator.next();
            if (plugin.getClass().getName().equals(tag)) {
                AppMethodBeat.o(221);
                return (T) plugin;
            }
        } while (true);
        AppMethodBeat.o(221);
        return null;
    }

    public ApmReportParams getReportParams() {
        return reportParams;
    }

    public static class Builder {
        private final Context context;
        private PluginListener pluginListener;
        private HashSet<Plugin> plugins;
        private ApmReportParams params;

        public Builder(Context context) {
            AppMethodBeat.i(137);
            plugins = new HashSet<>();

            // A null context is kept, so the Apm built from it skips all setup and plugin work.
            if (context == null) {
                this.context = null;
                ApmLog.error(tag, "apm init, application is null");
            } else {
                this.context = context;
            }
            AppMethodBeat.o(137);
        }

        public Apm build() {
            AppMethodBeat.i(170);
            // The constructor calls listener.onInit unconditionally, so a default listener is
            // supplied when none was set.
            if (pluginListener == null) {
                // 保证永远不为空
                pluginListener = new DefaultPluginListener(context);
            }

            Apm apm = new Apm(context, pluginListener, plugins, params);
            AppMethodBeat.o(170);
            return apm;
        }

        //可选，如果需要接收到插件的初始化、异常、上报操作，可以调用这个接口
        public Builder listener(PluginListener pluginListener) {
            this.pluginListener = pluginListener;
            return this;
        }

        /**
         * A null plugin is ignored. Duplicates are found by a linear scan comparing getTag(): the
         * first plugin with a given tag is kept and later ones are dropped with an error log.
         */
        public Builder plugin(Plugin plugin) {
            AppMethodBeat.i(145);
            if (plugin == null) {
                AppMethodBeat.o(145);
                return this;
            }

            boolean isExist = false;
            String curTag = plugin.getTag();
            Iterator iterator = plugins.iterator();
            while (iterator.hasNext()) {
                Plugin tmp = (Plugin) iterator.next();
                if (curTag.equals(tmp.getTag())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                plugins.add(plugin);
            } else {
                //防止plugin的重复加入
                ApmLog.error(tag, String.format("plugin with tag %s is already exist", curTag));
            }
            AppMethodBeat.o(145);
            return this;
        }

        /**
         * 设置上报参数
         */
        public Builder reportParams(ApmReportParams param) {
            // If this is never called, params stays null, and getReportParams() returns null.
            this.params = param;
            return this;
        }
    }

}
