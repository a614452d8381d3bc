package com.norlelor.tvapi.tv2.model;

import java.io.Serializable;
import java.util.List;

/** A filter group ("n") and its values. */
public class TwoLevelTag implements Serializable {
    public String n = "";
    public String v = "";
    public List<ThreeLevelTag> tags;
}
