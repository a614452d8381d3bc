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

        /** The pre-sale offer of the video, if it is sold ahead of its release. */
        public VodProduct4PreSaleStructureResBean vodProduct4PresellStructureRes;

        public VodProduct4PreSaleStructureResBean getVodProduct4PresellStructureRes() {
            return vodProduct4PresellStructureRes;
        }

        public static class VodProduct4PreSaleStructureResBean {
            public boolean supportPreSale;
            public String pid;

            public boolean isSupportPreSale() {
                return supportPreSale;
            }

            public String getPid() {
                return pid;
            }
        }
    }
}
