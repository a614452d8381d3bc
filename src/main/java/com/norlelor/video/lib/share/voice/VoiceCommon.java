/*
 * Builds voice actions: each is an AbsVoiceAction bound to a keyword event made from the given
 * keyword, and dispatching that event logs the keyword and type, then runs the given Runnable on
 * the dispatching thread.
 */
package com.norlelor.video.lib.share.voice;

import com.norlelor.tv.voice.VoiceEvent;
import com.norlelor.tv.voice.VoiceEventFactory;
import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.tv.voice.service.KeyWordType;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.voice.IVoiceCommon;

/**
 * The app's voice actions: a keyword event whose action runs the given work.
 */
public class VoiceCommon implements IVoiceCommon {
    private static final String TAG = "VoiceCommon";

    @Override
    public AbsVoiceAction createVoiceAction(final String keyword, final Runnable action, final KeyWordType type) {
        return new AbsVoiceAction(VoiceEventFactory.createVoiceEvent(VoiceEvent.TYPE_KEYWORDS, keyword)) {
            @Override
            protected boolean dispatchVoiceEvent(VoiceEvent voiceEvent) {
                LogUtils.i(TAG, "voice action, keyword = ", keyword, ", type = ", type);
                action.run();
                // The event is always reported as handled, after the action has run.
                return true;
            }
        };
    }
}
