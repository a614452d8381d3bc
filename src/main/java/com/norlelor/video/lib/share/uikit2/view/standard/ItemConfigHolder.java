package com.norlelor.video.lib.share.uikit2.view.standard;

import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.ItemInfoModel;

/** What an item view is built from at bind time: the item's model and theme, and the item. */
public class ItemConfigHolder {
    private ItemInfoModel model;
    private String theme = "";
    private boolean flag;
    private boolean hasItem;
    private Item item;
    /** Whether the view grows to focusScale while focused. */
    public boolean focusScaleEnabled;
    public float focusScale = 1.0f;

    /** A holder for the model with the given theme (null: the default theme). */
    public static ItemConfigHolder create(ItemInfoModel model, String theme) {
        ItemConfigHolder holder = new ItemConfigHolder();
        holder.setModel(model);
        holder.setTheme(theme);
        return holder;
    }

    /** The name the item views of the detail page's half windows use for create. */
    public static ItemConfigHolder createConfig(ItemInfoModel model, String theme) {
        return create(model, theme);
    }

    /** Fills a (reused) holder from the item at bind time: its model, its page's theme and the item. */
    public static void bindItem(ItemConfigHolder holder, Item item) {
        holder.reset();
        holder.setModel(item.getModel());
        holder.setTheme(item.getTheme());
        holder.setItem(true, item);
    }

    public void reset() {
        model = null;
        theme = "";
        flag = false;
        hasItem = false;
        item = null;
        focusScaleEnabled = false;
        focusScale = 1.0f;
    }

    public ItemInfoModel getModel() {
        return model;
    }

    public void setModel(ItemInfoModel model) {
        this.model = model;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme == null ? "" : theme;
    }

    /** A flag the view passes to its style (not used by the plain item views). */
    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean hasItem() {
        return hasItem;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(boolean hasItem, Item item) {
        this.hasItem = hasItem;
        this.item = item;
    }
}
