package com.norlelor.video.app.albumdetail.panel.module.children.childlayout.data;

/**
 * One tab of the kids' episode panel's space row: a range of episodes (by play order, from
 * startItem to endItem) shown as "start-end", the position of the episode list it starts at, and
 * whether it is the selected tab.
 */
public class ChildrenSpaceData {
    private int startItem;
    private int endItem;
    private int updatePosition;
    private boolean selected;

    public String getText() {
        return startItem == endItem ? String.valueOf(startItem) : startItem + "-" + endItem;
    }

    public int getStartItem() {
        return startItem;
    }

    public void setStartItem(int startItem) {
        this.startItem = startItem;
    }

    public int getEndItem() {
        return endItem;
    }

    public void setEndItem(int endItem) {
        this.endItem = endItem;
    }

    public int getUpdatePosition() {
        return updatePosition;
    }

    public void setUpdatePosition(int updatePosition) {
        this.updatePosition = updatePosition;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
