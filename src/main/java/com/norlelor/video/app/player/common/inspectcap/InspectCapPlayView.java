/*
 * Stacks the inspection playback layers in one FrameLayout: an inflated container holding the
 * player's render surface, a centered buffering view, and a loading view that addLoading adds
 * later. Children are drawn in the order they are added, so the loading view covers the buffering
 * view and the video. Callers drive the player and switch visibility through the getters.
 */
package com.norlelor.video.app.player.common.inspectcap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.common.widget.BufferingView;
import com.norlelor.video.player.player.GalaVideoPlayer2;
import com.gitvvideo.letv.R;

public class InspectCapPlayView extends FrameLayout {
    private BufferingView bufferView;
    private Context context;
    private InspectCapLoading loadingView;
    private GalaVideoPlayer2 videoView;

    public InspectCapPlayView(Context context) {
        super(context);
        AppMethodBeat.i(68742);
        initView(context);
        AppMethodBeat.o(68742);
    }

    public InspectCapPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(68744);
        initView(context);
        AppMethodBeat.o(68744);
    }

    public InspectCapPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(68748);
        initView(context);
        AppMethodBeat.o(68748);
    }

    private void initView(Context context) {
        AppMethodBeat.i(68750);
        this.context = context;
        // Inflating with a null parent drops the layout root's XML params, so addView gives the
        // container FrameLayout's default params, which fill this view.
        FrameLayout frameLayout = (FrameLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.player_view_gala_videoview, null);
        addView(frameLayout);
        this.videoView = new GalaVideoPlayer2(this.context);
        this.videoView.setVideoRatio(1);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.videoView.getRenderSurfaceView().setId(R.id.movie_video_view);
        frameLayout.addView(this.videoView.getRenderSurfaceView(), layoutParams);
        this.bufferView = new BufferingView(this.context);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The buffering view starts hidden and sits above the video, centered at its own size.
        this.bufferView.setVisibility(View.GONE);
        layoutParams.gravity = Gravity.CENTER;
        addView(this.bufferView, layoutParams);
        AppMethodBeat.o(68750);
    }

    /**
     * Null until addLoading runs.
     */
    public InspectCapLoading getLoading() {
        return this.loadingView;
    }

    /**
     * The loading view is added hidden and at full size. Each call adds another child, while
     * loadingView keeps only the last one.
     */
    public void addLoading(InspectCapLoading loading) {
        AppMethodBeat.i(68756);
        this.loadingView = loading;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        View view = this.loadingView.getView();
        view.setVisibility(View.GONE);
        addView(view, layoutParams);
        AppMethodBeat.o(68756);
    }

    public BufferingView getBufferView() {
        return this.bufferView;
    }

    public GalaVideoPlayer2 getVideoView() {
        return this.videoView;
    }
}
