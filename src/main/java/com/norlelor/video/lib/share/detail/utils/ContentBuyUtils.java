package com.norlelor.video.lib.share.detail.utils;

/**
 * Sale and stock states of paid content (cloud movie tickets).
 */
public class ContentBuyUtils {
    private ContentBuyUtils() {
    }

    /** Pre-sale or on sale, whether the user has a ticket, whether the user has the rights. */
    public enum SaleState {
        NONE,
        PRE_SALE_CANT_BUY,
        PRE_SALE_NO_TICKET_NO_RIGHTS,
        PRE_SALE_NO_TICKET_HAS_RIGHTS,
        PRE_SALE_HAS_TICKET_NO_RIGHTS,
        PRE_SALE_HAS_TICKET_HAS_RIGHTS,
        ON_SALE_NO_TICKET_NO_RIGHTS,
        ON_SALE_NO_TICKET_HAS_RIGHTS,
        ON_SALE_HAS_TICKET_NO_RIGHTS,
        ON_SALE_HAS_TICKET_HAS_RIGHTS
    }

    public enum StockState {
        IN_STOCK,
        OUT_OF_STOCK
    }
}
