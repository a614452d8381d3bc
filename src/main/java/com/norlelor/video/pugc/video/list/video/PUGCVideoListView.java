/*
 * Shows the PUGC videos as a one-column list built on a single ListLayout, and turns clicks, focus
 * changes and scroll stops into presenter calls. setVideoList replaces the whole list and moves
 * the playing mark to the first item. appendVideoList adds a page at the end, and onNoMoreVideos
 * stops the focus from asking for more until the next setVideoList. The playing item is kept in
 * playingIndex, which onBindViewHolder reads, so rows bound later still show the mark. Posters
 * load only while the list is not scrolling: after each data change and after each scroll stop.
 */
package com.norlelor.video.pugc.video.list.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.component.layout.ListLayout;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.component.widget.LayoutManager;
import com.norlelor.video.component.widget.ListView;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.pugc.model.PUGCModel;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.pugc.video.list.video.item.VideoItemDataImpl;
import com.norlelor.video.pugc.video.list.video.item.VideoListItemFactoryKtKt;
import com.norlelor.video.pugc.video.list.video.item.VideoListItemHolder;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The list of videos beside the PUGC player list: a title row per video, the playing one marked.
 * A click plays the video in the window; the focus near the end asks the page for more videos
 * until a load brings none.
 */
public class PUGCVideoListView extends ListView implements VideoListContract.VideoView {
    /** How close to the end the focus comes before more videos are asked for. */
    private static final int LOAD_MORE_DISTANCE = 3;

    private final String tag = PugcLog.tagWithHash("PUGCVideoListView", this);
    private final List<PUGCModel> videos = new ArrayList<>();
    private final ListLayout listLayout = new ListLayout();
    private final VideoAdapter adapter = new VideoAdapter();
    private VideoListContract.VideoListPresenter presenter;
    /**
     * -1 means no item is marked as playing; setVideoList sets it to 0 for a non-empty list.
     */
    private int playingIndex = -1;
    /**
     * Set by onNoMoreVideos and cleared by setVideoList; while it is set, focus near the end no
     * longer calls onLoadMoreData.
     */
    private boolean noMoreVideos;

    public PUGCVideoListView(Context context) {
        this(context, null);
    }

    public PUGCVideoListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PUGCVideoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // The one layout's item count has to follow videos.size(), so every change to videos also
        // calls setItemCount.
        getLayoutManager().setLayouts(Collections.singletonList(listLayout));
        setFocusPlace(LayoutManager.FocusPlace.FOCUS_CENTER);
        setFocusMode(1);
        setVerticalMargin(ResourceUtil.getDimen(R.dimen.dimen_1dp));
        setAdapter(adapter);
        setOnItemClickListener((parent, holder) -> {
            // With one layout and one row per video, the layout position is the index into videos.
            int position = holder.getLayoutPosition();
            PugcLog.debug(tag, "onItemClick", position);
            if (presenter != null) {
                presenter.playVideoAt(position, false);
            }
        });
        setOnItemFocusChangedListener((parent, holder, hasFocus) -> {
            int position = holder.getLayoutPosition();
            // Until bindPresenter is called, focus, click and scroll events are dropped.
            if (presenter == null) {
                return;
            }
            presenter.onVideoListFocusChanged(position, hasFocus);
            // Asks for more when the focused row is among the last three. With 20 videos, focus on
            // positions 17, 18 or 19 calls onLoadMoreData, and each focus move within that range
            // calls it again. With fewer than three videos, every position qualifies.
            if (hasFocus && !noMoreVideos && position >= videos.size() - LOAD_MORE_DISTANCE) {
                presenter.onLoadMoreData();
            }
        });
        setOnScrollListener(new BlocksView.OnScrollListener() {
            @Override
            public void onScrollStop(ViewGroup parent) {
                if (presenter != null) {
                    presenter.onVideoListScrollStop(getFocusPosition());
                }
                // updateItemImage returns early while scrolling, so the stop loads the posters of
                // the rows now on screen.
                updateItemImage();
            }
        });
    }

    @Override
    public void bindPresenter(VideoListContract.VideoListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setVideoList(List<PUGCModel> videoList) {
        // A null list leaves the view empty.
        videos.clear();
        if (videoList != null) {
            videos.addAll(videoList);
        }
        // A new list may have further pages, so the end flag is cleared.
        noMoreVideos = false;
        playingIndex = videos.isEmpty() ? -1 : 0;
        listLayout.setItemCount(videos.size());
        setFocusPosition(0);
        adapter.notifyDataSetChanged();
        // Posted so the loading runs on a later pass of the message queue, after the notified
        // change.
        post(this::updateItemImage);
    }

    @Override
    public void appendVideoList(List<PUGCModel> videoList) {
        // A null or empty page changes nothing; the list stops asking only when onNoMoreVideos is
        // called.
        if (ListUtils.isEmpty(videoList)) {
            return;
        }
        int start = videos.size();
        videos.addAll(videoList);
        listLayout.setItemCount(videos.size());
        // Only the new range is notified, so existing rows and the focus stay put: with 10 videos
        // and a page of 5, positions 10 to 14 are added.
        adapter.notifyDataSetAdd(start, videoList.size(), false);
        post(this::updateItemImage);
    }

    @Override
    public int[] getShowItemPositions() {
        return new int[]{getFirstAttachedPosition(), getLastAttachedPosition()};
    }

    @Override
    public void onNoMoreVideos() {
        PugcLog.debug(tag, "onNoMoreVideos");
        noMoreVideos = true;
    }

    @Override
    public void setPlayingVideoIndex(int index) {
        // An out-of-range index is ignored and the old mark stays.
        if (!ListUtils.isLegal(videos, index)) {
            return;
        }
        int old = playingIndex;
        playingIndex = index;
        // The old mark is cleared before the new one is set; when old equals index, the second
        // call sets it back. Rows that are not attached get the mark later from onBindViewHolder.
        setPlaying(old, false);
        setPlaying(index, true);
        // The focus follows the playing item only while the list does not hold the focus, so a
        // user moving through the list is not pulled away.
        if (!hasFocus()) {
            setFocusPosition(index);
        }
    }

    private void setPlaying(int position, boolean playing) {
        BlocksView.ViewHolder holder = getViewHolder(position);
        // Positions without a VideoListItemHolder are skipped; those rows take their state from
        // onBindViewHolder.
        if (holder instanceof VideoListItemHolder) {
            ((VideoListItemHolder) holder).setPlaying(playing);
        }
    }

    /** Loads the posters of the items on screen. */
    @Override
    public void updateItemImage() {
        if (isScrolling()) {
            return;
        }
        for (int pos = getFirstAttachedPosition(); pos <= getLastAttachedPosition(); pos++) {
            BlocksView.ViewHolder holder = getViewHolder(pos);
            if (holder instanceof VideoListItemHolder) {
                ((VideoListItemHolder) holder).loadImage();
            }
        }
    }

    private static VideoItemDataImpl toItemData(PUGCModel model, boolean playing) {
        Album album = model.getAlbum();
        String title = "";
        String image = "";
        if (album != null) {
            // The title is shortName unless that is null or only whitespace, in which case tvName
            // is used.
            title = album.shortName != null && !album.shortName.trim().isEmpty() ? album.shortName : album.tvName;
            image = album.pic;
        }
        // The uploader's nickname is the subtitle only when the uploader item is not empty.
        String subTitle = model.getUpUser() != null && model.getUpUser().isNotEmptyItem() ? model.getUpUser().nickName : "";
        return new VideoItemDataImpl().setImageUrl(image).setTitle(title).setSubTitle(subTitle).setPlaying(playing);
    }

    private class VideoAdapter extends BlocksView.Adapter<VideoListItemHolder> {
        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public VideoListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return VideoListItemFactoryKtKt.createListItem(parent.getContext(), ResourceUtil.getDimen(R.dimen.a_pugc_video_list_width),
                    ResourceUtil.getDimen(R.dimen.a_pugc_video_list_item_height));
        }

        @Override
        public void onBindViewHolder(VideoListItemHolder holder, int position) {
            if (ListUtils.isLegal(videos, position)) {
                // The playing flag is read from playingIndex at bind time, so a reused row does
                // not keep another row's mark.
                holder.bindData(toItemData(videos.get(position), position == playingIndex));
            }
        }
    }
}
