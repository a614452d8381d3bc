package com.norlelor.video.app.pugc.api;

import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.PageInfoModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

/**
 * The PUGC module's page data helpers (the module's PugcDataUtil): the PUGC page ids, the PUGC
 * cards of a page, the feed-ad request parameters and the page transformers that add the follow
 * state and the tab rules.
 */
public interface PugcDataApi {
    /** A request's answer: onSuccess with the result, or onFail when the request failed. */
    interface DataCallback<T> extends PugcFollowApi2.DataCallback<T> {
    }

    String getSourceId();

    void applyDetailConfig(PageInfoModel model, Object jsonObject, String cardId, boolean isEpisodeDesc,
                           boolean isSmall, boolean isTVOD);

    /** Reads the PUGC page ids (author and recommend page) from the EPG config JSON. */
    void initPageIds(String jsonString);

    /** The resource group (page id) of the PUGC recommend tab; "" when none is known. */
    String getResourceGroupId();

    CardInfoModel getFirstPugcVideoCard(PageInfoModel pageInfoModel);

    String getPingbackValue(CardInfoModel cardModel);

    long getRhVersion(PageInfoModel pageInfoModel);

    String buildRequestParams(String adKey, String azt);

    Function<PageInfoModel, ObservableSource<PageInfoModel>> createFollowStateTransformer(boolean enabled);

    BiFunction<PageInfoModel, Object[], PageInfoModel> getFetchedDataTransformer();

    /**
     * The data helpers without the PUGC module: no PUGC page ids or cards, no request parameters,
     * pages pass through unchanged.
     */
    PugcDataApi NONE = new PugcDataApi() {
        @Override
        public String getSourceId() {
            return "";
        }

        @Override
        public void applyDetailConfig(PageInfoModel model, Object jsonObject, String cardId, boolean isEpisodeDesc,
                                      boolean isSmall, boolean isTVOD) {
        }

        @Override
        public void initPageIds(String jsonString) {
        }

        @Override
        public String getResourceGroupId() {
            return "";
        }

        @Override
        public CardInfoModel getFirstPugcVideoCard(PageInfoModel pageInfoModel) {
            return null;
        }

        @Override
        public String getPingbackValue(CardInfoModel cardModel) {
            return "";
        }

        @Override
        public long getRhVersion(PageInfoModel pageInfoModel) {
            return 0;
        }

        @Override
        public String buildRequestParams(String adKey, String azt) {
            return "";
        }

        @Override
        public Function<PageInfoModel, ObservableSource<PageInfoModel>> createFollowStateTransformer(boolean enabled) {
            return new Function<PageInfoModel, ObservableSource<PageInfoModel>>() {
                @Override
                public ObservableSource<PageInfoModel> apply(PageInfoModel pageInfoModel) {
                    return Observable.just(pageInfoModel);
                }
            };
        }

        @Override
        public BiFunction<PageInfoModel, Object[], PageInfoModel> getFetchedDataTransformer() {
            return new BiFunction<PageInfoModel, Object[], PageInfoModel>() {
                @Override
                public PageInfoModel apply(PageInfoModel pageInfoModel, Object[] data) {
                    return pageInfoModel;
                }
            };
        }
    };
}
