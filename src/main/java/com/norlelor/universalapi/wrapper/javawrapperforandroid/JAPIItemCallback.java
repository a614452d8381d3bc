/*
 * Default set of request-building hooks: each of the ten methods takes a Vector of strings, and
 * buildHeaderParameters also a hmacString, and returns null without reading its arguments. A
 * subclass has to override any builder whose output it wants to use, since every base method
 * returns null.
 */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import java.util.Map;
import java.util.Vector;

public class JAPIItemCallback {
    public Vector<String> buildUrlParameters(Vector<String> result) {
        return null;
    }

    public String buildFullUrlParameters(Vector<String> result) {
        return null;
    }

    public String buildHostParameters(Vector<String> result) {
        return null;
    }

    public String buildPathParameters(Vector<String> result) {
        return null;
    }

    public String buildPostParameters(Vector<String> result) {
        return null;
    }

    public Map<String, String> buildHeaderParameters(Vector<String> result, String hmacString) {
        return null;
    }

    public String buildPutParameters(Vector<String> result) {
        return null;
    }

    public Map<String, String> buildDownloadParameters(Vector<String> result) {
        return null;
    }

    public String buildProtocolParameters(Vector<String> result) {
        return null;
    }

    public Map<String, String> buildFormDataParameters(Vector<String> result) {
        return null;
    }
}
