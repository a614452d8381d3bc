package com.norlelor.video.app.albumdetail.utils;

/**
 * Names of the detail page's parts.
 */
public class DetailConstants {
    /** The tag of the children's episode content in the page's content holders. */
    public static final String CHILDREN_EPISODE_TAG = "children_episode";
}
