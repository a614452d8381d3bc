/*
 * Gives an object's sale state and stock state as ContentBuyUtils' SaleState and StockState types.
 */
package com.norlelor.video.app.player.interfaces;

import com.norlelor.video.lib.share.detail.utils.ContentBuyUtils;

public interface ContentBuyStateProvider {
    ContentBuyUtils.SaleState getSaleState(Object obj);

    ContentBuyUtils.StockState getStockState(Object obj);
}
