package com.norlelor.video.apm.report;

import java.util.HashMap;
import java.util.Map;

/**
 * A problem a tracer found: its type ("anr", "anr_immediately", ...) and the details.
 */
public class Issue {
    private final String type;
    private final Map<String, String> content = new HashMap<>();

    public Issue(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public Map<String, String> getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "Issue{" + type + ", " + content + "}";
    }
}
