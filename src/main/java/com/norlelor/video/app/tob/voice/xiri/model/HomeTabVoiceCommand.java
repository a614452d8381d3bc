/*
 * Keeps a single home_tab voice command whose keywords are rebuilt from the home page tab titles
 * each time setTabModels runs, rather than fixed in initData. Each title becomes one keyword whose
 * spoken forms come from a string-array resource. The result is stored under home_tab in
 * mFuzzyWords, and VoiceSceneController is then asked to reset its scene with this command.
 */
package com.norlelor.video.app.tob.voice.xiri.model;

import android.content.Intent;
import android.text.TextUtils;

import com.voice.feedback.VoiceFeedback;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.api.IXiriModel;
import com.norlelor.video.app.tob.voice.FeatureChecker;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.app.tob.voice.VoiceSceneController;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.List;

public class HomeTabVoiceCommand extends CHVoiceCommand implements IXiriModel.IHomeTabVoiceCommandModel {

    private static HomeTabVoiceCommand INSTANCE;

    /**
     * Creates the instance lazily, checking again inside a lock on the class. The catch closes the
     * AppMethodBeat trace before rethrowing, so a failing constructor still balances the i/o pair.
     */
    public static HomeTabVoiceCommand getInstance() {
        AppMethodBeat.i(31519);
        if (INSTANCE == null) {
            synchronized (HomeTabVoiceCommand.class) {
                try {
                    if (INSTANCE == null) {
                        INSTANCE = new HomeTabVoiceCommand();
                    }
                } catch (RuntimeException | Error e) {
                    AppMethodBeat.o(31519);
                    throw e;
                }
            }
        }
        HomeTabVoiceCommand gt = INSTANCE;
        AppMethodBeat.o(31519);
        return gt;
    }

    private HomeTabVoiceCommand() {
        TAG = "HomeTabVoiceCommand";
    }

    @Override
    public void initData() {
        AppMethodBeat.i(31534);
        mKey = "key_home_tab";
        mCommand.add("$W(home_tab)");
        AppMethodBeat.o(31534);
    }

    @Override
    public void onExecute(Intent intent, GalaVoiceClient galaVoiceClient, VoiceFeedback voiceFeedback) {
        AppMethodBeat.i(31540);
        String action = intent.getStringExtra("home_tab");
        LogUtils.d(TAG, "onExecute, -->>首页TAB  -->> " + action);
        onDispatchKeyword(galaVoiceClient, voiceFeedback, action);
        AppMethodBeat.o(31540);
    }

    @Override
    public void setTabModels(List<TabModel> tabModels) {
        AppMethodBeat.i(31549);
        LogUtils.d(TAG, "setTabModels, tabModels=" + tabModels);
        // When seek voice is disabled, the call returns before anything changes, leaving the
        // earlier keywords and scene as they were.
        if (!new FeatureChecker().isSeekVoiceEnabled()) {
            AppMethodBeat.o(31549);
            return;
        }
        // clear keywords which has been added before
        clearKeywordList();

        // Old keywords are cleared first so that removed tabs stop matching. A null or empty list
        // removes the home_tab entry entirely, while a list whose tabs all lack titles stores an
        // empty word list instead.
        if (tabModels == null || tabModels.isEmpty()) {
            mFuzzyWords.remove("home_tab");
        } else {
            for (TabModel model : tabModels) {
                if (model == null || TextUtils.isEmpty(model.getTitle())) {
                    continue;
                }
                LogUtils.d(TAG, "home tab : " + model.getTitle());

                addKeyword(convertKeyword(model.getTitle()));
            }
            mFuzzyWords.put("home_tab", getFuzzyWordList());
        }
        VoiceSceneController.getInstance().resetScene(this);
        AppMethodBeat.o(31549);
    }

    private Keyword convertKeyword(String tabName) {
        AppMethodBeat.i(31554);
        Keyword keyword = new Keyword(tabName);

        // Each array entry is a format pattern filled with the tab title; for example, a pattern
        // 打开%s with the title 电影 gives 打开电影. The formatted strings become the keyword's fuzzy
        // words.
        String[] fuzzyWords = ResourceUtil.getResource().getStringArray(R.array.voc_home_tab_array);
        for (int i = 0; i < fuzzyWords.length; i++) {
            fuzzyWords[i] = String.format(fuzzyWords[i], tabName);
        }
        keyword.addFuzzyWord(fuzzyWords);
        AppMethodBeat.o(31554);
        return keyword;
    }
}
