package com.norlelor.video.lib.share.data.star;

import java.io.Serializable;
import java.util.List;

/**
 * The stars (people) the user follows, as the server lists them: each with its name, its qipu id
 * and its picture.
 */
public class FollowStarInfoModel implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public List<SingleFollowStarInfo> list;

        public static class SingleFollowStarInfo implements Serializable {
            public String name;
            public long qipuId;
            public String imageUrl;

            public String getName() {
                return name;
            }

            public long getQipuId() {
                return qipuId;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
