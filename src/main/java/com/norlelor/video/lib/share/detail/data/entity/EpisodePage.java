package com.norlelor.video.lib.share.detail.data.entity;

import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.List;

/**
 * A page of an album's episode list: the episodes, the album's episode total, and whether this
 * page is the last.
 */
public class EpisodePage {
    public List<EPGData> mData;
    public int total;
    public boolean isLast;
}
