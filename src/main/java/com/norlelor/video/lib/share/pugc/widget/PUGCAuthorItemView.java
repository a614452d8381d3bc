/*
 * A focusable card that shows an uploader's avatar with a badge, a nickname and an intro, filled
 * from an UpUserModel through setUpUserModel. Its focused look is a 1.05 zoom, a white intro and
 * the focused background. A single listener field drives that look, and both the view's focus
 * callback and onWindowFocusChanged pass it to FocusDispatcher. Each time they combine the view's
 * focus with its window's focus, so losing either kind of focus hands false to the dispatcher.
 * Gaining view focus in an unfocused window does not hand true.
 */
package com.norlelor.video.lib.share.pugc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.FocusDispatcher;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

public class PUGCAuthorItemView extends RelativeLayout {
    private BadgeImage avatarImage;
    private TextView titleView;
    private TextView contentView;
    /**
     * This listener holds the styling only and is not registered on the view directly. It is
     * passed to FocusDispatcher from the two focus paths below, and it restores the default
     * background and the other intro colour when focus is false.
     */
    private final OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            AppMethodBeat.i(17011);
            AnimationUtil.zoomAnimation(view, hasFocus, 1.05f, 200);
            if (hasFocus) {
                contentView.setTextColor(ResourceUtil.getColor(R.color.color_ffffff));
                PUGCAuthorItemView.this.setBackgroundResource(R.drawable.a_pugc_author_item_focus);
            } else {
                contentView.setTextColor(ResourceUtil.getColor(R.color.color_99ffffff));
                PUGCAuthorItemView.this.setBackgroundResource(R.drawable.a_pugc_author_item_default);
            }
            AppMethodBeat.o(17011);
        }
    };

    public PUGCAuthorItemView(Context context) {
        this(context, null);
    }

    public PUGCAuthorItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PUGCAuthorItemView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        AppMethodBeat.i(37656);
        initView(context);
        AppMethodBeat.o(37656);
    }

    private void initView(Context context) {
        AppMethodBeat.i(37664);
        inflate(context, R.layout.a_pugc_author_item, this);
        // The layout params are typed for a LinearLayout parent. They fix the card's width and
        // height from dimension resources and give it only a right margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ResourceUtil.getDimen(R.dimen.dimen_267dp),
                ResourceUtil.getDimen(R.dimen.dimen_100dp));
        lp.setMargins(0, 0, ResourceUtil.getDimen(R.dimen.dimen_32dp), 0);
        setLayoutParams(lp);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundResource(R.drawable.a_pugc_author_item_default);
        avatarImage = findViewById(R.id.author_item_image);
        titleView = findViewById(R.id.author_item_title);
        contentView = findViewById(R.id.author_item_content);
        // The focused look applies only while the view has focus and its window has focus too
        setOnFocusChangeListener((view, hasFocus) -> {
            AppMethodBeat.i(37708);
            FocusDispatcher.dispatch(this, hasFocus && hasWindowFocus(), focusChangeListener);
            AppMethodBeat.o(37708);
        });
        AppMethodBeat.o(37664);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        AppMethodBeat.i(37669);
        super.onWindowFocusChanged(hasWindowFocus);
        // The same condition is checked again when the window gains or loses focus, using the new
        // window state together with the view's own focus. For example, a focused card whose
        // window loses focus hands false to the dispatcher.
        FocusDispatcher.dispatch(this, hasFocus() && hasWindowFocus, focusChangeListener);
        AppMethodBeat.o(37669);
    }

    private void setTitle(String title) {
        AppMethodBeat.i(37678);
        titleView.setText(title);
        AppMethodBeat.o(37678);
    }

    private void setContent(String content) {
        AppMethodBeat.i(37687);
        // A null or empty intro leaves the text the view already shows unchanged.
        if (!StringUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        AppMethodBeat.o(37687);
    }

    public void setUpUserModel(UpUserModel upUserModel) {
        AppMethodBeat.i(37693);
        setTitle(upUserModel.nickName);
        setContent(upUserModel.intro);
        bindAvatar(upUserModel);
        AppMethodBeat.o(37693);
    }

    private void bindAvatar(UpUserModel upUserModel) {
        AppMethodBeat.i(37701);
        // With a null model nothing is loaded. Otherwise the round avatar, the badge from authMark
        // and a badge size given as a dimension resource id are applied in turn.
        if (upUserModel != null) {
            String url = upUserModel.picUrl;
            avatarImage.loadRoundAvatar(url);
            avatarImage.loadBadge(upUserModel.authMark);
            avatarImage.setBadgeSize(R.dimen.dimen_20dp);
        }
        AppMethodBeat.o(37701);
    }
}
