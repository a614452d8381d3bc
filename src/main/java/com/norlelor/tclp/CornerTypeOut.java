package com.norlelor.tclp;

public enum CornerTypeOut {
    ;
}
