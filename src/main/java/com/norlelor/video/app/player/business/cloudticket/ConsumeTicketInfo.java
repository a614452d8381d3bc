package com.norlelor.video.app.player.business.cloudticket;

/**
 * The cloud-ticket service's answer to a consumeTicket request: its result code and
 * message.
 */
public class ConsumeTicketInfo {
    public String code;
    public String msg;

    @Override
    public String toString() {
        return "ConsumeTicketInfo{code=" + code + ", msg=" + msg + "}";
    }
}
