package com.norlelor.tclp;

public enum CornerPriority {
    ;
}
