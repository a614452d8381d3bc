package com.norlelor.video.app.epg.ui.search.data;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.ui.search.cardmapper.SearchDataUtils;
import com.norlelor.video.lib.share.data.search.banner.SearchBannerInfo;
import com.norlelor.video.app.epg.ui.search.label.LabelShowPriority;
import com.norlelor.video.app.epg.ui.search.label.LabelUIStyle;
import com.norlelor.video.lib.share.livedata.LiveData;
import com.norlelor.video.lib.share.livedata.LiveDataObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The advanced card at the head of a result page: the clip of a single title (S card) or of a
 * series (IP card) with a preview player, and the marketing banner loaded for it later.
 */
public class AdvancedCardItem extends AlbumItem {
    private final boolean series;
    private final LiveData<SearchBannerInfo> bannerInfo = new LiveData<>();

    public AdvancedCardItem(EPGData clipData, int position, int pageNo, boolean showingCard, boolean series) {
        super(clipData, position, pageNo, showingCard);
        this.series = series;
        setItemType(3);
    }

    public boolean isSeries() {
        return series;
    }

    /** The pingback block name of the card. */
    public String getCardName() {
        return series ? "Search_Card_Series" : "Search_Card_S";
    }

    /** The album the card plays: its clip's album. */
    public Album getCardAlbum() {
        return getAlbum();
    }

    public Album getAlbumInfo() {
        return getAlbum();
    }

    public SearchBannerInfo getBannerInfo() {
        return bannerInfo.getValue();
    }

    public void setBannerInfo(SearchBannerInfo info) {
        bannerInfo.postValue(info);
    }

    public void observeBannerInfo(LiveDataObserver<SearchBannerInfo> observer) {
        bannerInfo.observeForever(observer);
    }

    public String getSource() {
        return getEpgData() == null ? null : getEpgData().provider;
    }

    public String getRate() {
        return getEpgData() == null ? null : getEpgData().cormrk;
    }

    /** The score, 0 when the record has none or it does not parse. */
    public float getScore() {
        try {
            return getEpgData() == null || getEpgData().score == null ? 0f : Float.parseFloat(getEpgData().score);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public String getRecommendDesc() {
        return getEpgData() == null ? null : getEpgData().focus;
    }

    public String getStars() {
        return getEpgData() == null ? null : getEpgData().subTitle;
    }

    /**
     * The labels of the card in priority order, a divider between two: the score (highlighted),
     * the year of release and the record's tags.
     */
    public List<LabelItemData2> getLabels() {
        List<LabelItemData2> labels = new ArrayList<>();
        EPGData data = getEpgData();
        if (data == null) {
            return labels;
        }
        float score = getScore();
        if (score > 0f && score < 10f) {
            add(labels, new LabelItemData2(String.valueOf(score), LabelUIStyle.STYLE_HIGHLIGHT, LabelShowPriority.LABEL_SCORE));
        }
        if (data.publishTime != null && data.publishTime.length() >= 4) {
            add(labels, new LabelItemData2(data.publishTime.substring(0, 4), LabelUIStyle.STYLE_NORMAL, LabelShowPriority.LABEL_YEAR));
        }
        if (data.tag != null) {
            for (String tag : data.tag.split(",")) {
                if (!tag.trim().isEmpty()) {
                    add(labels, new LabelItemData2(tag.trim(), LabelUIStyle.STYLE_NORMAL, LabelShowPriority.LABEL_CONTENT));
                }
            }
        }
        return labels;
    }

    /** The labels to fit into the card's label row. */
    public List<LabelItemData2> getLabelInfo() {
        return getLabels();
    }

    private static void add(List<LabelItemData2> labels, LabelItemData2 label) {
        if (!labels.isEmpty()) {
            labels.add(new LabelItemData2("", LabelUIStyle.STYLE_DIVIDER, LabelShowPriority.LABEL_DIVIDER));
        }
        labels.add(label);
    }

    public String getPosterUrl() {
        return SearchDataUtils.getLandscapeImageUrl(getEpgData());
    }
}
