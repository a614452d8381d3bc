package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;

/** The series (IP) a search result belongs to. */
public class IPProperty implements Serializable {
    public String seriesName = "";
    public long entityId;
    /** How many works the series has. */
    public int seriesWorkNumber;
}
