package com.norlelor.video.lib.share.uikit2.loader.data;

/** Process-wide facts the page loaders go by: whether the home screen has been created. */
public class DataLoaderFlags {
    public static volatile boolean homeCreated;
}
