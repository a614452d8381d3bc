package com.norlelor.video.app.player.business.controller.config;

import com.gitvvideo.letv.R;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.a.LayoutProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.config.OverlayConfig;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * The player controller's layout settings: the sizes of the menu cards and the look of the
 * overlays, read from the player's dimension resources.
 */
public class ControllerConfig {
    private static final ControllerConfig INSTANCE = new ControllerConfig();

    private final LayoutProvider layoutProvider = new LayoutProvider() {
        @Override
        public int getCardHeight() {
            return ResourceUtil.getDimen(R.dimen.player_menu_card_height);
        }

        @Override
        public int getItemHeight() {
            return ResourceUtil.getDimen(R.dimen.player_menu_item_height);
        }

        @Override
        public int getHorizontalMargin() {
            return ResourceUtil.getDimen(R.dimen.player_menu_horizontal_margin);
        }

        @Override
        public int getItemMargin() {
            return ResourceUtil.getDimen(R.dimen.player_menu_item_margin);
        }

        @Override
        public int getItemSpacing() {
            return ResourceUtil.getDimen(R.dimen.player_menu_item_spacing);
        }
    };

    private final OverlayConfig overlayConfig = new OverlayConfig() {
    };

    public static ControllerConfig getInstance() {
        return INSTANCE;
    }

    public LayoutProvider getLayoutProvider() {
        return layoutProvider;
    }

    public OverlayConfig getOverlayConfig() {
        return overlayConfig;
    }
}
