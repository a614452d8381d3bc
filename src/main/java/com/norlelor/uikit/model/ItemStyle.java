/*
 * Holds one item's style name, size in px, focus scale and four margins as bean fields. The name
 * starts empty, the scale 1.0f and every int 0, and these values stay unless the data sets them.
 * Each margin is a separate int with no derived total.
 */
package com.norlelor.uikit.model;

import java.io.Serializable;

/** Look of an item: style name, size in px and focus scale. */
public class ItemStyle implements Serializable {
    private String name = "";
    private int w;
    private int h;
    private float scale = 1.0f;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Left, top, right and bottom margins are declared next to their accessors.
     */
    private int mg_l;

    public int getMg_l() {
        return mg_l;
    }

    public void setMg_l(int mg_l) {
        this.mg_l = mg_l;
    }

    private int mg_t;

    public int getMg_t() {
        return mg_t;
    }

    public void setMg_t(int mg_t) {
        this.mg_t = mg_t;
    }

    private int mg_r;

    public int getMg_r() {
        return mg_r;
    }

    public void setMg_r(int mg_r) {
        this.mg_r = mg_r;
    }

    private int mg_b;

    public int getMg_b() {
        return mg_b;
    }

    public void setMg_b(int mg_b) {
        this.mg_b = mg_b;
    }
}
