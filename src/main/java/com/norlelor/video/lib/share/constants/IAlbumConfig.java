package com.norlelor.video.lib.share.constants;

/** Constants of the album lists. */
public interface IAlbumConfig {
    /** The name of a filter's "all" tag. */
    String STR_ALL = "全部";
}
