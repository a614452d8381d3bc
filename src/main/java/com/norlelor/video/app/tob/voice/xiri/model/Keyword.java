/*
 * Holds one spoken keyword, the reply used on success, the phrases that should match it and an
 * optional list of extra words. The reply defaults to "好的" when the constructor gets none.
 */
package com.norlelor.video.app.tob.voice.xiri.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Keyword {

    /**
     * Created on the first addExtraWord call, so getExtraWordList returns null until then.
     */
    private List<String> extraWordList;

    public List<String> getWordList() {
        return wordList;
    }

    public List<String> getExtraWordList() {
        return extraWordList;
    }

    public String getWord() {
        return word;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }

    private String word;
    private String successMsg;

    private List<String> wordList;

    public boolean onInterceptDispatch() {
        return false;
    }

    public Keyword(String word) {
        this(word, "好的");
    }

    public Keyword(String word, String successMsg) {
        this.word = word;
        this.successMsg = successMsg;
        wordList = new ArrayList<>();
    }

    public void addFuzzyWord(String... words) {
        // Words are appended as given, duplicates included. getWordList returns this same list, so
        // changes a caller makes to it show through here.
        wordList.addAll(Arrays.asList(words));
    }

    public void addExtraWord(String... words) {
        if (extraWordList == null) {
            extraWordList = new ArrayList<>();
        }
        extraWordList.addAll(Arrays.asList(words));
    }
}
