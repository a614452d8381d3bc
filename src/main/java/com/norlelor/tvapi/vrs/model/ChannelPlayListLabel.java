package com.norlelor.tvapi.vrs.model;

import java.io.Serializable;

/** A play list entry of a channel page. */
public class ChannelPlayListLabel implements Serializable {
    public String id = "";
    public String name = "";
}
