package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;

/** Answer of api/epgInfo: one EPG record. */
public class EpgInfoResult extends ApiResult {
    public EPGData data;
}
