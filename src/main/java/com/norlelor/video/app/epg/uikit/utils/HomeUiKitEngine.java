package com.norlelor.video.app.epg.uikit.utils;

import android.content.Context;

import com.norlelor.uikit.IItemVerifier;
import com.norlelor.uikit.UIKitBuilder;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.UIKitEngine;
import com.norlelor.video.app.epg.home.component.card.DeviceAppCard;
import com.norlelor.video.app.epg.home.component.item.BillboardView;
import com.norlelor.video.app.epg.home.component.item.DeviceAppItemView;
import com.norlelor.video.app.epg.home.component.item.feed2.FeedFlowCard;
import com.norlelor.video.app.epg.home.component.item.feed2.FeedFlowHistoryItem;
import com.norlelor.video.app.epg.home.component.item.feed2.FeedFlowHistoryItemView;
import com.norlelor.video.app.epg.home.component.item.feed2.FeedFlowItem;
import com.norlelor.video.app.epg.home.component.item.feed2.FeedFlowItemView;
import com.norlelor.video.app.epg.home.component.sports.UIKitRegistryImpl;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.uikit2.UikitManagerHolder;
import com.norlelor.video.lib.share.uikit2.item.StandardItem;
import com.norlelor.video.lib.share.uikit2.item.UikitItemVerifier;
import com.norlelor.video.lib.share.uikit2.registry.UIKitRegistry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Creates the UI kit engines of the home tab pages and keeps them until the home is destroyed.
 * Each engine gets its own builder on the page's context, with the uikit2 items installed by the
 * UI kit manager (UikitManagerHolder), the home's ranking list item, the feed-flow card with its
 * video and watch-history items, the app-centre card with its installed-app items, the sports
 * components' types
 * (their UIKitRegistry tables), the ToB launcher's app-ranking items when its Apps tab is on, and
 * the item verifier registered.
 */
public class HomeUiKitEngine {
    private static final String TAG = "HomeUiKitEngine";
    private static final HomeUiKitEngine INSTANCE = new HomeUiKitEngine();
    private final List<UIKitEngine> engines = new CopyOnWriteArrayList<>();

    public static HomeUiKitEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the UI kit manager ahead of the first home page, at application start.
     */
    public void preInit(Context context) {
        LogUtils.i(TAG, "preInit, manager = ", UikitManagerHolder.getManager());
    }

    public UIKitEngine createEngine(Context context, boolean isVipTab) {
        UIKitBuilder builder = new UIKitBuilder(context);
        UikitManagerHolder.getManager().installBuilder(builder);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_BILLBOARD, StandardItem.class, BillboardView.class);
        builder.registerCommonCard(UIKitConstants.Type.CARD_TYPE_FEED_FLOW_CARD, FeedFlowCard.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_FEED_FLOW_ITEM, FeedFlowItem.class, FeedFlowItemView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_FEED_HISTORY, FeedFlowHistoryItem.class, FeedFlowHistoryItemView.class);
        builder.registerCommonCard(UIKitConstants.Type.CARD_TYPE_APPCENTER, DeviceAppCard.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_LOCAL_APP, StandardItem.class, DeviceAppItemView.class);
        UIKitRegistry sports = new UIKitRegistryImpl();
        builder.getRegistry().registerCards(sports.getCards());
        builder.getRegistry().registerItems(sports.getItems(), sports.getItemViews());
        if (ModuleManagerApiFactory.getToBLauncherApi().showLauncherAppTab()) {
            ModuleManagerApiFactory.getToBLauncherApi().registerCommonItem(builder);
        }
        UIKitEngine engine = UIKitEngine.newInstance(builder);
        engine.register(IItemVerifier.class, new UikitItemVerifier());
        engines.add(engine);
        LogUtils.i(TAG, "createEngine, vip tab = ", isVipTab, ", engines = ", engines.size());
        return engine;
    }

    /**
     * Destroys every engine created for the home.
     */
    public void destroy() {
        for (UIKitEngine engine : engines) {
            engine.destroy();
        }
        engines.clear();
    }
}
