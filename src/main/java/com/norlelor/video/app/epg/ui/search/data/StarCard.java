/*
 * Holds a person result together with the channels of their works, and turns those channels into
 * the filter tags the card shows. The star and the channel list are set after construction. The
 * tag list is built lazily from the channel list and cached. Setting new channels drops the cache,
 * so the next getTags call rebuilds the list from them.
 */
package com.norlelor.video.app.epg.ui.search.data;

import com.norlelor.tvapi.tv2.model.Star;
import com.norlelor.tvapi.tv2.model.ThreeLevelTag;
import com.norlelor.tvapi.tv3.result.model.Chn;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.share.constants.IAlbumConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The star (person) card of a result page: the person, and the channels of their works, which
 * are the card's tags ("all" first).
 */
public class StarCard extends AlbumItem {
    /**
     * The person's details, set after construction; null until setStar is called.
     */
    private Star star;
    private List<Chn> chnList;
    private List<ThreeLevelTag> tags;

    /**
     * Item type 1 selects the star card layout; keyword and card model come from the record
     * through the AlbumItem constructor.
     */
    public StarCard(EPGData starData, int position, int pageNo, boolean showingCard) {
        super(starData, position, pageNo, showingCard);
        setItemType(1);
    }

    public EPGData getStarData() {
        return getEpgData();
    }

    public Star getStar() {
        return star;
    }

    public void setStar(Star star) {
        this.star = star;
    }

    public List<Chn> getChnList() {
        return chnList;
    }

    public void setChnList(List<Chn> chnList) {
        this.chnList = chnList;
        // Drops the cached tags so getTags rebuilds them from the new channels instead of
        // returning the old list.
        this.tags = null;
    }

    /** "All" and then one tag per channel (name, channel id). */
    public List<ThreeLevelTag> getTags() {
        // Built once, then reused until setChnList clears it. A null channel list still yields a
        // one-entry list holding only "all", whose empty value stands for no channel filter.
        if (tags == null) {
            tags = new ArrayList<>();
            ThreeLevelTag all = new ThreeLevelTag();
            all.n = IAlbumConfig.STR_ALL;
            all.v = "";
            tags.add(all);
            if (chnList != null) {
                for (Chn chn : chnList) {
                    ThreeLevelTag tag = new ThreeLevelTag();
                    tag.n = chn.name;
                    tag.v = String.valueOf(chn.id);
                    tags.add(tag);
                }
            }
        }
        return tags;
    }
}
