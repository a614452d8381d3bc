/*
 * Carries one episode for the episode list: the caller's own value of type T plus seven flags that
 * EpisodeListView reads in a fixed priority to choose the episode's corner mark. The nested
 * operator lets the list compare two custom values and turn a list of episodes into text.
 */
package com.norlelor.video.player.widget.episode;

import java.util.List;

/**
 * One episode of the episode list: the caller's own data and the corner marks the list draws on it
 * (set by EpisodeCornerIconHelper.applyCorner).
 */
public class EpisodeData<T> {
    /** How the list compares its episodes and names a group of them. */
    public interface IEpisodeOperator<T> {
        /**
         * EpisodeListView treats a result of 0 as the same episode, and the first list entry that
         * compares 0 to the selected one becomes the playing index.
         */
        int compare(T current, T other);

        /**
         * EpisodeListView calls this with a one-element list for each item, so the returned text
         * becomes that item's label.
         */
        String getParentDisplayText(List<EpisodeData<T>> episodes);
    }

    /**
     * Stays null after the no-argument constructor, and compare then receives null.
     */
    private T customData;
    private boolean prevue;
    private boolean free;
    private boolean episodeUnlockable;
    /**
     * The list reads this only while episodeUnlockable is true.
     */
    private boolean episodeUnlocked;
    private boolean needVip;
    private boolean singlePay;
    private boolean limitFree;

    public EpisodeData() {
    }

    public EpisodeData(T customData) {
        this.customData = customData;
    }

    public T getCustomData() {
        return customData;
    }

    public void setCustomData(T customData) {
        this.customData = customData;
    }

    public boolean isPrevue() {
        return prevue;
    }

    public void setPrevue(boolean prevue) {
        this.prevue = prevue;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isEpisodeUnlockable() {
        return episodeUnlockable;
    }

    public void setEpisodeUnlockable(boolean episodeUnlockable) {
        this.episodeUnlockable = episodeUnlockable;
    }

    public boolean isEpisodeUnlocked() {
        return episodeUnlocked;
    }

    public void setEpisodeUnlocked(boolean episodeUnlocked) {
        this.episodeUnlocked = episodeUnlocked;
    }

    public boolean isNeedVip() {
        return needVip;
    }

    public void setNeedVip(boolean needVip) {
        this.needVip = needVip;
    }

    public boolean isSinglePay() {
        return singlePay;
    }

    public void setSinglePay(boolean singlePay) {
        this.singlePay = singlePay;
    }

    public boolean isLimitFree() {
        return limitFree;
    }

    public void setLimitFree(boolean limitFree) {
        this.limitFree = limitFree;
    }
}
