/*
 * Base for voice scenes that publish a phrase map and resolve keys back to names. Subclasses
 * supply the fields, the top-bar names, the key lookup and the send step. init and release pair up
 * through isPaused: release disables the interactions, and the next init sends them again.
 */
package com.norlelor.video.app.tob.voice.duer.scene;

import android.content.Context;

import com.norlelor.video.app.tob.voice.duer.interaction.CustomUserInteractionsHelper;
import com.norlelor.video.app.tob.voice.listener.VoiceScene;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DuerModel implements VoiceScene
{
    /**
     * initFields runs before initActionBarVoice, so subclass collections exist before top-bar
     * names are added. Both run after actionBarNames is initialized but before any subclass field
     * initializers.
     */
    public DuerModel()
    {
        initFields();
        initActionBarVoice();
    }

    protected List<String> actionBarNames = new ArrayList();

    /**
     * Set by handleText, returned by getSceneName, and passed by subclasses as the name their
     * interactions are enabled under.
     */
    protected String voiceName;
    protected boolean isPaused;

    protected Map<String, String> getActionBarVoiceMap()
    {
        Map interactionMap = new HashMap();
        for (String name : this.actionBarNames) {
            LogUtils.d("DuerModel", "getActionBarVoiceMap-> actionName = " + name);
            interactionMap.put(name, name);
        }
        return interactionMap;
    }

    protected boolean isNullOrEmpty(String s)
    {
        return (s == null) || (s.isEmpty());
    }

    @Override
    public void handleText(Context context, String text)
    {
        this.voiceName = text;
    }

    @Override
    public void init(Context context)
    {
        LogUtils.d("DuerModel", "onActivityResume, mIsPaused = " + this.isPaused);
        // A first init with no earlier release sends nothing; sending happens only after a pause.
        if (this.isPaused)
        {
            sendCustomUserInteractions(context);
            this.isPaused = false;
        }
    }

    @Override
    public void release(Context context)
    {
        LogUtils.d("DuerModel", "onActivityPause, mIsPaused = " + this.isPaused);
        this.isPaused = true;
        CustomUserInteractionsHelper.disableInteractions(context);
    }

    @Override
    public void onResume(Context context) {}

    @Override
    public void stop() {}

    @Override
    public String getSceneName()
    {
        return this.voiceName;
    }

    public abstract void initFields();

    public abstract void initActionBarVoice();

    public abstract String getNameByKey(String key);

    public abstract void sendCustomUserInteractions(Context context);
}
