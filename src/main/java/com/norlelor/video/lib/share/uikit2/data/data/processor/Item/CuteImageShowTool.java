/*
 * Adds image entries to an item model as two-key string maps, one for the normal image and one for
 * the focused image. Both use the "value" key for the URL and differ only in their "id".
 */
package com.norlelor.video.lib.share.uikit2.data.data.processor.Item;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.model.ItemInfoModel;

import java.util.HashMap;

public class CuteImageShowTool {
    public static void addImageCuteShow(String imgUrl, ItemInfoModel itemInfoModel) {
        AppMethodBeat.i(13514);
        HashMap<String, String> cuteImage = new HashMap<>();
        cuteImage.put("id", "ID_IMAGE");
        cuteImage.put("value", imgUrl);
        itemInfoModel.addCuteShow(cuteImage);
        AppMethodBeat.o(13514);
    }

    /**
     * Pairs with the normal image entry so the item can show a different picture when focused.
     */
    public static void addFocusImageCuteShow(String focusImgUrl, ItemInfoModel itemInfoModel) {
        AppMethodBeat.i(13519);
        HashMap<String, String> cuteFocusImage = new HashMap<>();
        cuteFocusImage.put("id", "ID_FOCUS_IMAGE");
        cuteFocusImage.put("value", focusImgUrl);
        itemInfoModel.addCuteShow(cuteFocusImage);
        AppMethodBeat.o(13519);
    }
}
