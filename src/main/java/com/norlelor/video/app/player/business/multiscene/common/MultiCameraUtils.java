package com.norlelor.video.app.player.business.multiscene.common;

import com.norlelor.sdk.player.IMixViewSceneInfo;
import com.norlelor.sdk.player.IViewScene;
import com.norlelor.video.app.player.framework.OverlayContext;

import java.util.List;

/**
 * Rules of multi-camera (view scene) videos.
 */
public class MultiCameraUtils {
    private MultiCameraUtils() {
    }

    /** The playing video has view scenes, at least two cameras to choose between. */
    public static boolean isSupportMultiCamera(OverlayContext overlayContext) {
        if (overlayContext == null || overlayContext.getPlayerManager() == null) {
            return false;
        }
        IMixViewSceneInfo info = overlayContext.getPlayerManager().getViewSceneInfo();
        if (info == null || !info.isViewScene()) {
            return false;
        }
        List<IViewScene> scenes = info.getViewSceneList();
        return scenes != null && scenes.size() > 1;
    }

    /** A view scene for the logs: "id:name", or "null". */
    public static String describeViewScene(IViewScene viewScene) {
        if (viewScene == null) {
            return "null";
        }
        return viewScene.getId() + ":" + viewScene.getName();
    }
}
