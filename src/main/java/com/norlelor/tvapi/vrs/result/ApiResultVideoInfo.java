package com.norlelor.tvapi.vrs.result;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiResult;

/** Answer with one video's album record. */
public class ApiResultVideoInfo extends ApiResult {
    public Album data;

    public Album getAlbum() {
        return data;
    }
}
