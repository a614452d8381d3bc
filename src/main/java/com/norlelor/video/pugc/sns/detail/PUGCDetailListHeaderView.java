/*
 * Inflates its layout into itself and looks up the avatar, name, fans, intro and follow button
 * once; these final fields back every setter. Follow clicks go to whatever OnFollowClickListener
 * is set at click time, so setting one after construction is enough, and with none set the click
 * is dropped. setData fills the views from an UpUserModel, formatting the fan count with the fans
 * unit string. Focus requests on the header land on the follow button while it is focusable.
 */
package com.norlelor.video.pugc.sns.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.share.pugc.util.CountFormatter;
import com.norlelor.video.lib.share.pugc.widget.BadgeImage;
import com.gitvvideo.letv.R;

/**
 * The detail page's header: the uploader's avatar, name, fans and intro, and the follow button.
 * As a top bar (the list scrolled away from its first item) it keeps only the avatar, name and
 * button.
 */
public class PUGCDetailListHeaderView extends LinearLayout {

    /** A click on the follow button. */
    public interface OnFollowClickListener {
        void onFollowClick();
    }

    private final BadgeImage avatar;
    private final TextView name;
    private final TextView fans;
    private final TextView intro;
    private final Button followButton;
    private OnFollowClickListener listener;

    public PUGCDetailListHeaderView(Context context) {
        this(context, null);
    }

    public PUGCDetailListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.a_pugc_detail_header, this, true);
        avatar = findViewById(R.id.a_pugc_detail_header_avatar);
        name = findViewById(R.id.a_pugc_detail_header_name);
        fans = findViewById(R.id.a_pugc_detail_header_fans);
        intro = findViewById(R.id.a_pugc_detail_header_intro);
        followButton = findViewById(R.id.a_pugc_detail_header_follow);
        // The lambda reads the listener field on each click, so setListener can replace or clear
        // it at any time.
        followButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFollowClick();
            }
        });
    }

    public void setListener(OnFollowClickListener listener) {
        this.listener = listener;
    }

    /**
     * Focusable follows enabled, so a disabled button also drops out of focus search, and
     * requestFocus below then falls back to the layout's own handling.
     */
    public void setFollowBtnEnabled(boolean enable) {
        followButton.setEnabled(enable);
        followButton.setFocusable(enable);
    }

    public void setData(UpUserModel model) {
        avatar.bindImage(model.picUrl, model.authMark);
        name.setText(model.nickName);
        fans.setText(CountFormatter.formatCount(model.fansNum, getResources().getString(R.string.a_pugc_detail_fans_unit)));
        intro.setText(model.intro);
    }

    public void setFollowButtonText(String text) {
        followButton.setText(text);
    }

    public void setFollowButtonSelected(boolean selected) {
        followButton.setSelected(selected);
    }

    /** true: the compact top bar; false: the full header with fans and intro. */
    public void setAsTopBar(boolean asTopBar) {
        // Only fans and intro change; GONE rather than INVISIBLE lets the header shrink to the
        // avatar, name and button.
        int visibility = asTopBar ? View.GONE : View.VISIBLE;
        fans.setVisibility(visibility);
        intro.setVisibility(visibility);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // While the button is focusable it takes the focus and the direction and rectangle are
        // ignored; otherwise the LinearLayout's own focus handling runs.
        return followButton.isFocusable() ? followButton.requestFocus() : super.requestFocus(direction, previouslyFocusedRect);
    }
}
