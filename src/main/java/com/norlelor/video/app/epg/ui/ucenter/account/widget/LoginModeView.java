/*
 * Shows one login mode. onFinishInflate finds the icon, title and subtitle views, and bind fills
 * them from a LoginModeData. The host can later swap the icon by url, or show or hide the
 * subtitle.
 */
package com.norlelor.video.app.epg.ui.ucenter.account.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.view.GalaImageView;
import com.norlelor.video.app.epg.ui.ucenter.account.login.data.LoginModeData;

/** One item of the login mode list: icon, title and a subtitle shown while it is focused. */
public class LoginModeView extends LinearLayout {
    private GalaImageView iconView;
    private TextView titleView;
    private TextView subTitleView;

    public LoginModeView(Context context) {
        super(context);
    }

    public LoginModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.epg_login_mode_item_icon);
        titleView = findViewById(R.id.epg_login_mode_item_title);
        subTitleView = findViewById(R.id.epg_login_mode_item_subtitle);
    }

    public void bind(LoginModeData data) {
        titleView.setText(data.getTitle());
        subTitleView.setText(data.getSubtitle());
        // The icon is chosen from focus at bind time only; a later focus change keeps it until
        // setIconImg is called.
        setIconImg(hasFocus() ? data.getIconFocus() : data.getIconNormal());
    }

    public void setIconImg(String url) {
        // A null or empty url clears the icon instead of leaving the earlier image.
        if (TextUtils.isEmpty(url)) {
            iconView.setImageDrawable(null);
            return;
        }
        iconView.setImageRequest(new ImageRequest(url));
    }

    public void setSubTitleVisibility(int visibility) {
        subTitleView.setVisibility(visibility);
    }
}
