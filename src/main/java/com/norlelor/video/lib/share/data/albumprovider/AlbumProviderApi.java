package com.norlelor.video.lib.share.data.albumprovider;

import android.content.Context;

/**
 * The album provider's set-up: the application context it works in and its properties (whether
 * the build tests error codes and upgrades).
 */
public class AlbumProviderApi {
    private static final AlbumProvider sProvider = new AlbumProvider();

    public static AlbumProvider getAlbumProvider() {
        return sProvider;
    }

    public static class AlbumProvider {
        private final Property property = new Property();
        private Context context;

        public void setContext(Context context) {
            this.context = context;
        }

        public Property getProperty() {
            return this.property;
        }
    }

    public static class Property {
        private boolean testErrorCodeAndUpgrade;

        public void setTestErrorCodeAndUpgrade(boolean testErrorCodeAndUpgrade) {
            this.testErrorCodeAndUpgrade = testErrorCodeAndUpgrade;
        }
    }
}
