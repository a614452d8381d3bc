package com.norlelor.video.app.player.business.tip.style;

/**
 * A guide tip drawn as two images side by side (left and right drawable resources).
 */
public class DrawableTipStyle implements TipStyle {
    private final int drawableLeft;
    private final int drawableRight;

    public DrawableTipStyle(int drawableLeft, int drawableRight) {
        this.drawableLeft = drawableLeft;
        this.drawableRight = drawableRight;
    }

    public int getDrawableLeft() {
        return drawableLeft;
    }

    public int getDrawableRight() {
        return drawableRight;
    }

    @Override
    public String toString() {
        return "DrawableTipStyle{left=" + drawableLeft + ", right=" + drawableRight + "}";
    }
}
