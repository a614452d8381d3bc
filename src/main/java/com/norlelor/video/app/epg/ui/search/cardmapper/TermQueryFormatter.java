package com.norlelor.video.app.epg.ui.search.cardmapper;

import android.text.TextUtils;

import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.ArrayList;
import java.util.List;

/**
 * The title of an intent (filter) result: the filter values of its term queries (a query's
 * "tag" holds them comma separated, else its "term"), joined by " · ".
 */
public class TermQueryFormatter {
    private static final String SEPARATOR = " · ";

    public static String format(List<EPGData.TermQuery> termQueries) {
        if (termQueries == null) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        for (EPGData.TermQuery termQuery : termQueries) {
            if (termQuery == null) {
                continue;
            }
            if (!TextUtils.isEmpty(termQuery.tag)) {
                for (String tag : termQuery.tag.split(",")) {
                    String t = tag.trim();
                    if (!t.isEmpty()) {
                        parts.add(t);
                    }
                }
            } else if (!TextUtils.isEmpty(termQuery.term)) {
                parts.add(termQuery.term.trim());
            }
        }
        return TextUtils.join(SEPARATOR, parts);
    }
}
