package com.norlelor.tclp;

public enum ItemResourceType {
    ;
}
