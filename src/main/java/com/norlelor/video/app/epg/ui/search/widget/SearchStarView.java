/*
 * Stacks a name line, a line of facts and a full-width row of tags. setData fills the two text
 * lines from a star record, joining the occupation, birthday and birthplace into the facts line.
 * Callers fill the tags row through getTagsView. The keyword, the qpid value and the result view
 * are held through their setters.
 */
package com.norlelor.video.app.epg.ui.search.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.tvapi.tv2.model.Star;
import com.norlelor.video.app.epg.ui.search.result.SearchResultView;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/** The star (person) card: name and facts of the person, and the tags of their works. */
public class SearchStarView extends LinearLayout {
    private final TextView nameView;
    private final TextView infoView;
    private final SearchTagsView tagsView;
    private String keyword;
    private String qpid;
    private SearchResultView resultView;

    public SearchStarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        nameView.setTextColor(ResourceUtil.getColor(R.color.search_title_text_color));
        addView(nameView);
        infoView = new TextView(context);
        infoView.setTextColor(ResourceUtil.getColor(R.color.search_message_text_color));
        addView(infoView);
        tagsView = new SearchTagsView(context);
        // The row's height comes from SearchTagsView.getLayoutHeight, the same value each tag
        // label uses, so the row and its labels stay the same height.
        addView(tagsView, new LayoutParams(LayoutParams.MATCH_PARENT, SearchTagsView.getLayoutHeight()));
    }

    public SearchTagsView getTagsView() {
        return tagsView;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setQpid(String qpid) {
        this.qpid = qpid;
    }

    public void setData(Star star) {
        // A null star blanks both lines instead of leaving the previous person's text on the card.
        nameView.setText(star == null ? "" : star.name);
        infoView.setText(star == null ? "" : join(star.occupation, star.birthday, star.birthPlace));
    }

    public void setSearchResultView(SearchResultView resultView) {
        this.resultView = resultView;
    }

    /**
     * Skips null and empty parts and puts two spaces only between the parts it keeps. For example,
     * join("A", null, "C") gives "A  C", and all-empty parts give "".
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                // The separator goes before every kept part except the first, so the result has no
                // leading or trailing spaces.
                if (sb.length() > 0) {
                    sb.append("  ");
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
