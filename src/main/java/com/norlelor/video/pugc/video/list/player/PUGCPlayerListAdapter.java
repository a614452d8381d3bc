/*
 * Supplies BlocksView with rows built from PUGCModel items, ending with two EmptyPUGCModel
 * placeholders that render as non-focusable Space views. setVideoList replaces the data and
 * appends the placeholders, and addVideoList inserts new items just before them. Both update
 * listLayout's item count before notifying. Binding connects each PUGCPlayerItemView to the click,
 * focus and focus-move listeners given at construction, and hands it a lazily loaded default cover
 * that is cached once available.
 */
package com.norlelor.video.pugc.video.list.player;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.component.layout.ListLayout;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.pugc.model.PUGCModel;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.pugc.util.TabDefaultCoverLoader;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

public class PUGCPlayerListAdapter extends BlocksView.Adapter<BlocksView.ViewHolder> {
    /**
     * Size requested for the default cover, read once when the class loads.
     */
    private static final int defaultIconWidth;
    private static final int defaultIconHeight;

    static {
        AppMethodBeat.i(31127);
        defaultIconWidth = ResourceUtil.getDimen(R.dimen.a_pugc_tab_default_icon_width);
        defaultIconHeight = ResourceUtil.getDimen(R.dimen.a_pugc_tab_default_icon_height);
        AppMethodBeat.o(31127);
    }

    private final String logTag;

    private final ItemBtnClickListener btnClickListener;
    private final BlocksView.OnItemFocusChangedListener focusChangeListener;
    private final ItemFocusMoveListener focusMoveListener;

    /**
     * After setVideoList this holds the real rows followed by two EmptyPUGCModel placeholders; 15
     * is only the initial capacity.
     */
    private final List<PUGCModel> items = new ArrayList<>(15);
    private final ListLayout listLayout;
    /**
     * Only stored and logged here; setVideoList resets it to -1.
     */
    private int playingIndex = -1;
    /**
     * Stays null until TabDefaultCoverLoader delivers a non-null drawable, and mIsLoadingCover
     * keeps getDefaultCover from starting a second load in the meantime.
     */
    private Drawable cachedDrawable = null;
    private boolean mIsLoadingCover = false;

    public PUGCPlayerListAdapter(ListLayout listLayout,
                                 ItemBtnClickListener btnClickListener,
                                 BlocksView.OnItemFocusChangedListener focusChangeListener,
                                 ItemFocusMoveListener focusMoveListener) {
        AppMethodBeat.i(30943);
        logTag = PugcLog.tagWithHash("PUGCPlayerListAdapter", this);
        this.listLayout = listLayout;
        this.btnClickListener = btnClickListener;
        this.focusChangeListener = focusChangeListener;
        this.focusMoveListener = focusMoveListener;
        AppMethodBeat.o(30943);
    }

    /**
     * Replaces every row and appends two placeholders, so getCount becomes list.size() + 2.
     */
    public void setVideoList(List<PUGCModel> list) {
        AppMethodBeat.i(30952);
        PugcLog.info(logTag, "setVideoList, list size", list.size());
        playingIndex = -1;
        this.items.clear();
        this.items.addAll(list);
        this.items.add(createEmptyModel());
        this.items.add(createEmptyModel());
        listLayout.setItemCount(getCount());
        notifyDataSetChanged();
        AppMethodBeat.o(30952);
    }

    /**
     * Counts trailing placeholders from the end and inserts before them; for example [A, B, E, E]
     * gives emptyCount 2 and toPos 2, so adding [C] yields [A, B, C, E, E].
     */
    public void addVideoList(List<PUGCModel> list) {
        AppMethodBeat.i(30966);
        int emptyCount = 0;
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(items.size() - 1 - i) instanceof EmptyPUGCModel) {
                emptyCount++;
            } else {
                break;
            }
        }
        final int toPos = items.size() - emptyCount;
        this.items.addAll(toPos, list);
        listLayout.setItemCount(getCount());
        notifyDataSetAdd(toPos, list.size(), false);
        AppMethodBeat.o(30966);
    }

    @Override
    public void onBindViewHolder(BlocksView.ViewHolder viewHolder, int i) {
        AppMethodBeat.i(30980);
        // Out-of-range positions are ignored, and placeholder holders fall through without
        // binding.
        if (!ListUtils.isLegal(items, i)) {
            AppMethodBeat.o(30980);
            return;
        }
        PugcLog.info(logTag, "onBindViewHolder", i, ", mPlayingIndex", playingIndex);
        final PUGCModel model = items.get(i);

        if (viewHolder instanceof PlayerViewHolder) {
            PUGCPlayerItemView playerView = ((PlayerViewHolder) viewHolder).playerItemView;
            // A recycled view must not restore focus to a button chosen for its previous item.
            playerView.setLastFocusView(null);
            // The callback captures this bind's model and position i, which stay in force until
            // the row is bound again.
            playerView.setOnBtnClickListener(v -> {
                AppMethodBeat.i(31113);
                btnClickListener.onItemBtnClicked(v, model, i);
                AppMethodBeat.o(31113);
            });
            playerView.setOnItemFocusChangeListener((itemView, hasFocus) -> {
                AppMethodBeat.i(31102);
                // The BlocksView listener gets the row's parent, the holder and the aggregate
                // focus flag.
                focusChangeListener.onItemFocusChanged((ViewGroup) playerView.getParent(), viewHolder, hasFocus);
                AppMethodBeat.o(31102);
            });
            playerView.setItemFocusMoveListener(focusMoveListener);

            // Order matters: setupDefaultCoverViewIfNeeded reads the shown-cover tag that bindInfo
            // clears.
            playerView.setupDefaultCoverViewIfNeeded(getDefaultCover(), model);
            playerView.bindInfo(model);
        }
        AppMethodBeat.o(30980);
    }

    @Override
    public BlocksView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        AppMethodBeat.i(30992);
        // 1 matches the type that getItemViewType gives placeholders; they become non-focusable
        // Space views, so focus skips them.
        if (position == 1) {
            Space space = new Space(viewGroup.getContext());
            space.setClickable(false);
            space.setFocusable(false);
            space.setFocusableInTouchMode(false);
            SpaceViewHolder holder = new SpaceViewHolder(space);
            AppMethodBeat.o(30992);
            return holder;
        } else {
            PUGCPlayerItemView playerItemView = new PUGCPlayerItemView(viewGroup.getContext());
            PlayerViewHolder holder = new PlayerViewHolder(playerItemView);
            AppMethodBeat.o(30992);
            return holder;
        }

    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(31003);
        // Placeholders are type 1 and every real model is type 2.
        if (items.get(position) instanceof EmptyPUGCModel) {
            AppMethodBeat.o(31003);
            return 1;
        } else {
            AppMethodBeat.o(31003);
            return 2;
        }
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(31015);
        int size = items.size();
        AppMethodBeat.o(31015);
        return size;
    }

    /**
     * Returns null out of range; placeholder positions return EmptyPUGCModel instances.
     */
    public PUGCModel getItem(int index) {
        AppMethodBeat.i(31026);
        if (ListUtils.isLegal(items, index)) {
            PUGCModel model = items.get(index);
            AppMethodBeat.o(31026);
            return model;
        }
        AppMethodBeat.o(31026);
        return null;
    }

    /**
     * The next getDefaultCover call starts a new load unless one is already running.
     */
    public void clearCachedDrawable() {
        cachedDrawable = null;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    static class PlayerViewHolder extends BlocksView.ViewHolder {
        PUGCPlayerItemView playerItemView;

        public PlayerViewHolder(PUGCPlayerItemView itemView) {
            super(itemView);
            playerItemView = itemView;
        }
    }

    /**
     * Marker type for the trailing placeholder rows; it adds nothing to PUGCModel.
     */
    static class EmptyPUGCModel extends PUGCModel {
    }

    static class SpaceViewHolder extends BlocksView.ViewHolder {

        public SpaceViewHolder(View itemView) {
            super(itemView);
        }
    }

    interface ItemBtnClickListener {
        void onItemBtnClicked(View v, PUGCModel model, int index);
    }

    private PUGCModel createEmptyModel() {
        AppMethodBeat.i(31069);
        EmptyPUGCModel model = new EmptyPUGCModel();
        AppMethodBeat.o(31069);
        return model;
    }

    /**
     * Returns null until the first load succeeds, and a null result resets the loading flag so a
     * later bind retries. cachedDrawable is read again after the load is started, so a loader that
     * calls back synchronously yields the drawable on the first call.
     */
    private Drawable getDefaultCover() {
        AppMethodBeat.i(31080);
        Drawable drawable = cachedDrawable;
        if (drawable != null) {
            AppMethodBeat.o(31080);
            return drawable;
        }

        if (!mIsLoadingCover) {
            mIsLoadingCover = true;
            TabDefaultCoverLoader.INSTANCE.load(bitmap -> {
                if (bitmap != null) {
                    mIsLoadingCover = false;
                    cachedDrawable = bitmap;
                } else {
                    mIsLoadingCover = false;
                }
            }, defaultIconWidth, defaultIconHeight);
        }
        Drawable result = cachedDrawable;
        AppMethodBeat.o(31080);
        return result;
    }
}
