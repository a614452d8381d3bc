package com.norlelor.tvapi.tv2.model;

import java.io.Serializable;

/** A content channel (films, series, kids...). */
public class Channel implements Serializable {
    public String id = "";
    public String name = "";
}
