/*
 * Fans page data out to the voice scenes registered with VoiceSceneController. On every call each
 * method fetches the scene map, walks all entries and hands the data only to scenes that implement
 * the matching listener interface. Other scenes are skipped, and an empty map makes the call a
 * no-op. The map's context key is never compared with the context passed in, so every matching
 * scene receives the data. Data is passed on as given, except album detail content, which is first
 * flattened into one item list.
 */
package com.norlelor.video.app.tob.voice.listener;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.uikit.UIKitEngine;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.app.tob.voice.VoiceSceneController;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IPageVoiceAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 将页面数据分发给已注册的语音场景
 */
public class VoicePageAdapter implements IPageVoiceAdapter {
    /**
     * 左侧标签列表数据
     *
     * @param tagList 标签列表
     */
    @Override
    public void setLeftFragmentLabelTagList(List<Tag> tagList) {
        AppMethodBeat.i(30676);
        // The map is fetched on each call rather than cached, so the set of scenes is whatever the
        // controller holds at this moment.
        Map<Context, VoiceScene> sceneMap = VoiceSceneController.getInstance().getSceneMap();
        for (Map.Entry<Context, VoiceScene> entry : sceneMap.entrySet()) {
            // Left-side tag lists go to RightFragmentListener, the same interface that receives
            // right-side grid and recommendation data, so one scene implementation gets all three.
            if (entry.getValue() instanceof RightFragmentListener) {
                RightFragmentListener fragmentListenerListener = (RightFragmentListener) entry.getValue();
                fragmentListenerListener.onTagList(tagList);
            }
        }
        AppMethodBeat.o(30676);
    }

    /**
     * 右侧列表数据
     *
     * @param context  上下文
     * @param fragData 数据列表
     */
    @Override
    public void setRightGridViewFragmentData(Context context, List<IData> fragData) {
        AppMethodBeat.i(30689);
        Map<Context, VoiceScene> sceneMap = VoiceSceneController.getInstance().getSceneMap();
        for (Map.Entry<Context, VoiceScene> entry : sceneMap.entrySet()) {
            if (entry.getValue() instanceof RightFragmentListener) {
                RightFragmentListener gridViewFragmentListener = (RightFragmentListener) entry.getValue();
                // The caller's context is forwarded, not the map key, so the scene is told which
                // page produced the grid.
                gridViewFragmentListener.onGridData(context, fragData);
            }
        }
        AppMethodBeat.o(30689);
    }

    /**
     * 右侧推荐页数据
     *
     * @param context 上下文
     * @param data    数据
     * @param value   推荐数据列表
     */
    @Override
    public void setRightRecommendFragmentData(Context context, IData data, List<IData> value) {
        AppMethodBeat.i(30702);
        Map<Context, VoiceScene> sceneMap = VoiceSceneController.getInstance().getSceneMap();
        for (Map.Entry<Context, VoiceScene> entry : sceneMap.entrySet()) {
            if (entry.getValue() instanceof RightFragmentListener) {
                RightFragmentListener recommendFragmentListener = (RightFragmentListener) entry.getValue();
                recommendFragmentListener.onRecommendData(context, data, value);
            }
        }
        AppMethodBeat.o(30702);
    }

    /**
     * 收集详情页各卡片头部和主体中的条目并分发
     *
     * @param context  上下文
     * @param uikit    ui工具
     * @param pageInfo 页面信息
     */
    @Override
    public void setAlbumDetailAppendContentItems(Context context, UIKitEngine uikit, PageInfoModel pageInfo) {
        AppMethodBeat.i(30714);
        // The list is built even when pageInfo or its cards are null, so listeners always get a
        // non-null list, possibly an empty one.
        List<ItemInfoModel> itemInfoList = new ArrayList<>();
        if (pageInfo != null) {
            List<CardInfoModel> cardInfoModels = pageInfo.getCards();
            if (cardInfoModels != null) {
                // For each card, header items are appended before body items. For example, card A
                // (header 1 item, body 3) followed by card B (body 2) gives A's header item, A's
                // three body items, then B's two.
                for (CardInfoModel cardInfo : cardInfoModels) {
                    // A null card, a missing header or body, and an empty item list are each
                    // skipped on their own, so one incomplete card does not stop the rest.
                    if (cardInfo != null && cardInfo.getHeader() != null && !ListUtils.isEmpty(cardInfo.getHeader().getItems())) {
                        itemInfoList.addAll(cardInfo.getHeader().getItems());
                    }
                    if (cardInfo != null && cardInfo.getBody() != null && !ListUtils.isEmpty(cardInfo.getBody().getItems())) {
                        itemInfoList.addAll(cardInfo.getBody().getItems());
                    }
                }
            }
        }
        Map<Context, VoiceScene> sceneMap = VoiceSceneController.getInstance().getSceneMap();
        for (Map.Entry<Context, VoiceScene> entry : sceneMap.entrySet()) {
            // Every ItemDataListener scene receives the same list instance built above.
            if (entry.getValue() instanceof ItemDataListener) {
                ItemDataListener itemDataListener = (ItemDataListener) entry.getValue();
                itemDataListener.onItemsData(context, itemInfoList);
            }
        }
        AppMethodBeat.o(30714);
    }

    /**
     * 导航页标签数据
     *
     * @param dataList 数据列表
     */
    @Override
    public void setNavigationLabelTagList(List<Tag> dataList) {
        AppMethodBeat.i(30729);
        Map<Context, VoiceScene> sceneMap = VoiceSceneController.getInstance().getSceneMap();
        for (Map.Entry<Context, VoiceScene> entry : sceneMap.entrySet()) {
            // Navigation tags go to FragmentDataListener, unlike left-side tags, which go to
            // RightFragmentListener.
            if (entry.getValue() instanceof FragmentDataListener) {
                FragmentDataListener listener = (FragmentDataListener) entry.getValue();
                listener.onLabelTags(dataList);
            }
        }
        AppMethodBeat.o(30729);
    }

    /**
     * 记录/收藏页内容数据
     *
     * @param context  上下文
     * @param dataList 数据列表
     */
    @Override
    public void setRecordFavouriteContentFragmentData(Context context, List<IData> dataList) {
        AppMethodBeat.i(30742);
        Map<Context, VoiceScene> sceneMap = VoiceSceneController.getInstance().getSceneMap();
        for (Map.Entry<Context, VoiceScene> entry : sceneMap.entrySet()) {
            if (entry.getValue() instanceof FragmentDataListener) {
                FragmentDataListener fragmentDataListener = (FragmentDataListener) entry.getValue();
                // Record and favourite content goes to the same FragmentDataListener as navigation
                // tags, through a separate callback.
                fragmentDataListener.onFragmentData(context, dataList);
            }
        }
        AppMethodBeat.o(30742);
    }

    /**
     * 搜索建议数据
     *
     * @param value 结果列表
     */
    @Override
    public void setSuggestSeachData(List<String> value) {
        AppMethodBeat.i(30753);
        Map<Context, VoiceScene> sceneMap = VoiceSceneController.getInstance().getSceneMap();
        for (Map.Entry<Context, VoiceScene> entry : sceneMap.entrySet()) {
            if (entry.getValue() instanceof SearchResultListener) {
                SearchResultListener listener = (SearchResultListener) entry.getValue();
                // Suggestion strings are forwarded unchanged; filtering or display is left to each
                // SearchResultListener.
                listener.onSuggestResults(value);
            }
        }
        AppMethodBeat.o(30753);
    }


    /**
     * 设置搜索结果专辑列表
     *
     * @param albums 专辑列表
     */
    @Override
    public void setSearchResultData(List<Album> albums) {
        // The three search-result methods differ only in the listener callback they invoke; how
        // results are stored is decided by each SearchResultListener.
        AppMethodBeat.i(30769);
        Map<Context, VoiceScene> sceneMap = VoiceSceneController.getInstance().getSceneMap();
        for (Map.Entry<Context, VoiceScene> entry : sceneMap.entrySet()) {
            if (entry.getValue() instanceof SearchResultListener) {
                SearchResultListener listener = (SearchResultListener) entry.getValue();
                listener.onSearchResults(albums);
            }
        }
        AppMethodBeat.o(30769);
    }


    /**
     * 追加搜索结果专辑列表
     *
     * @param albums 专辑列表
     */
    @Override
    public void addSearchResultData(List<Album> albums) {
        AppMethodBeat.i(30782);
        Map<Context, VoiceScene> sceneMap = VoiceSceneController.getInstance().getSceneMap();
        for (Map.Entry<Context, VoiceScene> entry : sceneMap.entrySet()) {
            if (entry.getValue() instanceof SearchResultListener) {
                SearchResultListener listener = (SearchResultListener) entry.getValue();
                listener.onSearchAlbumsAdded(albums);
            }
        }
        AppMethodBeat.o(30782);
    }

    /**
     * 清空搜索结果
     */
    @Override
    public void clearSearchResultData() {
        AppMethodBeat.i(30796);
        Map<Context, VoiceScene> sceneMap = VoiceSceneController.getInstance().getSceneMap();
        for (Map.Entry<Context, VoiceScene> entry : sceneMap.entrySet()) {
            if (entry.getValue() instanceof SearchResultListener) {
                SearchResultListener listener = (SearchResultListener) entry.getValue();
                listener.onSearchCleared();
            }
        }
        AppMethodBeat.o(30796);
    }

    /**
     * 更新stars列表与指定的专辑数据
     *
     * @param albumData stars列表与指定的专辑数据
     */
    @Override
    public void updateStarsAlbumList(Map<String, List<IData>> albumData) {
        AppMethodBeat.i(30811);
        Map<Context, VoiceScene> sceneMap = VoiceSceneController.getInstance().getSceneMap();
        for (Map.Entry<Context, VoiceScene> entry : sceneMap.entrySet()) {
            // The stars data is forwarded whole, so every StarsAlbumListener receives the same map
            // object.
            if (entry.getValue() instanceof StarsAlbumListener) {
                StarsAlbumListener listener = (StarsAlbumListener) entry.getValue();
                listener.onStarsUpdated(albumData);
            }
        }
        AppMethodBeat.o(30811);
    }
}
