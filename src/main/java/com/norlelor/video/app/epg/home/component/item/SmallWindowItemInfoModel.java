/*
 * Acts as a list item model whose data model comes from the currently selected AdStateListener
 * element.
 */
package com.norlelor.video.app.epg.home.component.item;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ListItemInfoModel;

public class SmallWindowItemInfoModel extends ListItemInfoModel<AdStateListener> {
    private static final String TAG = "SmallWindowItemInfoModel";

    public SmallWindowItemInfoModel() {
        // The no-argument form passes null as the wrapped model.
        this(null);
    }

    public SmallWindowItemInfoModel(ItemInfoModel dataInfoModel) {
        super(dataInfoModel);
    }

    /**
     * Returns the selected element's info model, or null when nothing is selected.
     */
    @Override
    public ItemInfoModel getDataInfoModel() {
        AppMethodBeat.i(72292);
        AdStateListener selectedElement = getSelectedElement();
        if (selectedElement != null) {
            ItemInfoModel infoModel = selectedElement.getInfoModel();
            AppMethodBeat.o(72292);
            return infoModel;
        }
        AppMethodBeat.o(72292);
        return null;
    }
}
