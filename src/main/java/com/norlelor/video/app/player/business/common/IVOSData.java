package com.norlelor.video.app.player.business.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Interactive-video (IVOS) data of one video: its blocks, each an interaction the player can show
 * (an entry in the menu's recommended items, keyed by the item's key) during a time range of the
 * video.
 */
public class IVOSData {
    public String tvId;
    public List<IVOSBlock> blocks = new ArrayList<>();

    public List<IVOSBlock> getBlocks() {
        return blocks;
    }

    /** The block whose entry is the given key (a recommended item's key); null when none. */
    public IVOSBlock findEntryBlock(String entryKey) {
        if (blocks == null || entryKey == null) {
            return null;
        }
        for (IVOSBlock block : blocks) {
            if (block != null && entryKey.equals(block.getEntry())) {
                return block;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "IVOSData{tvId=" + tvId + ", blocks=" + blocks + "}";
    }

    public static class IVOSBlock {
        public String id;
        /** The key of the entry that shows the block. */
        public String entry;
        /** Show range in the video, in ms; an end of 0 or less means to the end. */
        public long startTime;
        public long endTime;
        /** How the block shows and what a click on it does. */
        public IVOSUIInfo uiInfo;

        public IVOSUIInfo getUIInfo() {
            return uiInfo;
        }

        public String getId() {
            return id;
        }

        public String getEntry() {
            return entry;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        @Override
        public String toString() {
            return "IVOSBlock{id=" + id + ", entry=" + entry + ", start=" + startTime + ", end=" + endTime + "}";
        }
    }
}
