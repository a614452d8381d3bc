package com.norlelor.video.app.player.business.live.interact.data;

/**
 * One interaction of a live programme as the live server describes it (the popularity vote, the
 * vote, or the lottery): its name, whether it is shown now, its state and the state's name, and
 * the page that its button opens.
 */
public class InteractVoteItem {
    public String name;
    /** The interaction is open: its entry is shown. */
    public boolean show;
    public int state;
    public String stateName;
    public String btnUrl;

    public String getName() {
        return name;
    }

    public boolean isShow() {
        return show;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

    /** Same interaction in the same shown state and state. */
    public boolean sameState(InteractVoteItem other) {
        return other != null && show == other.show && state == other.state
                && (stateName == null ? other.stateName == null : stateName.equals(other.stateName));
    }

    @Override
    public String toString() {
        return "InteractVoteItem{name=" + name + ", show=" + show + ", state=" + state + ", stateName=" + stateName + "}";
    }
}
