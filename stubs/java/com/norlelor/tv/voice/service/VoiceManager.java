// Stand-in for the TV voice SDK (com.norlelor.tv.voice.service, an outside library): tracks the resumed
// activity and hands a voice event to the first of its actions whose event matches (same type, and
// for keyword events the same keyword).
package com.norlelor.tv.voice.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.norlelor.tv.voice.VoiceEvent;

import java.lang.ref.WeakReference;
import java.util.List;

public class VoiceManager {
    private static final VoiceManager sInstance = new VoiceManager();
    private WeakReference<Activity> current = new WeakReference<>(null);
    private boolean attached;

    public static VoiceManager instance() {
        return sInstance;
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public synchronized void attach(Application app) {
        if (attached) {
            return;
        }
        attached = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
                setCurrentActivity(a);
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
                if (current.get() == a) {
                    setCurrentActivity(null);
                }
            }
        });
    }

    public boolean dispatch(VoiceEvent event) {
        Activity activity = getCurrentActivity();
        if (event == null || !(activity instanceof IVocal)) {
            return false;
        }
        List<AbsVoiceAction> actions = ((IVocal) activity).getSupportedVoices();
        if (actions == null) {
            return false;
        }
        for (AbsVoiceAction action : actions) {
            VoiceEvent own = action == null ? null : action.getVoiceEvent();
            if (own == null || own.getType() != event.getType()) {
                continue;
            }
            if (event.getType() == VoiceEvent.TYPE_KEYWORDS && !TextUtils.equals(own.getKeyword(), event.getKeyword())) {
                continue;
            }
            if (action.dispatchVoiceEvent(event)) {
                return true;
            }
        }
        return false;
    }
}
