package com.norlelor.tvapi.type;

public enum ResourceType {
    ;
}
