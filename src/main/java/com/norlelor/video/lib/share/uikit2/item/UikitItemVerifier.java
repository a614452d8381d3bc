package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.uikit.IItemVerifier;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.item.Item;

/** Keeps only items of a type the app knows how to show. */
public class UikitItemVerifier implements IItemVerifier {
    @Override
    public boolean isValid(Item item) {
        return item != null && item.getModel() != null
            && UIKitConstants.Type.fromValue(item.getModel().getType()) != UIKitConstants.Type.UNKNOWN;
    }
}
