/*
 * Stores per-feature player lab choices (player engine, codec, frame rate, 4K, speed playback,
 * Dolby, EDR) as label strings in the "player_library" shared preferences and turns them into
 * player capability settings. The getters read a label back as 1 (on), 0 (off) or -1 (default or
 * unrecognised). setLabStatus writes labels from a feature name and a status in which -1 means off
 * and 0 means default, and getCapabilityStatus converts getter results into that same 1/-1/0
 * scheme. updatePlayerCapabilities pushes every stored choice into PlayerCapabilityManager, while
 * the isCapability* methods and getInspectStatus compare stored choices with InspectCapConfig
 * defaults. One shared instance, created on the first getInstance call, holds the application
 * context and the preferences handle.
 */
package com.norlelor.video.app.player.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.common.inspectcap.InspectCapConfig;
import com.norlelor.video.app.player.common.inspectcap.InspectCapPreference;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.PlayerCapabilityManager;

public class PlayerLabCache
{
    /**
     * Opened once in the constructor; the getters return -1 when it is null, while setLabStatus
     * requires it to be non-null.
     */
    private SharedPreferences preferences;
    /**
     * Created lazily by getInstance and kept in a static field from then on.
     */
    private static PlayerLabCache instance;
    /**
     * Application context, passed to the InspectCapPreference and InspectCapConfig lookups.
     */
    private Context context;

    private PlayerLabCache()
    {
        AppMethodBeat.i(85471);
        this.preferences = null;
        this.context = null;
        this.context = AppRuntimeEnv.get().getApplicationContext();
        this.preferences = DataStorageManager.getSharedPreferences("player_library");
        AppMethodBeat.o(85471);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PlayerLabCache getInstance()
    {
        AppMethodBeat.i(85472);
        if (instance == null) {
            instance = new PlayerLabCache();
        }
        PlayerLabCache cache = instance;
        AppMethodBeat.o(85472);
        return cache;
    }

    public SharedPreferences getPreferences() {
        return this.preferences;
    }

    public int getPumaPlayerStatus() {
        AppMethodBeat.i(85473);
        int status = -1;
        if (this.preferences != null) {
            // A missing key falls back to the default label, which matches neither engine label
            // and so gives -1, as any unrecognised value does.
            String playerType = this.preferences.getString("player", "默认");
            LogUtils.d("PlayerLabCache", "getLabPumaPlayer SharedPreferences = " + playerType);
            if (TextUtils.equals(playerType, "自研播放器"))
                status = 1;
            else if (TextUtils.equals(playerType, "系统播放器"))
                status = 0;
            else {
                status = -1;
            }
        }
        AppMethodBeat.o(85473);
        return status;
    }

    public int getH265Status()
    {
        AppMethodBeat.i(85474);
        int status = -1;
        if (this.preferences != null) {
            String h265 = this.preferences.getString("codec", "默认");
            LogUtils.d("PlayerLabCache", "getLabH265 SharedPreferences = " + h265);
            // Two H.265 labels count as on: the one setLabStatus writes and a variant that also
            // marks it as the default, so either spelling reads back as 1.
            if (TextUtils.equals(h265, "H.264")) {
                status = 0;
            } else if ((TextUtils.equals(h265, "H.265（降低带宽占用、减少卡顿）")) || (TextUtils.equals(h265, "H.265（默认，降低带宽占用、减少卡顿）")))
            {
                status = 1;
            }else{
                status = -1;
            }
        }

        AppMethodBeat.o(85474);
        return status;
    }

    public int getFrameRateStatus()
    {
        AppMethodBeat.i(85475);
        int status = -1;
        if (this.preferences != null) {
            String frameRate = this.preferences.getString("framerate", "默认");
            LogUtils.d("PlayerLabCache", "getLabH265 SharedPreferences = " + frameRate);
            if (TextUtils.equals(frameRate, "25帧")) {
                status = 0;
            } else if (TextUtils.equals(frameRate, "60帧")) {
                status = 1;
            }
            else{
                status = -1;
            }
        }
        AppMethodBeat.o(85475);
        return status;
    }

    /**
     * Shared reader for the on/off keys (speed, 4k, dolby, edr), which takes the raw storage key,
     * not the feature name; the off label gives 0, the on label gives 1, and the default label or
     * any other value gives -1.
     */
    public int getLabCommonStatus(String key) {
        AppMethodBeat.i(85476);
        int labStatus = -1;
        if (this.preferences != null) {
            String status = this.preferences.getString(key, "默认");
            LogUtils.d("PlayerLabCache", "getLabCommon SharedPreferences key = " + key + " value = " + status);
            if (TextUtils.equals(status, "关")) {
                labStatus = 0;
            } else if (TextUtils.equals(status, "开")) {
                labStatus = 1;
            }
            else{
                labStatus = -1;
            }

        }

        AppMethodBeat.o(85476);
        return labStatus;
    }

    /**
     * key is a feature name such as vod4KH211 or PumaPlayer and is mapped to its storage key and
     * label; status 1 stores the on label, -1 the off label and 0 the default label, while any
     * other status or unknown key writes nothing, though the commit still runs. Example:
     * ("vodP60", -1) stores the 25-frame label under framerate, which getFrameRateStatus later
     * reads as 0.
     */
    public void setLabStatus(String key, int status)
    {
        AppMethodBeat.i(85477);
        LogUtils.d("PlayerLabCache", new Object[] { key, "status = ", Integer.valueOf(status) });
        SharedPreferences.Editor editor = this.preferences.edit();

        // Only vod4KH211 writes the 4k key, and updatePlayerCapabilities then applies that one
        // value to both vod4KH264 and vod4KH211.
        if (TextUtils.equals(key, "vod4KH211")) {
            if (status == 1)
                editor.putString("4k", "开");
            else if (status == -1)
                editor.putString("4k", "关");
            else if (status == 0) {
                editor.putString("4k", "默认");
            }
        }

        if (TextUtils.equals(key, "SpeedPlayback")) {
            if (status == 1)
                editor.putString("speed", "开");
            else if (status == -1)
                editor.putString("speed", "关");
            else if (status == 0)
                editor.putString("speed", "默认");
        }
        if (TextUtils.equals(key, "vodDolby")) {
            if (status == 1)
                editor.putString("dolby", "开");
            else if (status == -1)
                editor.putString("dolby", "关");
            else if (status == 0) {
                editor.putString("dolby", "默认");
            }
        }

        if (TextUtils.equals(key, "PumaPlayer")) {
            if (status == 1)
                editor.putString("player", "自研播放器");
            else if (status == -1)
                editor.putString("player", "系统播放器");
            else if (status == 0) {
                editor.putString("player", "默认");
            }
        }
        if (TextUtils.equals(key, "vodH211")) {
            if (status == 1)
                editor.putString("codec", "H.265（降低带宽占用、减少卡顿）");
            else if (status == -1)
                editor.putString("codec", "H.264");
            else if (status == 0)
                editor.putString("codec", "默认");
        }
        if (TextUtils.equals(key, "vodEdr")) {
            if (status == 1)
                editor.putString("edr", "开");
            else if (status == -1)
                editor.putString("edr", "关");
            else if (status == 0) {
                editor.putString("edr", "默认");
            }
        }
        if (TextUtils.equals(key, "vodP60")) {
            if (status == 1)
                editor.putString("framerate", "60帧");
            else if (status == -1)
                editor.putString("framerate", "25帧");
            else if (status == 0) {
                editor.putString("framerate", "默认");
            }
        }
        // commit writes all the queued puts synchronously in one step, so a following
        // updatePlayerCapabilities call reads the new values.
        editor.commit();
        AppMethodBeat.o(85477);
    }

    /**
     * Reads each stored choice and passes it through applyCapability with type 0; choices still at
     * default (-1) leave the manager's value for that feature unchanged.
     */
    public void updatePlayerCapabilities()
    {
        AppMethodBeat.i(85478);
        int statusPumaPlayer = getPumaPlayerStatus();
        LogUtils.d("PlayerLabCache", new Object[] { "updatePlayerCap", "statusPumaPlayer = ", Integer.valueOf(statusPumaPlayer) });
        String PumaPlayer = "PumaPlayer";
        applyCapability(PumaPlayer, statusPumaPlayer, 0);

        int statusH265 = getH265Status();
        LogUtils.d("PlayerLabCache", new Object[] { "updatePlayerCap", "statusH265 = ", Integer.valueOf(statusH265) });
        String Codec = "vodH211";
        applyCapability(Codec, statusH265, 0);

        int statusSpeedPlayBack = getLabCommonStatus("speed");
        LogUtils.d("PlayerLabCache", new Object[] { "updatePlayerCap statusSpeedPlayBack = ", Integer.valueOf(statusSpeedPlayBack) });
        String SpeedPlayBack = "SpeedPlayback";
        applyCapability(SpeedPlayBack, statusSpeedPlayBack, 0);

        int status4K = getLabCommonStatus("4k");
        LogUtils.d("PlayerLabCache", new Object[] { "updatePlayerCap", "status4K = ", Integer.valueOf(status4K) });
        String[] fileds4K = new String[2];
        fileds4K[0] = "vod4KH264";
        fileds4K[1] = "vod4KH211";
        // Both 4K codec variants get the same status from the single 4k key.
        for (String status : fileds4K) {
            applyCapability(status, status4K, 0);
        }

        int statusDolby = getLabCommonStatus("dolby");
        LogUtils.d("PlayerLabCache", new Object[] { "updatePlayerCap", "statusDolby = ", Integer.valueOf(statusDolby) });
        String Dolby = "vodDolby";
        applyCapability(Dolby, statusDolby, 0);

        int statusEDR = getLabCommonStatus("edr");
        LogUtils.d("PlayerLabCache", new Object[] { "updatePlayerCap statusEDR = ", Integer.valueOf(statusEDR) });
        String EDR = "vodEdr";
        applyCapability(EDR, statusEDR, 0);

        int statusFrameRate = getFrameRateStatus();
        LogUtils.d("PlayerLabCache", new Object[] { "updatePlayerCap statusFrameRate = ", Integer.valueOf(statusFrameRate) });
        String Framerate = "vodP60";
        applyCapability(Framerate, statusFrameRate, 0);

        // Runs after the 4K loop, so a non-zero inspection result for vod4KH264 overrides whatever
        // the lab choice set for that feature just above, while 0 leaves the lab value in place.
        int inspectCap = InspectCapPreference.getInspectResult(this.context, "vod4KH264");
        if (inspectCap != 0)
            PlayerCapabilityManager.getInstance().setUserConfig(PlayerCapabilityManager.featureString2LongWhenSet("vod4KH264"), inspectCap, 0);
        AppMethodBeat.o(85478);
    }

    /**
     * Maps getter status to manager values: 1 sends 1 with the given type, 0 (off) sends -1 with
     * type 0, and -1 (default) sends nothing.
     */
    private void applyCapability(String field, int status, int type)
    {
        AppMethodBeat.i(85480);
        if (status == 1) {
            PlayerCapabilityManager.getInstance().setUserConfig(PlayerCapabilityManager.featureString2LongWhenSet(field), 1, type);
        } else if (status == 0) {
            PlayerCapabilityManager.getInstance().setUserConfig(PlayerCapabilityManager.featureString2LongWhenSet(field), -1, 0);
        }
        AppMethodBeat.o(85480);
    }

    /**
     * Reverses the key mapping in setLabStatus, turning a storage key into a feature name, with 4k
     * mapped to vod4KH211; any other key gives an empty string.
     */
    private String mapKeyToFeature(String key) {
        AppMethodBeat.i(85481);
        String feature = TextUtils.equals(key, "player") ? "PumaPlayer" : TextUtils.equals(key, "speed") ? "SpeedPlayback" : TextUtils.equals(key, "codec") ? "vodH211" : TextUtils.equals(key, "dolby") ? "vodDolby" : TextUtils.equals(key, "4k") ? "vod4KH211" : TextUtils.equals(key, "framerate") ? "vodP60" : TextUtils.equals(key, "edr") ? "vodEdr" : "";
        AppMethodBeat.o(85481);
        return feature;
    }

    /**
     * Reports only the built-in default for the feature, not the stored choice: 1 when
     * InspectCapConfig's default value is 1, otherwise 0.
     */
    public int getInspectStatus(String key) {
        AppMethodBeat.i(85482);
        String feature = mapKeyToFeature(key);
        if (InspectCapConfig.getDefaultCapabilityValue(this.context, feature) == 1) {
            AppMethodBeat.o(85482);
            return 1;
        }
        AppMethodBeat.o(85482);
        return 0;
    }

    /**
     * A feature left at default (status 0) never counts as changed; otherwise the stored 1 or -1
     * is compared with the default, so a default of 1 with a stored off (-1) gives true.
     */
    public boolean isCapabilityChanged(String capability) {
        AppMethodBeat.i(85483);
        int defaultCap = InspectCapConfig.getDefaultCapabilityValue(this.context, capability);
        int nowCap = getCapabilityStatus(capability);
        if (nowCap == 0) {
            AppMethodBeat.o(85483);
            return false;
        }
        boolean changed = defaultCap != nowCap;
        AppMethodBeat.o(85483);
        return changed;
    }

    /**
     * A stored choice wins when one is set; at default the answer is whether InspectCapConfig's
     * default value is 1.
     */
    public boolean isCapabilityEnabled(String feature)
    {
        AppMethodBeat.i(85484);
        int status = getCapabilityStatus(feature);
        if (status == 0) {
            boolean enabled = InspectCapConfig.getDefaultCapabilityValue(this.context, feature) == 1;
            AppMethodBeat.o(85484);
            return enabled;
        }
        boolean enabled = status == 1;
        AppMethodBeat.o(85484);
        return enabled;
    }

    // Returns 1 when switched on, -1 when switched off, 0 when left at the default.
    public int getCapabilityStatus(String feature)
    {
        AppMethodBeat.i(85485);
        // A feature not in the chain below, such as vod4KH264, keeps -1 here and is returned as 0,
        // meaning default.
        int status = -1;
        if (StringArrayUtils.isEqual(feature, "PumaPlayer")) {
            status = getPumaPlayerStatus();
        } else if (StringArrayUtils.isEqual(feature, "vodH211")) {
            status = getH265Status();
        } else if (StringArrayUtils.isEqual(feature, "vodP60")) {
            status = getFrameRateStatus();
        } else if (StringArrayUtils.isEqual(feature, "SpeedPlayback")) {
            status = getLabCommonStatus("speed");
        }else if (StringArrayUtils.isEqual(feature, "vodDolby")) {
            status = getLabCommonStatus("dolby");
        } else if (StringArrayUtils.isEqual(feature, "vod4KH211")) {
            status = getLabCommonStatus("4k");
        }else if (StringArrayUtils.isEqual(feature, "vodEdr")) {
            status = getLabCommonStatus("edr");
        }
        // Converts the getter scheme to the one in the method comment: 1 stays 1, off (0) becomes
        // -1 because neither branch fires, and -1 becomes 0. Example: a stored 25-frame choice
        // reads 0 from getFrameRateStatus and is returned as -1.
        int result = -1;
        if (status == 1)
            result = 1;
        else if (status != 0) {
            result = 0;
        }
        AppMethodBeat.o(85485);
        return result;
    }
}
