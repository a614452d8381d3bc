package com.norlelor.tvapi.tv2.model;

import java.io.Serializable;

/** A filter value: its name ("n") and value ("v"). */
public class ThreeLevelTag implements Serializable {
    public String n = "";
    public String v = "";
}
