package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * One item of a card: the programme it stands for, its title and, for an episode, its order
 * (0 when it has none).
 */
public class ItemModel {
    public int order;
    public String title;
    public Album album;
}
