package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * The VIP page's login item: the signed-in user's name, or the invitation to log in; it shows the
 * present state whenever its card is shown or the login state changes.
 */
public class LoginItemView extends TextView {
    private CardInfoModel cardInfoModel;

    public LoginItemView(Context context) {
        super(context);
        setFocusable(true);
    }

    public LoginItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    /** The card the item belongs to (its pingback block). */
    public void setCardInfoModel(CardInfoModel cardInfoModel) {
        this.cardInfoModel = cardInfoModel;
    }

    public void onShow(Object presenter) {
        notifyLoginStatusChange();
    }

    public void onHide(Object presenter) {
    }

    public void notifyLoginStatusChange() {
        boolean login = GetInterfaceTools.getIGalaAccountManager().isLogin(getContext());
        setText(login ? UserInfoHelper.getUserDisplayName() : ResourceUtil.getStr(R.string.vip_left_card_login));
    }
}
