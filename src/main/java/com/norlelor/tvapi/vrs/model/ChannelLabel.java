package com.norlelor.tvapi.vrs.model;

import java.io.Serializable;

/** A channel page label (a tag or an album entry). */
public class ChannelLabel implements Serializable {
    public String id = "";
    public String name = "";
    public String itemKvs = "";
}
