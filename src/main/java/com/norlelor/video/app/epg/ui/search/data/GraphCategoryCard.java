package com.norlelor.video.app.epg.ui.search.data;

import com.norlelor.tvapi.tv2.model.TwoLevelTag;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.List;

/**
 * The filter row of an intent card: the intent's record and its graph categories, of which the
 * first gives the tags shown and the chosen one (hit).
 */
public class GraphCategoryCard extends AlbumItem {
    private final List<EPGData.GraphCategories> categories;

    public GraphCategoryCard(EPGData intentData, List<EPGData.GraphCategories> categories) {
        super(intentData, 0, 0, false);
        this.categories = categories;
        setItemType(2);
    }

    public List<EPGData.GraphCategories> getCategories() {
        return categories;
    }

    /** The first category, whose tags the card shows; null when there is none. */
    public EPGData.GraphCategories getCategory() {
        return categories == null || categories.isEmpty() ? null : categories.get(0);
    }

    /** The first category as a filter group: its name, id and tags. */
    public TwoLevelTag getTag() {
        EPGData.GraphCategories category = getCategory();
        if (category == null) {
            return null;
        }
        TwoLevelTag tag = new TwoLevelTag();
        tag.n = category.name;
        tag.v = category.id;
        tag.tags = category.tags;
        return tag;
    }

    /** The value of the chosen tag, null for none ("all"). */
    public String getSelected() {
        EPGData.GraphCategories category = getCategory();
        return category == null ? null : category.hit;
    }
}
