package com.norlelor.tileui.style.model;

import java.io.Serializable;

/**
 * One tile of a style file: its id, type ("image", "text" or "group") and, as text, its place and
 * size in px (w/h: a number, "match" or "wrap"), background, font and default text.
 */
public class Element implements Serializable {
    public String id = "";
    public String type = "";
    public String x = "0";
    public String y = "0";
    public String w = "wrap";
    public String h = "wrap";
    public String bg = "";
    public String font_size = "";
    public String font_color = "";
    public String font_color_focus = "";
    public String text = "";
    public String visible = "1";
}
