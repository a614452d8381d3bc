package stubs.xlog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The library loader (ReLinker's) finds libxlog: its natives are the shadows of this package.
 * Every other library loads, or fails, as before.
 */
@Implements(className = "com.getkeepsafe.relinker.SystemLibraryLoader")
public class ShadowSystemLibraryLoader {
    @Implementation
    protected void loadLibrary(String libraryName) {
        if (!"xlog".equals(libraryName)) {
            System.loadLibrary(libraryName);
        }
    }
}
