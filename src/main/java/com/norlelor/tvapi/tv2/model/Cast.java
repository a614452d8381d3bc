package com.norlelor.tvapi.tv2.model;

import java.io.Serializable;

/** People of an album, each field a comma-separated list of names. */
public class Cast implements Serializable {
    public String director = "";
    public String mainActor = "";
    public String actor = "";
    public String host = "";
    public String guest = "";
}
