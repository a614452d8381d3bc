/*
 * Base class for widgets that holds an item model, a link to the parent container and a static
 * factory that turns an integer widget type into a concrete widget. The model is copied into a
 * SubjectState so both holders keep the same value. Subclasses such as ItemWidget read the model
 * back through getModel and follow parent links to find where they sit.
 */
package com.norlelor.video.app.epg.home.component;

import com.norlelor.video.app.epg.home.component.item.SpecialItemWidget;
import com.norlelor.video.app.epg.home.component.item.StandardItemWidget;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.ItemData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.WidgetChangeStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseWidget {
    protected static final List<BaseWidget> allWidgets = new CopyOnWriteArrayList<>();
    private ItemData model;
    private WidgetChangeStatus changeStatus = WidgetChangeStatus.InitChange;
    private boolean dirty = true;
    protected int index = -1;
    private SubjectState subjectState = new SubjectState();
    public WidgetContainer parent;

    public SubjectState getSubjectState() {
        return this.subjectState;
    }

    /**
     * Writes the model into both this widget and its SubjectState, so anything holding
     * getSubjectState() sees the same model as getModel().
     */
    public void setModel(ItemData model) {
        this.model = model;
        this.subjectState.model = model;
    }

    public ItemData getModel() {
        return this.model;
    }

    /**
     * Types 2, 3, 11, 12, 14, 31 and 267 return at once; 6 to 9 and 16 to 18 break out of the
     * switch to the StandardItemWidget at the end; 275 gives a StandardItemWidget flagged
     * specialType; 276 gives a SpecialItemWidget. Any other value is logged and yields null, so
     * callers must handle null. Example: createWidget(8) skips the if, breaks at case 8 and
     * returns new StandardItemWidget(8).
     */
    public static BaseWidget createWidget(int i) {
        if (i == 2 || i == 3 || i == 11 || i == 12 || i == 14 || i == 31 || i == 267) {
            return new StandardItemWidget(i);
        }
        switch (i) {
            case 6:
            case 7:
            case 8:
            case 9:
                break;
            case 16:
            case 17:
            case 18:
                break;
            default:
                if (i == 275) {
                    StandardItemWidget widget = new StandardItemWidget(i);
                    widget.specialType = true;
                    return widget;
                } else if (i == 276) {
                    return new SpecialItemWidget(i);
                } else {
                    LogUtils.e("Widget", "widgettype error is type:", Integer.valueOf(i));
                    return null;
                }
        }
        return new StandardItemWidget(i);
    }

    public WidgetContainer getParent() {
        return this.parent;
    }
}
