package com.norlelor.video.lib.share.sdk.player.util;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.norlelor.apm.trace.core.AppMethodBeat;

public class PlayerIntentUtils {
    /**
     * Feature flags are nested in one Bundle under this key, not stored as top-level extras.
     */
    public static final String KEY_FEATURE_CONFIG = "player_feature_config";

    /**
     * get bundle of feature_config
     *
     * @param intent intent
     * @return bundle
     */
    public static Bundle getFeatureBundle(Bundle intent) {
        AppMethodBeat.i(8777);

        // Reading has a side effect: a missing bundle is created and attached. The result is
        // therefore never null, and writes to it land in the caller's Bundle.
        Bundle bundleExtra = intent.getBundle(KEY_FEATURE_CONFIG);
        if (bundleExtra == null) {
            bundleExtra = new Bundle();
            intent.putBundle(KEY_FEATURE_CONFIG, bundleExtra);
        }

        AppMethodBeat.o(8777);

        return bundleExtra;
    }

    /**
     * get bundle of feature_config
     *
     * @param intent intent
     * @return bundle
     */
    public static Bundle getFeatureBundle(Intent intent) {
        AppMethodBeat.i(8792);
        // Same rule as the Bundle overload; Intent.putExtra stores the Bundle reference, so later
        // writes to it reach the intent.
        Bundle bundleExtra = intent.getBundleExtra(KEY_FEATURE_CONFIG);
        if (bundleExtra == null) {
            bundleExtra = new Bundle();
            intent.putExtra(KEY_FEATURE_CONFIG, bundleExtra);
        }
        AppMethodBeat.o(8792);
        return bundleExtra;
    }

    /**
     * get bundle of feature_config
     *
     * @param postcard postcard
     * @return bundle
     */
    public static Bundle getFeatureBundle(Postcard postcard) {
        AppMethodBeat.i(8804);
        // Same create-if-missing rule, applied to the postcard's extras.
        Bundle bundleExtra = postcard.getExtras().getBundle(KEY_FEATURE_CONFIG);
        if (bundleExtra == null) {
            bundleExtra = new Bundle();
            postcard.withBundle(KEY_FEATURE_CONFIG, bundleExtra);
        }
        AppMethodBeat.o(8804);
        return bundleExtra;
    }

    /**
     * get boolean for player_feature_config bundle
     *
     * @param intent       intent
     * @param key          key
     * @param defaultValue defaultValue
     * @return value, if there is no data, return DefaultValue
     */
    public static boolean getBoolean(Bundle intent, String key, boolean defaultValue) {
        // Unlike putBoolean, this does not create a missing feature bundle; a missing bundle or
        // missing key yields defaultValue.
        AppMethodBeat.i(8815);
        Bundle bundleExtra = intent.getBundle(KEY_FEATURE_CONFIG);
        if (bundleExtra != null) {
            boolean result = bundleExtra.getBoolean(key, defaultValue);
            AppMethodBeat.o(8815);
            return result;
        }
        AppMethodBeat.o(8815);
        return defaultValue;
    }

    /**
     * get boolean for player_feature_config bundle
     *
     * @param intent intent
     * @param key    key
     * @return value, if there is no data, return false
     */
    public static boolean getBoolean(Bundle intent, String key) {
        AppMethodBeat.i(8829);
        boolean value = getBoolean(intent, key, false);
        AppMethodBeat.o(8829);
        return value;
    }

    /**
     * put Boolean for player_feature_config bundle
     *
     * @param intent intent
     * @param key    key
     * @param value  value
     */
    public static void putBoolean(Bundle intent, String key, boolean value) {
        AppMethodBeat.i(8843);
        // Creates the feature bundle on first write.
        Bundle bundleExtra = getFeatureBundle(intent);
        bundleExtra.putBoolean(key, value);
        AppMethodBeat.o(8843);
    }
}
