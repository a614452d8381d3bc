/*
 * Computes where video content sits on the screen for a display mode, converts fractional
 * coordinates into screen pixels inside that content box, and sizes watermarks. computeLayout must
 * run first. It stores the screen size, content size and centring offsets that toScreenX,
 * toScreenY, isPortrait and the border drawable read. The border drawable outlines the content
 * box, scaled into its view's bounds.
 */
package com.norlelor.video.player.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.norlelor.video.player.ads.BasePaintDrawable;

public class MarkerLayout {
    public float screenWidth;
    public float screenHeight;
    public float contentWidth;
    public float contentHeight;
    public float offsetX;
    public float offsetY;

    public void computeLayout(Context context, int display, int vsFrameWidth, int vsFrameHeight) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        //Check params
        if (vsFrameWidth < 1 || vsFrameHeight < 1) {
            // A frame size below 1 gives no ratio, so the layout falls back to filling the screen.
            display = 4;
        }

        //Calculate: 1 fits the video frame, 2 is 4:3, 3 is 16:9, 4 fills the screen
        switch (display) {
            case 4:
                contentWidth = screenWidth;
                contentHeight = screenHeight;
                break;

            case 3:
                if (screenWidth * 9 >= screenHeight * 16) {
                    contentHeight = screenHeight;
                    contentWidth = 16 * contentHeight / 9;
                } else {
                    contentWidth = screenWidth;
                    contentHeight = contentWidth / 16 * 9;
                }
                break;

            case 2:
                // Example on a 1920x1080 screen: 5760 >= 4320, so the content is 1440x1080 and
                // offsetX becomes 240.
                if (screenWidth * 3 >= screenHeight * 4) {
                    contentHeight = screenHeight;
                    contentWidth = 4 * contentHeight / 3;
                } else {
                    contentWidth = screenWidth;
                    contentHeight = contentWidth / 4 * 3;
                }
                break;

            case 1:
                float scaledX = screenWidth / (float) vsFrameWidth;
                float scaledY = screenHeight / (float) vsFrameHeight;
                // scaleXY is the frame height after scaling the frame to full screen width. A
                // 1280x720 frame on a 1080x1920 screen gives 0.84375*720 = 607.5, which fits, so
                // the content is 1080x607.5 and offsetY is 656.25.
                float scaleXY = scaledX * vsFrameHeight;
                if (scaleXY > screenHeight) {
                    contentWidth = scaledY * vsFrameWidth;
                    contentHeight = screenHeight;
                } else {
                    contentWidth = screenWidth;
                    contentHeight = scaleXY;
                }
                break;
        }

        // A display value outside 1-4 matches no case, so the previous content size is reused (0
        // on first use).
        offsetX = (screenWidth - contentWidth) / 2;
        offsetY = (screenHeight - contentHeight) / 2;
    }

    public boolean isPortrait() {
        return (contentHeight > contentWidth);
    }

    /**
     * x is a fraction of screen width, and a negative result counts back from the content's right
     * edge. For x -0.1, screen 1920, content 1440 and offset 240: -192+1440+240 = 1488.
     */
    public int toScreenX(float x) {
        x *= screenWidth;
        if (x < 0) {
            x += contentWidth;
        }
        return Math.round(x + offsetX);
    }

    public int toScreenY(float y) {
        y *= screenHeight;
        if (y < 0) {
            y += contentHeight;
        }
        return Math.round(y + offsetY);
    }

    public void setBorder(View view) {
        view.setBackground(new BorderDrawable());
    }

    /**
     * Returns pixels, or -1 for a corner marker that is too small. Ratio 0.8 with base 100 gives
     * 80. Ratio 0.5 snaps to 0.6 and gives 60. Ratio 0.2 gives 20 whether corner or not. Ratio 0.1
     * as a corner gives 10, which is below 20, so -1.
     */
    public static float computeSize(float ratio, float base, boolean isCorner) {
        float sz;
        if (ratio >= 0.6f) {
            sz = ratio;
        } else if (ratio >= 0.375f) {
            sz = 0.6f;
        } else if (!isCorner) {
            sz = ratio;
        } else {
            sz = ratio * base;
            if (sz < 20) {
                return -1;
            }
            return sz;
        }
        return sz * base;
    }

    private class BorderDrawable extends BasePaintDrawable {

        public BorderDrawable() {
            initPaint();
            paint.setColor(Color.GREEN);
            paint.setStyle(Paint.Style.STROKE);
        }

        @Override
        public void draw(Canvas canvas) {
            // Draws nothing until computeLayout has stored a screen width, which also avoids
            // dividing by zero below.
            if (screenWidth < 1.0F) {
                return;
            }
            Rect bounds = getBounds();
            if (bounds.isEmpty()) {
                return;
            }
            float indentX, indentY;

            // Scales the content box from screen pixels to this drawable's bounds; textBounds and
            // paint are inherited from BasePaintDrawable.
            indentX = bounds.width() / screenWidth;
            textBounds.left = bounds.left + offsetX * indentX;
            textBounds.right = bounds.left + (offsetX + contentWidth) * indentX;

            indentY = bounds.height() / screenHeight;
            textBounds.top = bounds.top + offsetY * indentY;
            textBounds.bottom = bounds.top + (offsetY + contentHeight) * indentY;

            canvas.drawRect(textBounds, paint);
        }
    }
}
