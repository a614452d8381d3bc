/*
 * Voice command that narrows playback to one cast member, with its spoken phrases rebuilt from the
 * current video's star data. setStarValuePoints stores the phrase list under "just_look" in
 * mFuzzyWords and then asks VoiceSceneController to reset the scene with this command. onExecute
 * reads the matched phrase from the intent extra of the same name and sends it to the client as a
 * keyword event. A single shared instance is created lazily by getInstance.
 */
package com.norlelor.video.app.tob.voice.xiri.model;

import android.content.Intent;
import android.text.TextUtils;

import com.voice.feedback.VoiceFeedback;
import com.norlelor.sdk.player.IStarValuePoint;
import com.norlelor.video.app.tob.api.IXiriModel;
import com.norlelor.video.app.tob.voice.FeatureChecker;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.app.tob.voice.VoiceSceneController;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

public class JustLookVoiceCommand extends CHVoiceCommand implements IXiriModel.IJustLookVoiceCommandModel {

    private static JustLookVoiceCommand INSTANCE = null;

    public static JustLookVoiceCommand getInstance() {
        if (INSTANCE == null) {
            synchronized (JustLookVoiceCommand.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JustLookVoiceCommand();
                }
            }
        }
        return INSTANCE;
    }

    private JustLookVoiceCommand() {
        TAG = "JustLookVoiceCommand";

    }

    @Override
    public void initData() {
        mKey = "key_just_look";
        // The slot name just_look here, the extra read in onExecute and the mFuzzyWords key are
        // the same string, so all three must change together.
        mCommand.add("$W(just_look)");
    }

    @Override
    public void onExecute(Intent data, GalaVoiceClient client, VoiceFeedback feedback) {
        String param = data.getStringExtra("just_look");
        LogUtils.d(TAG, "onExecute, -->>只看TA  -->> " + param);
        handleFeedback(feedback, client.dispatchKeywordsEvent(param), param);
    }

    @Override
    public void setStarValuePoints(List<IStarValuePoint> starValuePoints) {
        LogUtils.d(TAG, "setStarValuePoints, starValuePoints=" + starValuePoints);
        // With the feature off, the method returns before it changes mFuzzyWords or resets the
        // scene, so phrases from an earlier call stay in place.
        if (!new FeatureChecker().isSeekVoiceEnabled()) {
            return;
        }

        if (starValuePoints != null && !starValuePoints.isEmpty()) {
            List<String> actors = new ArrayList<>();
            for (IStarValuePoint point : starValuePoints) {
                List<IStarValuePoint.SvpStarInfo> infos = point.getSvpStarInfoList();
                if (infos == null || infos.isEmpty()) {
                    continue;
                }

                // Only each point's first star counts. If the first stars are A and B, the list
                // becomes the phrases for A and B followed by the un-cast entry, which is added
                // even when no name was found.
                IStarValuePoint.SvpStarInfo info = infos.get(0);
                if (info != null && !TextUtils.isEmpty(info.mName)) {
                    String starName = ResourceUtil.getStr(R.string.vc_just_look, info.mName);
                    LogUtils.d(TAG, "just look : " + starName);
                    actors.add(starName);
                }
            }
            actors.add(ResourceUtil.getStr(R.string.vc_un_cast_star));

            mFuzzyWords.put("just_look", actors);
        } else {
            mFuzzyWords.remove("just_look");
        }

        VoiceSceneController.getInstance().resetScene(this);
    }
}
