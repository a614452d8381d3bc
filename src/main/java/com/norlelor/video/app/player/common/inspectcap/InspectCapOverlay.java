/*
 * Adapts an InspectCapPlayView to the player SDK's IVideoOverlay: it hands the player the view's
 * render surface and uses the view itself as the video frame. It also shows and hides the view's
 * loading and buffering indicators. The loading view takes precedence, so buffering is not shown
 * while loading is visible. changeParent is empty, so the view stays wherever it was placed.
 */
package com.norlelor.video.app.player.common.inspectcap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IVideoOverlay;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.app.player.common.widget.BufferingView;

public class InspectCapOverlay
        implements IVideoOverlay {
    private InspectCapLoading loading;
    private BufferingView bufferView;
    private InspectCapPlayView playView;

    public InspectCapOverlay(InspectCapPlayView view) {
        AppMethodBeat.i(38246);
        this.playView = view;
        // Both indicator views come from the play view once, at construction, and are kept for the
        // overlay's lifetime.
        this.loading = playView.getLoading();
        this.bufferView = playView.getBufferView();
        // Applies fixed arguments to the buffer view once, before any buffering is shown.
        bufferView.switchScreen(true, 0.54f);
        AppMethodBeat.o(38246);
    }

    @Override
    public View getVideoSurfaceView() {
        AppMethodBeat.i(38252);
        View ret = playView.getVideoView().getRenderSurfaceView();
        AppMethodBeat.o(38252);
        return ret;
    }

    @Override
    public void changeParent(ViewGroup parent, ScreenMode mode) {
    }

    @Override
    public FrameLayout getVideoFrameLayout() {
        return playView;
    }

    /**
     * Pausing shows the loading view, and resumeLoading hides it again.
     */
    public void pauseLoading() {
        AppMethodBeat.i(38266);
        loading.show();
        AppMethodBeat.o(38266);
    }

    public void resumeLoading() {
        AppMethodBeat.i(38273);
        loading.hide();
        AppMethodBeat.o(38273);
    }

    public void showBuffering() {
        AppMethodBeat.i(38280);
        //use loading view instead of buffer view if it is visible;
        if (!loading.isShown()) {
            bufferView.show();
        }
        AppMethodBeat.o(38280);
    }

    public void hideBuffering() {
        AppMethodBeat.i(38286);
        bufferView.hide();
        AppMethodBeat.o(38286);
    }

    /**
     * Null checks let release run even if the indicators were never obtained; it only hides them
     * and keeps the references.
     */
    public void release() {
        AppMethodBeat.i(38294);
        if (loading != null) {
            loading.hide();
        }
        if (bufferView != null) {
            bufferView.hide();
        }
        AppMethodBeat.o(38294);
    }

}
