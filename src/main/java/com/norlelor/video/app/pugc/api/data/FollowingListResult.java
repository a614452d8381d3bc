/*
 * Plain holders for the following-list answer: the ApiResult base plus data, whose users list has
 * one FollowingUser per followed uploader, and both nested types are Serializable.
 */
package com.norlelor.video.app.pugc.api.data;

import com.norlelor.tvapi.tv3.ApiResult;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the following-list service: one page of the uploaders a user follows.
 */
public class FollowingListResult extends ApiResult {
    public FollowingListData data;

    public static class FollowingListData implements Serializable {
        public int total;
        public boolean hasMore;
        public List<FollowingUser> users;
    }

    public static class FollowingUser implements Serializable {
        public long uid;
        /**
         * The string fields start as empty strings, so one that is never set reads as "" rather
         * than null.
         */
        public String nickName = "";
        public String picUrl = "";
        public String authMark = "";
        public String intro = "";
        public boolean hasFollowed;
    }
}
