package com.norlelor.tileui.style;

/** A style file in the app's assets and the name of the style it defines. */
public class StyleFile {
    private final String path;
    private final String name;

    public StyleFile(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
