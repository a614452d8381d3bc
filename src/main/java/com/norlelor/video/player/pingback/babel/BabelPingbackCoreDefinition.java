package com.norlelor.video.player.pingback.babel;

/**
 * Names of babel pingbacks: their types, the parameter keys, and the module a pingback applies to.
 */
public class BabelPingbackCoreDefinition {
    private BabelPingbackCoreDefinition() {
    }

    /** Kind of a pingback, sent as parameter "t". */
    public enum PingbackType {
        DEFAULT("default"),
        BLOCKSHOW("blockshow"),
        CLICK("click"),
        RESOURCESHOW("resourceshow"),
        INTERACTIVE("interactive"),
        CUSTOM("custom");

        public final String value;

        PingbackType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Parameter keys. The service fills the ones it knows (page, video, position...) from the info
     * adapter unless the pingback puts them itself.
     */
    public enum PingbackParams {
        T("t"),
        A("a"),
        AID("aid"),
        R("r"),
        C1("c1"),
        SC1("sc1"),
        SAID("said"),
        SQPID("sqpid"),
        RPAGE("rpage"),
        BLOCK("block"),
        RSEAT("rseat"),
        BSTP("bstp"),
        CE("ce"),
        CT("ct"),
        EE("ee"),
        VE("ve"),
        TM("tm"),
        POSITION("position"),
        IPOSITION("iposition"),
        OPTYPE("optype"),
        PLYSCENE("plyscene"),
        SEEKMODE("seekmode"),
        TIPTYPE("tiptype"),
        STAT("stat"),
        SWISTAT("swistat"),
        STRATEGRY_CODE("strategy_code"),
        INTER_POSI_CODE("inter_posi_code"),
        COVER_CODE("cover_code"),
        R_SWITCH("r_switch"),
        RA_SUPPORT("ra_support"),
        S2("s2"),
        S3("s3"),
        S4("s4");

        public final String key;

        PingbackParams(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /** Which player a pingback belongs to. */
    public enum ApplyModule {
        BASELINE_PLAYER,
        ALL
    }
}
