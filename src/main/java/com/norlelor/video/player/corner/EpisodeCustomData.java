package com.norlelor.video.player.corner;

/**
 * The player's data on one episode of the episode list: its ids (primary = tvId, secondary =
 * forecast tvId), the text shown and an optional custom name.
 */
public class EpisodeCustomData {
    private String tvId;
    private String forecastTvId;
    private String displayText;
    private String customName;

    public EpisodeCustomData(String tvId, String forecastTvId, String displayText, String customName) {
        this.tvId = tvId;
        this.forecastTvId = forecastTvId;
        this.displayText = displayText;
        this.customName = customName;
    }

    public String getTvId() {
        return tvId;
    }

    public String getForecastTvId() {
        return forecastTvId;
    }

    public String getPrimaryId() {
        return tvId;
    }

    public String getSecondaryId() {
        return forecastTvId;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getCustomName() {
        return customName;
    }

    @Override
    public String toString() {
        return "EpisodeCustomData{tvId=" + tvId + ", forecastTvId=" + forecastTvId + ", displayText=" + displayText
                + ", customName=" + customName + "}";
    }
}
