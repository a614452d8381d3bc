package host;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;

import dalvik.system.PathClassLoader;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Host stand-in: on Android a context's class loader is the dalvik PathClassLoader that loaded the
 * app (HostApp casts it to one); under Robolectric the app's code lives in the sandbox's class
 * loader. Contexts here hand out one PathClassLoader without dex files of its own over that
 * loader, so every class still comes from the sandbox. With -Dstart.data=DIR the app's storage (its data
 * directory: files, shared preferences, databases) is DIR, kept from one start to the next as a device keeps it.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowHostContextImpl extends ShadowContextImpl {
    private static ClassLoader pathClassLoader;

    @RealObject
    private Context realContext;

    @Implementation
    protected File getDataDir() {
        String kept = System.getProperty("start.data");
        if (kept == null) {
            return reflector(ContextImplReflector.class, realContext).getDataDir();
        }
        File dir = new File(kept).getAbsoluteFile();
        dir.mkdirs();
        return dir;
    }

    @ForType(className = ShadowContextImpl.CLASS_NAME)
    interface ContextImplReflector {
        @Direct
        File getDataDir();
    }

    @Implementation
    @Override
    protected ClassLoader getClassLoader() {
        ClassLoader loader = super.getClassLoader();
        if (loader instanceof PathClassLoader) {
            return loader;
        }
        synchronized (ShadowHostContextImpl.class) {
            if (pathClassLoader == null || pathClassLoader.getParent() != loader) {
                pathClassLoader = new PathClassLoader("", loader);
            }
            return pathClassLoader;
        }
    }
}
