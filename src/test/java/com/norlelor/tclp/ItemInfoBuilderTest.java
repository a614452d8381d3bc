/*
 * Checks ItemInfoBuilder.createItemInfoModel on EPGData records built in code. album() fills an
 * album record with an id, type, name and two picture URLs. Each test picks a style size and reads
 * back the image URL, the title, the item type and the action.
 */
package com.norlelor.tclp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.ItemStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An EPG record becomes the item model a card shows (picture by style, title, action). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ItemInfoBuilderTest {
    /**
     * albumPic and posterPic differ by a _p suffix, so the tests can tell which picture the
     * builder chose.
     */
    private static EPGData album() {
        EPGData data = new EPGData();
        data.qipuId = 2001;
        data.type = EPGData.ResourceType.ALBUM.getValue();
        data.name = "River Town";
        data.albumPic = "http://pic.tvportal.example/img/album/2001.jpg";
        data.posterPic = "http://pic.tvportal.example/img/album/2001_p.jpg";
        return data;
    }

    @Test
    public void portraitStyleTakesTheAlbumPictureInItsSize() {
        ItemStyle style = new ItemStyle();
        style.setW(260);
        style.setH(360);
        ItemInfoModel model = ItemInfoBuilder.createItemInfoModel(album(), style, false);
        assertNotNull(model);
        // The 260×360 size goes before the extension of albumPic: 2001.jpg becomes
        // 2001_260_360.jpg.
        assertEquals("http://pic.tvportal.example/img/album/2001_260_360.jpg", model.getCuteShowValue("ID_IMAGE", "value"));
        assertEquals("River Town", model.getCuteShowValue("ID_TITLE", "text"));
        assertEquals(201, model.getType());
        assertEquals("detail", model.getAction().scheme);
    }

    @Test
    public void diyRecordWithAPageUrlOpensH5() {
        EPGData data = album();
        // The same record as album(), but of type DIY and with a page URL in kvPairs.
        data.type = EPGData.ResourceType.DIY.getValue();
        data.kvPairs = new EPGData.KvPairs();
        data.kvPairs.pageUrl = "http://act.tvportal.example/page.html";
        ItemStyle style = new ItemStyle();
        style.setW(480);
        style.setH(270);
        ItemInfoModel model = ItemInfoBuilder.createItemInfoModel(data, style, false);
        assertNotNull(model);
        // Type 220 instead of 201, and the picture now comes from posterPic sized 480×270:
        // 2001_p.jpg becomes 2001_p_480_270.jpg.
        assertEquals(220, model.getType());
        assertEquals("http://pic.tvportal.example/img/album/2001_p_480_270.jpg", model.getCuteShowValue("ID_IMAGE", "value"));
    }
}
