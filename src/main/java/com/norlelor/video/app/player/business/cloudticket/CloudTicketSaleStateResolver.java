/*
 * Maps a cloud-ticket buy-info response to a sale state and a stock state for the player.
 * getSaleState checks the presale structure first and only then the on-demand structure, so a
 * response carrying both is judged as presale. Each branch turns the subscription flag and the
 * ticket count into one of four states. getStockState looks only at the product's sale status.
 * Input of any other type, null included, is logged and answered with a default.
 */
package com.norlelor.video.app.player.business.cloudticket;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.interfaces.ContentBuyStateProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.detail.data.response.CloudContentBuyInfo.CloudContentBuyInfoData;
import com.norlelor.video.lib.share.detail.data.response.CloudContentBuyInfo.Product;
import com.norlelor.video.lib.share.detail.data.response.CloudContentBuyInfo.VodProduct4PresellStructureRes;
import com.norlelor.video.lib.share.detail.data.response.CloudContentBuyInfo.VodStructureRes;
import com.norlelor.video.lib.share.detail.utils.ContentBuyUtils.SaleState;
import com.norlelor.video.lib.share.detail.utils.ContentBuyUtils.StockState;

/**
 * 计算云票播放器相关的销售状态
 */
public final class CloudTicketSaleStateResolver implements ContentBuyStateProvider {

    @Override
    public SaleState getSaleState(Object contentBuyData) {
        // Every exit path below calls AppMethodBeat.o with this same id before returning, so a new
        // early return should do the same to keep the pair matched.
        AppMethodBeat.i(75657);
        // instanceof is false for null as well, so a null argument also takes this branch and
        // yields NONE.
        if (!(contentBuyData instanceof CloudContentBuyInfoData)) {
            LogUtils.e("getSaleState , Invalid params : ", contentBuyData,
                    " , CloudContentBuyInfo.CloudContentBuyInfoData is required !");
            SaleState state = SaleState.NONE;
            AppMethodBeat.o(75657);
            return state;
        }

        CloudContentBuyInfoData contentBuyInfoData = (CloudContentBuyInfoData) contentBuyData;

        VodProduct4PresellStructureRes presellStructureRes = contentBuyInfoData.getVodProduct4PresellStructureRes();
        // Presale data wins: when it is present the on-demand structure is never read.
        if (null != presellStructureRes) {
            SaleState state = getPresellSaleState(presellStructureRes);
            AppMethodBeat.o(75657);
            return state;
        }

        VodStructureRes vodStructureRes = contentBuyInfoData.getVodStructureRes();
        if (null != vodStructureRes) {
            SaleState state = getVodSaleState(vodStructureRes);
            AppMethodBeat.o(75657);
            return state;
        }

        // With neither structure present there is no sale state to report.
        SaleState result = SaleState.NONE;
        AppMethodBeat.o(75657);
        return result;
    }

    @Override
    public StockState getStockState(Object contentBuyData) {
        AppMethodBeat.i(75659);
        if (!(contentBuyData instanceof CloudContentBuyInfoData)) {
            LogUtils.e("getStockState , Invalid params : ", contentBuyData,
                    " , CloudContentBuyInfo.CloudContentBuyInfoData is required !");
            // Unlike the sale state, bad input defaults to IN_STOCK, so out-of-stock is only
            // reported when a product says so.
            StockState state = StockState.IN_STOCK;
            AppMethodBeat.o(75659);
            return state;
        }

        CloudContentBuyInfoData contentBuyInfoData = (CloudContentBuyInfoData) contentBuyData;
        // Only a non-null product whose sale status equals the out-of-stock constant counts as
        // sold out; a missing product is treated as in stock.
        if (contentBuyInfoData.getProduct() != null && contentBuyInfoData.getProduct().getSaleStatus() == Product.SALE_STATUS_OUT_OF_STOCK) {
            StockState state = StockState.OUT_OF_STOCK;
            AppMethodBeat.o(75659);
            return state;
        }

        StockState state = StockState.IN_STOCK;
        AppMethodBeat.o(75659);
        return state;
    }

    private SaleState getPresellSaleState(VodProduct4PresellStructureRes productRes) {
        AppMethodBeat.i(75660);
        // When presale is not supported the result is PRE_SALE_CANT_BUY, whatever the subscription
        // flag and ticket count are.
        if (!productRes.getSupportPreSale()) {
            SaleState state = SaleState.PRE_SALE_CANT_BUY;
            AppMethodBeat.o(75660);
            return state;
        }

        boolean hasSubscribe = productRes.getHasSubscribe();
        // A ticket count of zero or below counts as having no ticket.
        boolean hasTicket = productRes.getTicketCount() > 0;
        // The subscription flag picks the HAS_RIGHTS or NO_RIGHTS half and the ticket picks HAS or
        // NO; for example, subscribed with ticketCount 0 gives PRE_SALE_NO_TICKET_HAS_RIGHTS.
        SaleState stockState = hasSubscribe
                ? hasTicket// 已订阅
                ? SaleState.PRE_SALE_HAS_TICKET_HAS_RIGHTS
                        : SaleState.PRE_SALE_NO_TICKET_HAS_RIGHTS
                : hasTicket // 未订阅
                        ? SaleState.PRE_SALE_HAS_TICKET_NO_RIGHTS
                        : SaleState.PRE_SALE_NO_TICKET_NO_RIGHTS;
        AppMethodBeat.o(75660);
        return stockState;
    }

    private SaleState getVodSaleState(VodStructureRes vodProduct) {
        AppMethodBeat.i(75661);
        boolean hasSubscribe = vodProduct.getHasSubscribe(),
                hasTicket = vodProduct.getTicketCount() > 0;
        // Same two-by-two choice as the presale case, but with ON_SALE states and no can't-buy
        // gate; for example, not subscribed with ticketCount 2 gives ON_SALE_HAS_TICKET_NO_RIGHTS.
        SaleState stockState = hasSubscribe ? hasTicket //已订阅
                ? SaleState.ON_SALE_HAS_TICKET_HAS_RIGHTS : SaleState.ON_SALE_NO_TICKET_HAS_RIGHTS
                : hasTicket //未订阅
                ? SaleState.ON_SALE_HAS_TICKET_NO_RIGHTS // 有票
                : SaleState.ON_SALE_NO_TICKET_NO_RIGHTS; // 无票
        AppMethodBeat.o(75661);
        return stockState;
    }
}
