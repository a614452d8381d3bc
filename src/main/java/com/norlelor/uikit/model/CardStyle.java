/*
 * Holds card layout settings as plain bean fields. The initializers set layout "list", orientation
 * "horizontal", scale 1.0f, and empty column and pd strings; every int field starts at 0 and keeps
 * these values unless the data sets them. Padding appears both as the pd string and as the
 * separate pd_l, pd_t, pd_r and pd_b ints. No code here derives one from the other, so callers
 * must choose which one to read.
 */
package com.norlelor.uikit.model;

import java.io.Serializable;

/** Layout of a card's body: layout kind, orientation, columns, padding "l,t,r,b", top margin, scale. */
public class CardStyle implements Serializable {
    private String layout = "list";
    private String orientation = "horizontal";
    /**
     * Column count is kept as a string and is empty by default, so readers must parse it and
     * handle the empty case.
     */
    private String column = "";
    /**
     * Four comma-separated values in left, top, right, bottom order, e.g. "10,20,10,0"; empty by
     * default.
     */
    private String pd = "";
    private int mg_t;
    /**
     * Defaults to 1.0f, not 0, when the data gives no scale.
     */
    private float scale = 1.0f;

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public int getMg_t() {
        return mg_t;
    }

    public void setMg_t(int mg_t) {
        this.mg_t = mg_t;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Width and height are declared next to their accessors and start at 0.
     */
    private int w;

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    private int h;

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    private int pd_l;

    public int getPd_l() {
        return pd_l;
    }

    public void setPd_l(int pd_l) {
        this.pd_l = pd_l;
    }

    private int pd_r;

    public int getPd_r() {
        return pd_r;
    }

    public void setPd_r(int pd_r) {
        this.pd_r = pd_r;
    }

    private int pd_t;

    public int getPd_t() {
        return pd_t;
    }

    public void setPd_t(int pd_t) {
        this.pd_t = pd_t;
    }

    private int pd_b;

    public int getPd_b() {
        return pd_b;
    }

    public void setPd_b(int pd_b) {
        this.pd_b = pd_b;
    }

    private int mg_b;

    public int getMg_b() {
        return mg_b;
    }

    public void setMg_b(int mg_b) {
        this.mg_b = mg_b;
    }

    private int space_h;

    public int getSpace_h() {
        return space_h;
    }

    public void setSpace_h(int space_h) {
        this.space_h = space_h;
    }

    private int space_v;

    public int getSpace_v() {
        return space_v;
    }

    public void setSpace_v(int space_v) {
        this.space_v = space_v;
    }
}
