/*
 * A code-built horizontal row: a follow-record button, a row of uploader views and a "more"
 * button, laid out left to right in the order they are added. The presenter arrives in onBind and
 * leaves in onUnbind, and every click listener goes through it, so a click while no presenter is
 * bound does nothing. setUpUserList rebuilds the uploader row from scratch on each call. It keeps
 * the displayed list in step with that row, so getDisplayedUpUserIds reports exactly the uploaders
 * on screen, in their on-screen order.
 */
package com.norlelor.video.lib.share.pugc.uikit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.share.pugc.widget.PUGCAuthorItemView;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The followed-uploaders row of a PUGC tab (the view of FollowedAuthorsItem): "my follows", the
 * followed uploaders (each opens its detail page) and "more" (the following-more page).
 */
public class PUGCFollowedAuthorsItemView extends LinearLayout
        implements IViewLifecycle<FollowingContract.Presenter>, FollowingContract.View2 {
    private final TextView recordButton;
    private final LinearLayout authorsRow;
    private final TextView moreButton;
    /**
     * Holds the same uploaders as authorsRow's children, in the same order; it is cleared and
     * refilled together with the row.
     */
    private final List<UpUserModel> displayed = new ArrayList<>();
    /**
     * Null while the view is unbound; each click listener checks it before forwarding.
     */
    private FollowingContract.Presenter presenter;

    public PUGCFollowedAuthorsItemView(Context context) {
        this(context, null);
    }

    public PUGCFollowedAuthorsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The row itself takes focus only when none of its buttons or uploader views can take it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        recordButton = createButton(context, R.string.a_pugc_followed_record);
        recordButton.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.openFollowRecord();
            }
        });
        // Starts empty; setUpUserList fills it, and it sits between the two buttons.
        authorsRow = new LinearLayout(context);
        authorsRow.setOrientation(HORIZONTAL);
        moreButton = createButton(context, R.string.a_pugc_followed_more);
        moreButton.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.openMoreFollowing();
            }
        });
        addView(recordButton);
        addView(authorsRow);
        addView(moreButton);
    }

    private static TextView createButton(Context context, int textId) {
        TextView button = new TextView(context);
        button.setText(textId);
        button.setFocusable(true);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(ResourceUtil.getColor(R.color.a_pugc_text_normal));
        button.setBackgroundResource(R.drawable.a_pugc_author_button_bg);
        int padding = ResourceUtil.getPx(24);
        // Vertical padding is half the horizontal one, rounded down by integer division: a
        // horizontal padding of 25 gives 12.
        button.setPadding(padding, padding / 2, padding, padding / 2);
        return button;
    }

    @Override
    public void onBind(FollowingContract.Presenter presenter) {
        // The field is set before bindView, so a click that comes once the presenter has bound
        // already finds it.
        this.presenter = presenter;
        presenter.bindView(this);
    }

    @Override
    public void onUnbind(FollowingContract.Presenter presenter) {
        // unbindView goes to the presenter that was passed in, not to the field; the field is
        // cleared afterwards so later clicks are dropped.
        presenter.unbindView();
        this.presenter = null;
    }

    @Override
    public void onShow(FollowingContract.Presenter presenter) {
    }

    @Override
    public void onHide(FollowingContract.Presenter presenter) {
    }

    @Override
    public void setUpUserList(List<UpUserModel> upUsers) {
        // Each call replaces the whole row. An empty list leaves the row blank and the id string
        // "", and the list itself must not be null.
        authorsRow.removeAllViews();
        displayed.clear();
        for (UpUserModel upUser : upUsers) {
            PUGCAuthorItemView authorView = new PUGCAuthorItemView(getContext());
            authorView.setUpUserModel(upUser);
            authorView.setFocusable(true);
            // The lambda captures this iteration's upUser, so each view opens its own uploader.
            authorView.setOnClickListener(v -> {
                if (presenter != null) {
                    presenter.openAuthorDetail(upUser);
                }
            });
            authorsRow.addView(authorView);
            displayed.add(upUser);
        }
    }

    @Override
    public String getDisplayedUpUserIds() {
        List<String> ids = new ArrayList<>();
        for (UpUserModel upUser : displayed) {
            ids.add(String.valueOf(upUser.uid));
        }
        // For example, uids 12 and 34 give "12,34".
        return TextUtils.join(",", ids);
    }
}
