package com.norlelor.video.player.ads.paster;

/**
 * A hint shown over a roll ad (RightClickHintPanel): it can be laid out without being seen.
 */
public interface HintView {
    void setHintInvisible();
}
