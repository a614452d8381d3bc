package com.norlelor.tclp;

public enum CornerTypeIn {
    ;
}
