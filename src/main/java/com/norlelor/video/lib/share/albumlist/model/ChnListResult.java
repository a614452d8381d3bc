/*
 * Carries one page of channels from an API response, with a detail-page JSON object and paging
 * fields for whether more follow, position and total.
 */
package com.norlelor.video.lib.share.albumlist.model;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Channel;
import com.norlelor.tvapi.tv3.ApiResult;

import java.util.List;

public class ChnListResult extends ApiResult {
    public List<Channel> data;
    public JSONObject detailPage;
    public boolean hasMore;
    public int pos;
    public int total;
}
