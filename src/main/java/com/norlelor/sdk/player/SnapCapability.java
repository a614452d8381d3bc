/*
 * Stores per-video integer settings keyed by the decimal string of a tvid: one map holds the
 * playback method, and one capability map exists for each of player types 1 and 2, alongside an
 * attached Parameter. Values are stored as decimal strings and parsed back with Integer.parseInt,
 * so a key that is absent reads as 0. The map getters return the internal HashMaps themselves, so
 * callers see, and can change, the live contents; no locking is done here.
 */
package com.norlelor.sdk.player;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.Map;

public class SnapCapability implements ISnapCapability {
    private Parameter mParameter;
    private Map<String, String> mSnapFeaturePlaybackMethodMap;
    private Map<String, String> mSnapPumaPlayerMap;
    private Map<String, String> mSnapSystemPlayerMap;

    public SnapCapability() {
        AppMethodBeat.i(8248);
        this.mSnapFeaturePlaybackMethodMap = new HashMap();
        this.mSnapSystemPlayerMap = new HashMap();
        this.mSnapPumaPlayerMap = new HashMap();
        AppMethodBeat.o(8248);
    }

    public void setEnablePlaybackMethod(long tvid, int method) {
        AppMethodBeat.i(8254);
        String tvidKey = String.valueOf(tvid);
        if (tvidKey == null || tvidKey.isEmpty()) {
            AppMethodBeat.o(8254);
            return;
        }
        // For example, tvid 12345 with method 3 stores "12345" → "3"; a later call for the same
        // tvid overwrites it.
        this.mSnapFeaturePlaybackMethodMap.put(String.valueOf(tvidKey), String.valueOf(method));
        AppMethodBeat.o(8254);
    }

    public int getEnablePlaybackMethod(long tvid) {
        AppMethodBeat.i(8259);
        int result = 0;
        String tvidKey = String.valueOf(tvid);
        if (tvidKey == null || tvidKey.isEmpty()) {
            AppMethodBeat.o(8259);
            return 0;
        }
        if (this.mSnapFeaturePlaybackMethodMap.containsKey(tvidKey)) {
            // A missing key leaves result at 0, which cannot be told apart from a stored 0.
            result = Integer.parseInt(this.mSnapFeaturePlaybackMethodMap.get(tvidKey));
        }
        AppMethodBeat.o(8259);
        return result;
    }

    /**
     * Returns the live map rather than a copy, so edits by the caller change later lookups.
     */
    public Map<String, String> getCapabilityMap() {
        return this.mSnapFeaturePlaybackMethodMap;
    }

    public void setCapability(int playerType, long tvid, int capabilityValue) {
        AppMethodBeat.i(8272);
        String tvidKey = String.valueOf(tvid);
        if (tvidKey == null || tvidKey.isEmpty()) {
            AppMethodBeat.o(8272);
            return;
        }
        // Player type 1 writes the system map and 2 the other map; any other type is ignored
        // without error.
        switch (playerType) {
            case 1:
                this.mSnapSystemPlayerMap.put(tvidKey, String.valueOf(capabilityValue));
                break;
            case 2:
                this.mSnapPumaPlayerMap.put(String.valueOf(tvidKey), String.valueOf(capabilityValue));
                break;
        }
        AppMethodBeat.o(8272);
    }

    public int getCapability(int playerType, long tvid) {
        AppMethodBeat.i(8278);
        int result = 0;
        String tvidKey = String.valueOf(tvid);
        if (tvidKey == null || tvidKey.isEmpty()) {
            AppMethodBeat.o(8278);
            return 0;
        }
        // Looks up only the map chosen by playerType; an unknown type or a missing tvid returns 0.
        switch (playerType) {
            case 1:
                if (this.mSnapSystemPlayerMap.containsKey(tvidKey)) {
                    result = Integer.parseInt(this.mSnapSystemPlayerMap.get(tvidKey));
                    break;
                }
                break;
            case 2:
                if (this.mSnapPumaPlayerMap.containsKey(String.valueOf(tvidKey))) {
                    result = Integer.parseInt(this.mSnapPumaPlayerMap.get(tvidKey));
                    break;
                }
                break;
        }
        AppMethodBeat.o(8278);
        return result;
    }

    public Map<String, String> getSystemPlayerCapabilityMap() {
        return this.mSnapSystemPlayerMap;
    }

    public Map<String, String> getPumaPlayerCapabilityMap() {
        return this.mSnapPumaPlayerMap;
    }

    public void setParameter(Parameter parameter) {
        this.mParameter = parameter;
    }

    public Parameter getParameter() {
        return this.mParameter;
    }
}
