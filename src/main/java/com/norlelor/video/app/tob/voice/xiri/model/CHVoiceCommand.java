/*
 * Base of each voice command: a subclass fills mKey, mCommand, mFuzzyWords and an ordered keyword
 * list in initData, and onExecute later hands the recognized phrase to onDispatchKeyword. Dispatch
 * walks the keywords in insertion order and acts on the first match. It either short-circuits
 * through onInterceptDispatch or forwards the keyword's word, then its extra words, to
 * GalaVoiceClient, and finally speaks a reply through VoiceFeedback.
 */
package com.norlelor.video.app.tob.voice.xiri.model;

import android.content.Intent;
import android.text.TextUtils;

import com.voice.feedback.VoiceFeedback;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CHVoiceCommand {
    protected static final String VOICE_HANDLED = "好的";
    private static final String VOICE_NOT_HANDLED = "暂时还不支持该说法";
    protected String TAG = "CHVoiceCommand";
    protected String mKey;
    protected ArrayList<String> mCommand;
    protected Map<String, Object> mFuzzyWords;
    private List<Keyword> mKeywordList;

    public abstract void initData();

    public abstract void onExecute(Intent intent, GalaVoiceClient galaVoiceClient, VoiceFeedback voiceFeedback);

    /**
     * mCommand and mFuzzyWords must exist before initData runs, because subclasses write to them
     * there. initData also runs before the subclass constructor body, so the TAG that body sets is
     * not yet in effect.
     */
    public CHVoiceCommand() {
        this.mCommand = new ArrayList<>();
        this.mFuzzyWords = new HashMap();
        initData();
    }

    public String getKey() {
        return this.mKey;
    }

    public ArrayList<String> getCommand() {
        return this.mCommand;
    }

    public Map<String, Object> getFuzzyWords() {
        return this.mFuzzyWords;
    }

    protected void addKeyword(Keyword keyword) {
        if (this.mKeywordList == null) {
            this.mKeywordList = new ArrayList();
        }
        this.mKeywordList.add(keyword);
    }

    protected void addKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            addKeyword(new Keyword(keyword));
        }
    }

    /**
     * A keyword with an empty word list contributes its main word; otherwise only its word list is
     * used. Before any keyword is added, this returns an empty list.
     */
    protected List<String> getFuzzyWordList() {
        List<String> wordList = new ArrayList();
        if (this.mKeywordList == null) {
            return wordList;
        }
        for (Keyword keyword : this.mKeywordList) {
            if (ListUtils.isEmpty(keyword.getWordList())) {
                wordList.add(keyword.getWord());
            } else {
                wordList.addAll(keyword.getWordList());
            }
        }
        return wordList;
    }

    private List<Keyword> getKeywordList() {
        return this.mKeywordList == null ? Collections.emptyList() : this.mKeywordList;
    }

    protected void clearKeywordList() {
        if (this.mKeywordList != null) {
            this.mKeywordList.clear();
        }
    }

    protected void onDispatchKeyword(GalaVoiceClient galaVoiceClient, VoiceFeedback voiceFeedback, String keyword) {
        for (Keyword data : getKeywordList()) {
            // Matching mirrors getFuzzyWordList: exact main word when the list is empty, otherwise
            // membership in the list. Only the first match is acted on, and when nothing matches
            // no feedback is sent.
            if (ListUtils.isEmpty(data.getWordList()) ? TextUtils.equals(data.getWord(), keyword) : data.getWordList().contains(keyword)) {
                if (data.onInterceptDispatch()) {
                    handleFeedbackSuccessMsg(voiceFeedback, true, data.getSuccessMsg());
                    return;
                }
                LogUtils.d(TAG, "onExecute, --->>> ", data.getWord());
                boolean isHandled = galaVoiceClient.dispatchKeywordsEvent(data.getWord());
                // If the main word is not handled, every extra word is dispatched in turn, and
                // isHandled keeps only the last call's result; for example, extras returning true
                // then false end as false.
                if (!isHandled && !ListUtils.isEmpty(data.getExtraWordList())) {
                    for (String extraWord : data.getExtraWordList()) {
                        LogUtils.d(TAG, "onExecute, --->>> extraWord: ", extraWord);
                        isHandled = galaVoiceClient.dispatchKeywordsEvent(extraWord);
                    }
                }
                handleFeedbackSuccessMsg(voiceFeedback, isHandled, data.getSuccessMsg());
                return;
            }
        }
    }

    protected void handleFeedback(VoiceFeedback voiceFeedback, boolean isHandled, String msg) {
        LogUtils.d(TAG, "handleFeedback, isHandled = " + isHandled + " ,msg = " + msg);

        // msg is only logged here; the reply is always 好的 or VOICE_NOT_HANDLED, whereas
        // handleFeedbackSuccessMsg speaks msg itself.
        if (isHandled) {
            voiceFeedback.sendFeedback("好的",  2);
        } else {
            voiceFeedback.sendFeedback(VOICE_NOT_HANDLED, 2);
        }
    }

    protected void handleFeedbackSuccessMsg(VoiceFeedback voiceFeedback, boolean isHandled, String msg) {
        LogUtils.d(TAG, "handleFeedback, isHandled = " + isHandled + " ,msg = " + msg);

        if (isHandled) {
            voiceFeedback.sendFeedback(msg, 2);
        } else {
            voiceFeedback.sendFeedback(VOICE_NOT_HANDLED, 2);
        }
    }
}
