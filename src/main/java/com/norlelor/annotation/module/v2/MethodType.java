package com.norlelor.annotation.module.v2;

/**
 * A module method either answers a query (GET: getDataFromModule) or takes a command (SEND:
 * sendDataToModule).
 */
public enum MethodType {
    GET,
    SEND
}
