package com.norlelor.video.app.epg.ui.search.data;

import android.util.SparseArray;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.data.search.SearchCardModel;

/**
 * One card of a search result page: the EPG record it shows, where it came from (position in its
 * page, page number), its card model (kind and image) and its layout.
 */
public class AlbumItem extends CardItemData {
    private EPGData epgData;
    private SearchCardModel cardModel;
    private Album album;
    private int position;
    private int pageNo;
    private boolean showingCard;
    private QLayoutKind layoutKind = QLayoutKind.PORTRAIT;
    private final SparseArray<String> texts = new SparseArray<>();

    /** An item without data, e.g. a placeholder of the given type. */
    public AlbumItem(int itemType) {
        this.itemType = itemType;
    }

    public AlbumItem(EPGData epgData, int position, int pageNo, boolean showingCard) {
        this.epgData = epgData;
        this.position = position;
        this.pageNo = pageNo;
        this.showingCard = showingCard;
        if (epgData != null) {
            this.cardModel = SearchCardModel.from(epgData);
            this.keyword = epgData.name;
        }
    }

    public EPGData getEpgData() {
        return epgData;
    }

    public SearchCardModel getCardModel() {
        return cardModel;
    }

    /** The record as an Album, built once. */
    public Album getAlbum() {
        if (album == null && epgData != null) {
            album = epgData.toAlbum();
        }
        return album;
    }

    public int getPosition() {
        return position;
    }

    public int getPageNo() {
        return pageNo;
    }

    public boolean isShowingCard() {
        return showingCard;
    }

    public QLayoutKind getLayoutKind() {
        return layoutKind;
    }

    public void setLayoutKind(QLayoutKind layoutKind) {
        this.layoutKind = layoutKind;
    }

    /** Creator videos (type 7) sit in a one-line layout and report their place in it. */
    public boolean isLayoutCard() {
        return itemType == 7;
    }

    public String getTitle() {
        return epgData == null ? null : epgData.shortName != null && !epgData.shortName.isEmpty() ? epgData.shortName : epgData.name;
    }

    /** The card's kind, from its record; DEFAULT for an item without one. */
    public SearchCardModel.SearchCardType getCardType() {
        return cardModel == null ? SearchCardModel.SearchCardType.DEFAULT : cardModel.getType();
    }

    /** The uploader of the record, null for none. */
    public EPGData.UpUserModel getUserInfo() {
        return epgData == null ? null : epgData.upUser;
    }

    /** A text of the item by index: 0 is its query (its main text); others as set. */
    public String getText(int index) {
        return index == 0 ? getQuery() : texts.get(index);
    }

    public void setText(int index, String text) {
        texts.put(index, text);
    }

    @Override
    public String toString() {
        return "AlbumItem{type=" + itemType + ", name=" + (epgData == null ? null : epgData.name) + "}";
    }
}
