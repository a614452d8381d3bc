/*
 * Exercises two parts of the plugin host's IPC layer under Robolectric: how
 * MultiProcessServiceDistributor maps plugin names to proxy service classes and process names, and
 * the start path from the boot helper's binder to a plugin process's IPC service. The second test
 * plays both sides in one process. It takes the intent the boot helper started, builds the IPC
 * service from it, binds it, then drives onStartCommand and idles the main looper. setUp shares
 * one Application field across the tests.
 */
package com.norlelor.video.plugincenter.ipc;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.util.Pair;

import com.norlelor.basecore.utils.PluginEnv;
import com.norlelor.video.plugincenter.sdk.delegate.RemoteService1;
import com.norlelor.video.plugincenter.sdk.delegate.RemoteService2;
import com.norlelor.video.plugincenter.sdk.delegate.RemoteService4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plugin host hands out proxy processes and starts plugins in the ":pluginN" processes
 * through their IPC services.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PluginIpcTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // PluginEnv keeps its context in static state that outlives a single test, so init runs
        // only when no context is set yet.
        if (PluginEnv.getApplicationContext() == null) {
            PluginEnv.init(app);
        }
    }

    @Test
    public void distributesProxyProcessesRoundRobinAndKeepsEachName() {
        // The proxy a name gets depends on the order in which names are first asked for: a, b, c
        // and d take the proxies in turn, and e wraps back to RemoteService1, which gives a cycle
        // of four.
        Pair<Class<? extends Service>, String> a = MultiProcessServiceDistributor.getRemoteProxyService("plugin.a");
        Pair<Class<? extends Service>, String> b = MultiProcessServiceDistributor.getRemoteProxyService("plugin.b");
        // The result is discarded, but the call must stay: without it d would take the third proxy
        // and the RemoteService4 check would fail.
        MultiProcessServiceDistributor.getRemoteProxyService("plugin.c");
        Pair<Class<? extends Service>, String> d = MultiProcessServiceDistributor.getRemoteProxyService("plugin.d");
        Pair<Class<? extends Service>, String> e = MultiProcessServiceDistributor.getRemoteProxyService("plugin.e");

        assertSame(RemoteService1.class, a.first);
        // The pair's second value is the process the proxy runs in: for the first proxy, the
        // package name with ":remote1" appended.
        assertEquals(app.getPackageName() + ":remote1", a.second);
        assertSame(RemoteService2.class, b.first);
        assertSame(RemoteService4.class, d.first);
        // the fifth name reuses the first proxy; a known name keeps its proxy
        assertSame(RemoteService1.class, e.first);
        assertSame(RemoteService2.class, MultiProcessServiceDistributor.getRemoteProxyService("plugin.b").first);
        // The reverse lookup from a process name back to its service class must agree with the
        // forward mapping checked above.
        assertSame(RemoteService2.class, MultiProcessServiceDistributor.getProxyServiceByProcess(app.getPackageName() + ":remote2"));
    }

    @Test
    public void hostStartsPluginThroughBootHelperAndIpcServiceAnswersBinding() throws Exception {
        // The test expects the ":plugin1" process to be served by IPCService1, as the component
        // check below asserts.
        String pluginProcess = app.getPackageName() + ":plugin1";
        IPCBean bean = new IPCBean(IPCBean.IPCDataEnum.START, "com.example.plugin", pluginProcess, null);

        // host side: the boot helper service hands the start to the plugin process's IPC service
        PluginBootHelperService bootService = Robolectric.buildService(PluginBootHelperService.class).create().get();
        // asInterface on a local binder returns the stub itself, so startPlugin runs on this
        // thread without a parcel transaction.
        IPluginBootHelper bootHelper = IPluginBootHelper.Stub.asInterface(bootService.onBind(new Intent()));
        bootHelper.startPlugin(bean);
        // Robolectric records startService calls instead of running them, so the test reads the
        // queued intent and builds the target service itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(IPCService1.class.getName(), started.getComponent().getClassName());

        // plugin process side: the IPC service answers a binding and starts the plugin from the intent
        IPCService1 ipcService = Robolectric.buildService(IPCService1.class, started).create().get();
        // Binding comes before onStartCommand so the first check can show the plugin is not yet
        // running.
        IBinder binder = ipcService.onBind(started);
        AidlPlugService plugService = AidlPlugService.Stub.asInterface(binder);
        assertFalse(plugService.isPluginRunning("com.example.plugin"));
        // Flags 0 and start id 1; the idle() after it runs whatever the start left queued on the
        // main looper, and only then is the running check made.
        ipcService.onStartCommand(started, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plugService.isPluginRunning("com.example.plugin"));
    }
}
