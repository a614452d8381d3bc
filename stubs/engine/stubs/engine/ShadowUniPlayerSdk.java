package stubs.engine;

import android.content.Context;
import android.os.SystemClock;

import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.SdkError;
import com.norlelor.sdk.player.UniPlayerSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;

/**
 * Stand-in for the native side of UniPlayerSdk (the engine library can't be had). Start-up
 * succeeds: the engine answers through UniPlayerSdk's own postEventFromNative with a result of 1
 * and no error, on the thread that asked, as the engine does, then reports its capability config
 * as updated (postPlayerCapabilityUpdated). The remaining natives answer from
 * the engine stand-in's state; those not shadowed do nothing.
 */
@Implements(UniPlayerSdk.class)
public class ShadowUniPlayerSdk {
    public static final String VERSION = "stand-in-engine/1.0";

    @Implementation
    protected void native_initialize(Object sdkThis, Context context, Parameter parameter) {
        try {
            Method post = UniPlayerSdk.class.getDeclaredMethod("postEventFromNative", Object.class, int.class, SdkError.class);
            post.setAccessible(true);
            post.invoke(null, sdkThis, 1, null);
            // Once up, the engine reports its capability table (config) as updated.
            Method capability = UniPlayerSdk.class.getDeclaredMethod("postPlayerCapabilityUpdated", Object.class, int.class);
            capability.setAccessible(true);
            capability.invoke(null, sdkThis, 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected String native_getVersion() {
        return VERSION;
    }

    @Implementation
    protected String native_getCurrentEventId() {
        return Engine.currentEventId();
    }

    @Implementation
    protected IMedia native_correctMedia(IMedia media) {
        return media;
    }

    @Implementation
    protected String native_getLog(int type) {
        return "";
    }

    @Implementation
    protected String native_getBuildJsParams() {
        return "";
    }

    @Implementation
    protected long native_getServerTimeMillis() {
        return System.currentTimeMillis();
    }

    @Implementation
    protected long native_getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * The engine's configuration values: danmaku may use all its rows on this device (-1, no
     * limit); other keys the stand-in engine does not know.
     */
    @Implementation
    protected boolean native_getParameter(String key, Parameter parameter) {
        if ("danmaku_rows_support".equals(key)) {
            parameter.setInt32(key, -1);
            return true;
        }
        return false;
    }

    /** The stand-in engine plays no live time shift. */
    @Implementation
    protected boolean native_isSupportTimeShift() {
        return false;
    }
}
