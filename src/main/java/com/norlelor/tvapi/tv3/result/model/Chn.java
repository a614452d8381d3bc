package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;

/** A channel of search results and its count. */
public class Chn implements Serializable {
    public int id;
    public String name = "";
    public int count;
}
