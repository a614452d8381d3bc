/*
 * Builds a ranking-list item through RankListItemFactory at a size of 400 by 300 and makes its
 * view the activity's content. It binds one data object and checks the title, rank number and
 * subtitle tiles and the selected state. Focus must then change the subtitle to the focus text,
 * and binding a second object must clear the selection.
 */
package com.norlelor.video.lib.share.uikit2.view.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlelor.video.app.albumdetail.rank.RankListItemFactory;
import com.norlelor.video.app.albumdetail.rank.RankListItemHolder;
import com.norlelor.video.app.albumdetail.rank.RankListItemView;
import com.norlelor.video.app.albumdetail.rank.data.RankItemData;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A ranking-list item of the detail page (RankListItemFactory over LongVideoPlayListItemView): the
 * bound album's name, episode line and rank number show in their tiles, the item of the playing
 * video is selected, and focus swaps the episode line for the focus line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LongVideoPlayListItemViewTest {
    @Test
    public void boundItemShowsItsTextsAndFocusLine() {
        // The runtime environment is set up before the factory creates any views.
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RankListItemHolder holder = RankListItemFactory.createListItem(activity, null, 400, 300);
        RankListItemView view = (RankListItemView) holder.itemView;
        activity.setContentView(view);

        RankItemData data = new RankItemData();
        data.setNumber("3");
        data.setDisplayName("River Town");
        data.setEpisodeInfo("Updated to 12");
        data.setFocusText("A small town by the river");
        data.setSelected(true);
        holder.bindData(data);

        assertEquals("River Town", view.getTextTile("ID_TITLE").getText().toString());
        assertEquals("3", view.getTextTile("ID_RANK_NUMBER").getText().toString());
        assertEquals("Updated to 12", view.getTextTile("ID_SUB_TITLE").getText().toString());
        assertTrue(view.isSelected());

        // The view must actually take focus, which is asserted next, before the subtitle is
        // expected to show the focus text.
        view.requestFocus();
        assertTrue(view.isFocused());
        assertEquals("A small town by the river", view.getTextTile("ID_SUB_TITLE").getText().toString());

        RankItemData other = new RankItemData();
        other.setDisplayName("Night Shift");
        // The second object never calls setSelected, so the view turning unselected shows that
        // each bind sets the selection again instead of keeping the earlier one.
        holder.bindData(other);
        assertFalse(view.isSelected());
    }
}
