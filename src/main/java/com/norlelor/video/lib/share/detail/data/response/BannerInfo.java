/*
 * Models the banner answer as nested beans, where only CoversBean and the beans inside its
 * DetailBean carry data. DataBean, InterfaceDataBean and RespDataBean have no fields and only name
 * the path down to the covers. No field has an initializer, so any getter can return null, and
 * every accessor only reads or writes its own field. BannerEntity keeps a CoversBean and two
 * DetailBeans from this tree for a detail page's banner buttons.
 */
package com.norlelor.video.lib.share.detail.data.response;

/**
 * The banner answer of a detail page (data, interface data, answer data, covers): each cover has
 * the cashier codes it sends (fc, fv) and the detail of its button, whose link type says where the
 * button leads (type "5": the VIP product to buy, with auto renewal or not).
 */
public class BannerInfo {
    /**
     * Holds no data itself; it exists so that CoversBean is reached as
     * BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean.
     */
    public static class DataBean {
        public static class InterfaceDataBean {
            public static class RespDataBean {
                /**
                 * One cover: the codes it reports and the button detail it owns; getDetail returns
                 * null when no detail was set.
                 */
                public static class CoversBean {
                    private String fc;
                    private String fv;
                    /**
                     * The button of this cover, the same type BannerEntity stores as
                     * buttonPosition1 and buttonPosition2.
                     */
                    private DetailBean detail;

                    /**
                     * Returns the stored code as it is; it may be null or empty.
                     */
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

                    /**
                     * Pairs where a button leads (linkType) with how it is drawn (buttonType); the
                     * two are held separately, so either can be set without the other.
                     */
                    public static class DetailBean {
                        private LinkTypeBean linkType;
                        private ButtonTypeBean buttonType;

                        public ButtonTypeBean getButtonType() {
                            return buttonType;
                        }

                        public void setButtonType(ButtonTypeBean buttonType) {
                            this.buttonType = buttonType;
                        }

                        /**
                         * How the button looks: type "1" the banner's images (imgUrl1 focused,
                         * imgUrl2 not), type "2" two lines of text (text1, text2).
                         */
                        public static class ButtonTypeBean {
                            /**
                             * The type is a string, so it is matched against "1" or "2" as text,
                             * not as a number.
                             */
                            private String type;
                            private String text1;
                            private String text2;
                            private String imgUrl1;
                            private String imgUrl2;

                            public String getType() {
                                return type;
                            }

                            public void setType(String type) {
                                this.type = type;
                            }

                            public String getText1() {
                                return text1;
                            }

                            public void setText1(String text1) {
                                this.text1 = text1;
                            }

                            public String getText2() {
                                return text2;
                            }

                            public void setText2(String text2) {
                                this.text2 = text2;
                            }

                            public String getImgUrl1() {
                                return imgUrl1;
                            }

                            public void setImgUrl1(String imgUrl1) {
                                this.imgUrl1 = imgUrl1;
                            }

                            public String getImgUrl2() {
                                return imgUrl2;
                            }

                            public void setImgUrl2(String imgUrl2) {
                                this.imgUrl2 = imgUrl2;
                            }
                        }

                        public LinkTypeBean getLinkType() {
                            return linkType;
                        }

                        public void setLinkType(LinkTypeBean linkType) {
                            this.linkType = linkType;
                        }


                        /**
                         * Each link type reads its own subset of these fields, so the fields the
                         * type does not use may stay null.
                         */
                        public static class LinkTypeBean {
                            private String type;
                            /**
                             * The VIP product that a type "5" link offers and its autoRenew flag
                             * are both strings, not ids or booleans, so they are compared as text.
                             */
                            private String vipProduct;
                            private String autoRenew;
                            /** The page a link of type "4" (H5 page) or "16" (half window) opens, and its image. */
                            private String url;
                            private String imgUrl;

                            public String getUrl() {
                                return url;
                            }

                            public void setUrl(String url) {
                                this.url = url;
                            }

                            public String getImgUrl() {
                                return imgUrl;
                            }

                            public void setImgUrl(String imgUrl) {
                                this.imgUrl = imgUrl;
                            }

                            /**
                             * The link type as a string, such as "5", "4" or "16"; nothing here
                             * checks it against known values.
                             */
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

                            /**
                             * Returned as the stored string and never parsed into a boolean.
                             */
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
