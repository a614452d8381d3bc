package com.norlelor.tvapi.vrs.model;

import java.io.Serializable;

/** A channel tag filter: the channel and its tag values. */
public class TVTags implements Serializable {
    public int channelId;
    public String tags;
}
