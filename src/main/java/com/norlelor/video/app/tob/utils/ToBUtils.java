/*
 * Small ToB helpers: a manufacturer text label placed in a FrameLayout, a capability lookup that
 * prefers the player SDK and falls back to a stored preference, a feature dispatcher that hands
 * one config key to InterplayHelper, and three screen checks. The screen checks use the same
 * InteractionClassRegistry name test as ToBActivityUtils, with identical names for the
 * album-detail, home and search screens.
 */
package com.norlelor.video.app.tob.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.api.IPlayerSdk;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.tob.project.ToBBuildProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.interaction.InteractionClassRegistry;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IToBFeatureCenter;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.gitvvideo.letv.R;

public class ToBUtils {
    public static void addManufacturerLabel(Context context, FrameLayout frameLayout) {
        AppMethodBeat.i(33927);
        TextView textView = new TextView(context);
        // The view is added before its layout params are read, because FrameLayout.addView assigns
        // default FrameLayout.LayoutParams, a MarginLayoutParams subclass. Before adding,
        // getLayoutParams would return null and the cast and setMargins would fail.
        frameLayout.addView(textView);
        textView.setTextSize(25.0f);
        textView.setTextColor(context.getResources().getColor(R.color.green));
        // The label text is the build provider's custom value "TOB_APK_MANUFACTURER".
        textView.setText(ToBBuildProvider.getInstance().getCustomValue("TOB_APK_MANUFACTURER"));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        // Only left and top margins are set, from dimen_558dp and dimen_20dp, so the label's
        // position within the frame comes entirely from these two dimensions.
        layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dimen_558dp), context.getResources().getDimensionPixelSize(R.dimen.dimen_20dp), 0, 0);
        textView.setLayoutParams(layoutParams);
        AppMethodBeat.o(33927);
    }

    public static boolean isWhiteListSupported(String key) {
        AppMethodBeat.i(33936);
        boolean result = false;
        IPlayerSdk sdk = PlayerInterfaceProvider.getPlayerSdk();
        // Once the player SDK is initialized, its capability answer wins. Before that, the value
        // comes from the "player_config" preference, defaulting to false when the key was never
        // stored.
        if (sdk.isInitialized()) {
            result = sdk.isCapabilitySupported(key);
            LogUtils.d("ToBUtils", "isWhiteListSupport key:" + key + " ,result" + result);
        } else {
            result = new AppPreference(AppRuntimeEnv.get().getApplicationContext(), "player_config").getBoolean(key, false);
            LogUtils.w("ToBUtils", "isWhiteListSupport playersdk is not initial, get from preference key:" + key + " ,result" + result);
        }
        AppMethodBeat.o(33936);
        return result;
    }

    public static void dispatchToBFeature(String key, Object... params) {
        AppMethodBeat.i(33945);
        // Only the CHECK_SHOW_ICON key does anything; any other key, including null, is ignored.
        // The varargs array is passed through whole, so callers must give context, intent and UI
        // handler in that order.
        if (IToBFeatureCenter.ExtraConfigKeys.CHECK_SHOW_ICON.equals(key)) {
            InterplayHelper.dispatchInterplay(params);
        }
        AppMethodBeat.o(33945);
    }

    public static boolean isAlbumDetailShown(Context context) {
        AppMethodBeat.i(33961);
        // Same name test as ToBActivityUtils.isAlbumDetailActivityShown; a context that does not
        // match the name gives false.
        if (InteractionClassRegistry.isInstanceOfNamed(context, "AlbumDetailActivity")) {
            AppMethodBeat.o(33961);
            return true;
        }
        AppMethodBeat.o(33961);
        return false;
    }

    public static boolean isHomeShown(Context context) {
        AppMethodBeat.i(33969);
        if (InteractionClassRegistry.isInstanceOfNamed(context, "HomeActivity")) {
            AppMethodBeat.o(33969);
            return true;
        }
        AppMethodBeat.o(33969);
        return false;
    }

    public static boolean isQSearchShown(Context context) {
        AppMethodBeat.i(33984);
        if (InteractionClassRegistry.isInstanceOfNamed(context, "QSearchActivity")) {
            AppMethodBeat.o(33984);
            return true;
        }
        AppMethodBeat.o(33984);
        return false;
    }
}
