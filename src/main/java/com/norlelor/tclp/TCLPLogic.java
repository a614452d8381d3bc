package com.norlelor.tclp;

import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.ItemStyle;

/** Builds item models from EPG records for views outside the UI kit's pages. */
public class TCLPLogic {
    public static ItemInfoModel buildItemInfoModel(EPGData data, ItemStyle style, boolean needSubTitle) {
        return ItemInfoBuilder.createItemInfoModel(data, style, needSubTitle);
    }
}
