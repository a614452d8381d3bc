package com.norlelor.video.app.epg.ui.search.cardmapper;

import android.text.TextUtils;

import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.ArrayList;
import java.util.List;

/**
 * The title of an intent (filter) result: the tags of the term query ("tag" holds them comma
 * separated), joined by " · ".
 */
public class TermQueryFormatter {
    private static final String SEPARATOR = " · ";

    public static String format(EPGData.TermQuery termQuery) {
        if (termQuery == null || TextUtils.isEmpty(termQuery.tag)) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        for (String tag : termQuery.tag.split(",")) {
            String t = tag.trim();
            if (!t.isEmpty()) {
                parts.add(t);
            }
        }
        return TextUtils.join(SEPARATOR, parts);
    }
}
