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
    BenefitPage;

    public boolean isSoloTab() {
        return this == SoloTab;
    }
}
