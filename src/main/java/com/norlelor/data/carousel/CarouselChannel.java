/*
 * Mutable data holder for one carousel channel: string id, name, sid and icon plus two int fields,
 * type and ps. Setters store values with no checks, and int fields read 0 until set.
 */
package com.norlelor.data.carousel;

public class CarouselChannel {

    private String id;
    private String name;
    private String sid;
    private String icon;
    private int type;
    private int ps;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPs() {
        return ps;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    @Override
    public String toString() {
        // The identity hash in hex tells apart instances with equal fields; unset strings print as
        // "null".
        return "CarouselChannel@" + Integer.toHexString(hashCode()) +
                "{id=" + id +
                ",name=" + name +
                ",sid=" + sid +
                ",icon=" + icon +
                ",type=" + type +
                ",ps=" + ps +
                "}";
    }
}
