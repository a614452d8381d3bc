// Stand-in for the TV voice SDK (com.norlelor.tv.voice.service, an outside library): the synonym
// table the service uses to normalise recognised words.
package com.norlelor.tv.voice.service;

import java.util.HashMap;
import java.util.Map;

public class Filter {
    private final Map<String, String> synonyms = new HashMap<>();

    public void addSynonym(String word, String keyword) {
        synonyms.put(word, keyword);
    }

    public String translate(String word) {
        String keyword = synonyms.get(word);
        return keyword != null ? keyword : word;
    }
}
