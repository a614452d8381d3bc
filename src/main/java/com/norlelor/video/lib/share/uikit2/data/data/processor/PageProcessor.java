package com.norlelor.video.lib.share.uikit2.data.data.processor;

import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.PageInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes a loaded page ready to show: cards with nothing to show (no body or no items, other than
 * the loading card) are left out. The page is changed in place and returned.
 */
public class PageProcessor {
    public static PageInfoModel process(PageInfoModel page, int pageIndex) {
        if (page == null || page.getCards() == null) {
            return page;
        }
        List<CardInfoModel> shown = new ArrayList<>();
        for (CardInfoModel card : page.getCards()) {
            if (card == null) {
                continue;
            }
            if (card.getType() == UIKitConstants.Type.CARD_TYPE_LOADING.value() || card.getItemModelListSize() > 0) {
                shown.add(card);
            }
        }
        page.getCards().clear();
        page.getCards().addAll(shown);
        return page;
    }
}
