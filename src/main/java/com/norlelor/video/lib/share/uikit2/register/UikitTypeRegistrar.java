package com.norlelor.video.lib.share.uikit2.register;

import com.norlelor.uikit.UIKitBuilder;
import com.norlelor.video.lib.share.uikit2.UikitManager;
import com.norlelor.video.lib.share.uikit2.UikitManagerHolder;

/**
 * Registers the shared uikit2 card and item types with an engine's builder (the UI kit manager's
 * installBuilder), before a page adds its own.
 */
public class UikitTypeRegistrar {
    public static void registerTypes(UIKitBuilder builder) {
        UikitManager manager = UikitManagerHolder.getManager();
        if (manager != null) {
            manager.installBuilder(builder);
        }
    }
}
