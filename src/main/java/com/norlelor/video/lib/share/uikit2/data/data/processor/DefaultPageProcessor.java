package com.norlelor.video.lib.share.uikit2.data.data.processor;

import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.app.epg.home.data.provider.TabDataProvider;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.uikit2.cache.UikitDataCache;

/**
 * Cards a page shows before its own data arrives.
 */
public class DefaultPageProcessor {
    /** The page type the home (focus) tab's page is cached under. */
    private static final int HOME_PAGE_TYPE = 8;

    /**
     * The first real card of the focus tab's cached page (from the last run), so a loading focus
     * tab can show it under the loading card; null when the focus tab or its cache is unknown.
     */
    public static CardInfoModel getFocusTabCard() {
        TabModel focusTab = TabDataProvider.getInstance().getDefaultTab();
        if (focusTab == null) {
            return null;
        }
        PageInfoModel page = UikitDataCache.getInstance().read(HOME_PAGE_TYPE, String.valueOf(focusTab.getChannelId()), 1, 0, false);
        if (page == null || ListUtils.isEmpty(page.getCards())) {
            return null;
        }
        for (CardInfoModel card : page.getCards()) {
            if (card != null && card.getType() != UIKitConstants.Type.CARD_TYPE_LOADING.value()) {
                return card;
            }
        }
        return null;
    }
}
