/*
 * Keeps an ImageView showing the battery state by listening for battery and power broadcasts. The
 * constructor registers the receiver at once, and unregister must be called to stop the updates.
 * The receiver shares the last computed percentage in power between broadcasts, so power connect,
 * disconnect and okay events can redraw without a fresh level.
 */
package com.norlelor.video.app.tob.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.widget.ImageView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class BatteryStatePresenter {
    private static String logTag = "BatteryStatePresenter";
    private BatteryReceiver receiver;
    private Context context;
    private ImageView imageView;
    /**
     * Holds the last battery percentage from a BATTERY_CHANGED broadcast. It stays 0 until the
     * first one arrives, so an earlier disconnect shows the low icon.
     */
    private int power;
    /**
     * The five icons run from low to full and are indexed by power/25, so 0–24 maps to 0, 25–49 to
     * 1, 50–74 to 2, 75–99 to 3 and exactly 100 to 4.
     */
    int[] levelDrawables = new int[]{
            ResourceUtil.getDrawableId("share_launcher_battery_state_low"),
            ResourceUtil.getDrawableId("share_launcher_battery_state_one"),
            ResourceUtil.getDrawableId("share_launcher_battery_state_two"),
            ResourceUtil.getDrawableId("share_launcher_battery_state_three"),
            ResourceUtil.getDrawableId("share_launcher_battery_state_full")
    };

    public BatteryStatePresenter(Context context, ImageView imageView) {
        AppMethodBeat.i(16288);
        this.context = context;
        this.imageView = imageView;
        receiver = new BatteryReceiver();
        register();
        AppMethodBeat.o(16288);
    }

    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppMethodBeat.i(15964);
            if (intent == null) {
                AppMethodBeat.o(15964);
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // Example: a level of 45 on a scale of 60 gives 45*100/60 = 75 with integer
                // division, which selects index 3.
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                power = level * 100 / scale;
                LogUtils.i(logTag, "level:", level, " ,scale:", scale, " ,power:", power);

                if (BatteryManager.BATTERY_STATUS_CHARGING == intent.getIntExtra(
                        BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)) {
                    imageView.setImageResource(ResourceUtil.getDrawableId("share_launcher_battery_state_charging"));

                } else {
                    imageView.setImageResource(levelDrawables[power/25]);
                }

            } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                // The charging icon is shown without reading a new level; power keeps its earlier
                // value.
                imageView.setImageResource(ResourceUtil.getDrawableId("share_launcher_battery_state_charging"));

            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                // Reverts to the level icon for the percentage stored by the last battery change,
                // not a fresh reading.
                imageView.setImageResource(levelDrawables[power/25]);
            } else if((Intent.ACTION_BATTERY_OKAY).equals(action)){
                // Shows the level icon for the last known power.
                imageView.setImageResource(levelDrawables[power/25]);
            }
            AppMethodBeat.o(15964);
        }
    }

    /**
     * The filter takes all four actions the receiver handles. After unregister sets receiver to
     * null, this does nothing, so a presenter cannot be re-registered.
     */
    public void register() {
        AppMethodBeat.i(16296);
        if (receiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_BATTERY_OKAY);
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            context.registerReceiver(receiver, filter);
        }
        AppMethodBeat.o(16296);
    }

    public void unregister() {
        AppMethodBeat.i(16303);
        if (receiver != null) {
            // Clearing the reference makes a second unregister call a no-op instead of
            // unregistering again.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        AppMethodBeat.o(16303);
    }
}
