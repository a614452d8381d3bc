package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model;

import java.io.Serializable;

/**
 * A video pushed from a phone by QR code, handed to the web page that plays it.
 */
public class QRPushData implements Serializable {
    public String albumId;
    public String tvId;
    public String vrsAlbumId;
    public String vrsTvId;
    public String history;
}
