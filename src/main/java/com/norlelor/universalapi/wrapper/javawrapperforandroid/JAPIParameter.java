/*
 * Holder for the parts of one request, with every field starting as null. Each field lines up by
 * name and type with one JAPIItemCallback builder; for example, mapHeaders matches
 * buildHeaderParameters.
 */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import java.util.Map;
import java.util.Vector;

public class JAPIParameter {
    public String strHost = null;
    public String strPath = null;
    public String strProtocol = null;
    public Vector<String> vUrlParams = null;
    public String strFullUrl = null;
    public String strPost = null;
    public Map<String, String> mapHeaders = null;
    public String strPut = null;
    public Map<String, String> mapDownload = null;
    public Map<String, String> mapFormData = null;
}
