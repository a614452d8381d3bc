/*
 * Holds one watermark entry (key, display time, picture URL, enabled flag and integer position),
 * with helpers that parse a position string and classify a point against a rectangle as one of
 * nine region codes.
 */
package com.norlelor.video.player.watermark;

import android.graphics.RectF;
import android.text.TextUtils;

public class MarkerConfig {
    public String key;
    public int showTime;
    public String picUrl;
    public boolean enabled;
    public int posX;
    public int posY;

    /**
     * outxy needs at least two slots and is zeroed first, so empty, one-part or non-numeric text
     * leaves 0,0. "-441,138" gives -441,138. "5,a" gives 0,0 because the exception fires before
     * either slot is written. Parts after the second are ignored.
     */
    static void parsePosition(String txt, int[] outxy) {
        outxy[0] = 0;
        outxy[1] = 0;

        if (TextUtils.isEmpty(txt)) {
            return;
        }

        String[] pos = txt.split(",");
        if (pos.length < 2) {
            return;
        }

        try {
            int x = Integer.parseInt(pos[0]);
            int y = Integer.parseInt(pos[1]);
            outxy[0] = x;
            outxy[1] = y;
        } catch (Exception e) {
            // malformed position keeps 0,0
        }
    }

    /**
     * Codes go by column, then row: left of area gives 3, 7 or 2 for above, within or below; right
     * of it gives 0, 5 or 1; horizontally inside gives 4, 8 or 6. A point exactly on an edge
     * counts as within.
     */
    public static int regionOf(float left, float top, RectF area) {
        if (left < area.left) {
            if (top < area.top) {
                return 3;
            }
            if (top > area.bottom) {
                return 2;
            }
            return 7;
        }
        if (left > area.right) {
            if (top < area.top) {
                return 0;
            }
            if (top > area.bottom) {
                return 1;
            }
            return 5;
        }

        if (top < area.top) {
            return 4;
        }
        if (top > area.bottom) {
            return 6;
        }
        return 8;
    }

    public boolean isAvailable() {
        return enabled && showTime > 0
                && !TextUtils.isEmpty(picUrl);
    }

    /**
     * pos needs at least two elements; its values are copied, so the caller may reuse the array.
     */
    public void update(String key, int showTime, String picUrl, boolean enabled, int[] pos) {
        this.key = key;
        this.showTime = showTime;
        this.picUrl = picUrl;
        this.enabled = enabled;
        this.posX = pos[0];
        this.posY = pos[1];
    }

    public int regionIn(RectF area) {
        return regionOf(posX, posY, area);
    }
}
