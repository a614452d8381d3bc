package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A card of items (a row of episodes or programmes) as the card views show it.
 */
public class CardModel {
    private List<ItemModel> itemModelList = new ArrayList<>();

    public List<ItemModel> getItemModelList() {
        return itemModelList;
    }

    public void setItemModelList(List<ItemModel> itemModelList) {
        this.itemModelList = itemModelList == null ? new ArrayList<ItemModel>() : itemModelList;
    }
}
