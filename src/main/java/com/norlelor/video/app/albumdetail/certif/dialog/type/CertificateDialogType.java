package com.norlelor.video.app.albumdetail.certif.dialog.type;

/**
 * How the certificate (reward-point) dialog was closed: by its OK button, by its button to the
 * reward-point H5 page, or by the back key.
 */
public enum CertificateDialogType {
    CERTIFICATE_DIALOG_TYPE_BUTTON_OK,
    CERTIFICATE_DIALOG_TYPE_BUTTON_H5,
    CERTIFICATE_DIALOG_TYPE_BACK
}
