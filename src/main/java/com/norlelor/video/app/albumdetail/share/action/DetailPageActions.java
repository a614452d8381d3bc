package com.norlelor.video.app.albumdetail.share.action;

import android.app.Activity;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.halfwindow.data.HalfWindowParams;
import com.norlelor.video.app.albumdetail.utils.DetailJumpUtils;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils;

import java.util.HashMap;

/**
 * The actions of one detail page that its buttons ask for by number: 39 and 40 open the cashier
 * that sells the album (39 a cloud-cinema ticket, 40 a single-pay album) with the half window's
 * codes, 58 the half window of a banner button's H5 page, 14 the full description, 21 an episode chosen in the episode list (it becomes the page's
 * current album).
 */
public class DetailPageActions {
    private static final String TAG = "DetailPageActions";
    private final Activity mActivity;

    DetailPageActions(Activity activity) {
        this.mActivity = activity;
    }

    public void doAction(int action, Object data) {
        LogUtils2.info(TAG, "doAction ", action, " data ", data);
        switch (action) {
            case 39:
            case 40:
                HalfWindowParams params = (HalfWindowParams) data;
                HashMap<String, String> codes = new HashMap<>();
                if (!StringUtils.isEmpty(params.fcCode)) {
                    codes.put("fc", params.fcCode);
                }
                if (!StringUtils.isEmpty(params.fvCode)) {
                    codes.put("fv", params.fvCode);
                }
                DetailJumpUtils.jumpToAlbumWithEntryAndUrl(mActivity, mActivity.getIntent(), params.album, params.source,
                        params.entryType, WebUtils.generateCommonPageUrl(1, codes));
                break;
            case 58:
                new com.norlelor.video.app.albumdetail.halfwindow.HalfWindowPage(mActivity)
                        .show((com.norlelor.video.app.albumdetail.halfwindow.HalfWindowPage.HalfWindowOption) data);
                break;
            case 21:
                DetailDataManager.getViewModel(mActivity).setCurrentAlbum((Album) data);
                break;
            case ShareDialogHelper.TYPE_FULL_DESCRIPTION:
                DetailActionManager.getInstance().getShareDialogHelper(mActivity).show(action, data);
                break;
            default:
                LogUtils2.warn(TAG, "no page action ", action);
                break;
        }
    }
}
