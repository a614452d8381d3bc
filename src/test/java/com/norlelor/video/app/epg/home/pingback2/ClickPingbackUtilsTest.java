/*
 * Builds a plain UIKit engine from an inline page of one card with two items, where the second
 * item carries different "pingback" and "pingback2" bkt values. composeCommonItemPingMap is called
 * for that item with false and then with true, and each resulting map is checked for the fields
 * that flag selects. IfManagerProvider is registered under "epgInterfaceFactory" before the
 * lookup, and the test requires that lookup to return non-null utils.
 */
package com.norlelor.video.app.epg.home.pingback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.norlelor.uikit.UIKitBuilder;
import com.norlelor.uikit.UIKitEngine;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.app.epg.home.component.click.HomeItemClickHandler;
import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.pingback2.click.BaseClickPingbackUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * The click pingback of a card item names the page, the card, the item's seat, what it
 * opens and the server's recommendation fields (v1 for the home, v2 for other pages), and the
 * click is remembered as the home's last clicked item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClickPingbackUtilsTest {

    @Test
    public void itemClickMapNamesPageCardSeatAndTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppRuntimeEnv.get().init(activity.getApplicationContext());
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        UIKitEngine engine = UIKitEngine.newInstance(new UIKitBuilder(activity));
        engine.setData(JSON.parseObject("{\"id\":1001,\"cards\":[{\"id\":7,\"type\":101,\"name\":\"Hot series\","
                + "\"body\":{\"style\":{\"layout\":\"list\",\"orientation\":\"horizontal\",\"column\":\"2\"},\"items\":["
                + "{\"id\":1,\"type\":206,\"data\":{\"qipuId\":\"2001\",\"chnId\":\"2\"}},"
                + "{\"id\":2,\"type\":206,\"data\":{\"qipuId\":\"2002\",\"chnId\":\"2\"},"
                + "\"pingback\":{\"bkt\":\"rec_a\"},\"pingback2\":{\"bkt\":\"rec_b\"}}]}}]}", PageInfoModel.class));
        // Index 1 is the second item (qipuId "2002"), which is why "r" is expected to be "2002".
        Item second = engine.getPage().getItem(1);

        BaseClickPingbackUtils utils = GetInterfaceTools.getIClickPingbackUtils();
        assertNotNull(utils);
        // With false, bkt comes from "pingback" ("rec_a") and bstp is "8"; with true below, bkt
        // comes from "pingback2" ("rec_b") and bstp is "16".
        HashMap<String, String> home = utils.composeCommonItemPingMap(false, activity, "pt_tab_Recommended", second);
        assertEquals("20", home.get("t"));
        assertEquals("pt_tab_Recommended", home.get("rpage"));
        assertEquals("2002", home.get("r"));
        // c1 carries the item's chnId, "2".
        assertEquals("2", home.get("c1"));
        assertEquals("rec_a", home.get("bkt"));
        assertEquals("8", home.get("bstp"));
        // Only the block's presence is checked, not its exact value.
        assertFalse(home.get("block").isEmpty());
        // Composing the map also records the item as the home's last clicked item, and it is the
        // same object.
        assertEquals(second, HomeItemClickHandler.getLastClickedItem());

        HashMap<String, String> other = utils.composeCommonItemPingMap(true, activity, "pt_solo_Sports", second);
        assertEquals("rec_b", other.get("bkt"));
        assertEquals("16", other.get("bstp"));
    }
}
