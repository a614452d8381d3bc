package com.norlelor.video.lib.share.detail.data.response;

/**
 * The banner answer of a detail page (data, interface data, answer data, covers): each cover has
 * the cashier codes it sends (fc, fv) and the detail of its button, whose link type says where the
 * button leads (type "5": the VIP product to buy, with auto renewal or not).
 */
public class BannerInfo {
    public static class DataBean {
        public static class InterfaceDataBean {
            public static class RespDataBean {
                public static class CoversBean {
                    private String fc;
                    private String fv;
                    private DetailBean detail;

                    public String getFc() {
                        return fc;
                    }

                    public void setFc(String fc) {
                        this.fc = fc;
                    }

                    public String getFv() {
                        return fv;
                    }

                    public void setFv(String fv) {
                        this.fv = fv;
                    }

                    public DetailBean getDetail() {
                        return detail;
                    }

                    public void setDetail(DetailBean detail) {
                        this.detail = detail;
                    }

                    public static class DetailBean {
                        private LinkTypeBean linkType;

                        public LinkTypeBean getLinkType() {
                            return linkType;
                        }

                        public void setLinkType(LinkTypeBean linkType) {
                            this.linkType = linkType;
                        }


                        public static class LinkTypeBean {
                            private String type;
                            private String vipProduct;
                            private String autoRenew;

                            public String getType() {
                                return type;
                            }

                            public void setType(String type) {
                                this.type = type;
                            }

                            public String getVipProduct() {
                                return vipProduct;
                            }

                            public void setVipProduct(String vipProduct) {
                                this.vipProduct = vipProduct;
                            }

                            public String getAutoRenew() {
                                return autoRenew;
                            }

                            public void setAutoRenew(String autoRenew) {
                                this.autoRenew = autoRenew;
                            }
                        }
                    }
                }
            }
        }
    }
}
