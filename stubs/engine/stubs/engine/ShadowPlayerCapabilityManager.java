package stubs.engine;

import com.norlelor.sdk.player.IPlayerCapability.CapabilityFeature;
import com.norlelor.video.player.PlayerCapabilityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the engine's capability table (the engine library can't be had), for the same
 * plain device as ShadowBitStreamCapability: the engine's own player, H.264 up to 1080P at normal
 * frame rates and faster play of such streams are supported (1); HEVC, 4K, HDR, Dolby Vision,
 * EDR, Dolby audio and 60 fps are not (-1). A user's setting (setUserConfig) overrides the
 * device's answer in the hybrid capability until resetUserConfig.
 */
@Implements(PlayerCapabilityManager.class)
public class ShadowPlayerCapabilityManager {
    private static final long SUPPORTED = CapabilityFeature.sPumaPlayer | CapabilityFeature.sAvc1080P25Sdr
            | CapabilityFeature.sFastSpeed | CapabilityFeature.s1080P25SdrFastSpeed;
    private final Map<Long, Integer> userConfig = new HashMap<>();

    static int deviceCapability(long feature) {
        if (feature == 0) {
            return 0;
        }
        return (feature & ~SUPPORTED) == 0 ? 1 : -1;
    }

    @Implementation
    protected int native_getDefaultCapability(long feature) {
        return deviceCapability(feature);
    }

    @Implementation
    protected int native_getDefaultCapabilityWithType(int videoType, long feature) {
        return deviceCapability(feature);
    }

    @Implementation
    protected int native_getHybridCapability(long feature) {
        Integer user = userConfig.get(feature);
        return user != null ? user : deviceCapability(feature);
    }

    @Implementation
    protected int native_getHybridCapabilityWithType(int videoType, long feature) {
        return native_getHybridCapability(feature);
    }

    @Implementation
    protected void native_setUserConfig(int videoType, int config, long feature) {
        userConfig.put(feature, config);
    }

    @Implementation
    protected void native_resetUserConfig() {
        userConfig.clear();
    }
}
