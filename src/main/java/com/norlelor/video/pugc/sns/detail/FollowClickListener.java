/*
 * Adapts the header's follow-click callback to the presenter: create wraps a ViewCallback, and
 * each click calls its onClickFollow.
 */
package com.norlelor.video.pugc.sns.detail;

final class FollowClickListener implements PUGCDetailListHeaderView.OnFollowClickListener {
    private final DetailContract.Presenter.ViewCallback presenter;

    private FollowClickListener(DetailContract.Presenter.ViewCallback presenter) {
        this.presenter = presenter;
    }

    static PUGCDetailListHeaderView.OnFollowClickListener create(DetailContract.Presenter.ViewCallback presenter) {
        return new FollowClickListener(presenter);
    }

    @Override
    public void onFollowClick() {
        presenter.onClickFollow();
    }
}
