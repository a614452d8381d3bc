package com.norlelor.video.lib.share.detail.data.model;

import com.norlelor.video.lib.share.detail.data.response.EpisodeListData;

import java.util.List;

/**
 * A page of an album's episode list as a mixed detail request (the preload) gives it: its
 * entries, the album's episode total, the position of the page, and whether it is the last.
 */
public class EpisodePage {
    public List<EpisodeListData.EpgBean> episodes;
    public boolean isEnd;
    public int total;
    public int pos;
}
