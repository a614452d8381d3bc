package com.norlelor.video.app.epg.ui.search.data;

/**
 * A query of the search page: the keyword that is searched and the text shown for it (the query,
 * the keyword itself unless set apart). Suggestions, hot words, records and result cards carry one.
 */
public class QueryInfo {
    protected String keyword;
    protected String query;

    public QueryInfo() {
    }

    public QueryInfo(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getQuery() {
        return query != null ? query : keyword;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /** Marker for "no query pending / loading": it has no keyword. */
    public static class NotSet extends QueryInfo {
    }
}
