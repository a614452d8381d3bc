package com.norlelor.video.app.player.business.tip.utils.tipcount;

/**
 * One tip of the server's player tip collection: its id, its text and how many times it may be
 * shown on this device.
 */
public class TipItem {
    private final int id;
    private final String text;
    private final int limitCount;

    public TipItem(int id, String text, int count) {
        this.id = id;
        this.text = text;
        this.limitCount = count;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getLimitCount() {
        return limitCount;
    }

    @Override
    public String toString() {
        return "TipItem{id=" + id + ", limitCount=" + limitCount + ", text=" + text + "}";
    }
}
