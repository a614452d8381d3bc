package com.norlelor.video.lib.share.detail.data.response;

/**
 * Answer of the content-buy query of one video: what the user may buy or redeem for it.
 */
public class ContentbuyInfo {
    public String code;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public PointAdvanceStructureResBean pointAdvanceStructureRes;

        public PointAdvanceStructureResBean getPointAdvanceStructureRes() {
            return pointAdvanceStructureRes;
        }
    }
}
