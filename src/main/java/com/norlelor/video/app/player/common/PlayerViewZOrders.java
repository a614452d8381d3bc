/*
 * Each tag's order is its index in the constructor's array, and the map is built once per
 * instance. getOrders hands out that map.
 */
package com.norlelor.video.app.player.common;

import com.norlelor.sdk.player.zorder.ZOrderManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The stacking order of the player view's children by their z-order tag: the picture and its
 * marks at the bottom ("base"), the player's own panels above ("trunk"), ads on top.
 */
public class PlayerViewZOrders implements ZOrderManager.ZOrder {
    private final Map<String, Integer> orders = new HashMap<>();

    public PlayerViewZOrders() {
        // Position sets the order: zorder_tag_base_play_view gets 0, zorder_tag_trunk_common_tip
        // gets 16, and zorder_tag_ad_pause_gif, the last of 22, gets 21. Inserting a tag shifts
        // every later one up by one, and a tag listed twice keeps its later index.
        String[] names = {
                "zorder_tag_base_play_view",
                "zorder_tag_base_live_water_mark",
                "zorder_tag_base_program_record",
                "zorder_tag_trunk_danmaku",
                "zorder_tag_trunk_bg",
                "zorder_tag_trunk_dolby_icon",
                "zorder_tag_trunk_micro_seekbar",
                "zorder_tag_trunk_title",
                "zorder_tag_trunk_seekbar",
                "zorder_tag_trunk_follow_up_loader",
                "zorder_tag_trunk_vip_marketing_MASK",
                "zorder_tag_trunk_vip_marketing_tips",
                "zorder_tag_trunk_bitstream_intro",
                "zorder_tag_trunk_bitstream_change",
                "zorder_tag_trunk_audio_enhance",
                "zorder_tag_trunk_bottom_tip",
                "zorder_tag_trunk_common_tip",
                "zorder_tag_trunk_menu_panel",
                "zorder_tag_trunk_buffer",
                "zorder_tag_trunk_loading",
                "zorder_tag_ad_righttip",
                "zorder_tag_ad_pause_gif",
        };
        for (int i = 0; i < names.length; i++) {
            orders.put(names[i], i);
        }
    }

    @Override
    public Map<String, Integer> getOrders() {
        // Returns the same map on every call, not a copy.
        return orders;
    }
}
