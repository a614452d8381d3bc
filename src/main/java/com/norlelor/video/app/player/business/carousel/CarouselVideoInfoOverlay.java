/*
 * Shows two single-line texts in the base overlay's content layout: the programme name in large
 * white text and the playing video's name in smaller translucent text, left blank when both names
 * match. Display is bound to full screen: handleShow and tryShow show the overlay only in that
 * mode, and handleShow outside it hides overlay 49, this overlay's own key, through the overlay
 * manager. onBindData reads the root video from the loading overlay, falling back to the base's
 * current video.
 */
package com.norlelor.video.app.player.business.carousel;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.business.shortvideo.AbsImmersivePlayLoadingOverlay;
import com.norlelor.video.app.player.business.shortvideo.AbsVideoInfoOverlay;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.gitvvideo.letv.R;

/**
 * Info of the immersive carousel in full screen: the programme's name (the loading overlay's root
 * video) and, below it, the name of the playing video when it is another one.
 */
@OverlayTag(key = 49, priority = 14)
public class CarouselVideoInfoOverlay extends AbsVideoInfoOverlay {
    /**
     * May be null; onBindData then uses the current video as the programme.
     */
    private final AbsImmersivePlayLoadingOverlay loadingOverlay;
    private TextView programView;
    private TextView videoView;

    public CarouselVideoInfoOverlay(OverlayContext overlayContext, AbsImmersivePlayLoadingOverlay loadingOverlay) {
        super(overlayContext, loadingOverlay);
        this.loadingOverlay = loadingOverlay;
    }

    @Override
    protected void initTag() {
        tag = "player/CarouselVideoInfoOverlay";
    }

    @Override
    protected void initViews() {
        programView = newText(Color.WHITE, R.dimen.dimen_32dp);
        // White with alpha 0x99, so the video name looks dimmer than the programme name above it.
        videoView = newText(0x99FFFFFF, R.dimen.dimen_22dp);
        LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the video text gets margins: 8dp keeps it off the programme name and 48dp leaves
        // room below the pair.
        videoParams.topMargin = ResourceUtil.getDimen(R.dimen.dimen_8dp);
        videoParams.bottomMargin = ResourceUtil.getDimen(R.dimen.dimen_48dp);
        contentLayout.addView(programView);
        contentLayout.addView(videoView, videoParams);
    }

    private TextView newText(int color, int sizeRes) {
        TextView textView = new TextView(mOverlayContext.getContext());
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(sizeRes));
        textView.setSingleLine(true);
        return textView;
    }

    /**
     * Nothing to register; the texts are filled from the base's current video and the loading
     * overlay.
     */
    @Override
    protected void initDataModel() {
    }

    @Override
    protected void onBindData() {
        // A loading overlay with no root yet also falls back to the current video, so the
        // programme line is never bound to null.
        IVideo root = loadingOverlay != null ? loadingOverlay.getRootVideo() : currentVideo;
        if (root == null) {
            root = currentVideo;
        }
        String program = nameOf(root);
        String video = nameOf(currentVideo);
        programView.setText(program);
        // Example: root "Show A" and current "Show A" leave the second line empty; current "Clip
        // B" shows "Clip B" under "Show A".
        videoView.setText(TextUtils.equals(program, video) ? "" : video);
    }

    private static String nameOf(IVideo video) {
        Album album = video == null ? null : video.getAlbum();
        if (album == null) {
            return "";
        }
        // The episode's tvName wins; an empty one falls back to the album name, and a null name
        // gives "".
        return TextUtils.isEmpty(album.tvName) ? (album.name == null ? "" : album.name) : album.tvName;
    }

    private boolean isFullScreen() {
        return mOverlayContext.getPlayerManager().getViewMode() == GalaPlayerViewMode.FULLSCREEN;
    }

    @Override
    protected void handleShow() {
        // Already showing with hidden content only needs the content made visible again, not a
        // second show.
        if (isFullScreen()) {
            if (!isShowing()) {
                show();
            } else if (!isContentVisible()) {
                showContent();
            }
        } else {
            OverlayManager.getInstance().hide(49);
        }
        // Drops any queued show message so it cannot act after this decision has been made.
        handler.removeMessages(MSG_SHOW);
    }

    @Override
    protected boolean shouldShow() {
        // Both the base's needShow flag and full-screen mode are needed.
        return needShow && isFullScreen();
    }

    @Override
    protected void tryShow() {
        if (shouldShow()) {
            show();
        } else if (isShowing()) {
            showContent();
        }
    }

    @Override
    protected String getUsageKey() {
        return "immersive_used";
    }
}
