/*
 * Holds the parsed buy answer in plain mutable beans with no validation. CloudContentBuyInfoData
 * groups one Product with a presale part and an on-demand part. The only logic is string building
 * in the toString methods. Any of the three parts stays null until its setter runs, and toString
 * then prints "null" for it instead of failing.
 */
package com.norlelor.video.lib.share.detail.data.response;

/**
 * The buy information of a cloud-cinema film (its ticket): the product (sale status, discount
 * and ticket-check deadlines as millisecond timestamps), the presale structure while the film is
 * not on sale yet and the on-demand structure once it is. Prices are in hundredths of a yuan.
 */
public class CloudContentBuyInfo {
    /**
     * The top-level holder of the answer. A caller reads getProduct for the sale status, then the
     * presale or on-demand part, depending on whether the film is on sale.
     */
    public static class CloudContentBuyInfoData {
        private Product product;
        private VodProduct4PresellStructureRes vodProduct4PresellStructureRes;
        private VodStructureRes vodStructureRes;

        public Product getProduct() {
            return product;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        public VodProduct4PresellStructureRes getVodProduct4PresellStructureRes() {
            return vodProduct4PresellStructureRes;
        }

        public void setVodProduct4PresellStructureRes(VodProduct4PresellStructureRes res) {
            this.vodProduct4PresellStructureRes = res;
        }

        public VodStructureRes getVodStructureRes() {
            return vodStructureRes;
        }

        public void setVodStructureRes(VodStructureRes vodStructureRes) {
            this.vodStructureRes = vodStructureRes;
        }

        @Override
        public String toString() {
            // Nested toString calls give one log line holding all three parts. A part that is null
            // is printed as "null".
            return "CloudContentBuyInfoData{product=" + product + ", presell=" + vodProduct4PresellStructureRes
                    + ", vod=" + vodStructureRes + "}";
        }
    }

    public static class Product {
        /**
         * saleStatus is compared against these two codes. An int never set stays 0, which matches
         * neither, so code that checks both must allow for a third case.
         */
        public static final int SALE_STATUS_ON_SALE = 1;
        public static final int SALE_STATUS_OUT_OF_STOCK = 2;

        private int saleStatus;
        /**
         * This deadline and checkEndTime hold millisecond timestamps as text. A caller must parse
         * them to long and must allow for null or non-numeric values.
         */
        private String discountDeadline;
        private String checkEndTime;

        public int getSaleStatus() {
            return saleStatus;
        }

        public void setSaleStatus(int saleStatus) {
            this.saleStatus = saleStatus;
        }

        public String getDiscountDeadline() {
            return discountDeadline;
        }

        public void setDiscountDeadline(String discountDeadline) {
            this.discountDeadline = discountDeadline;
        }

        public String getCheckEndTime() {
            return checkEndTime;
        }

        public void setCheckEndTime(String checkEndTime) {
            this.checkEndTime = checkEndTime;
        }

        @Override
        public String toString() {
            return "Product{saleStatus=" + saleStatus + ", discountDeadline=" + discountDeadline + ", checkEndTime=" + checkEndTime + "}";
        }
    }

    /** The presale of the ticket: whether it can be bought ahead, the user's reservation and tickets, the prices. */
    public static class VodProduct4PresellStructureRes {
        /**
         * pid is a long here, while the presale bean of the content-buy answer carries it as a
         * String. Compare the two by converting one side.
         */
        private long pid;
        private boolean supportPreSale;
        private boolean hasSubscribe;
        private int ticketCount;
        /**
         * These three prices are ints in hundredths of a yuan. For example, 3990 is 39.90 yuan, so
         * divide by 100 only for display.
         */
        private int price;
        private int costPrice;
        private int originPrice;

        public long getPid() {
            return pid;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public boolean getSupportPreSale() {
            return supportPreSale;
        }

        public void setSupportPreSale(boolean supportPreSale) {
            this.supportPreSale = supportPreSale;
        }

        public boolean getHasSubscribe() {
            return hasSubscribe;
        }

        public void setHasSubscribe(boolean hasSubscribe) {
            this.hasSubscribe = hasSubscribe;
        }

        public int getTicketCount() {
            return ticketCount;
        }

        public void setTicketCount(int ticketCount) {
            this.ticketCount = ticketCount;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(int costPrice) {
            this.costPrice = costPrice;
        }

        public int getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(int originPrice) {
            this.originPrice = originPrice;
        }

        @Override
        public String toString() {
            // Only pid, the two flags, ticketCount and price are printed. costPrice and
            // originPrice do not appear in this log line.
            return "Presell{pid=" + pid + ", supportPreSale=" + supportPreSale + ", hasSubscribe=" + hasSubscribe
                    + ", ticketCount=" + ticketCount + ", price=" + price + "}";
        }
    }

    /** The on-demand sale of the ticket: the user's rights and tickets, the prices (VIP price too). */
    public static class VodStructureRes {
        private boolean hasSubscribe;
        private int ticketCount;
        private int price;
        /**
         * vipPrice is in the same hundredths unit as price. For example, price 1000 and vipPrice
         * 600 mean 10.00 and 6.00 yuan.
         */
        private int vipPrice;
        private int costPrice;

        public boolean getHasSubscribe() {
            return hasSubscribe;
        }

        public void setHasSubscribe(boolean hasSubscribe) {
            this.hasSubscribe = hasSubscribe;
        }

        public int getTicketCount() {
            return ticketCount;
        }

        public void setTicketCount(int ticketCount) {
            this.ticketCount = ticketCount;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(int vipPrice) {
            this.vipPrice = vipPrice;
        }

        public int getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(int costPrice) {
            this.costPrice = costPrice;
        }

        @Override
        public String toString() {
            // Only hasSubscribe, ticketCount and price are printed. vipPrice and costPrice do not
            // appear in this log line.
            return "Vod{hasSubscribe=" + hasSubscribe + ", ticketCount=" + ticketCount + ", price=" + price + "}";
        }
    }
}
