package com.norlelor.video.app.albumdetail.certif.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

/**
 * Rules of the playback certificate (advance on demand) flow.
 */
public class CertificationUtils {
    /**
     * The reward-point dialog comes first when the server gives its text ("adv_intro"); without
     * it the flow goes straight to the login and unlock checks.
     */
    public static boolean isRewardPointDialogEnabled(Context context) {
        return !TextUtils.isEmpty(GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getCertificateData());
    }

    /** The reward-point H5 page ("adv_url") the dialog's second button opens. */
    public static String getRewardPointUrl() {
        return GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getDetailAdvancePoint();
    }
}
