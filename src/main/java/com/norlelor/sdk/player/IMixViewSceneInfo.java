/*
 * Describes a mixed multi-view layout: its default view id, view count, layout string and views.
 */
package com.norlelor.sdk.player;

import java.util.List;

public interface IMixViewSceneInfo {
    boolean isViewScene();

    int getDefaultId();

    int getNum();

    int getLiveShowStyle();

    String getLayout();

    List<IViewScene> getViewSceneList();
}
