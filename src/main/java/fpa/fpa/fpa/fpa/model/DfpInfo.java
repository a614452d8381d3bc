/*
 * Holds one device fingerprint result as strings: the fingerprint, its expiry and ttl (converted
 * from numbers by RetryCloudCallback), and an smid that stays empty unless smid is enabled.
 */
package fpa.fpa.fpa.fpa.model;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * Description: dfpinfo
 * <p>
 */

public class DfpInfo extends BaseInfo {

    public String dfp;

    public String expireAt;

    public String ttl;

    public String smid;

    public DfpInfo(){ }

    public DfpInfo(String dfp, String expireAt, String ttl, String smid){
        AppMethodBeat.i(12727);
        this.dfp = dfp;
        this.expireAt = expireAt;
        this.ttl = ttl;
        this.smid = smid;
        AppMethodBeat.o(12727);
    }
}
