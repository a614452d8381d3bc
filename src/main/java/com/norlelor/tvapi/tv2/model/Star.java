package com.norlelor.tvapi.tv2.model;

import java.io.Serializable;

/** A person shown as a star card: id, name, portrait and profile lines. */
public class Star implements Serializable {
    public String id = "";
    public String name = "";
    public String desc = "";
    public String cover = "";
    public String birthday = "";
    public String birthPlace = "";
    public String occupation = "";
    public String height = "";
}
