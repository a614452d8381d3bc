package com.norlelor.video.lib.share.common.model;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;

/**
 * Where a card click comes from, handed to the page it opens for its pingbacks: the from value,
 * the seat, the player card source, and whether the item is a related or trailer one.
 */
public class MultiSubjectInfoModel implements IMultiSubjectInfoModel {
    private String from = "";
    private String rseat = "";
    private String playerCardFrom = "";
    private boolean related;
    private boolean trailer;

    public String getFrom() {
        return from;
    }

    @Override
    public void setFrom(String from) {
        this.from = from;
    }

    public String getRseat() {
        return rseat;
    }

    @Override
    public void setRseat(String rseat) {
        this.rseat = rseat;
    }

    public String getPlayerCardFrom() {
        return playerCardFrom;
    }

    @Override
    public void setPlayerCardFrom(String playerCardFrom) {
        this.playerCardFrom = playerCardFrom;
    }

    @Override
    public boolean isRelated() {
        return related;
    }

    public void setRelated(boolean related) {
        this.related = related;
    }

    @Override
    public boolean isTrailer() {
        return trailer;
    }

    public void setTrailer(boolean trailer) {
        this.trailer = trailer;
    }
}
