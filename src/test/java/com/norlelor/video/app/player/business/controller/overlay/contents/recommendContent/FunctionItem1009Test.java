/*
 * Builds the menu item for skipping openings and endings through the factory. Its player manager
 * keeps the skip flag in a one-element array, so the getter returns whatever the setter last
 * stored. The test checks that the item starts selected while skipping is on. It then checks that
 * one click turns skipping off on the player, in the data model and in the stored setting.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.TestOverlayContext;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Menu, skip opening and ending: the function item the factory makes for "jump" shows the
 * player's skipping as chosen, and a click turns skipping off on the player and in the user's
 * setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FunctionItem1009Test {
    @Test
    public void clickTurnsSkippingOverOnThePlayerAndInTheSetting() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambdas below both read and change the player's flag.
        final boolean[] skip = {true};
        // Every value passed to setSkipHeadAndTail, in call order.
        final List<Boolean> set = new ArrayList<>();
        Map<String, Object> manager = new HashMap<>();
        manager.put("isSkipVideoHeaderAndTail", (java.util.function.Function<Object[], Object>) args -> skip[0]);
        manager.put("setSkipHeadAndTail", (java.util.function.Function<Object[], Object>) args -> {
            skip[0] = (Boolean) args[0];
            set.add(skip[0]);
            return null;
        });
        TestOverlayContext overlayContext = new TestOverlayContext(RuntimeEnvironment.getApplication(),
                TestOverlayContext.answering(IPlayerManager.class, manager),
                TestOverlayContext.answering(IVideoProvider.class, new HashMap<String, Object>()),
                TestOverlayContext.answering(IConfigProvider.class, new HashMap<String, Object>()));
        // The factory picks the item class from the type getItemType2 gives for "jump"; the
        // assertion below requires that class to be FunctionItem1009.
        RecommendItem item = RecommendFunctionItemFactory.createItem2(
                new RecommendFunctionItemData(RecommendFunctionItemUtils.getItemType2("jump"), "Skip opening and ending"),
                overlayContext, null, RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_MENU, null,
                TestOverlayContext.answering(PanelCallback.class, new HashMap<String, Object>()), null);
        assertTrue(item instanceof FunctionItem1009);
        // The stored setting starts on in a fresh test, matching the player's flag of true.
        assertTrue(PlayerSettingConfig.isSkipVideoHeaderAndTail());
        ComSettingDataModel model = item.getDataModel();
        assertTrue(model.isSelected);

        item.onItemClick(model, 0);

        // Exactly one call reaches the player, and it passes false, so the click turns the flag
        // over instead of reapplying its current value.
        assertEquals(1, set.size());
        assertFalse(set.get(0));
        assertFalse(model.isSelected);
        assertFalse(PlayerSettingConfig.isSkipVideoHeaderAndTail());
    }
}
