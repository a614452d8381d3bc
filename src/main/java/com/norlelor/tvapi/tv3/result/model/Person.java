package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;

/** A person of a record's cast: id and name ("n"). */
public class Person implements Serializable {
    public long id;
    public String n = "";
}
