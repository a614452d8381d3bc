package com.norlelor.video.app.player.business.stardiamondticket;

/**
 * The VIP service's star-diamond ticket answer for one Diamond-theatre film: whether the film can
 * be watched with a star-diamond ticket, and how many such tickets the signed-in user holds.
 */
public class StarDiamondTicketInfo {
    public String tvId;
    /** The film takes star-diamond tickets. */
    public boolean ticketVideo;
    /** Star-diamond tickets the user holds. */
    public int ticketCount;

    public boolean isTicketVideo() {
        return ticketVideo;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    @Override
    public String toString() {
        return "StarDiamondTicketInfo{tvId=" + tvId + ", ticketVideo=" + ticketVideo + ", ticketCount=" + ticketCount + "}";
    }
}
