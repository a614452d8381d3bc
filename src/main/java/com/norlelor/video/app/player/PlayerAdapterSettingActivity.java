/*
 * Reads and writes three on/off switches kept in one private preferences file. The static getters
 * let other code read a switch, and the page shows one check box per switch that writes each
 * change straight back.
 */
package com.norlelor.video.app.player;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * The player's adaptation settings for a TV maker's device test: adapter mode (the player keeps no
 * chosen bitstream level), the simplified player options page and the floating debug overlay. Each
 * is a switch kept in the "player_adapter_setting" preferences, off by default.
 */
public class PlayerAdapterSettingActivity extends Activity {
    private static final String PREF = "player_adapter_setting";
    private static final String KEY_ADAPTER_MODE = "adapter_mode";
    private static final String KEY_SIMPLIFIED = "simplified";
    private static final String KEY_DEBUG_FLOATING = "debug_floating";

    private static SharedPreferences prefs(Context context) {
        // A null context gives null, which the getters treat as every switch off.
        return context == null ? null : context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    private static boolean get(String key) {
        // Reads through the application context, so the getters work without an activity; a key
        // never written reads as false.
        SharedPreferences prefs = prefs(AppRuntimeEnv.get().getApplicationContext());
        return prefs != null && prefs.getBoolean(key, false);
    }

    public static boolean isAdapterMode() {
        return get(KEY_ADAPTER_MODE);
    }

    public static boolean isSimplified() {
        return get(KEY_SIMPLIFIED);
    }

    public static boolean isDebugFloatingEnabled() {
        return get(KEY_DEBUG_FLOATING);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(createSwitch("Adapter mode", KEY_ADAPTER_MODE));
        layout.addView(createSwitch("Simplified options", KEY_SIMPLIFIED));
        layout.addView(createSwitch("Debug floating window", KEY_DEBUG_FLOATING));
        setContentView(layout);
    }

    private CheckBox createSwitch(String text, final String key) {
        // this is never null here, so prefs is used without the null check that get needs.
        final SharedPreferences prefs = prefs(this);
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(text);
        // The box starts from the stored value, or unchecked if none was stored.
        checkBox.setChecked(prefs.getBoolean(key, false));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply updates the in-memory value at once and writes to disk later, so a getter
                // called right after sees the new state.
                prefs.edit().putBoolean(key, isChecked).apply();
            }
        });
        return checkBox;
    }
}
