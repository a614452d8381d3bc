package com.norlelor.video.app.albumdetail.certif.dialog.data;

/**
 * The data of the certificate dialog: the address of the reward-point H5 page.
 */
public class CertificateData {
    public String point_url;
}
