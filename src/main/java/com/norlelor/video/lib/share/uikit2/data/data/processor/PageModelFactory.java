package com.norlelor.video.lib.share.uikit2.data.data.processor;

import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.model.Base;
import com.norlelor.uikit.model.CardBody;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.PageInfoModel;

import java.util.ArrayList;
import java.util.List;

/** Pages the app builds itself, without the page API. */
public class PageModelFactory {
    /** The page shown when a tab has no data and there is no network: one "no network" card. */
    public static PageInfoModel createNoNetworkPage() {
        CardInfoModel card = new CardInfoModel();
        card.setType(UIKitConstants.Type.CARD_TYPE_NON_NETWORK);
        card.setBody(new CardBody());
        card.getBody().getStyle().setLayout("list");
        List<CardInfoModel> cards = new ArrayList<>(1);
        cards.add(card);
        PageInfoModel page = new PageInfoModel();
        page.setBase(new Base());
        page.setCards(cards);
        return page;
    }
}
