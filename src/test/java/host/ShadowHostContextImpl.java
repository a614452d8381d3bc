package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import dalvik.system.PathClassLoader;

/**
 * Host stand-in: on Android a context's class loader is the dalvik PathClassLoader that loaded the
 * app (HostApp casts it to one); under Robolectric the app's code lives in the sandbox's class
 * loader. Contexts here hand out one PathClassLoader without dex files of its own over that
 * loader, so every class still comes from the sandbox.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowHostContextImpl extends ShadowContextImpl {
    private static ClassLoader pathClassLoader;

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
