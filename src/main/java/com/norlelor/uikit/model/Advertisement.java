package com.norlelor.uikit.model;

import java.io.Serializable;

/** An ad or activity slot attached to a card. */
public class Advertisement implements Serializable {
    public String adType = "";
    public String advertisementID = "";
    public String advertisementLocation = "";
    public String activitytype = "";
    public String activityPosition = "";
}
