package com.norlelor.video.lib.share.detail.utils;

import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.player.interfaces.ContentBuyStateProvider;

/**
 * Sale and stock states of paid content (cloud movie tickets).
 */
public class ContentBuyUtils {
    private ContentBuyUtils() {
    }

    /**
     * The sale state of a film's buy information, as the player module's cloud-ticket helper
     * reads it; NONE without buy information or without the player module.
     */
    public static SaleState getSaleState(Object buyInfo) {
        ContentBuyStateProvider helper = PlayerInterfaceProvider.getPlayUtil() == null ? null : PlayerInterfaceProvider.getCloudTicketHelper();
        if (buyInfo == null || helper == null) {
            return SaleState.NONE;
        }
        return helper.getSaleState(buyInfo);
    }

    /**
     * The stock state of a film's buy information, as the player module's cloud-ticket helper
     * reads it; IN_STOCK without buy information or without the player module.
     */
    public static StockState getStockState(Object buyInfo) {
        ContentBuyStateProvider helper = PlayerInterfaceProvider.getPlayUtil() == null ? null : PlayerInterfaceProvider.getCloudTicketHelper();
        if (buyInfo == null || helper == null) {
            return StockState.IN_STOCK;
        }
        return helper.getStockState(buyInfo);
    }

    /** The name the detail page's film uses for getSaleState. */
    public static SaleState getState(Object buyInfo) {
        return getSaleState(buyInfo);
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
