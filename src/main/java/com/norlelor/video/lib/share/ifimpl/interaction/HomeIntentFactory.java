package com.norlelor.video.lib.share.ifimpl.interaction;

import android.content.Intent;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * Intents that open the launcher's home activity (the class InteractionClassRegistry names
 * "HomeActivity") in this app.
 */
public class HomeIntentFactory {
    public static Intent createIntent() {
        Intent intent = new Intent();
        intent.setClassName(AppRuntimeEnv.get().getApplicationContext().getPackageName(),
                InteractionClassRegistry.classNames.get("HomeActivity"));
        return intent;
    }
}
