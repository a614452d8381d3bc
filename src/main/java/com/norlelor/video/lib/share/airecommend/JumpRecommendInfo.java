package com.norlelor.video.lib.share.airecommend;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.io.Serializable;

/**
 * Sent with SpecialEventConstants.JUMP_RECOMMEND_PAGE when the player opens the recommend page:
 * the recommend type (101 current video ended, 102 jump to the next/first recommendation) and the
 * video it refers to.
 */
public class JumpRecommendInfo implements Serializable {
    public int recommendType;
    public IVideo video;
}
