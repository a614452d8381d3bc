/*
 * Mutable holder for one picture-quality row in BitStreamAdapter: the display name, selected flag,
 * tags, optional corner image info and the level bit stream it stands for.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.player.business.controller.overlay.CornerInfo;

import java.util.List;

/**
 * 画质数据信息
 * 
 */
public class BitStreamData {

    public String name;

    public boolean isSelected;

    public CornerInfo cornerInfo;

    public List<String> tags;

    public ILevelBitStream videoStream;

    public boolean isPreview;

    /**
     * Used for logs. It prints the identity hash and every field except isPreview.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BitStreamData@");
        sb.append("{").append(Integer.toHexString(hashCode()));
        sb.append(", name=").append(name);
        sb.append(", isSelected=").append(isSelected);
        sb.append(", tags=").append(tags);
        sb.append(", cornerInfo=").append(cornerInfo);
        sb.append(", videoStream=").append(videoStream);
        sb.append("}");
        return sb.toString();
    }

}
