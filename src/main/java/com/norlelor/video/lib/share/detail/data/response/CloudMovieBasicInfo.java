package com.norlelor.video.lib.share.detail.data.response;

import java.io.Serializable;

/**
 * The basic information of a cloud film as the pre-sale service answers it: its logo images
 * (logo_tv made for TV screens), its quality tags (pic_sound, comma separated: zqyh, fps, 4k,
 * dolby), place, type (comma separated), two highlight lines and its cast (comma separated).
 */
public class CloudMovieBasicInfo implements Serializable {
    public String logo;
    public String logo_tv;
    public String pic_sound;
    public String place;
    public String type;
    public String highlight1;
    public String highlight2;
    public String cast;
}
