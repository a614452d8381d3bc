/*
 * Shows the ranking rows as a focusable BlocksView bound to a Presenter. onBind registers this
 * view with the presenter, takes its adapter, lays the rows out in a single ListLayout sized to
 * the adapter's count at that moment, and hooks up the presenter's action policy. onUnbind clears
 * the listeners and detaches the view in reverse. Left key presses are consumed and shown as a
 * shake on the focused row.
 */
package com.norlelor.video.app.tob.launcher.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.video.component.layout.ListLayout;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.component.widget.LayoutManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.gitvvideo.letv.R;

import java.util.Collections;

public class AppRankingListView extends BlocksView implements IViewLifecycle<AppRankingListContract.Presenter>, AppRankingListContract.View2 {
    /**
     * The tag is built per instance.
     */
    protected String TAG = LogRecordUtils.buildLogTag(this, "AppRankingListView");
    protected AppRankingListContract.Presenter mPresenter;

    public AppRankingListView(Context context) {
        this(context, null);
    }

    public AppRankingListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppRankingListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setClipChildren(false);
        setClipToPadding(false);
        // Focus stays centered and is not remembered. FOCUS_AFTER_DESCENDANTS lets rows take focus
        // first, and the list itself takes focus only when no row wants it.
        setFocusPlace(LayoutManager.FocusPlace.FOCUS_CENTER);
        setFocusMode(1);
        setFocusMemorable(false); // 默认没有记忆焦点
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        setBackgroundColor(getResources().getColor(R.color.color_small_window_source_background));
    }

    @Override
    public void onBind(AppRankingListContract.Presenter presenter) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onBind: " + presenter);
        }
        if (presenter != null) {
            presenter.getItem();
        }
        // The field is assigned even when the presenter is null, so a null bind clears any earlier
        // presenter.
        this.mPresenter = presenter;
        if (mPresenter != null) {
            mPresenter.setView(this);
            // The adapter must be set first, because the next steps read the count through
            // getAdapter().
            setAdapter(mPresenter.getAdapter());

            // layout to display list
            ListLayout listLayout = new ListLayout();
            // define item count of displaying
            listLayout.setItemCount(getAdapter().getCount());
            // One ListLayout covers all rows. Its item count is taken once here, so rows parsed
            // later are not counted until the next bind.
            getLayoutManager().setLayouts(Collections.singletonList(listLayout));

            // 结合具体场景决定是否需要监听UI事件
            setOnItemClickListener(mPresenter.getActionPolicy());
            // The same policy object handles clicks, row focus changes and focus position changes.
            setOnItemFocusChangedListener(mPresenter.getActionPolicy());
            setOnFocusPositionChangedListener(mPresenter.getActionPolicy());
        }
        // These CardFocusHelper tags are set whether or not a presenter was given.
        setTag(CardFocusHelper.TAG_FOCUS_RES, "");
        setTag(CardFocusHelper.TAG_NOT_SCALE, true);

        setTag(CardFocusHelper.TAG_FOCUS_END_SCALE, 1.0f);

        setTag(CardFocusHelper.TAG_FOCUS_END_SCALE, 1.0f);
    }

    @Override
    public void onUnbind(AppRankingListContract.Presenter presenter) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onUnbind: " + presenter);
        }
        if (presenter != null) {
            presenter.getItem();
        }
        // Every listener is cleared, including ones onBind never set, so no callback reaches the
        // old presenter's policy after unbinding.
        setOnScrollListener(null);
        setOnItemClickListener(null);
        setOnItemFocusChangedListener(null);
        setOnItemStateChangeListener(null);
        setOnFirstLayoutListener(null);
        setOnFocusPositionChangedListener(null);
        setOnMoveToTheBorderListener(null);
        setOnAttachStateChangeListener(null);
        setOnFocusLostListener(null);
        setOnLayoutFinishedListener(null);

        if (presenter != null) {
            // The presenter drops its reference to this view before this view drops the presenter.
            presenter.setView(null);
        }
        mPresenter = null;
    }

    @Override
    public void onHide(AppRankingListContract.Presenter presenter) {

    }

    @Override
    public void onShow(AppRankingListContract.Presenter presenter) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down shakes the focused view; key-up is consumed as well. Focus
        // never leaves the list to the left.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                AnimationUtil.shakeAnimation(getContext(), getFocusView(), View.FOCUS_LEFT);
            }
            return true;
        } else {
            // Right, up and down keys, like all others, go through BlocksView's normal handling.
            return super.dispatchKeyEvent(event);
        }
    }
}
