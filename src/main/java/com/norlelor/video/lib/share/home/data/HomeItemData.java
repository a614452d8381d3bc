package com.norlelor.video.lib.share.home.data;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.ItemData;

/**
 * The data of one home item widget (ItemWidget): its size on the page and its image with the
 * image's own size, which tell whether the item fits the first screen.
 */
public class HomeItemData implements ItemData {
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
