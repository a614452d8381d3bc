/*
 * Builds a page that inflates a layout holding a player list, a video list and a progress bar, and
 * hands those child views out through PUGCViewProvider so other code can drive them. The
 * constructor runs initView once. initView inflates the layout and looks up the children, and
 * every getter and showLoading rely on those lookups. Focus requests sent to the page go to the
 * player list instead. showLoading toggles the progress bar and also records the flag as the
 * view's tag.
 */
package com.norlelor.video.pugc.video.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.common.widget.ProgressBarGlobal;
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatRelativeLayout;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.pugc.video.list.player.PUGCPlayerListView;
import com.norlelor.video.pugc.video.list.player.PlayerListContract;
import com.norlelor.video.pugc.video.list.video.PUGCVideoListView;
import com.norlelor.video.pugc.video.list.video.VideoListContract;
import com.gitvvideo.letv.R;

public class PUGCVideoView extends GalaCompatRelativeLayout implements PUGCViewProvider {

    private PUGCPlayerListView playerListView;
    private PUGCVideoListView videoListView;
    private ProgressBarGlobal progressBar;

    public PUGCVideoView(Context context) {
        super(context);
        AppMethodBeat.i(27560);
        initView(context);
        AppMethodBeat.o(27560);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this view, so the
     * findViewById lookups below only work after the inflate call.
     */
    private void initView(Context context) {
        AppMethodBeat.i(27574);
        inflate(context, R.layout.a_pugc_video_layout, this);

        // Turning off child and padding clipping lets children draw outside their own bounds and
        // into the horizontal padding set below.
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(true);
        // The page itself is focusable, but with FOCUS_AFTER_DESCENDANTS it takes focus only when
        // no child accepts it.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Applies the same 56dp resource dimension as left and right padding, with no top or
        // bottom padding.
        setPadding(ResourceUtil.getDimen(R.dimen.dimen_56dp), 0, ResourceUtil.getDimen(R.dimen.dimen_56dp), 0);

        playerListView = findViewById(R.id.a_pugc_player_list);
        videoListView = findViewById(R.id.a_pugc_video_list);
        progressBar = findViewById(R.id.a_pugc_video_progress);
        progressBar.init(0);
        AppMethodBeat.o(27574);
    }

    /**
     * Passes the direction and rect on to the player list and reports true whatever the player
     * list's own call returned, so callers always see the request as handled.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        AppMethodBeat.i(27585);
        playerListView.requestFocus(direction, previouslyFocusedRect);
        AppMethodBeat.o(27585);
        return true;
    }

    @Override
    public VideoListContract.VideoView provideVideoView() {
        return videoListView;
    }

    @Override
    public PlayerListContract.PlayerView providePlayerView() {
        return playerListView;
    }

    /**
     * GONE rather than INVISIBLE removes the bar from layout while loading is off.
     */
    @Override
    public void showLoading(boolean isLoading) {
        AppMethodBeat.i(27634);
        if (isLoading) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
        // The Boolean tag replaces any tag set earlier on this view, and code reading getTag() can
        // use it to check the loading state.
        setTag(isLoading);
        AppMethodBeat.o(27634);
    }

    /**
     * The page container is this view itself.
     */
    @Override
    public ViewGroup providePUGCPage() {
        return this;
    }
}
