package com.norlelor.tclp;

/** A corner mark's picture and its priority (lower shows first). */
public class CornerPriority {
    public String url = "";
    public int priority = Integer.MAX_VALUE;

    public CornerPriority() {
    }

    public CornerPriority(String url, int priority) {
        this.url = url;
        this.priority = priority;
    }
}
