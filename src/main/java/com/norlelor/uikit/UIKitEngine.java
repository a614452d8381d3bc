package com.norlelor.uikit;

import android.content.Context;

import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.uikit.page.Page;
import com.norlelor.uikit.protocol.ServiceManager;
import com.norlelor.video.component.widget.BlocksView;

/**
 * Shows page data from the server in a BlocksView: the builder's registry turns card and item
 * types into Card and Item objects and views, the page holds them, the engine passes the data and
 * the lifecycle to the page.
 */
public class UIKitEngine {
    private final UIKitBuilder builder;
    private final ServiceManager serviceManager = new ServiceManager();
    private final Page page;
    private String fromPage = "";

    private UIKitEngine(UIKitBuilder builder) {
        this.builder = builder;
        serviceManager.register(Context.class, builder.getContext());
        serviceManager.register(UIKitEngine.class, this);
        this.page = new Page(this);
    }

    public static UIKitEngine newInstance(UIKitBuilder builder) {
        return new UIKitEngine(builder);
    }

    public UIKitBuilder getUIKitBuilder() {
        return builder;
    }

    public Context getContext() {
        return builder.getContext();
    }

    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    /** Makes a service reachable from the page, its cards and items (getServiceManager). */
    public <T> void register(Class<T> cls, T service) {
        serviceManager.register(cls, service);
    }

    public Page getPage() {
        return page;
    }

    /** Id of the page shown. */
    public int getId() {
        return page.getId();
    }

    public void bindView(BlocksView view) {
        page.bindView(view);
    }

    public void setFromPage(String from) {
        this.fromPage = from;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setIsDefaultPage(boolean isDefault) {
        page.setDefaultPage(isDefault);
    }

    public void setData(PageInfoModel model) {
        setData(model, 0);
    }

    /** Shows the page model and puts the focus on the first item of the card at focusCardIndex. */
    public void setData(PageInfoModel model, int focusCardIndex) {
        page.setData(model);
        if (page.getRoot() != null && page.getCard(focusCardIndex) != null) {
            int position = 0;
            for (int i = 0; i < focusCardIndex; i++) {
                position += page.getCard(i).getItemCount();
            }
            page.getRoot().setFocusPosition(position);
        }
    }

    public void appendData(PageInfoModel model) {
        page.appendData(model);
    }

    /** Replaces the card's model; show and force are the caller's wish to redraw now. */
    public void updateCardModel(CardInfoModel model, boolean show, boolean force) {
        page.updateCardModel(model);
    }

    public void appendItemsToCard(CardInfoModel model) {
        page.appendItemsToCard(model);
    }

    public void start() {
        page.start();
    }

    public void pause() {
        page.pause();
    }

    public void stop() {
        page.stop();
    }

    public void recycle() {
        page.recycle();
    }

    public void destroy() {
        page.destroy();
    }
}
