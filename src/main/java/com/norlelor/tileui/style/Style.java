package com.norlelor.tileui.style;

import com.norlelor.tileui.style.model.Element;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A named tile layout: the view's size and its elements (tiles). */
public class Style implements Serializable {
    public String name = "";
    public String theme = "";
    public int w;
    public int h;
    public List<Element> elements = new ArrayList<>();
}
