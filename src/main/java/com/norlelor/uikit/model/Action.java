package com.norlelor.uikit.model;

import java.io.Serializable;
import java.util.Map;

/** Where a click on an item leads: a route (scheme://host/path) with query values, or a type code. */
public class Action implements Serializable {
    public int type;
    public String scheme = "";
    public String host = "";
    public String path = "";
    public Map<String, String> query;
    /** An intent the action starts instead of a route (its description, e.g. a third-party app's). */
    public String intent;
}
