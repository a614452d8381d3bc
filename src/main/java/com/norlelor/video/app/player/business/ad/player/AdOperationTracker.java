/*
 * Keeps the latest and the previous ad operation strings in a static singleton and exposes a
 * listener that copies them into player extra-info maps. recordOp shifts curOp into lastOp and
 * stores the new value. appendAdOps reads both under the same instance lock, so a reader never
 * sees a half-updated pair.
 */
package com.norlelor.video.app.player.business.ad.player;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.player.player.PlayerExtraInfo;

import java.util.Map;

public class AdOperationTracker {
    private static AdOperationTracker instance = new AdOperationTracker();
    /**
     * Stored as name;type;action. For example, recordOp("click", "skip", "1") stores
     * "skip;click;1".
     */
    private String curOp;
    private String lastOp;
    private PlayerExtraInfo.ExtraInfoListener listener;

    public AdOperationTracker() {
        AppMethodBeat.i(77082);
        this.listener = new PlayerExtraInfo.ExtraInfoListener() {
            @Override
            public void appendAdOps(int flag, Map<String, String> map) {
                AppMethodBeat.i(55033);
                synchronized (AdOperationTracker.instance) {
                    try {
                        // Null values are skipped, so the map gets only the keys that hold a
                        // recorded operation.
                        if (AdOperationTracker.this.curOp != null) {
                            map.put("ad_curop", AdOperationTracker.this.curOp);
                        }
                        if (AdOperationTracker.this.lastOp != null) {
                            map.put("ad_lastop", AdOperationTracker.this.lastOp);
                        }
                    } finally {
                        AppMethodBeat.o(55033);
                    }
                }
            }
        };
        AppMethodBeat.o(77082);
    }

    public static void recordOp(String ad_action_type, String ad_action_name, String ad_action) {
        String op;
        AppMethodBeat.i(77085);
        // A null name records null and clears curOp. lastOp is overwritten only when the old curOp
        // was non-null, so a null record keeps the earlier lastOp.
        if (ad_action_name != null) {
            op = ad_action_name + ";" + ad_action_type + ";" + ad_action;
        } else {
            op = null;
        }
        synchronized (instance) {
            try {
                if (instance.curOp != null) {
                    instance.lastOp = instance.curOp;
                }
                instance.curOp = op;
            } finally {
                AppMethodBeat.o(77085);
            }
        }
    }

    /**
     * Every call returns the same listener object held by the singleton.
     */
    public static PlayerExtraInfo.ExtraInfoListener getListener() {
        return instance.listener;
    }
}
