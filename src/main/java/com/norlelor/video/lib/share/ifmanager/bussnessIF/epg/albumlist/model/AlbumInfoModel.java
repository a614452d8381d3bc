package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.model;

import android.os.Bundle;

/**
 * What an album list page (or a click that starts from one) was opened with: where it was opened
 * from and the purchase source, read from the page's extras ("from", "buy_source") when given.
 */
public class AlbumInfoModel {
    private String from = "";
    private String buySource = "";
    /** The pingback block of the list, and the row and column of its selected item (from 0). */
    private String block = "";
    private int selectRow;
    private int selectColumn;
    /** The selected item's place within its one-line layout (from 0). */
    private int focusPositionInLayout;
    /** The kind of page the list belongs to (for example "FootFollowFragment"). */
    private String pageType = "";
    /** The pingback page (rpage) the page was opened from ("rpage" extra); empty without one. */
    private String rapge = "";

    public AlbumInfoModel(Bundle extras) {
        if (extras != null) {
            from = extras.getString("from", "");
            buySource = extras.getString("buy_source", "");
            rapge = extras.getString("rpage", "");
        }
    }

    public String getRapge() {
        return rapge;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getBuySource() {
        return buySource;
    }

    public void setBuySource(String buySource) {
        this.buySource = buySource;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public int getSelectRow() {
        return selectRow;
    }

    public void setSelectRow(int selectRow) {
        this.selectRow = selectRow;
    }

    public int getSelectColumn() {
        return selectColumn;
    }

    public void setSelectColumn(int selectColumn) {
        this.selectColumn = selectColumn;
    }

    public int getFocusPositionInLayout() {
        return focusPositionInLayout;
    }

    public void setFocusPositionInLayout(int focusPositionInLayout) {
        this.focusPositionInLayout = focusPositionInLayout;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}
