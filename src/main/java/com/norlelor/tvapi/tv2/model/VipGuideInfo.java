package com.norlelor.tvapi.tv2.model;

import java.io.Serializable;

/** A VIP purchase guide shown to the user: text and where it leads. */
public class VipGuideInfo implements Serializable {
    public String text = "";
    public String url = "";
}
