/*
 * Holds one page's id, name, paging base, card list and background settings. The name and
 * backgroundColor start empty, base starts as a new Base and cards as an empty list. Unlike
 * CardBody.setItems, setCards and setBase store null as given, so code reading getCards or getBase
 * must check for null.
 */
package com.norlelor.uikit.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page (tab) as the page API sends it: paging base, cards, look. */
public class PageInfoModel implements Serializable {
    private int id;
    private String name = "";
    private Base base = new Base();
    private List<CardInfoModel> cards = new ArrayList<>();
    private String backgroundColor = "";
    /**
     * False unless the data sets it.
     */
    private boolean disappearBackgroundScrolling;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Base getBase() {
        return base;
    }

    public void setBase(Base base) {
        this.base = base;
    }

    public List<CardInfoModel> getCards() {
        return cards;
    }

    public void setCards(List<CardInfoModel> cards) {
        this.cards = cards;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isDisappearBackgroundScrolling() {
        return disappearBackgroundScrolling;
    }

    public void setDisappearBackgroundScrolling(boolean disappearBackgroundScrolling) {
        this.disappearBackgroundScrolling = disappearBackgroundScrolling;
    }
}
