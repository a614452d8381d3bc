package com.norlelor.tvapi.tv3.result;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.ApiResult;

import java.util.LinkedHashMap;

/**
 * Image texts and corner marks the server configures: the image docs (one object of key to text
 * or picture address per entry, with an optional "extends" block), the corner-mark pictures, a
 * second funcs block and the corner-mark tags (kept in the order they arrive).
 */
public class ApiResultImgDocs extends ApiResult {
    public JSONArray imgDocs;
    public JSONArray cormrkUrl;
    public JSONObject funcs;
    public LinkedHashMap<String, String> cormrkTag;
}
