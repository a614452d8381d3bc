/*
 * Starts the local content server, initialises the runtime environment, and asks
 * PromotionDataSource for data through two Kotlin callbacks. The callbacks store either the result
 * or the error in atomic references. A loop idles the main looper every 20 ms until one of them is
 * set or ten seconds pass. The test then asserts there was no error and checks the text, strategy
 * code and web data fields the server returned.
 */
package com.norlelor.video.app.epg.ui.membercenter.card.model;

import android.os.Looper;

import com.norlelor.video.app.epg.ui.membercenter.card.promotion.WebJumpType;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member-centre card's promotion: the card's data source asks the interact service
 * (server stand-in) for its position and reads the official cover into the promotion it shows:
 * title, background, pingback values and where a click leads (here the cashier).
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionDataSourceTest {

    @Test
    public void promotionComesFromTheInteractService() throws Exception {
        ContentServer.start();
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        // Atomic references give the callbacks a visible place to write, whichever thread delivers
        // them.
        AtomicReference<MemberCardPromotionData> result = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();

        new PromotionDataSource().requestPromotionData(data -> {
            result.set(data);
            // The callbacks are Kotlin function types that return Unit, so Unit.INSTANCE is
            // returned explicitly.
            return Unit.INSTANCE;
        }, error -> {
            failure.set(error);
            return Unit.INSTANCE;
        });
        long deadline = System.currentTimeMillis() + 10000;
        // The loop ends on either outcome or at the deadline. Idling runs deliveries posted to the
        // main thread, and the sleep gives the background request time to finish.
        while (result.get() == null && failure.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The failure is checked first, so an error appears as its own message instead of as a
        // missing result.
        assertEquals(null, failure.get());
        MemberCardPromotionData data = result.get();
        assertNotNull(data);
        assertEquals("Join VIP for 6 yuan", data.getText1());
        assertEquals("member_card_default", data.getStrategyCode());
        assertEquals("b1c2d3e4f5a6b7c8", data.getWebData().getFc());
        assertEquals(WebJumpType.CASHIER, data.getWebData().getJumpType());
        assertEquals("http://cashier.example/vip?from=member_card", data.getWebData().getUrl());
    }
}
