package com.norlelor.video.lib.share.uikit2.model;

import com.norlelor.uikit.model.ItemInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of an item that shows a list of its own (ranking rows, window sources): it stands for the
 * item's view model as the page sent it (its values are taken over), holds the list's elements
 * and which of them is selected. Its data model is the view model unless a subclass takes the
 * selected element's.
 */
public class ListItemInfoModel<T> extends ItemInfoModel {
    private ItemInfoModel viewInfoModel;
    private final List<T> dataList = new ArrayList<>();
    private int selectedIndex = -1;

    public ListItemInfoModel(ItemInfoModel viewInfoModel) {
        setViewInfoModel(viewInfoModel);
    }

    public ItemInfoModel getViewInfoModel() {
        return viewInfoModel;
    }

    /** Takes the view model's values, so the item's view shows this model as it would the page's. */
    public void setViewInfoModel(ItemInfoModel viewInfoModel) {
        this.viewInfoModel = viewInfoModel;
        if (viewInfoModel == null) {
            return;
        }
        setId(viewInfoModel.getId());
        setType(viewInfoModel.getType());
        setData_type(viewInfoModel.getData_type());
        setStyle(viewInfoModel.getStyle());
        setShow(viewInfoModel.getShow());
        setData(viewInfoModel.getData());
        setAction(viewInfoModel.getAction());
        setExtend(viewInfoModel.getExtend());
        setPingback(viewInfoModel.getPingback());
        setPingback2(viewInfoModel.getPingback2());
        setDisableInNoLogin(viewInfoModel.isDisableInNoLogin());
    }

    public ItemInfoModel getDataInfoModel() {
        return viewInfoModel;
    }

    /** Replaces the elements; the selection is cleared. */
    public void setDataList(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        selectedIndex = -1;
    }

    public int getDataCount() {
        return dataList.size();
    }

    /** The element at position, or null outside the list. */
    public T getDataElement(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** The selected element, or null when none is selected. */
    public T getSelectedElement() {
        return getDataElement(selectedIndex);
    }
}
