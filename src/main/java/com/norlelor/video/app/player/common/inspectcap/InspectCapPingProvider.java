/*
 * Builds and caches a compact text summary of capability state for a fixed list of ten playback
 * features. The summary combines stored inspection results, default capability values, and the lab
 * cache's changed and enabled flags. It is built as a background job through JM.postAsync, either
 * only to refresh the cache (updateSwistatValue) or also to hand it to a callback
 * (getSwistatValueAsync). getSwistatValueImmediately returns whatever was cached last without
 * building, so it yields an empty string until one async build has finished. A single shared
 * instance and a private lock guard the cached value.
 */
package com.norlelor.video.app.player.common.inspectcap;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.utils.PlayerLabCache;
import com.norlelor.video.app.player.utils.StringArrayUtils;
import com.norlelor.video.job.JM;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class InspectCapPingProvider {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile InspectCapPingProvider instance;
    private final Object lock = new Object();
    /**
     * Starts empty; each finished background build replaces the whole string, so a reader sees
     * either the old summary or the new one, never a mix.
     */
    private volatile String swistatValue = "";

    /**
     * Package-private, so only code in this package can pass a callback to getSwistatValueAsync.
     */
    interface ValueCallback<T> {
        void onResult(T t);
    }

    private InspectCapPingProvider() {
    }

    public static InspectCapPingProvider getInstance() {
        AppMethodBeat.i(63697);
        if (instance == null) {
            // The second null check, made inside the class lock, stops two threads that both saw
            // null from creating two instances.
            synchronized (InspectCapPingProvider.class) {
                if (instance == null) {
                    instance = new InspectCapPingProvider();
                }
            }
        }
        InspectCapPingProvider inspectCapPingProvider = instance;
        AppMethodBeat.o(63697);
        return inspectCapPingProvider;
    }

    public void updateSwistatValue(final Context context) {
        AppMethodBeat.i(63701);
        JM.postAsync(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(73702);
                // The build runs outside the lock, so slow preference and cache reads do not block
                // getSwistatValueImmediately; only the store is locked. When builds overlap, the
                // last one to store wins.
                final String buildSwistatValue = InspectCapPingProvider.this.buildSwistatValue(context);
                synchronized (InspectCapPingProvider.this.lock) {
                    InspectCapPingProvider.this.swistatValue = buildSwistatValue;
                    if (LogUtils.mIsDebug) {
                        LogUtils.d("InspectCapPingProvider", "updateSwistatValue success value = " + buildSwistatValue);
                    }
                }
                AppMethodBeat.o(73702);
            }
        });
        AppMethodBeat.o(63701);
    }

    public void getSwistatValueAsync(final Context context, final ValueCallback<String> callback) {
        AppMethodBeat.i(63705);
        JM.postAsync(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(70825);
                final String buildSwistatValue = InspectCapPingProvider.this.buildSwistatValue(context);
                synchronized (InspectCapPingProvider.this.lock) {
                    InspectCapPingProvider.this.swistatValue = buildSwistatValue;
                    // The callback runs on the background thread while the lock is held, so other
                    // threads calling getSwistatValueImmediately wait until it returns. Reading
                    // the value again from inside the callback still works, because synchronized
                    // locks are reentrant.
                    callback.onResult(InspectCapPingProvider.this.swistatValue);
                    if (LogUtils.mIsDebug) {
                        LogUtils.d("InspectCapPingProvider", "getSwistatValueAsync success value = " + buildSwistatValue);
                    }
                }
                AppMethodBeat.o(70825);
            }
        });
        AppMethodBeat.o(63705);
    }

    public String getSwistatValueImmediately() {
        AppMethodBeat.i(63710);
        String value;
        synchronized (this.lock) {
            if (LogUtils.mIsDebug) {
                LogUtils.d("InspectCapPingProvider", "getSwistatValueImmediately success value = " + this.swistatValue);
            }
            value = this.swistatValue;
        }
        AppMethodBeat.o(63710);
        return value;
    }

    private String buildSwistatValue(Context context) {
        AppMethodBeat.i(63715);
        StringBuilder stringBuilder = new StringBuilder();
        // The order of this array sets the order of segments in the result. Each feature adds a
        // prefix and four code-plus-flag parts, ended by a slash. Example: SpeedPlayback with a
        // non-zero inspect result, a default capability of 1, not changed and enabled in the lab
        // cache, gives "speed:SY,SS,SA,S1/".
        String[] features = new String[]{"PumaPlayer", "SpeedPlayback", "vodHdr10", "vodH211", "vodDolbyVision", "vodDolby", "vod4KH211", "vod4KHigh", "vodEdr", "vodP60"};
        int length = features.length;
        for (int i = 0; i < length; i++) {
            String feature = features[i];
            stringBuilder.append(getFeaturePrefix(feature));
            stringBuilder.append(getFeatureCode(feature));
            // Any non-zero stored result counts as yes; only 0 gives N.
            if (InspectCapPreference.getInspectResult(context, feature) == 0) {
                stringBuilder.append(toYesOrNo(false));
            } else {
                stringBuilder.append(toYesOrNo(true));
            }
            stringBuilder.append(",");
            stringBuilder.append(getFeatureCode(feature));
            // Only a default value of exactly 1 gives S; any other value gives U.
            if (InspectCapConfig.getDefaultCapabilityValue(context, feature) == 1) {
                stringBuilder.append(toPlaybackFlag(true));
            } else {
                stringBuilder.append(toPlaybackFlag(false));
            }
            stringBuilder.append(",");
            stringBuilder.append(getFeatureCode(feature));
            if (PlayerLabCache.getInstance().isCapabilityChanged(feature)) {
                stringBuilder.append(toHdrFlag(true));
            } else {
                stringBuilder.append(toHdrFlag(false));
            }
            stringBuilder.append(",");
            stringBuilder.append(getFeatureCode(feature));
            if (PlayerLabCache.getInstance().isCapabilityEnabled(feature)) {
                stringBuilder.append(toBitFlag(true));
            } else {
                stringBuilder.append(toBitFlag(false));
            }
            stringBuilder.append("/");
        }
        String result = stringBuilder.toString();
        AppMethodBeat.o(63715);
        return result;
    }

    /**
     * Maps each of the ten feature names to its label. Any other name gets an empty string, but
     * buildSwistatValue only passes names from its own array.
     */
    private String getFeaturePrefix(String feature) {
        AppMethodBeat.i(63720);
        if (StringArrayUtils.isEqual(feature, "PumaPlayer")) {
            AppMethodBeat.o(63720);
            return "puma:";
        } else if (StringArrayUtils.isEqual(feature, "SpeedPlayback")) {
            AppMethodBeat.o(63720);
            return "speed:";
        } else if (StringArrayUtils.isEqual(feature, "vodHdr10")) {
            AppMethodBeat.o(63720);
            return "hdr10:";
        } else if (StringArrayUtils.isEqual(feature, "vodH211")) {
            AppMethodBeat.o(63720);
            return "h265:";
        } else if (StringArrayUtils.isEqual(feature, "vodDolbyVision")) {
            AppMethodBeat.o(63720);
            return "dv:";
        } else if (StringArrayUtils.isEqual(feature, "vodDolby")) {
            AppMethodBeat.o(63720);
            return "dolby:";
        } else if (StringArrayUtils.isEqual(feature, "vod4KH211")) {
            AppMethodBeat.o(63720);
            return "4k:";
        } else if (StringArrayUtils.isEqual(feature, "vod4KHigh")) {
            AppMethodBeat.o(63720);
            return "4k Max:";
        } else if (StringArrayUtils.isEqual(feature, "vodEdr")) {
            AppMethodBeat.o(63720);
            return "EDR:";
        } else if (StringArrayUtils.isEqual(feature, "vodP60")) {
            AppMethodBeat.o(63720);
            return "FPS:";
        } else {
            AppMethodBeat.o(63720);
            return "";
        }
    }

    /**
     * Gives the one-character code that is repeated before each of the four flags in a segment;
     * unknown names get an empty string, as with the prefix.
     */
    private String getFeatureCode(String feature) {
        AppMethodBeat.i(63723);
        if (StringArrayUtils.isEqual(feature, "PumaPlayer")) {
            AppMethodBeat.o(63723);
            return "P";
        } else if (StringArrayUtils.isEqual(feature, "SpeedPlayback")) {
            AppMethodBeat.o(63723);
            return "S";
        } else if (StringArrayUtils.isEqual(feature, "vodHdr10")) {
            AppMethodBeat.o(63723);
            return "H";
        } else if (StringArrayUtils.isEqual(feature, "vodH211")) {
            AppMethodBeat.o(63723);
            return "2";
        } else if (StringArrayUtils.isEqual(feature, "vodDolbyVision")) {
            AppMethodBeat.o(63723);
            return "V";
        } else if (StringArrayUtils.isEqual(feature, "vodDolby")) {
            AppMethodBeat.o(63723);
            return "D";
        } else if (StringArrayUtils.isEqual(feature, "vod4KH211")) {
            AppMethodBeat.o(63723);
            return "K";
        } else if (StringArrayUtils.isEqual(feature, "vod4KHigh")) {
            AppMethodBeat.o(63723);
            return "M";
        } else if (StringArrayUtils.isEqual(feature, "vodEdr")) {
            AppMethodBeat.o(63723);
            return "E";
        } else if (StringArrayUtils.isEqual(feature, "vodP60")) {
            AppMethodBeat.o(63723);
            return "F";
        } else {
            AppMethodBeat.o(63723);
            return "";
        }
    }

    private String toYesOrNo(boolean value) {
        return value ? "Y" : "N";
    }

    private String toPlaybackFlag(boolean value) {
        return value ? "S" : "U";
    }

    private String toHdrFlag(boolean value) {
        return value ? "H" : "A";
    }

    private String toBitFlag(boolean value) {
        return value ? "1" : "0";
    }
}
