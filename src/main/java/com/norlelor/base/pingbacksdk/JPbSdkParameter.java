package com.norlelor.base.pingbacksdk;

/**
 * The pingback SDK's start parameters. The app fills the request settings (request and http type,
 * domain prefix, device id, storage directory, test flag, app params); JPbSdk.initialize hands them
 * to the native side together with the remaining SDK fields, whose defaults are below.
 */
public class JPbSdkParameter {
    public enum PbRequestType {
        PbRequestType_GET,
        PbRequestType_POST
    }

    public enum PbHttpType {
        PbHttpType_Http,
        PbHttpType_Https
    }

    /** Which parameter set updateParams replaces; the native side receives the ordinal. */
    public enum PbPlayerStateype {
        PbFieldType_GLOBAL,
        PbFieldType_TERM
    }

    public PbRequestType requestType = PbRequestType.PbRequestType_POST;
    public PbHttpType httpType = PbHttpType.PbHttpType_Http;
    public boolean sendToPartner;
    public String domainPrefix = "";
    public String deviceId = "";
    public boolean isEnabled = true;
    public String storageDir = "";
    public boolean isTest;
    public String appParams = "";

    public boolean isDebug;
    public int storeThresholdDay = 7;
    public String dbControlParam = "";
    public String xlogRunPath = "";
    public String xlogZipPath = "";
    public boolean isFlushDb;
}
