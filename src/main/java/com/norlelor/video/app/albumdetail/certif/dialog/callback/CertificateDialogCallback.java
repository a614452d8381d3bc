package com.norlelor.video.app.albumdetail.certif.dialog.callback;

import com.norlelor.video.app.albumdetail.certif.dialog.type.CertificateDialogType;

/**
 * Told how the certificate dialog was closed (with the dialog's data), and that it was hidden.
 */
public interface CertificateDialogCallback<T> {
    void onDialogHideType(CertificateDialogType type, T data);

    void onDialogHide();
}
