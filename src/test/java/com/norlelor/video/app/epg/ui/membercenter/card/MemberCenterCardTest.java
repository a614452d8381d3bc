/*
 * Builds a card model of three poster items whose data carry bImage urls, and binds a UIKit engine
 * to a BlocksView so the card can take the engine's page as its parent. The card must fold the
 * three posters into one MemberCenterFirstItem, parented to the card and holding them as child
 * items. The test then compares pingback fields for the buy seat and a poster. Finally it binds an
 * item view and checks that the posters' row adapter has three entries.
 */
package com.norlelor.video.app.epg.ui.membercenter.card;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.uikit.UIKitBuilder;
import com.norlelor.uikit.UIKitEngine;
import com.norlelor.uikit.model.CardBody;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import androidx.fragment.app.FragmentActivity;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.component.widget.HorizontalGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The member-centre card: however many posters its model holds, the card is one line of one item
 * (MemberCenterFirstItem, which scrolls the posters itself), and its show pingback tells the buy seat
 * (position -1) from the activity posters.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterCardTest {
    @Test
    public void postersBecomeOneItemAndBuySeatIsReportedApart() {
        List<ItemInfoModel> posters = new ArrayList<>();
        // Indices 0 to 2, so the poster at index 2 has a url ending in big2.jpg.
        for (int i = 0; i < 3; i++) {
            ItemInfoModel poster = new ItemInfoModel();
            poster.setData(new JSONObject().fluentPut("bImage", "http://img.example/big" + i + ".jpg"));
            posters.add(poster);
        }
        CardBody body = new CardBody();
        body.setItems(posters);
        CardInfoModel model = new CardInfoModel();
        model.setBody(body);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The engine is bound to a view before getPage is read, and the card receives that page as
        // its parent before the model is set.
        UIKitEngine engine = UIKitEngine.newInstance(new UIKitBuilder(activity));
        engine.bindView(new BlocksView(activity));
        MemberCenterCard card = new MemberCenterCard();
        card.assignParent(engine.getPage());
        card.setModel(model);

        // The item count, line count and item list size are all 1 even though the model holds
        // three posters.
        assertEquals(1, card.getItemCount());
        assertEquals(1, card.getAllLine());
        assertEquals(1, card.getItems().size());
        assertTrue(card.getItems().get(0) instanceof MemberCenterFirstItem);
        MemberCenterFirstItem item = (MemberCenterFirstItem) card.getItems().get(0);
        assertSame(card, item.getParent());
        assertEquals(3, item.getChildItems().size());
        // getBigPosterUrl(2) reads the bImage of the third poster in model order.
        assertEquals("http://img.example/big2.jpg", item.getDataManager().getBigPosterUrl(2));

        Map<String, String> buy = card.getPingbackFieldsAt(-1);
        assertEquals("buy_VIP", buy.get("rseat"));
        assertEquals("VIP_member", buy.get("block"));
        assertEquals("", buy.get("inter_posi_code"));
        assertEquals("activity", card.getPingbackFieldsAt(1).get("block"));
        // A poster position gives no custom show fields; only the block field above differs from
        // the buy seat.
        assertTrue(card.customShowPingbackFields(1, false).isEmpty());

        // the item's view: the account panel and the posters' row, bound to the item
        MemberCenterItemView view = new MemberCenterItemView(activity);
        view.onBind(item);
        // The item's grid view is read only after the view has been both bound and shown; its
        // adapter count matches the three child items.
        view.onShow(item);
        HorizontalGridView row = item.getGridView();
        assertEquals(3, row.getAdapter().getCount());
    }
}
