/*
 * Holds the decrypted cloud config result: its version string and, for each key name, the package,
 * offset and erp value read by CloudConfigCallback.
 */
package fpa.fpa.fpa.fpa.network;

import com.norlelor.apm.trace.core.AppMethodBeat;

import security.fingerprint.lib.core.model.BaseInfo;

import java.util.HashMap;

/**
 * Description: KeyConfig
 * <p>
 */

public class KeyConfig extends BaseInfo {

    public String version;

    /**
     * Null when the config had no "keys" object. Otherwise it holds only the entries whose values
     * were JSON objects.
     */
    public HashMap<String, KeyInfo> keys;

    public KeyConfig(String version, HashMap<String, KeyInfo> keys){
        AppMethodBeat.i(13685);
        this.version = version;
        this.keys = keys;
        AppMethodBeat.o(13685);
    }


    public static class KeyInfo {

        public String pkg;

        public String offset;
        // value of "erp" in the cloud config
        public int retryPolicy;

        /**
         * The argument order is offset first, then pkg.
         */
        public KeyInfo(String offset, String pkg, int erp){
            AppMethodBeat.i(14317);
            this.offset = offset;
            this.pkg = pkg;
            this.retryPolicy = erp;
            AppMethodBeat.o(14317);
        }
    }


}
