/*
 * Holds the base part of a page answer: paging (page_index, has_next), session and recall text, a
 * cache flag, background and theme look, and the A/B strategies the server applied. It is plain
 * serializable data made of public strategy fields and getter/setter pairs, with no logic beyond
 * isBackgroundTurn. Its text fields start as "" rather than null, but setters pass null through
 * unchanged.
 */
package com.norlelor.uikit.model;

import java.io.Serializable;
import java.util.List;

/** Paging, session, look and A/B strategies of a page answer. */
public class Base implements Serializable {
    /** One A/B test strategy the server applied: the test type and its bucket. */
    public static class RecStrategy implements Serializable {
        public String type = "";
        public String bucket = "";
    }

    /**
     * Each strategy stays null until the answer fills it in.
     */
    public RecStrategy recStrategy;
    public RecStrategy biFeedStrategy;
    public RecStrategy biPosterStrategy;
    public RecStrategy biTab6TplStrategy;
    public RecStrategy biRecBeeStrategy;
    public RecStrategy pageInfinity;
    /**
     * A list of further A/B test results, null until set.
     */
    public List<RecStrategy> resABTestResult;
    /** The page's feed-ad answer (encrypted, for the ad SDK); null when the page carries no feed ads. */
    public String feedAdResp;

    /**
     * Pages are numbered from 1, which is also the value before any answer sets it.
     */
    private int page_index = 1;
    private boolean has_next;
    private boolean cacheData;
    /**
     * Kept as a number: getIsBackgroundTurn returns it raw, and isBackgroundTurn reads it as a
     * flag.
     */
    private int isBackgroundTurn;
    private String title = "";
    private String sessionId = "";
    private String recall = "";
    private String background = "";
    private String flipDownImage = "";
    /**
     * Kept as text, and not parsed here.
     */
    private String isBgPersistent = "";
    /**
     * Item.getTheme reads this value, and returns "" when the base or its theme is null.
     */
    private String theme = "";
    private String style_suffix = "";

    public int getPage_index() {
        return page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    /**
     * getHasnext returns the same value under a second name.
     */
    public boolean getHas_next() {
        return has_next;
    }

    public void setHas_next(boolean has_next) {
        this.has_next = has_next;
    }

    /** Whether the server has a next page (the "has_next" value). */
    public boolean getHasnext() {
        return has_next;
    }

    public boolean isCacheData() {
        return cacheData;
    }

    public void setCacheData(boolean cacheData) {
        this.cacheData = cacheData;
    }

    public int getIsBackgroundTurn() {
        return isBackgroundTurn;
    }

    public void setIsBackgroundTurn(int isBackgroundTurn) {
        this.isBackgroundTurn = isBackgroundTurn;
    }

    /**
     * Only exactly 1 counts as true, so 0, 2 or -1 all read as false.
     */
    public boolean isBackgroundTurn() {
        return isBackgroundTurn == 1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRecall() {
        return recall;
    }

    public void setRecall(String recall) {
        this.recall = recall;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getFlipDownImage() {
        return flipDownImage;
    }

    public void setFlipDownImage(String flipDownImage) {
        this.flipDownImage = flipDownImage;
    }

    public String getIsBgPersistent() {
        return isBgPersistent;
    }

    public void setIsBgPersistent(String isBgPersistent) {
        this.isBgPersistent = isBgPersistent;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getStyle_suffix() {
        return style_suffix;
    }

    public void setStyle_suffix(String style_suffix) {
        this.style_suffix = style_suffix;
    }
}
