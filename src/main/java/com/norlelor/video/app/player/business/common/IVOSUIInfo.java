package com.norlelor.video.app.player.business.common;

/**
 * How an interactive-video (IVOS) block shows and acts: the text its entry shows on TV
 * (data.others.tv_text) and the action a click runs.
 */
public class IVOSUIInfo {
    public Data data;
    public Action action;

    public Data getData() {
        return data;
    }

    public Action getAction() {
        return action;
    }

    public static class Data {
        public Others others;

        public Others getOthers() {
            return others;
        }
    }

    public static class Others {
        public String tv_text;

        public String getTv_text() {
            return tv_text;
        }
    }

    /** What a click on the block does: "seek" goes to seekTime (ms) of the video. */
    public static class Action {
        public String type;
        public long seekTime;

        @Override
        public String toString() {
            return "Action{type=" + type + ", seekTime=" + seekTime + "}";
        }
    }
}
