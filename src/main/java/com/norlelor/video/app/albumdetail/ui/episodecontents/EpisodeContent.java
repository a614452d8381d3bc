package com.norlelor.video.app.albumdetail.ui.episodecontents;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gitvvideo.letv.R;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.app.albumdetail.uikit.panel.UikitPanel;
import com.norlelor.video.app.albumdetail.utils.AlbumImageUtils;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.lib.share.ifimpl.multisubject.DetailMultiSubjectHGridView;
import com.norlelor.video.lib.share.ifimpl.multisubject.MultiSubjectAdapter;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.CardModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemModel;

import java.util.List;

/**
 * The episode area of the detail page: above, the strip of episode spaces (detail_children_space_
 * layout, which the children's panel fills), below, the card of episodes in a grid of columnCount
 * items a line. A click on an episode goes to the item listener with the episode's album and its
 * position in the card; the selected (playing) album is marked.
 */
public class EpisodeContent extends ContentWrapper<CardModel, Album> {
    /** Told when the selection or the focus moves in the card. */
    public interface EpisodeContentListener {
        void onCardSelectionChange(Album album, CardModel cardModel);

        void onCardFocusChange(ViewGroup parent, RecyclerView.ViewHolder viewHolder, boolean hasFocus, CardModel cardModel);
    }

    private final String mTag = LogUtils2.createTag("EpisodeContent", this);
    private final Activity mActivity;
    private final UikitPanel mUikitPanel;
    private final View mView;
    private final DetailMultiSubjectHGridView mGridView;
    private final MultiSubjectAdapter mAdapter;
    private CardModel mCardModel;
    private Album mSelectedAlbum;
    private ItemListener<Album> mItemListener;
    private EpisodeContentListener mContentListener;

    public EpisodeContent(Activity activity, int columnCount, UikitPanel uikitPanel) {
        this.mActivity = activity;
        this.mUikitPanel = uikitPanel;
        this.mView = LayoutInflater.from(activity).inflate(R.layout.detail_episode_content, null);
        this.mGridView = (DetailMultiSubjectHGridView) mView.findViewById(R.id.detail_episode_grid);
        this.mGridView.setNumRows(Math.max(1, columnCount));
        this.mAdapter = new MultiSubjectAdapter(activity);
        this.mAdapter.setListener(new MultiSubjectAdapter.Listener() {
            @Override
            public void onItemClick(ItemModel item, int position) {
                LogUtils2.debug(mTag, "onItemClick ", position, " ", item.album);
                if (mItemListener != null) {
                    mItemListener.onItemClick(item.album, position);
                }
            }

            @Override
            public void onItemFocusChanged(RecyclerView.ViewHolder holder, boolean hasFocus) {
                if (mContentListener != null) {
                    mContentListener.onCardFocusChange(mGridView, holder, hasFocus, mCardModel);
                }
            }
        });
        this.mGridView.setAdapter(mAdapter);
        this.mSelectedAlbum = DetailDataManager.getViewModel(activity).getCurrentAlbum();
        if (this.mSelectedAlbum == null) {
            this.mSelectedAlbum = DetailDataManager.getInstance(activity).getAlbum();
        }
    }

    public void setContentListener(EpisodeContentListener listener) {
        this.mContentListener = listener;
    }

    public void setCardModel(CardModel cardModel) {
        this.mCardModel = cardModel;
    }

    /** Binds the card's episodes to the grid, the selected album marked; the grid shows only with episodes. */
    public void prepareContent() {
        List<ItemModel> items = mCardModel == null ? null : mCardModel.getItemModelList();
        mAdapter.setItems(items, findCardPosition(mCardModel, mSelectedAlbum));
        mGridView.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The position in the card of the item that is the album; -1 when none is. */
    public int findCardPosition(CardModel cardModel, Album album) {
        if (cardModel == null || album == null || cardModel.getItemModelList() == null) {
            return -1;
        }
        List<ItemModel> items = cardModel.getItemModelList();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && AlbumImageUtils.isSameAlbum(items.get(i).album, album)) {
                return i;
            }
        }
        return -1;
    }

    /** The selected (playing) album of the episode area. */
    public Album getAlbum() {
        return mSelectedAlbum;
    }

    /** Marks the album as the selected episode (without telling the listener). */
    public void setSelectedAlbum(Album album) {
        this.mSelectedAlbum = album;
        mAdapter.setSelected(findCardPosition(mCardModel, album));
    }

    /** The episode space of orders [start, end] (its first item at updatePosition) is shown. */
    public void setChildrenRange(int start, int end, int updatePosition) {
        LogUtils2.debug(mTag, "setChildrenRange ", start, " - ", end, " at ", updatePosition);
        mAdapter.setOrderRange(start, end);
    }

    /** The page shows its episode area again: its items are bound anew. */
    public void onVisible() {
        mAdapter.setNeedRefresh(true);
        mAdapter.notifyDataSetChanged();
    }

    /** The albums of the list changed (their unlock or update state): the items are bound anew. */
    public void refreshAlbumList() {
        mAdapter.setNeedRefresh(true);
        mAdapter.notifyDataSetChanged();
    }

    /** The size of the area changed: the episodes are laid out again from the card. */
    public void resetData() {
        mAdapter.setOrderRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public void clearAlbumListDefaultSelectedTextColor() {
        mAdapter.clearSelectedColor();
    }

    @Override
    public CardModel getContentData() {
        return mCardModel;
    }

    @Override
    public View getFocusableView() {
        return mGridView;
    }

    @Override
    public int getHeight() {
        return mView.getHeight();
    }

    @Override
    public String getTitle() {
        return mActivity.getString(R.string.detail_episode_title);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void hide(boolean immediate) {
        mView.setVisibility(View.GONE);
    }

    @Override
    public void setData(CardModel data) {
        setCardModel(data);
        prepareContent();
    }

    @Override
    public void setItemListener(ItemListener<Album> itemListener) {
        this.mItemListener = itemListener;
    }

    /** The album becomes the selected episode and the listener is told. */
    @Override
    public void setSelection(Album item) {
        setSelectedAlbum(item);
        if (mContentListener != null) {
            mContentListener.onCardSelectionChange(item, mCardModel);
        }
    }

    @Override
    public void show() {
        mView.setVisibility(View.VISIBLE);
    }
}
