/*
 * Runs a feed video item's frame, with its tag text at the top left and its title at the bottom,
 * as the item's player control and as the view information its player view reads. Binding
 * registers the view with the presenter and the presenter's player view; showing asks for
 * playback, and hiding or unbinding withdraws the ask. The startRequested flag is set only when
 * the presenter allows and can play the small window. Player callbacks hide the title while the
 * window plays and restore it on stop or error.
 */
package com.norlelor.video.app.epg.home.component.item.feed2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.uikit.view.IViewLifecycle;

/**
 * View of a feed video item: its title and tag text. It is the item's player control: playback
 * is asked for only while the item may play in a small window, and the title hides while the
 * window plays.
 */
public class FeedFlowItemView extends FrameLayout implements IViewLifecycle<FeedFlowContract.FeedPresenter>,
        FeedFlowContract.PlayerCallback, FeedFlowContract.PlayerViewInfo {
    private final TextView titleView;
    private final TextView tagView;
    private FeedFlowContract.FeedPresenter presenter;
    private boolean startRequested;

    public FeedFlowItemView(Context context) {
        super(context);
        setFocusable(true);
        titleView = new TextView(context);
        tagView = new TextView(context);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM));
        addView(tagView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onBind(FeedFlowContract.FeedPresenter presenter) {
        this.presenter = presenter;
        presenter.attachPlayerControl(this);
        presenter.getPlayerView().onBind(this);
        // A presenter without a model gives an empty title.
        titleView.setText(presenter.getModel() == null ? "" : presenter.getModel().getCuteShowValue("ID_TITLE", "text"));
        tagView.setText(presenter.getTagText());
    }

    @Override
    public void onUnbind(FeedFlowContract.FeedPresenter presenter) {
        // Stopping comes first because stopPlayIfNeed returns early once presenter is null, which
        // the last line of this method sets.
        stopPlayIfNeed();
        presenter.getPlayerView().onUnbind(this);
        presenter.resetPlayState();
        this.presenter = null;
    }

    @Override
    public void onShow(FeedFlowContract.FeedPresenter presenter) {
        presenter.getPlayerView().onShow(this);
        // The player view hears of the show before the start is asked for.
        startPlayIfNeed();
    }

    @Override
    public void onHide(FeedFlowContract.FeedPresenter presenter) {
        stopPlayIfNeed();
        presenter.getPlayerView().onHide(this);
    }

    @Override
    public void startPlayIfNeed() {
        if (presenter == null || !presenter.isSmallWindowEnabled() || !presenter.isSmallWindowPlayable()) {
            return;
        }
        // Set before the presenter is told, so isStartPlayRequested is already true during the
        // setPlayerVisible call.
        startRequested = true;
        presenter.setPlayerVisible(true);
    }

    @Override
    public void stopPlayIfNeed() {
        // Without an earlier granted start there is nothing to withdraw, so repeated hides send
        // setPlayerVisible(false) only once per request.
        if (presenter == null || !startRequested) {
            return;
        }
        startRequested = false;
        presenter.setPlayerVisible(false);
    }

    @Override
    public void onPlayerStart() {
        titleView.setVisibility(GONE);
    }

    @Override
    public void onPlayerStop() {
        titleView.setVisibility(VISIBLE);
    }

    @Override
    public void onPlayerError() {
        titleView.setVisibility(VISIBLE);
    }

    @Override
    public boolean isStartPlayRequested() {
        return startRequested;
    }

    @Override
    public boolean isFullVisible() {
        return presenter != null && presenter.isSmallWindowEnabled();
    }

    @Override
    public ViewGroup.MarginLayoutParams getPlayerLayoutParams() {
        // The window takes the view's current size, which is 0 by 0 before the view has been laid
        // out.
        return new ViewGroup.MarginLayoutParams(getWidth(), getHeight());
    }
}
