package com.norlelor.video.lib.share.data.giantad;

/**
 * Posted (sticky) when the startup preview, the startup ad or animation, has finished: whether it
 * completed and the startup type.
 */
public class PreviewCompleteInfo {
    private final boolean completed;
    private final int type;

    public PreviewCompleteInfo(boolean completed, int type) {
        this.completed = completed;
        this.type = type;
    }

    public boolean isCompleted() {
        return completed;
    }

    public int getType() {
        return type;
    }
}
