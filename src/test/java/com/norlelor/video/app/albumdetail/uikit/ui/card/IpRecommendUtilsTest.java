/*
 * Builds a card whose tags hold the page's album and whose source data is JSON with three
 * recommendations, then parses it into a list and checks the result. A shop item, a toy item and a
 * course go in, and only the shop and the course come out. For the shop, the test checks the
 * title, the cent-to-yuan prices, the shared album and the total count. For the course, it checks
 * the title, the resized picture URL and its own album. Last, it checks the order of the two
 * prices in the shop's price text.
 */
package com.norlelor.video.app.albumdetail.uikit.ui.card;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.uikit.model.CardBody;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.module.ModuleRegisters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The IP-recommend card of the detail page reads its recommendations from the card's data:
 * shop items point at the page's album, knowledge courses carry their own; unknown kinds are left
 * out; prices in cents become yuan and a discount is shown before the struck-out price.
 */
@RunWith(RobolectricTestRunner.class)
public class IpRecommendUtilsTest {

    @Test
    public void parsesRecommendationsAndPrices() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        // Module registration runs before parsing, so anything the parser reaches through modules
        // is available.
        ModuleRegisters.registerAll(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageName());
        Album pageAlbum = new Album();
        pageAlbum.qpId = "2002";
        CardInfoModel card = new CardInfoModel();
        card.setBody(new CardBody());
        // Shop items take their album from this "detailAlbum" tag; the assertSame below checks
        // that the very same instance is used.
        card.getMyTags().setTag("detailAlbum", pageAlbum);
        // The commodity has an empty title, and the expected title is its subordinateTitle. The
        // "toy" item is of a kind the parser does not know. The course carries its own qipuId and
        // albumPic.
        card.setSourceData(JSON.parseObject("{\"ip_id\":\"ip9\",\"recommends\":["
                + "{\"type\":\"commodity\",\"source_from\":\"mall\",\"epg\":{\"itemType\":\"shop\",\"title\":\"\","
                + "\"subordinateTitle\":\"Night Shift mug\",\"itemPic\":\"http://p/mug.jpg\",\"price\":1990,\"discountPrice\":1500,\"qipuId\":\"77\"}},"
                + "{\"type\":\"movie\",\"epg\":{\"itemType\":\"toy\",\"title\":\"Unknown\"}},"
                + "{\"type\":\"knowledge\",\"epg\":{\"itemType\":\"course\",\"name\":\"Night nursing 101\",\"albumPic\":\"http://p/c.jpg\","
                + "\"qipuId\":\"88\",\"focus\":\"A short course\"}}]}"));

        // The parser fills a list passed in by the caller instead of returning one.
        List<IpRecommendData> list = new ArrayList<>();
        IpRecommendUtils.parseRecommendList(card, list);

        // Three entries go in and two come out; the "toy" entry is dropped.
        assertEquals(2, list.size());
        IpRecommendData shop = list.get(0);
        assertEquals(IpRecommendData.Type.SHOP, shop.type);
        assertEquals("Night Shift mug", shop.title);
        // 1990 cents become "19.9" and 1500 become "15", so trailing zeros and a bare ".0" are not
        // shown.
        assertEquals("19.9", shop.price);
        assertEquals("15", shop.discountPrice);
        assertSame(pageAlbum, shop.album);
        // totalCount is 2, the count of kept items, not the 3 entries in the JSON.
        assertEquals(2, shop.totalCount);
        IpRecommendData course = list.get(1);
        assertEquals(IpRecommendData.Type.KNOWLEDGE, course.type);
        assertEquals("Night nursing 101", course.title);
        // The size suffix goes before the extension: ".../c.jpg" becomes ".../c_600_600.jpg".
        assertEquals("http://p/c_600_600.jpg", course.picUrl);
        // The course's album is built from its own qipuId "88", not taken from the page's album
        // "2002".
        assertEquals("88", course.album.qpId);

        String priceText = IpRecommendUtils.buildPriceText(shop, false).toString();
        // The discount "15" appears somewhere in the text, and the original "19.9" comes last.
        assertTrue(priceText, priceText.contains("15") && priceText.endsWith("19.9"));
    }
}
