package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.utils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.List;

/**
 * Filter terms of search requests: the key/value parameter a filtered search sends, and changing
 * the chosen value of one field.
 */
public class SearchRequestUtils {
    /** The terms as one JSON object of field name to term, e.g. {"entity_name":"Movie"}; empty terms are left out. */
    public static String buildKvParams(List<EPGData.TermQuery> termQueries) {
        JSONObject kv = new JSONObject(true);
        if (termQueries != null) {
            for (EPGData.TermQuery query : termQueries) {
                if (query != null && query.fieldName != null && !query.fieldName.isEmpty()
                        && query.term != null && !query.term.isEmpty()) {
                    kv.put(query.fieldName, query.term);
                }
            }
        }
        return kv.toJSONString();
    }

    /**
     * Sets the term of the field's entries to newTag; with none of that field, one is added. A
     * null newTag changes nothing.
     */
    public static void changeTag(List<EPGData.TermQuery> termQueries, String oldTag, String newTag, String fieldName) {
        if (termQueries == null || newTag == null) {
            return;
        }
        boolean found = false;
        for (int i = 0; i < termQueries.size(); i++) {
            EPGData.TermQuery query = termQueries.get(i);
            if (query != null && fieldName.equals(query.fieldName)) {
                EPGData.TermQuery changed = new EPGData.TermQuery();
                changed.fieldName = fieldName;
                changed.term = newTag;
                termQueries.set(i, changed);
                found = true;
            }
        }
        if (!found) {
            EPGData.TermQuery added = new EPGData.TermQuery();
            added.fieldName = fieldName;
            added.term = newTag;
            termQueries.add(added);
        }
    }
}
