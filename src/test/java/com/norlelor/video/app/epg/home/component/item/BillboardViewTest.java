package com.norlelor.video.app.epg.home.component.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.gitvvideo.letv.R;
import com.norlelor.tileui.tile.ImageTile;
import com.norlelor.tileui.tile.TextTile;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.uikit2.contract.ItemContract2;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The ranking list item (BillboardView): ranks 1-3 get a rank badge and their own number colour,
 * other ranks no badge and a grey number that darkens on focus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BillboardViewTest {
    @Test
    public void topRanksGetBadgeOtherRanksGreyNumber() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        BillboardView first = bind(activity, "1");
        ImageTile badge = first.getImageTile("ID_IMAGE_NO");
        TextTile number = first.getTextTile("ID_RANK_NUMBER");
        assertEquals("1", number.getText().toString());
        assertTrue(badge.isVisible());
        assertNotNull(badge.getImage());
        assertEquals(ResourceUtil.getColor(R.color.billboard_item_first_number), number.getPaint().getColor());

        BillboardView fifth = bind(activity, "5");
        assertFalse(fifth.getImageTile("ID_IMAGE_NO").isVisible());
        assertEquals(Color.parseColor("#CECECE"), fifth.getTextTile("ID_RANK_NUMBER").getPaint().getColor());
        fifth.setBillboardNumber(true);
        assertEquals(Color.parseColor("#B2B2B2"), fifth.getTextTile("ID_RANK_NUMBER").getPaint().getColor());
    }

    private static BillboardView bind(Activity activity, String rank) {
        ItemInfoModel model = new ItemInfoModel();
        ArrayList<HashMap<String, String>> show = new ArrayList<>();
        HashMap<String, String> cute = new HashMap<>();
        cute.put("id", "ID_RANK_NUMBER");
        cute.put("text", rank);
        show.add(cute);
        model.setShow(show);
        BillboardView view = new BillboardView(activity);
        view.onBind(new Presenter(activity, model));
        return view;
    }

    private static class Presenter implements ItemContract2.ItemPresenter {
        private final Context context;
        private final ItemInfoModel model;

        Presenter(Context context, ItemInfoModel model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public ItemInfoModel getModel() {
            return model;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public String getTheme() {
            return "";
        }

        @Override
        public String getFocusRes() {
            return "";
        }

        @Override
        public void setView(ItemContract2.ItemView view) {
        }

        @Override
        public void release() {
        }

        @Override
        public void startLiveCorner() {
        }

        @Override
        public void stopLiveCorner() {
        }
    }
}
