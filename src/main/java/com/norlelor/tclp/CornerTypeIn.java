package com.norlelor.tclp;

/** What corner text a record's data calls for. */
public enum CornerTypeIn {
    NONE,
    SCORE,
    PRE_SHOW,
    SET_V,
    XXS_SET_V,
    GOLD_AUCTION,
    UPDATE_T
}
