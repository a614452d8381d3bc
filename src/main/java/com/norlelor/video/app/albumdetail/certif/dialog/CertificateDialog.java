/*
 * Builds its whole view in the constructor; both buttons and the back key close it through hide,
 * which records how it was closed before dismissing, and dismiss then reports that type and the
 * data to the callback.
 */
package com.norlelor.video.app.albumdetail.certif.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.certif.dialog.callback.CertificateDialogCallback;
import com.norlelor.video.app.albumdetail.certif.dialog.data.CertificateData;
import com.norlelor.video.app.albumdetail.certif.dialog.type.CertificateDialogType;
import com.norlelor.video.app.albumdetail.certif.utils.CertificationUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

/**
 * The reward-point dialog of the certificate flow: the server's text about watching ahead with
 * points, an OK button (go on to login and unlock), a button to the reward-point H5 page (shown
 * when the server gives its address) and Back. The callback is told which one closed it, with the
 * H5 address as data, and then that the dialog was hidden.
 */
public class CertificateDialog extends Dialog {
    private final Album mAlbum;
    private final CertificateDialogCallback<CertificateData> mCallback;
    private final CertificateData mData = new CertificateData();
    /**
     * Default when the dialog is dismissed by other means than hide, such as a direct dismiss
     * call: the callback then hears BACK.
     */
    private CertificateDialogType mHideType = CertificateDialogType.CERTIFICATE_DIALOG_TYPE_BACK;

    public CertificateDialog(Activity activity, int themeResId, Album album, CertificateDialogCallback<CertificateData> callback) {
        super(activity, themeResId);
        this.mAlbum = album;
        this.mCallback = callback;
        // Read once: the same address decides whether the H5 button shows and is what the callback
        // receives.
        this.mData.point_url = CertificationUtils.getRewardPointUrl();
        setContentView(R.layout.detail_certificate_dialog);
        ((TextView) findViewById(R.id.detail_certificate_title)).setText(album == null ? "" : album.name);
        ((TextView) findViewById(R.id.detail_certificate_content))
                .setText(GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getCertificateData());
        Button ok = (Button) findViewById(R.id.detail_certificate_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(CertificateDialogType.CERTIFICATE_DIALOG_TYPE_BUTTON_OK);
            }
        });
        Button h5 = (Button) findViewById(R.id.detail_certificate_h5);
        h5.setVisibility(TextUtils.isEmpty(mData.point_url) ? View.GONE : View.VISIBLE);
        h5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(CertificateDialogType.CERTIFICATE_DIALOG_TYPE_BUTTON_H5);
            }
        });
        // Focus starts on OK so key navigation begins there.
        ok.requestFocus();
    }

    private void hide(CertificateDialogType type) {
        // Set before dismiss, since dismiss reports whatever type is stored here.
        mHideType = type;
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed and routed through hide so the close is reported as BACK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hide(CertificateDialogType.CERTIFICATE_DIALOG_TYPE_BACK);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void dismiss() {
        // Taken before super.dismiss hides the dialog: only a dismiss that actually closed a
        // showing dialog reaches the callback, so a second dismiss or one on a never-shown dialog
        // reports nothing.
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && mCallback != null) {
            // Close type first, then the plain hidden notice.
            mCallback.onDialogHideType(mHideType, mData);
            mCallback.onDialogHide();
        }
    }
}
