package com.norlelor.video.albumlist.api;

/**
 * Entry to the album list module for other modules. The album list is built into this program (no
 * plugin is loaded for it at run time), so its HTTP business manager is there from the start.
 */
public class AlbumlistInterfaceProvider {
    private static final HttpBizManager HTTP_BIZ_MANAGER = new HttpBizManager();

    public static HttpBizManager getHttpBizManager() {
        return HTTP_BIZ_MANAGER;
    }

    /** The album list's requests; usable once the album list's code is loaded. */
    public static class HttpBizManager {
        /** Built in: the album list's code is loaded with the program. */
        public boolean isPluginLoaded() {
            return true;
        }
    }
}
