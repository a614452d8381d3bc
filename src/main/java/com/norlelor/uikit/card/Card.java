package com.norlelor.uikit.card;

import android.content.Context;

import com.norlelor.uikit.IItemVerifier;
import com.norlelor.uikit.ResolverRegistry;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.uikit.item.HeaderItem;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.CardBody;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.CardStyle;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.page.Page;
import com.norlelor.uikit.protocol.ServiceManager;
import com.norlelor.video.component.layout.BlockLayout;
import com.norlelor.video.component.layout.GridLayout;
import com.norlelor.video.component.layout.ListLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One card of a page: built from one or more CardInfoModels (later pages may add models), it
 * holds a header block (title items) and a body block of items, each laid out by its own block
 * layout in the page's BlocksView. Items are made by the classes the registry names for their
 * types and kept only when valid.
 */
public class Card {
    /** A block of the card's items and the layout that places them. */
    public static class Block {
        private final List<Item> items = new ArrayList<>();
        private final List<Integer> columns = new ArrayList<>();
        private BlockLayout blockLayout = new ListLayout();
        private CardStyle style = new CardStyle();

        public List<Item> getItems() {
            return items;
        }

        /** Empties the block: no items, no lines. */
        public void clear() {
            items.clear();
            columns.clear();
            blockLayout.setItemCount(0);
        }

        public BlockLayout getBlockLayout() {
            return blockLayout;
        }

        public CardStyle getStyle() {
            return style;
        }

        /** Items per line, line by line. */
        public List<Integer> getColumns() {
            return columns;
        }

        /** The lines' heights added up (each line as tall as its tallest item), margins included. */
        public int getHeight() {
            int height = 0;
            int line = -1;
            int lineHeight = 0;
            for (Item item : items) {
                if (item.getLine() != line) {
                    height += lineHeight;
                    line = item.getLine();
                    lineHeight = 0;
                }
                lineHeight = Math.max(lineHeight, item.getHeight());
            }
            return items.isEmpty() ? 0 : height + lineHeight + blockLayout.getMarginTop() + blockLayout.getMarginBottom();
        }

        void setup(CardStyle cardStyle) {
            style = cardStyle == null ? new CardStyle() : cardStyle;
            BlockLayout layout;
            if ("grid".equals(style.getLayout())) {
                GridLayout grid = new GridLayout();
                grid.setNumRows(parseInt(style.getColumn(), 1));
                layout = grid;
            } else {
                layout = new ListLayout();
            }
            int[] pd = parsePadding(style.getPd());
            layout.setPadding(pd[0] + style.getPd_l(), pd[1] + style.getPd_t(), pd[2] + style.getPd_r(), pd[3] + style.getPd_b());
            layout.setMargins(0, style.getMg_t(), 0, style.getMg_b());
            layout.setHorizontalMargin(style.getSpace_h());
            layout.setVerticalMargin(style.getSpace_v());
            blockLayout = layout;
        }

        void setItems(List<Item> list) {
            items.clear();
            items.addAll(list);
            blockLayout.setItemCount(items.size());
            columns.clear();
            int perLine = blockLayout instanceof GridLayout ? ((GridLayout) blockLayout).getNumRows() : 0;
            for (int i = 0; i < items.size(); i++) {
                int line = perLine > 0 ? i / perLine : 0;
                items.get(i).setLine(line);
                if (columns.size() <= line) {
                    columns.add(0);
                }
                columns.set(line, columns.get(line) + 1);
            }
        }
    }

    private final List<CardInfoModel> models = new ArrayList<>();
    private final Block header = new Block();
    private final Block body = new Block();
    private final Block tab = new Block();
    private Page parent;
    private UserActionPolicy actionPolicy;
    private boolean started;
    /** The model last set by setModel (null before). */
    protected CardInfoModel mCardInfoModel;
    private int allLine = -1;

    public Page getParent() {
        return parent;
    }

    public void assignParent(Page page) {
        this.parent = page;
    }

    public Context getContext() {
        return parent == null ? null : parent.getContext();
    }

    public ServiceManager getServiceManager() {
        return parent == null ? null : parent.getServiceManager();
    }

    /** Replaces the card's models and items with this one model's. */
    public void setModel(CardInfoModel model) {
        mCardInfoModel = model;
        models.clear();
        if (model == null) {
            rebuild(Collections.<Item>emptyList(), Collections.<Item>emptyList());
            return;
        }
        models.add(model);
        header.setup(model.getHeader() == null ? null : model.getHeader().getStyle());
        body.setup(model.getBody() == null ? null : model.getBody().getStyle());
        rebuild(createItems(model.getHeader(), true), createItems(model.getBody(), false));
    }

    /** Adds a further model (a next page of this card); returns the items it added. */
    public List<Item> addModel(CardInfoModel model) {
        if (model == null) {
            return Collections.emptyList();
        }
        if (models.isEmpty()) {
            setModel(model);
            return new ArrayList<>(body.getItems());
        }
        models.add(model);
        List<Item> added = createItems(model.getBody(), false);
        List<Item> all = new ArrayList<>(body.getItems());
        all.addAll(added);
        rebuild(new ArrayList<>(header.getItems()), all);
        return added;
    }

    /** Drops the model at the index and rebuilds the items from the models left. */
    public void removeCardModel(int index) {
        if (index < 0 || index >= models.size()) {
            return;
        }
        models.remove(index);
        List<CardInfoModel> left = new ArrayList<>(models);
        models.clear();
        if (left.isEmpty()) {
            setModel(null);
        }
        for (CardInfoModel m : left) {
            addModel(m);
        }
        notifyCardChanged();
    }

    private void rebuild(List<Item> headerItems, List<Item> bodyItems) {
        header.setItems(headerItems);
        body.setItems(bodyItems);
    }

    private List<Item> createItems(CardBody block, boolean isHeader) {
        List<Item> items = new ArrayList<>();
        if (block == null || block.getItems() == null) {
            return items;
        }
        ResolverRegistry registry = parent == null ? null : parent.getRegistry();
        IItemVerifier verifier = getServiceManager() == null ? null : getServiceManager().getService(IItemVerifier.class);
        for (ItemInfoModel itemModel : block.getItems()) {
            if (itemModel == null) {
                continue;
            }
            Item item = newItem(registry, itemModel.getType(), isHeader);
            item.assignParent(this);
            item.setModel(itemModel);
            if (item.invalid() || (verifier != null && !verifier.isValid(item))) {
                continue;
            }
            items.add(item);
        }
        return items;
    }

    private static Item newItem(ResolverRegistry registry, int type, boolean isHeader) {
        Class<? extends Item> cls = registry == null ? null : registry.getItemClass(type);
        if (cls == null) {
            return isHeader ? new HeaderItem() : new Item();
        }
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create item " + cls.getName(), e);
        }
    }

    public CardInfoModel getModel() {
        return models.isEmpty() ? null : models.get(0);
    }

    public CardInfoModel getModel(int index) {
        return index >= 0 && index < models.size() ? models.get(index) : null;
    }

    public int getModelSize() {
        return models.size();
    }

    public UIKitConstants.Type getType() {
        CardInfoModel model = getModel();
        return model == null ? UIKitConstants.Type.UNKNOWN : UIKitConstants.Type.fromValue(model.getType());
    }

    public int getId() {
        CardInfoModel model = getModel();
        return model == null ? 0 : model.getId();
    }

    /** This card's index in its page. */
    public int getCardNo() {
        return parent == null ? -1 : parent.getCardIndex(this);
    }

    public String getPageId() {
        return parent == null ? "" : String.valueOf(parent.getId());
    }

    public Block getHeader() {
        return header;
    }

    public Block getBody() {
        return body;
    }

    /** The tab block of cards that switch their content by tabs; empty here. */
    public Block getTab() {
        return tab;
    }

    public int getHeaderItemCount() {
        return header.getItems().size();
    }

    public int getTabItemCount() {
        return tab.getItems().size();
    }

    /** The body's items. */
    public List<Item> getItems() {
        return body.getItems();
    }

    /** Every item of the card in page order: header, tab, then body. */
    public List<Item> getAllItems() {
        List<Item> all = new ArrayList<>(header.getItems());
        all.addAll(tab.getItems());
        all.addAll(body.getItems());
        return all;
    }

    public int getItemCount() {
        return header.getItems().size() + tab.getItems().size() + body.getItems().size();
    }

    /** Number of lines of the body (as set by setAllLine, else counted from its items). */
    public int getAllLine() {
        return allLine >= 0 ? allLine : body.getColumns().size();
    }

    public void setAllLine(int allLine) {
        this.allLine = allLine;
    }

    /** Makes the body hold just this one item (a card drawn by a single item of its own). */
    public void setItem(Item item) {
        body.setItems(Collections.singletonList(item));
    }

    /** The scale a focused item of this card zooms to: the item's own, else the body style's. */
    public float getItemScale(Item item) {
        if (item != null && item.getModel() != null && item.getModel().getStyle() != null
                && item.getModel().getStyle().getScale() != 1.0f) {
            return item.getModel().getStyle().getScale();
        }
        return body.getStyle().getScale();
    }

    public List<Item> getItemsByLine(int line) {
        List<Item> result = new ArrayList<>();
        for (Item item : body.getItems()) {
            if (item.getLine() == line) {
                result.add(item);
            }
        }
        return result;
    }

    /** The blocks in page order, each with its layout. */
    public List<Block> getBlocks() {
        List<Block> blocks = new ArrayList<>();
        if (!header.getItems().isEmpty()) {
            blocks.add(header);
        }
        if (!tab.getItems().isEmpty()) {
            blocks.add(tab);
        }
        blocks.add(body);
        return blocks;
    }

    /** The policy that handles this card's events; made once by createActionPolicy. */
    public UserActionPolicy getActionPolicy() {
        if (actionPolicy == null) {
            actionPolicy = createActionPolicy();
        }
        return actionPolicy;
    }

    /** Subclasses return their own policy; a plain card has none. */
    public UserActionPolicy createActionPolicy() {
        return null;
    }

    /** Redraws this card's items after its model or items changed. */
    public void notifyCardChanged() {
        if (parent != null) {
            parent.notifyCardChanged(this);
        }
    }

    public boolean isStart() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            onStart();
            for (Item item : getAllItems()) {
                item.start();
            }
        }
    }

    public void pause() {
        onPause();
        for (Item item : getAllItems()) {
            item.pause();
        }
    }

    public void stop() {
        if (started) {
            started = false;
            for (Item item : getAllItems()) {
                item.stop();
            }
            onStop();
        }
    }

    public void destroy() {
        stop();
        for (Item item : getAllItems()) {
            item.destroy();
        }
        onDestroy();
    }

    protected void onStart() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    static int parseInt(String text, int def) {
        try {
            return text == null || text.isEmpty() ? def : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** "l,t,r,b" padding text of a style. */
    static int[] parsePadding(String text) {
        int[] pd = new int[4];
        if (text == null || text.isEmpty()) {
            return pd;
        }
        String[] parts = text.split(",");
        for (int i = 0; i < 4 && i < parts.length; i++) {
            pd[i] = parseInt(parts[i], 0);
        }
        return pd;
    }
}
