/*
 * Finds a bitmap's dominant colour. generate samples pixels on a grid and skips mostly transparent
 * ones. It groups the rest into buckets keyed by the top five bits of each channel, and returns
 * the average colour of the bucket with the most samples, wrapped in a Result. Result falls back
 * to a caller's default when nothing could be sampled.
 */
package com.norlelor.video.lib.framework.core.graphics.palette;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * The dominant colour of a bitmap: its pixels (sampled on a grid of at most 64 x 64) are put in
 * buckets of similar colour, and the fullest bucket's average colour wins.
 */
public class BitmapPalette {
    private static final int SAMPLE = 64;
    private final Bitmap mBitmap;

    private BitmapPalette(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public static BitmapPalette from(Bitmap bitmap) {
        return new BitmapPalette(bitmap);
    }

    public Result generate() {
        // A recycled bitmap cannot be read with getPixel, so it is turned away here along with a
        // missing or empty one, giving a Result with no colour.
        if (mBitmap == null || mBitmap.isRecycled() || mBitmap.getWidth() == 0 || mBitmap.getHeight() == 0) {
            return new Result(null);
        }
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        // For a 1920-wide bitmap stepX is 30, so columns 0, 30, ..., 1890 are read. Below 128 wide
        // the step is 1 and every column is read.
        int stepX = Math.max(1, w / SAMPLE);
        int stepY = Math.max(1, h / SAMPLE);
        Map<Integer, long[]> buckets = new HashMap<>();
        for (int y = 0; y < h; y += stepY) {
            for (int x = 0; x < w; x += stepX) {
                int c = mBitmap.getPixel(x, y);
                if (Color.alpha(c) < 128) {
                    continue;
                }
                // Each channel keeps its top five bits, so one bucket spans 8 values per channel.
                // For example, (200, 100, 50) gives 25, 12, 6 and the key 25600 + 384 + 6 = 25990.
                int key = ((Color.red(c) >> 3) << 10) | ((Color.green(c) >> 3) << 5) | (Color.blue(c) >> 3);
                long[] sum = buckets.get(key);
                if (sum == null) {
                    // Per bucket: the sample count, then the red, green and blue sums.
                    sum = new long[4];
                    buckets.put(key, sum);
                }
                sum[0]++;
                sum[1] += Color.red(c);
                sum[2] += Color.green(c);
                sum[3] += Color.blue(c);
            }
        }
        long[] best = null;
        for (long[] sum : buckets.values()) {
            // The strict comparison keeps the first fullest bucket met in the map's iteration
            // order when counts tie.
            if (best == null || sum[0] > best[0]) {
                best = sum;
            }
        }
        // No sample was opaque enough, so no bucket exists.
        if (best == null) {
            return new Result(null);
        }
        // Integer division averages the real colours in the bucket. For example, a red sum of 1010
        // over 5 samples gives 202.
        return new Result(Color.rgb((int) (best[1] / best[0]), (int) (best[2] / best[0]), (int) (best[3] / best[0])));
    }

    public static class Result {
        private final Integer mColor;

        Result(Integer color) {
            mColor = color;
        }

        /** The dominant colour, or defaultColor when the bitmap gave none. */
        public int getColor(int defaultColor) {
            return mColor == null ? defaultColor : mColor;
        }
    }
}
