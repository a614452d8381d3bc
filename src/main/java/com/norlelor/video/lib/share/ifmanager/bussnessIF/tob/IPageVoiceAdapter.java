/*
 * Contract for pushing page data into an adapter, paired with nested listener interfaces. Each
 * setter takes the same argument shape as one listener callback: grid and recommend data match
 * RightFragmentListener, search calls match SearchResultListener, star albums match
 * StarsAlbumListener, label tags and fragment data match FragmentDataListener.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.tob;

import android.content.Context;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.uikit.UIKitEngine;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;

import java.util.List;
import java.util.Map;

public interface IPageVoiceAdapter {

    public interface FragmentDataListener {
        void onFragmentData(Context context, List<IData> list);

        void onLabelTags(List<Tag> list);
    }

    /**
     * Only listener here that receives UIKit item models rather than IData entries.
     */
    public interface ItemDataListener {
        void onItemsData(Context context, List<ItemInfoModel> list);
    }

    public interface RightFragmentListener {
        void onGridData(Context context, List<IData> list);

        /**
         * Takes one IData and a list, matching setRightRecommendFragmentData.
         */
        void onRecommendData(Context context, IData iData, List<IData> list);

        void onTagList(List<Tag> list);
    }

    /**
     * Its callbacks separate replacing results, appending albums, clearing, and plain suggestion
     * strings.
     */
    public interface SearchResultListener {
        void onSearchAlbumsAdded(List<Album> list);

        void onSearchCleared();

        void onSearchResults(List<Album> list);

        void onSuggestResults(List<String> list);
    }

    public interface StarsAlbumListener {
        /**
         * Albums are grouped into lists under string keys.
         */
        void onStarsUpdated(Map<String, List<IData>> map);
    }

    /**
     * Appends where setSearchResultData replaces, per the matching onSearchAlbumsAdded and
     * onSearchResults callbacks.
     */
    void addSearchResultData(List<Album> list);

    void clearSearchResultData();

    /**
     * Takes a UIKit engine and page model rather than IData lists.
     */
    void setAlbumDetailAppendContentItems(Context context, UIKitEngine uIKitEngine, PageInfoModel pageInfoModel);

    void setLeftFragmentLabelTagList(List<Tag> list);

    void setNavigationLabelTagList(List<Tag> list);

    void setRecordFavouriteContentFragmentData(Context context, List<IData> list);

    void setRightGridViewFragmentData(Context context, List<IData> list);

    void setRightRecommendFragmentData(Context context, IData iData, List<IData> list);

    void setSearchResultData(List<Album> list);

    void setSuggestSeachData(List<String> list);

    void updateStarsAlbumList(Map<String, List<IData>> map);
}
