package com.norlelor.video.lib.share.detail.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the top-rank request (api/bi/rank/top): the album's entries in the ranking lists,
 * each with the list's short title and the album's place in it.
 */
public class DetailTopInfo implements Serializable {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String shortTitle = "";
        private int rank;

        public String getShortTitle() {
            return shortTitle;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }
}
