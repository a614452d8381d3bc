package com.norlelor.tclp;

/** How a corner text is shown: a score, a date (MM-DD), an episode count, a live mark. */
public enum CornerTypeOut {
    SCORE,
    MM_DD,
    X_SET,
    XXS_SET,
    LIVE
}
