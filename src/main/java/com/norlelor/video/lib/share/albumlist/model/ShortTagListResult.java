/*
 * Holds a tag-list API response whose data field is a list of Channel. The nested DataDTO classes
 * describe a separate three-level shape: an id and name, then second-level tags with sn, then
 * third-level n/v pairs.
 */
package com.norlelor.video.lib.share.albumlist.model;

import com.norlelor.tvapi.tv2.model.Channel;
import com.norlelor.tvapi.tv3.ApiResult;

import java.util.List;

/**
 * 标签数据实体.
 */
public class ShortTagListResult extends ApiResult {

    public List<Channel> data;

    public static class DataDTO {

        public String id;
        public String name;
        public List<TwoLevelTag> tags;

        public static class TwoLevelTag {

            public String sn;
            public List<ThreeLevelTag> tags;

            public static class ThreeLevelTag {
                public String n;
                public String v;
            }
        }
    }

}
