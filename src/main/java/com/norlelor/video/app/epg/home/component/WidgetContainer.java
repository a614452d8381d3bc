/*
 * Container widget with a fixed twenty-slot child array that can report a child's rank among its
 * non-empty container children.
 */
package com.norlelor.video.app.epg.home.component;

public abstract class WidgetContainer extends BaseWidget {
    private BaseWidget[] children = new BaseWidget[20];
    private int childCount = 0;

    // Counts only non-empty containers that come before the given child.
    public int indexOfChild(BaseWidget baseWidget) {
        BaseWidget[] baseWidgetArr = this.children;
        int rank = -1;
        for (int i = 0; i < baseWidgetArr.length; i++) {
            BaseWidget child = baseWidgetArr[i];
            // rank is raised before the identity check, so a non-empty container counts itself.
            // Example: children [A non-empty, B empty, C non-empty] give C rank 1; an absent child
            // gives -1.
            if (!(child == null || !(child instanceof WidgetContainer) || ((WidgetContainer) child).childCount == 0)) {
                rank++;
            }
            if (child == baseWidget) {
                return rank;
            }
        }
        return -1;
    }
}
