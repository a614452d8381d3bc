/*
 * Holds the uploader details in data, in addition to what ApiResult carries. DetailData's strings
 * start as "", so fields left unset by the parser read as empty, the numbers as 0 and isFollowed
 * as false.
 */
package com.norlelor.video.lib.share.pugc.model;

import com.norlelor.tvapi.tv3.ApiResult;

import java.io.Serializable;

/**
 * Answer of the uploader detail service ("api/hao/detail"): who the uploader is.
 */
public class SnsDetailInfoModel extends ApiResult {
    public DetailData data;

    public static class DetailData implements Serializable {
        public long uid;
        public String nickName = "";
        public String picUrl = "";
        public String authMark = "";
        public String authDesc = "";
        public String intro = "";
        public long fansNum;
        public boolean isFollowed;
    }
}
