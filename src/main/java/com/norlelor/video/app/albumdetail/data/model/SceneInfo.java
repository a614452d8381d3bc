package com.norlelor.video.app.albumdetail.data.model;

/**
 * The scene a detail page is shown in, by its id.
 */
public class SceneInfo {
    public String sceneId;
}
