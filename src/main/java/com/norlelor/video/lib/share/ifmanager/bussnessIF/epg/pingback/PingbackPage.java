package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback;

/**
 * The page a card or top bar belongs to, for its pingbacks.
 */
public enum PingbackPage {
    HomePage,
    SoloTab,
    VoiceSearch,
    MultiSubject,
    Ucenter,
    DetailAll,
    AlbumDetail,
    RecordFavourite,
    SearchPage,
    ChannelList,
    BenefitPage,
    AllUniversal;

    public boolean isSoloTab() {
        return this == SoloTab;
    }
}
