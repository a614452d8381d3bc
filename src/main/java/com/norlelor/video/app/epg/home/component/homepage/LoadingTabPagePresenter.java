/*
 * Placeholder presenter whose loadData marks the page active and puts a loading page into the
 * inherited mEngine. For the focus tab, the page has a short loading card followed by the card
 * from DefaultPageProcessor.getFocusTabCard, if that card is not null. Every other tab gets one
 * taller loading card. No delayed check or handler is involved, so nothing here needs cancelling
 * on pause.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.model.CardBody;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.uikit2.data.data.processor.DefaultPageProcessor;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadingTabPagePresenter extends LocalDefaultTabPage {
    public LoadingTabPagePresenter(Context context, TabModel tabModel) {
        super(context, tabModel);

    }

    @Override
    public void loadData(TabModel tabModel) {
        AppMethodBeat.i(62078);
        // Set before the page is built; the base class clears it again in onPause and onStop.
        this.setActive(true);
        CardInfoModel temp;
        List<CardInfoModel> cardInfoModels;
        // Uses the tab model from construction, not the tabModel argument, to pick the layout.
        if (getTabModel().isFocusTab()) {
            CardInfoModel cardInfo = new CardInfoModel();
            cardInfo.setType(UIKitConstants.Type.CARD_TYPE_LOADING);

            cardInfo.setBody(new CardBody());
            cardInfo.getBody().getStyle().setLayout("list");
            cardInfo.getBody().getStyle().setH(ResourceUtil.getPxShort(200));
            // Capacity 2 covers the loading card plus the optional focus-tab card.
            cardInfoModels = new ArrayList<>(2);
            cardInfoModels.add(cardInfo);
            temp = DefaultPageProcessor.getFocusTabCard();
            // When getFocusTabCard returns null, the page has only the short loading card.
            if (temp != null) {
                cardInfoModels.add(temp);
            }


            PageInfoModel pageInfo = new PageInfoModel();
            pageInfo.setCards(cardInfoModels);
            mEngine.setData(pageInfo);
            LogUtils.i(logTag, "createDefault");
        }else {


            CardInfoModel cardInfo = new CardInfoModel();
            cardInfo.setBody(new CardBody());
            cardInfo.getBody().getStyle().setLayout("list");
            cardInfo.setType(UIKitConstants.Type.CARD_TYPE_LOADING);

            // Same tall placeholder height used for non-focus tabs, again converted with
            // getPxShort.
            cardInfo.getBody().getStyle().setH(ResourceUtil.getPxShort(748));

            PageInfoModel pageInfo = new PageInfoModel();
            pageInfo.setCards(Collections.singletonList(cardInfo));
            mEngine.setData(pageInfo);
        }
        AppMethodBeat.o(62078);
    }
}
