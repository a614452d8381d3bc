/*
 * Checks two parts of the pingback code. The first test starts ContentServer, clears LogPaths,
 * initialises JPbSdk and sets a global field; a map posted through PingBack then reaches LogPaths
 * with both its own field and the global one. The second test saves the source and BI
 * recommendation fields through PingbackShare, reads them back, and clears them: the BI fields
 * empty out while the S2 source stays.
 */
package com.norlelor.video.lib.share.pingback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.base.pingbacksdk.JPbSdk;
import com.norlelor.base.pingbacksdk.JPbSdkParameter;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import host.Waits;
import stubs.server.ContentServer;
import stubs.server.LogPaths;

/** The pingback fields one page leaves for the next, and the BI recommendation of a click. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PingbackShareTest {
    @Before
    public void setUp() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Once the pingback SDK is initialised (as the start's pingback init does), a posted
     * pingback reaches the collector (log stand-in) with the SDK's global fields.
     */
    @Test
    public void postedPingbackReachesTheCollector() {
        // Only this test talks to the server, so it starts it here, and LogPaths.clear drops
        // pingbacks received earlier.
        ContentServer.start();
        LogPaths.clear();
        assertTrue(JPbSdk.initialize(RuntimeEnvironment.getApplication(), new JPbSdkParameter()));
        // p1 is set as a global field, so it is expected on every pingback that follows, including
        // the one posted below.
        JPbSdk.updateParams(JPbSdkParameter.PbPlayerStateype.PbFieldType_GLOBAL, Collections.singletonMap("p1", "3_31_312"));

        PingBack.getInstance().postPingBackToLongYuan(Collections.singletonMap("t", "3"));
        // The post is sent off the calling thread, so the test polls for up to 5 s before reading
        // the first received pingback.
        Waits.until(5000, () -> !LogPaths.pingbacks().isEmpty());
        LogPaths.Received pingback = LogPaths.pingbacks().get(0);
        // The pingback is received under the id formed from PingBack.URL_LONGYUAN.
        assertEquals(String.valueOf(PingBack.URL_LONGYUAN), pingback.id);
        assertEquals("3", pingback.fields.get("t"));
        assertEquals("3_31_312", pingback.fields.get("p1"));
    }

    @Test
    public void recommendationOfTheLastClickReachesThePlayerAndIsCleared() {
        PingbackShare.saveS2("tab_home");
        PingbackShare.saveBICard(Collections.singletonMap("r_area", "area1"));
        PingbackShare.saveBIItem(Collections.singletonMap("r_source", "src1"));
        PingbackShare.saveUniteBIPingBack("{\"bkt\":\"b1\"}");

        assertEquals("tab_home", PingbackShare.getS2());
        assertEquals("area1", PingbackShare.getBICard().get("r_area"));
        // getBI_Ext1 merges the saved unite JSON ({"bkt":"b1"}) with restype set to its argument,
        // here "1".
        JSONObject ext1 = JSON.parseObject(PingbackShare.getBI_Ext1("1"));
        assertEquals("b1", ext1.getString("bkt"));
        assertEquals("1", ext1.getString("restype"));
        // The web recommendation data nests the saved BI item under "item".
        JSONObject web = JSON.parseObject(PingbackShare.getWebBiRecommendData());
        assertEquals("src1", web.getJSONObject("item").getString("r_source"));

        PingbackShare.clearBiPreference();
        assertTrue(PingbackShare.getBICard().isEmpty());
        assertTrue(PingbackShare.getBIItem().isEmpty());
        // After clearBiPreference, getBI_Ext1 returns "" rather than JSON holding only restype.
        assertEquals("", PingbackShare.getBI_Ext1("1"));
        // the source fields stay
        assertEquals("tab_home", PingbackShare.getS2());
    }
}
