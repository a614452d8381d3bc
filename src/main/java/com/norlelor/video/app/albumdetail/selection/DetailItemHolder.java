/*
 * Pairs a detail data item with its index, which defaults to -1.
 */
package com.norlelor.video.app.albumdetail.selection;

import com.norlelor.video.lib.share.detail.data.model.DetailDataInfo;

public class DetailItemHolder
{
    public DetailDataInfo detailItem;
    public int index = -1;
}
