package com.norvabex.qtp;

/**
 * A request handed to the native QTP (network transport) library.
 */
public class QtpRequest {
    public String url = "";
    public String method = "GET";
    public String body = "";
}
