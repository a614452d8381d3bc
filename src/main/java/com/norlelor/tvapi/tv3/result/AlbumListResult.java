package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.Chn;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.tv3.result.model.IPProperty;

import java.util.List;

/** A list of EPG records (search results, channel lists) with its total. */
public class AlbumListResult extends ApiResult {
    public List<EPGData> epg;
    public int total;
    public String eventId = "";
    public IPProperty ipPropertyValue;
    public List<Chn> starChnList;
}
