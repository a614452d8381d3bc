package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;

/** One search suggestion: the query text. */
public class SuggestModel implements Serializable {
    public String query = "";
}
