package com.norlelor.video.app.epg.home.component;

public abstract class WidgetContainer extends BaseWidget {
    private BaseWidget[] children = new BaseWidget[20];
    private int childCount = 0;

    // Counts only non-empty containers that come before the given child.
    public int indexOfChild(BaseWidget baseWidget) {
        BaseWidget[] baseWidgetArr = this.children;
        int i = -1;
        for (int i2 = 0; i2 < baseWidgetArr.length; i2++) {
            BaseWidget baseWidget2 = baseWidgetArr[i2];
            // The counter rises before the identity check, so a non-empty container child gets its
            // own rank starting at 0. Any other child gets the rank of the last non-empty
            // container before it.
            if (!(baseWidget2 == null || !(baseWidget2 instanceof WidgetContainer) || ((WidgetContainer) baseWidget2).childCount == 0)) {
                i++;
            }
            if (baseWidget2 == baseWidget) {
                return i;
            }
        }
        return -1;
    }
}
