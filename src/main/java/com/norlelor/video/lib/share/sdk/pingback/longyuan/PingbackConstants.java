/*
 * Maps each kind of played item to the text code it reports as its hdtype value. Each constant
 * overrides the abstract getter with a fixed string, so callers read the code from the constant
 * itself rather than through a switch.
 */
package com.norlelor.video.lib.share.sdk.pingback.longyuan;

public class PingbackConstants {

    public enum HDTYPE {
        //未知
        UNKONOWN {
            @Override
            public String getHdtypeValue() {
                return "-1";
            }
        },
        //连续剧
        IV_SERIES_FILM {
            @Override
            public String getHdtypeValue() {
                return "1";
            }
        },
        //非连续剧
        IV_SOURCE_FILM {
            @Override
            public String getHdtypeValue() {
                return "0";
            }
        },
        //精彩推荐
        IV_SOURCE_INSERT {
            @Override
            public String getHdtypeValue() {
                return "0_1";
            }
        },
        //贴片
        IV_SOURCE_GASKET {
            @Override
            public String getHdtypeValue() {
                return "";
            }
        };

        /**
         * Abstract, so every constant must supply a body and a new constant cannot be added
         * without one; the codes are strings because one of them, "0_1", is not a plain number.
         */
        public abstract String getHdtypeValue();
    }
}
