/*
 * Mutable data holder for one program in a carousel schedule. It carries the program's id and
 * name, begin and end times as longs, an icon, VOD identifiers and content type, and album
 * membership with the program's order in the album. Setters store values as given, so nothing
 * checks that beginTime is not after endTime. Nothing ties the album fields to the belongToAlbum
 * flag either. Unset numeric fields read 0 and unset boolean fields read false.
 */
package com.norlelor.data.carousel;

/**
 * Carousel program.
 */
public class CarouselProgram {

    /**
     * id
     */
    private String id;

    /**
     * name
     */
    private String name;

    /**
     * beginTime
     */
    private long beginTime;

    /**
     * endTime
     */
    private long endTime;

    /**
     * 图标
     */
    private String icon;

    /**
     * vodQid
     */
    private String vodQid;

    /**
     * 是否属于专辑
     */
    private boolean belongToAlbum;

    /**
     * 专辑Id
     */
    private String albumId;

    /**
     * 专辑名称
     */
    private String albumName;

    /**
     * 节目的内容类型
     */
    private int vodContentType;

    /**
     * vodSid
     */
    private String vodSid;

    /**
     * vodChannelId
     */
    private String vodChannelId;

    /**
     * 专辑内的顺序值
     */
    private int orderInAlbum;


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

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVodQid() {
        return vodQid;
    }

    public void setVodQid(String vodQid) {
        this.vodQid = vodQid;
    }

    /**
     * A plain flag, set separately from albumId, so true with a null albumId is possible.
     */
    public boolean isBelongToAlbum() {
        return belongToAlbum;
    }

    public void setBelongToAlbum(boolean belongToAlbum) {
        this.belongToAlbum = belongToAlbum;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getVodContentType() {
        return vodContentType;
    }

    public void setVodContentType(int vodContentType) {
        this.vodContentType = vodContentType;
    }

    public String getVodSid() {
        return vodSid;
    }

    public void setVodSid(String vodSid) {
        this.vodSid = vodSid;
    }

    public String getVodChannelId() {
        return vodChannelId;
    }

    public void setVodChannelId(String vodChannelId) {
        this.vodChannelId = vodChannelId;
    }

    /**
     * Reads 0 until set, the same as a real first position would.
     */
    public int getOrderInAlbum() {
        return orderInAlbum;
    }

    public void setOrderInAlbum(int orderInAlbum) {
        this.orderInAlbum = orderInAlbum;
    }

    @Override
    public String toString() {
        // Lists every field except icon.
        return "CarouselProgram@" + Integer.toHexString(hashCode()) +
                "{id=" + id +
                ",name=" + name +
                ",beginTime=" + beginTime +
                ",endTime=" + endTime +
                ",vodQid=" + vodQid +
                ",belongToAlbum=" + belongToAlbum +
                ",albumId=" + albumId +
                ",albumName=" + albumName +
                ",vodContentType=" + vodContentType +
                ",vodSid=" + vodSid +
                ",vodChannelId=" + vodChannelId +
                ",orderInAlbum=" + orderInAlbum +
                "}";
    }
}
