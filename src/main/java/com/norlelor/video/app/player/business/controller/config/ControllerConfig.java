/*
 * Provides one shared object holding two fixed configuration objects: menu-card layout sizes and
 * the look of the episode list. Each size and colour getter asks ResourceUtil at call time, so
 * nothing is cached. The getters whose names end in ResId return raw resource IDs that the caller
 * must resolve.
 */
package com.norlelor.video.app.player.business.controller.config;

import com.gitvvideo.letv.R;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.component.LayoutProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.config.OverlayConfig;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * The player controller's layout settings: the sizes of the menu cards and the look of the
 * overlays, read from the player's dimension resources.
 */
public class ControllerConfig {
    /**
     * Created when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final ControllerConfig INSTANCE = new ControllerConfig();

    /**
     * Each getter resolves a pixel size through ResourceUtil.getDimen on every call.
     */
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

    /** The menu's episode list: items of one episode number each, tips above the focused one. */
    private final OverlayConfig overlayConfig = new OverlayConfig() {
        @Override
        public int getItemBgResId() {
            return R.drawable.player_episode_item_bg;
        }

        // Returns the dimension ID, not a size, unlike getChildWidth, which returns resolved
        // pixels.
        @Override
        public int getChildTextSizeResId() {
            return R.dimen.player_episode_text_size;
        }

        @Override
        public int getChildWidth() {
            return ResourceUtil.getDimen(R.dimen.player_episode_item_width);
        }

        @Override
        public int getChildHeight() {
            return ResourceUtil.getDimen(R.dimen.player_episode_item_height);
        }

        @Override
        public int getItemSpacing() {
            return ResourceUtil.getDimen(R.dimen.player_episode_item_spacing);
        }

        @Override
        public int getParentTextSizeResId() {
            return R.dimen.player_episode_parent_text_size;
        }

        // The item and parent font decreases both point at the same dimension, so changing that
        // one resource changes both.
        @Override
        public int getChineseDecreaseFontSizeId() {
            return R.dimen.player_episode_font_decrease;
        }

        @Override
        public int getParentChineseDecreaseFontSizeId() {
            return R.dimen.player_episode_font_decrease;
        }

        @Override
        public int getTextNormalColor() {
            // Colours are resolved to ARGB ints on each call.
            return ResourceUtil.getColor(R.color.player_episode_text_normal);
        }

        @Override
        public int getTextFocusedColor() {
            return ResourceUtil.getColor(R.color.player_episode_text_focused);
        }

        @Override
        public int getTextSelectedColor() {
            return ResourceUtil.getColor(R.color.player_episode_text_selected);
        }

        @Override
        public int getCornerIconResId() {
            return R.drawable.player_corner_prevue;
        }

        @Override
        public android.graphics.Rect getCornerImgMargins() {
            // No margins are given for the corner image; this returns null, not an empty Rect.
            return null;
        }

        @Override
        public int getTipsShowLocation() {
            return 0;
        }

        @Override
        public int getItemDisableTextColor() {
            return ResourceUtil.getColor(R.color.player_episode_text_disable);
        }

        @Override
        public int getItemDisableTextFocusedColor() {
            return ResourceUtil.getColor(R.color.player_episode_text_disable_focused);
        }

        @Override
        public int getTipsTextColor() {
            return ResourceUtil.getColor(R.color.player_episode_tips_text);
        }

        @Override
        public int getTipsBgResId() {
            return R.drawable.player_episode_tip_bg;
        }

        @Override
        public int getTipsTextSizeResId() {
            return R.dimen.player_episode_tips_text_size;
        }

        @Override
        public int getPopWindowWidth() {
            return ResourceUtil.getDimen(R.dimen.player_episode_tip_width);
        }

        @Override
        public int getPopWindowHeight() {
            return ResourceUtil.getDimen(R.dimen.player_episode_tip_height);
        }

        @Override
        public int getPopWindowOffsetX() {
            // Only the vertical offset of the tip window comes from resources; the horizontal one
            // is fixed at 0.
            return 0;
        }

        @Override
        public int getPopWindowOffsetY() {
            return ResourceUtil.getDimen(R.dimen.player_episode_tip_offset_y);
        }

        @Override
        public int getPopWindowPadding() {
            return ResourceUtil.getDimen(R.dimen.player_episode_tip_padding);
        }
    };

    /**
     * Every caller gets the same object, and so the same provider and config instances.
     */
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
