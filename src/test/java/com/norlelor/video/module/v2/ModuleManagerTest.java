/*
 * Walks the module lookup in order. First it posts LifecycleApplicationLaunchBefore with the
 * application and its package name as the process, which registers the process's modules; they are
 * then visible through both the v2 ModuleManager and the icommunication ModuleManager. Next it
 * registers one module through a lazy provider and one directly, maps each to a process through
 * ModuleCenter, and checks which lookups return them. Last, withModule and withLocalModule run
 * actions through a recording scheduler and against a module that is absent, and their steps are
 * collected in one shared log.
 */
package com.norlelor.video.module.v2;

import android.app.Application;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.module.plugincenter.api.IPluginCenterApi;
import com.norlelor.video.module.plugincenter.event.LifecycleApplicationLaunchBefore;
import com.norlelor.video.pluginconfig.PluginConfigModule;
import com.norlelor.video.module.extend.rx.MmAction;
import com.norlelor.video.module.extend.rx.MmResultObserver;
import com.norlelor.video.module.extend.rx.MmScheduler;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The application launch event registers the process's modules (the ModuleRegister* classes);
 * modules are found by name or by their api's @ModuleApi name (lazily through a provider), a
 * module of another api is not handed out, a module of another process is not local, and
 * withModule runs the action on the module through the scheduler given, reporting a missing
 * module as an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModuleManagerTest {
    /**
     * The name "TestGreeter" is the key that the process map and the provider are registered under
     * below, so a lookup by the interface class reaches them.
     */
    @ModuleApi(id = 0x7f000000, name = "TestGreeter")
    public interface IGreeter {
        String greet(String who);
    }

    /**
     * Nothing is ever registered under "TestMissing", so this interface drives the error path.
     */
    @ModuleApi(name = "TestMissing")
    public interface IMissing {
    }

    @ModuleApi(name = "TestRemote")
    public interface IRemote {
    }

    static class Greeter implements IGreeter {
        @Override
        public String greet(String who) {
            return "hello " + who;
        }
    }

    @Test
    public void findsModulesAndRunsActionsOnThem() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch event carries the application and the process name. Using the package name
        // makes this the main process.
        LifecycleApplicationLaunchBefore launch = new LifecycleApplicationLaunchBefore();
        launch.application = app;
        launch.processName = app.getPackageName();
        ModuleManager.postEvent(launch);
        // Both managers must hand out the same PluginConfigModule instance.
        assertSame(PluginConfigModule.getInstance(), ModuleManager.getModule("pluginconfig", IPluginCenterApi.class));
        assertSame(PluginConfigModule.getInstance(),
                com.norlelor.video.module.icommunication.ModuleManager.getInstance().getModule("pluginconfig"));

        final Greeter greeter = new Greeter();
        final int[] provided = new int[1];
        // Maps "TestGreeter" to the current process, so the module counts as local.
        ModuleCenter.getInstance().initModuleProcessMap("TestGreeter", Arrays.asList(ModuleManager.getCurrentProcessName()));
        // provided[0] counts how many times the provider is asked for the module.
        ModuleCenter.getInstance().registerModuleProvider("TestGreeter", new IModuleProvider() {
            @Override
            public Object get(String name) {
                provided[0]++;
                return greeter;
            }
        });

        assertSame(greeter, ModuleManager.getModule(IGreeter.class));
        assertSame(greeter, ModuleManager.getModule("TestGreeter", IGreeter.class));
        assertSame(greeter, ModuleManager.getLocalModule(IGreeter.class));
        // Three lookups but only one provider call, so the module is kept after it is first
        // provided.
        assertEquals(1, provided[0]);
        // Asking for the module as a type it does not implement returns null instead of throwing a
        // cast error.
        assertNull(ModuleManager.getModule("TestGreeter", Runnable.class));

        // a module of another process is no local module
        IRemote remote = new IRemote() {
        };
        ModuleManager.registerModule("TestRemote", remote);
        // The ":multiscreen" suffix names a process other than the current one.
        ModuleCenter.getInstance().initModuleProcessMap("TestRemote", Arrays.asList(app.getPackageName() + ":multiscreen"));
        assertSame(remote, ModuleManager.getModule(IRemote.class));
        // getModule still returns the remote module, while getLocalModule refuses it because its
        // process is not this one.
        assertNull(ModuleManager.getLocalModule(IRemote.class));

        final List<String> log = new ArrayList<>();
        // The scheduler runs each task inline, so the whole chain is synchronous and the order of
        // the log is fixed.
        MmScheduler recording = new MmScheduler() {
            @Override
            public void schedule(Runnable task) {
                log.add("scheduled");
                task.run();
            }
        };
        // The action runs through the scheduler given to proceed, which is why "scheduled" comes
        // before the result.
        ModuleManager.withModule(IGreeter.class, new MmAction<IGreeter, String>() {
            @Override
            public String execute(IGreeter module) {
                return module.greet("tv");
            }
        }).proceed(recording).subscribe(new MmResultObserver<String>() {
            @Override
            public void onNext(String result) {
                log.add(result);
            }
        });
        assertEquals(Arrays.asList("scheduled", "hello tv"), log);

        final Throwable[] error = new Throwable[1];
        // IMissing is never found, so the action must not run and onError receives an
        // IllegalStateException.
        ModuleManager.withLocalModule(IMissing.class, new MmAction<IMissing, Object>() {
            @Override
            public Object execute(IMissing module) {
                log.add("must not run");
                return null;
            }
        }).proceedAll().subscribe(new MmResultObserver<Object>() {
            @Override
            public void onError(Throwable throwable) {
                error[0] = throwable;
            }
        });
        assertTrue(error[0] instanceof IllegalStateException);
        // Only the two entries of the earlier chain are in the log, which shows the action for the
        // missing module never ran.
        assertEquals(2, log.size());
    }
}
