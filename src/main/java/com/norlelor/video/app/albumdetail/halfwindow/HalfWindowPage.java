package com.norlelor.video.app.albumdetail.halfwindow;

import android.app.Activity;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.utils.DetailJumpUtils;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

/**
 * The half window of a detail page: an H5 page (a cashier or marketing page of the page's
 * album) opened over the page from one of its buttons, or a local panel; closing it returns to
 * the page.
 */
public class HalfWindowPage {
    private static final String TAG = "HalfWindowPage";

    /** What the half window shows: the H5 page's url and the cashier entry type it reports. */
    public static class HalfWindowOption {
        public String url;
        public int entryType;
    }

    private final Activity mActivity;
    private HalfWindowOption mShown;

    public HalfWindowPage(Activity activity) {
        this.mActivity = activity;
    }

    /** Opens the option's H5 page for the page's current album (page type 0 for a VIP, 1 otherwise). */
    public void show(HalfWindowOption option) {
        if (option == null || mActivity == null) {
            LogUtils2.warn(TAG, "show without option or activity");
            return;
        }
        mShown = option;
        Album album = DetailDataManager.getViewModel(mActivity).getCurrentAlbum();
        int pageType = GetInterfaceTools.getIGalaAccountManager().isVip() ? 0 : 1;
        DetailJumpUtils.jumpToAlbumWithEntryAndUrl(mActivity, mActivity.getIntent(), album, pageType, option.entryType, option.url);
    }

    public boolean isShowing() {
        return mShown != null;
    }

    public void close() {
        mShown = null;
    }
}
