package com.norlelor.video.app.albumdetail.certif.utils;

import android.app.Activity;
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

    /** The album is locked (lockAlbumV2): it plays with a playback certificate only. */
    public static boolean isCertificationRequired(com.norlelor.tvapi.tv2.model.Album album) {
        return album != null && album.lockAlbumV2 == 1;
    }

    /** The episode can be unlocked with a certificate (unlockableV2) and is not unlocked yet (unlockedV2). */
    public static boolean isCertificationPending(com.norlelor.tvapi.tv2.model.Album album) {
        return album != null && album.unlockableV2 == 1 && album.unlockedV2 != 1;
    }

    /**
     * Closes a certificate page (the reward-point redeem page) and tells the page that opened it
     * whether the user now has the right to play: RESULT_OK when so, RESULT_CANCELED when not.
     */
    public static void finishWithResult(Activity activity, boolean hasRight) {
        activity.setResult(hasRight ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        activity.finish();
    }

    /** The banner request's name for isCertificationRequired. */
    public static boolean isAuthRequired(com.norlelor.tvapi.tv2.model.Album album) {
        return isCertificationRequired(album);
    }

    /** The VIP button's name for isCertificationRequired. */
    public static boolean isCertificateAlbum(com.norlelor.tvapi.tv2.model.Album album) {
        return isCertificationRequired(album);
    }
}
