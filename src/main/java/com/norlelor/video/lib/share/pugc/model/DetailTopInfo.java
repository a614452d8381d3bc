package com.norlelor.video.lib.share.pugc.model;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the top-rank request (api/bi/rank/top): the album's entries in the ranking lists.
 */
public class DetailTopInfo implements Serializable {
    public String code;
    public List<TopBean> data;

    /** One ranking entry: the list's short title and the album's place in it. */
    public static class TopBean implements Serializable {
        public String shortTitle = "";
        public int rank;
    }
}
