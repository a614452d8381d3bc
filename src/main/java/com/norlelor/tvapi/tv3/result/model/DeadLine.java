package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;

/** A VIP expiry: time in ms ("t") and date text. */
public class DeadLine implements Serializable {
    public String t = "";
    public String date = "";
}
