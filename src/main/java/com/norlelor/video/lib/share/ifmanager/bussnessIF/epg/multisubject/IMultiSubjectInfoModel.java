package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject;

/**
 * What a card item carries about where its click comes from (tag "MultiSubjectInfoModel"), for
 * the page it opens: the from value, seat and player card source, and whether it is a related or
 * trailer item, which the click handlers read before preparing play.
 */
public interface IMultiSubjectInfoModel {
    boolean isRelated();

    boolean isTrailer();

    void setFrom(String from);

    void setRseat(String rseat);

    void setPlayerCardFrom(String playerCardFrom);
}
