package com.norlelor.video.app.epg.ui.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.gitvvideo.letv.R;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.app.epg.ui.search.block.BlockHolder;
import com.norlelor.video.app.epg.ui.search.data.AlbumItem;
import com.norlelor.video.app.epg.ui.search.widget.SearchResultCardView;
import com.norlelor.video.component.layout.BlockLayout;
import com.norlelor.video.component.layout.GridLayout;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.AlbumView;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base adapter of the search result list: the list is made of blocks, one per block type, in
 * ascending type order; each block has its items and the layout that places them. Subclasses set
 * up the blocks and create and bind the item views of each type.
 */
public abstract class BaseSearchAdapter<T> extends BlocksView.Adapter<BlocksView.ViewHolder> {
    protected final String logTag = getClass().getSimpleName();
    /** View tag key that marks the item views showing a picture. */
    protected final int tagKey = R.id.search_item_image_tag;
    protected final Context context;
    protected final SparseArray<BlockHolder<T, ? extends BlockLayout>> blockHolders = new SparseArray<>();
    private final List<BlockLayout> shownLayouts = new ArrayList<>();
    private BlocksView host;
    /** The item types of the views the list was last built with. */
    private int[] builtTypes;
    private boolean ipSearchAdvanced;

    public BaseSearchAdapter(Context context) {
        this.context = context;
    }

    protected abstract void setupBlocks(SparseArray<BlockHolder<T, ? extends BlockLayout>> blockArray);

    protected abstract View createItemView(int type);

    protected abstract void bindItemView(BlocksView.ViewHolder holder, int position, ViewGroup.LayoutParams lp);

    /** Width and height of the item views of a type. */
    public abstract int[] getItemSize(int itemType);

    protected int getFirstItemType() {
        return 0;
    }

    /** Zoom of a focused item of the type. */
    public float getItemScale(int itemType) {
        return 1.05f;
    }

    /** The item offset focus lands on when it enters the block from another at offset. */
    public int getFocusOffset(BlockHolder<T, ? extends BlockLayout> holder, int offset) {
        return Math.min(offset, Math.max(0, holder.getCount() - 1));
    }

    /**
     * The blocks' items from the map by block type: a new page replaces every block, addMore
     * appends to them.
     */
    public void setData(SparseArray<List<T>> data, boolean addMore) {
        for (int i = 0; i < blockHolders.size(); i++) {
            int type = blockHolders.keyAt(i);
            List<T> list = data == null ? null : data.get(type);
            if (addMore) {
                blockHolders.valueAt(i).addItems(list);
            } else {
                blockHolders.valueAt(i).setItems(list);
            }
        }
        updateLayouts();
        notifyDataSetChanged();
    }

    /** The shown blocks' layouts (empty blocks take no place) go to the list. */
    private void updateLayouts() {
        shownLayouts.clear();
        for (int i = 0; i < blockHolders.size(); i++) {
            BlockHolder<T, ? extends BlockLayout> holder = blockHolders.valueAt(i);
            if (holder.getCount() > 0) {
                shownLayouts.add(holder.getLayout());
            }
        }
        int first = 0;
        for (BlockLayout layout : shownLayouts) {
            layout.setFirstPosition(first);
            first += layout.getItemCount();
        }
        if (host != null) {
            host.getLayoutManager().setLayouts(shownLayouts);
        }
    }

    /**
     * The item views stay and are bound again when the list still has the same items types (a
     * card's views keep what they show, e.g. its tags); other changes build the list anew.
     */
    @Override
    public void notifyDataSetChanged() {
        int[] types = new int[getCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = getItemViewType(i);
        }
        if (builtTypes != null && Arrays.equals(types, builtTypes)) {
            notifyDataSetUpdate();
        } else {
            builtTypes = types;
            super.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < blockHolders.size(); i++) {
            count += blockHolders.valueAt(i).getCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getBlockType(position);
    }

    /** The type of the block that holds the position, -1 for none. */
    public int getBlockType(int position) {
        BlockHolder<T, ? extends BlockLayout> holder = holderAt(position);
        return holder == null ? -1 : holder.getType();
    }

    public BlockHolder<T, ? extends BlockLayout> getBlockHolder(int type) {
        return blockHolders.get(type);
    }

    public T getItemData(int position) {
        BlockHolder<T, ? extends BlockLayout> holder = holderAt(position);
        return holder == null ? null : holder.getItem(position - holder.getLayout().getFirstPosition());
    }

    private BlockHolder<T, ? extends BlockLayout> holderAt(int position) {
        for (int i = 0; i < blockHolders.size(); i++) {
            BlockHolder<T, ? extends BlockLayout> holder = blockHolders.valueAt(i);
            if (holder.getCount() > 0 && holder.getLayout().contains(position)) {
                return holder;
            }
        }
        return null;
    }

    /** Items a line in the block of the position. */
    public int getColumnCount(int position) {
        BlockHolder<T, ? extends BlockLayout> holder = holderAt(position);
        return holder != null && holder.getLayout() instanceof GridLayout ? ((GridLayout) holder.getLayout()).getNumRows() : 1;
    }

    @Override
    public boolean isFocusable(int position) {
        return getItemData(position) != null;
    }

    /** The list the adapter fills takes the blocks' layouts from its first item view on. */
    @Override
    public BlocksView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (host == null && parent instanceof BlocksView) {
            host = (BlocksView) parent;
            host.getLayoutManager().setLayouts(shownLayouts);
        }
        View view = createItemView(viewType);
        if (view == null) {
            LogUtils.w(logTag, "no item view for type ", viewType);
            view = new View(context);
        }
        int[] size = getItemSize(viewType);
        view.setLayoutParams(new BlocksView.LayoutParams(size[0], size[1]));
        return new BlocksView.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BlocksView.ViewHolder holder, int position) {
        bindItemView(holder, position, holder.itemView.getLayoutParams());
    }

    /** The picture shown until an item's image has loaded. */
    protected Drawable getDefaultDrawable() {
        return new ColorDrawable(ResourceUtil.getColor(R.color.search_item_default_image));
    }

    /** A result card: the item's title and its image (the card model's URL). */
    protected void bindCardView(AlbumItem data, final SearchResultCardView view) {
        view.setTitle(data.getTitle());
        view.setImageDrawable(getDefaultDrawable());
        loadImage(data, view, new ImageTarget() {
            @Override
            public void show(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }
        });
    }

    /** An album card: the item's title and its image (the card model's URL). */
    protected void bindAlbumView(AlbumItem data, final AlbumView view) {
        view.setTitle(data.getTitle());
        view.setImageDrawable(getDefaultDrawable());
        loadImage(data, view, new ImageTarget() {
            @Override
            public void show(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }
        });
    }

    private interface ImageTarget {
        void show(Bitmap bitmap);
    }

    /** Loads the item's image; it is shown (on the view's thread) if the view still shows the item. */
    private void loadImage(final AlbumItem data, final View view, final ImageTarget target) {
        String url = data.getCardModel() == null ? null : data.getCardModel().getImageUrl();
        view.setTag(tagKey, data);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url), new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest request, final Bitmap bitmap) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view.getTag(tagKey) == data && bitmap != null) {
                            target.show(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFailure(ImageRequest request, Exception exception) {
                LogUtils.d(logTag, "image failed: ", request.getUrl());
            }
        });
    }

    public boolean isIpSearchAdvanced() {
        return ipSearchAdvanced;
    }

    /** Whether the result shown is a series (IP) advanced card's. */
    public void setIpSearchAdvanced(boolean ipSearchAdvanced) {
        this.ipSearchAdvanced = ipSearchAdvanced;
    }
}
