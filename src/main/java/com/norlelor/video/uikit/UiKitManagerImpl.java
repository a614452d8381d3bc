package com.norlelor.video.uikit;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.norlelor.uikit.UIKitBuilder;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.UikitManager;
import com.norlelor.video.lib.share.uikit2.action.handler.ActionRouteHandler;
import com.norlelor.video.lib.share.uikit2.action.listener.ActionListener;
import com.norlelor.video.lib.share.uikit2.card.BaseCard;
import com.norlelor.video.lib.share.uikit2.card.MyUserInfoCard;
import com.norlelor.video.lib.share.uikit2.item.MyUserInfoItem;
import com.norlelor.video.lib.share.uikit2.item.StandardItem;
import com.norlelor.video.lib.share.uikit2.loader.HomePageDataLoader;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;
import com.norlelor.video.lib.share.uikit2.view.MyUserInfoItemView;
import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The UI kit manager of the "UikitInterfaceFactory" module: creates the page loaders, installs the
 * uikit2 items into engine builders, opens the routes of card actions (prepared by the handler
 * registered for their path) and tells the action listeners of them.
 */
public class UiKitManagerImpl implements UikitManager {
    private static final String TAG = "UiKitManagerImpl";
    private static final CopyOnWriteArrayList<ActionListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Map<String, ActionRouteHandler> HANDLERS = new ConcurrentHashMap<>();

    @Override
    public LoaderEnvironment createLoader(JobSetting setting) {
        return new HomePageDataLoader(setting);
    }

    /**
     * With isCheckWindowFocus, a route from an activity whose window has lost focus (a dialog or
     * another page is over it) is dropped.
     */
    @Override
    public void routeTo(Context context, Postcard postcard, Object extras, boolean isCheckWindowFocus) {
        if (postcard == null) {
            return;
        }
        if (isCheckWindowFocus && context instanceof Activity && !((Activity) context).hasWindowFocus()) {
            LogUtils.w(TAG, "routeTo dropped, window has no focus: ", postcard);
            return;
        }
        ActionRouteHandler handler = HANDLERS.get(postcard.getPath());
        if (handler != null) {
            handler.handlePostcard(context, postcard, extras, false);
        }
        for (ActionListener listener : LISTENERS) {
            listener.onAction(context, postcard, extras);
        }
        // A handler that opened the page itself has taken the route over.
        if (postcard.isIntercepted()) {
            return;
        }
        postcard.navigation(context);
    }

    /**
     * Registers the uikit2 standard card (whose clicks open the items' actions), items (the standard
     * tile item, the My page's user info) and the My page's user-info card with an engine's builder.
     */
    @Override
    public void installBuilder(UIKitBuilder builder) {
        builder.registerCommonCard(UIKitConstants.Type.CARD_TYPE_STANDARD, BaseCard.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_STANDARD, StandardItem.class, StandardItemView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_VIP_USER_INFO, MyUserInfoItem.class, MyUserInfoItemView.class);
        builder.registerCommonCard(UIKitConstants.Type.CARD_TYPE_VIP_USER_INFO, MyUserInfoCard.class);
    }

    @Override
    public void addActionListener(ActionListener listener) {
        LISTENERS.addIfAbsent(listener);
    }

    @Override
    public void registerAction(ActionRouteHandler handler) {
        HANDLERS.put(handler.getPath(), handler);
    }
}
