package com.norlelor.uikit.item;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.contract.ItemContract;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.protocol.ServiceManager;
import com.norlelor.video.component.widget.BlocksView;

/**
 * One item of a card: its model from the server, its place in the card (line), its size, and the
 * view the page bound to it. It is the presenter its view binds to, and follows the page's
 * lifecycle (start, pause, stop, destroy).
 */
public class Item implements ItemContract.Presenter {
    private ItemInfoModel model;
    private Card parent;
    private View boundView;
    private int line;
    private int width;
    private int height;
    private boolean started;

    public ItemInfoModel getModel() {
        return model;
    }

    public void setModel(ItemInfoModel model) {
        this.model = model;
        if (model != null && model.getStyle() != null) {
            width = model.getStyle().getW();
            height = model.getStyle().getH();
        }
    }

    public Card getParent() {
        return parent;
    }

    public void assignParent(Card card) {
        this.parent = card;
    }

    @Override
    public Context getContext() {
        return parent == null ? null : parent.getContext();
    }

    public ServiceManager getServiceManager() {
        return parent == null ? null : parent.getServiceManager();
    }

    /** The page of the item's card. */
    public com.norlelor.uikit.page.Page getPage() {
        return parent == null ? null : parent.getParent();
    }

    /** The page's BlocksView, once the page is bound to one. */
    public BlocksView getBlocksView() {
        return parent == null || parent.getParent() == null ? null : parent.getParent().getRoot();
    }

    public UIKitConstants.Type getType() {
        return model == null ? UIKitConstants.Type.UNKNOWN : UIKitConstants.Type.fromValue(model.getType());
    }

    /** The type number the page's adapter creates this item's view by. */
    public int getViewType() {
        UIKitConstants.Type type = getType();
        return type == UIKitConstants.Type.UNKNOWN && model != null ? model.getType() : type.value();
    }

    /** Id of the card this item belongs to, as text. */
    public String getCardId() {
        return parent == null ? "" : String.valueOf(parent.getId());
    }

    /** The line of the card this item is on (0 for the first). */
    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isFocusable() {
        return true;
    }

    /** Colour drawn over the image while focused; 0 for none. */
    public int getImageFocusColor() {
        return 0;
    }

    /** True when the item must not be shown (it has no model). */
    public boolean invalid() {
        return model == null;
    }

    public View getBoundView() {
        return boundView;
    }

    public void setBoundView(View view) {
        this.boundView = view;
    }

    /** Whether the item's view is on screen: fully, or at least partly. */
    public boolean isVisible(boolean fully) {
        View v = boundView;
        if (v == null || !v.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        if (!v.getGlobalVisibleRect(rect)) {
            return false;
        }
        return !fully || (rect.width() >= v.getWidth() && rect.height() >= v.getHeight());
    }

    public boolean isStart() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            onStart();
        }
    }

    public void pause() {
        onPause();
    }

    public void stop() {
        if (started) {
            started = false;
            onStop();
        }
    }

    public void destroy() {
        stop();
        onDestroy();
    }

    /**
     * The theme of the page this item is on (its base's theme, "" when the page has none), which
     * picks the themed variant of the item's style and focus frame.
     */
    public String getTheme() {
        Card card = getParent();
        if (card == null || card.getParent() == null) {
            return "";
        }
        com.norlelor.uikit.model.PageInfoModel page = card.getParent().getPageInfoModel(card.getModel());
        if (page == null || page.getBase() == null || page.getBase().getTheme() == null) {
            return "";
        }
        return page.getBase().getTheme();
    }

    /**
     * The drawable name of the focus frame drawn around the item when it has focus; "" for the
     * default frame.
     */
    public String getFocusRes() {
        return "";
    }

    /** Lets go of what the item holds for its bound view (called when the view is unbound). */
    public void release() {
    }

    protected void onStart() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }
}
