/*
 * Holds the store's answer as nested beans: a Status with code and message, and Data whose
 * market_desc carries the three text fields top, quanping and shikan. Every field starts null and
 * changes only through its setter, so a reader must check each level, data and then market_desc,
 * before reading a text.
 */
package com.norlelor.video.lib.share;

/**
 * The discount information the Huawei build's store answers: the status of the answer and the
 * marketing texts (top bar, full screen, preview).
 */
public class DiscountInfoModel {
    private Status status;
    private Data data;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Status {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public static class Data {
        private MarketDesc market_desc;

        public MarketDesc getMarket_desc() {
            return market_desc;
        }

        public void setMarket_desc(MarketDesc market_desc) {
            this.market_desc = market_desc;
        }
    }

    /**
     * top, quanping and shikan are plain strings with no checks; a text that is never set stays
     * null.
     */
    public static class MarketDesc {
        private String top;
        private String quanping;
        private String shikan;

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public String getQuanping() {
            return quanping;
        }

        public void setQuanping(String quanping) {
            this.quanping = quanping;
        }

        public String getShikan() {
            return shikan;
        }

        public void setShikan(String shikan) {
            this.shikan = shikan;
        }
    }
}
