/*
 * Checks how Project.getInstance().getBuild() is resolved through InterfaceManager. Once the epg
 * factory is registered, the build flags come from BuildProvider, and the same instance is
 * returned on every call. A factory registered under "customerInterfaceFactoryDefault" answers
 * first. A separate registry, InterfaceFactoryRegistry, maps a service name to its ToB
 * implementation and returns null for unknown names.
 */
package com.norlelor.video.lib.share.ifmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.app.epg.project.builder.BuildProvider;
import com.norlelor.video.app.tob.ToBInterfaceFactory;
import com.norlelor.video.app.tob.project.DefaultToBFeatureCenter;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.factory.IEpgInterfaceFactory;
import com.norlelor.video.lib.share.project.IBuildInterface;
import com.norlelor.video.lib.share.project.Project;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Interface registries and build flags: Project.getBuild() through the epg factory. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InterfaceManagerTest {

    @Test
    public void buildFlagsComeFromAppEpgConfigThroughTheEpgFactory() {
        // Without this registration, the build provider below would not be resolved through the
        // epg factory.
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        IBuildInterface build = Project.getInstance().getBuild();
        assertTrue(build instanceof BuildProvider);
        // set by AppEpgConfig.create()
        assertEquals("04025022381000000000", build.getPlatformCode());
        assertEquals("290", build.getAgentType());
        assertTrue(build.isSupportChildMode());
        // "false" and unset both read as off
        assertFalse(build.isHomeVersion());
        assertFalse(build.isApkTest());
        // left null by create() and not in the host build config either: read as ""
        assertEquals("", build.getOpenapiFeatureList());
        // the same instance is handed out again
        assertSame(build, Project.getInstance().getBuild());
    }

    @Test
    public void overrideFactoryIsAskedFirst() {
        final BuildProvider custom = new BuildProvider() {
            @Override
            public String getCustomerName() {
                return "custom";
            }
        };
        // This factory returns the custom provider only for BUILD_PROVIDER and null for every
        // other name, so other lookups still reach the remaining factories.
        InterfaceManager.getInstance().registerFactory("customerInterfaceFactoryDefault", new IEpgInterfaceFactory.Wrapper() {
            @Override
            public IInterfaceWrapper createInterface(String interfaceName) {
                return Project.BUILD_PROVIDER.equals(interfaceName) ? custom : null;
            }
        });
        try {
            assertEquals("custom", Project.getInstance().getBuild().getCustomerName());
        } finally {
            // The override is unregistered in finally so a failed assertion cannot leave it in
            // place for other tests.
            InterfaceManager.getInstance().unregister("customerInterfaceFactoryDefault");
        }
        // An interface name that no factory knows resolves to null rather than throwing.
        assertNull(InterfaceManager.getInstance().getInterface("com.example.NoSuchImplementation"));
    }

    @Test
    public void toBServiceLookup() {
        // InterfaceFactoryRegistry is a separate registry from InterfaceManager, so the ToB
        // factory must be registered there.
        InterfaceFactoryRegistry.getInstance().register("ToBInterfaceFactory", new ToBInterfaceFactory());
        assertTrue(InterfaceFactoryRegistry.getInstance().getService("ToBResourceHelper") instanceof DefaultToBFeatureCenter);
        // Service names that the ToB factory does not know come back as null.
        assertNull(InterfaceFactoryRegistry.getInstance().getService("Other"));
    }
}
