package com.norlelor.tvapi.vrs.result;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiResult;

import java.util.List;

/** Answer with the albums of a resource group. */
public class ApiResultGroupDetail extends ApiResult {
    public List<Album> data;
    public int total;
}
