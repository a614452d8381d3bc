package com.norlelor.video.app.albumdetail.halfwindow.data;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * What the half-window cashier of the detail page sells: the album, where the purchase comes from
 * (source), the cashier codes (fc, fv) and the cashier's entry type.
 */
public class HalfWindowParams {
    public Album album;
    public int source;
    public String fcCode;
    public String fvCode;
    public int entryType;
}
