/*
 * Shows a two-image guide tip over the player view for AI recognition. It uses remotely configured
 * images or local drawables, chosen by tip tag. The constructor inflates the tip layout into the
 * player view once and keeps the two images and their container. show() fills and reveals them,
 * turns on the player background, re-adds the container to the player view and sends a show
 * report. hide() clears the images, turns the background off and detaches the container.
 * Visibility is read from the left image alone, so hide() resets the images only while that image
 * is visible.
 */
package com.norlelor.video.app.player.business.controller.widget.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.business.tip.data.TipDataFactory;
import com.norlelor.video.app.player.utils.StringArrayUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeGuideData;
import com.norlelor.video.player.feature.airecognize.pingback.AIRecognizeGuideReporter;
import com.norlelor.video.player.feature.airecognize.pingback.AIRecognizeShowPingback;
import com.norlelor.video.player.feature.airecognize.utils.AIRadarFixedGuideConfigUtils;
import com.norlelor.video.player.feature.pingback.FeaturePingbackHelper;
import com.gitvvideo.letv.R;

public class GuideTipAi {
    /**
     * The hash suffix tells instances apart in shared log output.
     */
    private final String logTag = "Player/Ui/GuideTipAi@" + Integer.toHexString(hashCode());
    private Context context;
    private LinearLayout container;
    private ImageView leftImage;
    private GalaPlayerView playerView;
    private ImageView rightImage;

    public GuideTipAi(Context context, GalaPlayerView playerView, String viewToken) {
        AppMethodBeat.i(66978);
        this.context = context;
        bindView(playerView, viewToken);
        AppMethodBeat.o(66978);
    }

    private void bindView(GalaPlayerView playerView, String viewToken) {
        AppMethodBeat.i(66983);
        this.playerView = playerView;
        // Any container bound earlier is detached before a new layout is inflated, so the player
        // view never holds two copies.
        if (!(this.container == null || this.container.getParent() == null)) {
            ((ViewGroup) this.container.getParent()).removeView(this.container);
        }
        // Inflated with attachToRoot false so layout params come from playerView while the view is
        // added explicitly below.
        View view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.player_guide_tip_ai, playerView, false);
        view.setTag(2131204505, viewToken);
        playerView.addView(view);
        // Lookups go through playerView, so each returns the first view with that id anywhere in
        // the player hierarchy, not only inside the tip just inflated.
        this.leftImage = (ImageView) playerView.findViewById(R.id.guide_tip_ai_left);
        this.rightImage = (ImageView) playerView.findViewById(R.id.guide_tip_ai_right);
        this.container = (LinearLayout) playerView.findViewById(R.id.guide_container_ai);
        AppMethodBeat.o(66983);
    }

    public void hide() {
        AppMethodBeat.i(66986);
        // The image reset runs only when both images exist and the left one is visible, while the
        // detach below always runs, so calling hide() twice does nothing more the second time.
        if (!(this.leftImage == null || this.rightImage == null || !isVisible())) {
            this.leftImage.setImageDrawable(null);
            this.leftImage.setVisibility(View.GONE);
            this.rightImage.setImageDrawable(null);
            this.rightImage.setVisibility(View.GONE);
            this.container.setVisibility(View.GONE);
            // Mirrors the showBg call in show() with the same dimension and alpha, so the
            // background is taken back by the amount it was given.
            this.playerView.hideBg(ResourceUtil.getDimen(R.dimen.dimen_515dp), 0, 1.0f, "GuideTipAi#hide");
        }
        // The container leaves the player view here; show() adds it back each time.
        if (!(this.container == null || this.container.getParent() == null)) {
            ((ViewGroup) this.container.getParent()).removeView(this.container);
        }
        AppMethodBeat.o(66986);
    }

    public void show(int resTag, int drawableLeft, int drawableRight, IVideo video, SourceType sourceType) {
        AppMethodBeat.i(66989);
        LogUtils.d(this.logTag, ">>show tag = ", Integer.valueOf(resTag));
        // Without both image views nothing is shown and no report is sent.
        if (!(this.leftImage == null || this.rightImage == null)) {
            AIRadarFixedGuideConfigUtils.AIRadarFixedGuideImgEnum leftImgEnum = null;
            AIRadarFixedGuideConfigUtils.AIRadarFixedGuideImgEnum rightImgEnum = null;
            int resourceId = TipDataFactory.TipType.GUIDE_AI_RECOGNIZE_UP_KEY.getTag();
            // The tag selects a normal or virtual image pair; any other tag leaves both enums
            // null.
            if (resTag == resourceId) {
                leftImgEnum = AIRadarFixedGuideConfigUtils.AIRadarFixedGuideImgEnum.NORMAL_CHARACTER_FIXED_GUIDE_LEFT_IMG;
                rightImgEnum = AIRadarFixedGuideConfigUtils.AIRadarFixedGuideImgEnum.NORMAL_CHARACTER_FIXED_GUIDE_RIGHT_IMG;
            } else if (resTag == TipDataFactory.TipType.GUIDE_AI_RECOGNIZE_VIRTUAL_UP_KEY.getTag()) {
                leftImgEnum = AIRadarFixedGuideConfigUtils.AIRadarFixedGuideImgEnum.VIRTUAL_CHARACTER_FIXED_GUIDE_LEFT_IMG;
                rightImgEnum = AIRadarFixedGuideConfigUtils.AIRadarFixedGuideImgEnum.VIRTUAL_CHARACTER_FIXED_GUIDE_RIGHT_IMG;
            }
            // The fallback is all-or-nothing: if either configured URL is empty, both images use
            // the local drawables, so a remote image is never paired with a local one.
            if (StringArrayUtils.isEmpty(new String[]{AIRadarFixedGuideConfigUtils.getImageUrl(leftImgEnum)}) || StringArrayUtils.isEmpty(new String[]{AIRadarFixedGuideConfigUtils.getImageUrl(rightImgEnum)})) {
                Drawable left = this.context.getResources().getDrawable(drawableLeft);
                Drawable right = this.context.getResources().getDrawable(drawableRight);
                this.leftImage.setImageDrawable(left);
                this.rightImage.setImageDrawable(right);
            } else {
                AIRadarFixedGuideConfigUtils.loadImage(this.leftImage, leftImgEnum);
                AIRadarFixedGuideConfigUtils.loadImage(this.rightImage, rightImgEnum);
            }
            this.leftImage.setVisibility(View.VISIBLE);
            this.rightImage.setVisibility(View.VISIBLE);
            this.container.setVisibility(View.VISIBLE);
            this.playerView.showBg(ResourceUtil.getDimen(R.dimen.dimen_515dp), 0, 1.0f, "GuideTipAi#show");
            // Removing and re-adding makes the container the last child of playerView, so it draws
            // above the views added before it even when it was already attached.
            if (!(this.container == null || this.container.getParent() == null)) {
                ((ViewGroup) this.container.getParent()).removeView(this.container);
            }
            this.playerView.addView(this.container);
            // The report goes out only after the tip is on screen.
            sendShowPingback(resTag, video, sourceType);
        }
        AppMethodBeat.o(66989);
    }

    private void sendShowPingback(int resTag, IVideo video, SourceType sourceType) {
        AppMethodBeat.i(66992);
        // Without a video neither the report nor the guide flag below is set.
        if (video == null) {
            LogUtils.d(this.logTag, "sendShowPingback return because video is null");
            AppMethodBeat.o(66992);
            return;
        }
        // The type is "comic" only for the virtual up-key tag; the normal tag and any other tag
        // report "star".
        String type = "star";
        if (TipDataFactory.TipType.GUIDE_AI_RECOGNIZE_UP_KEY.getTag() != resTag && resTag == TipDataFactory.TipType.GUIDE_AI_RECOGNIZE_VIRTUAL_UP_KEY.getTag()) {
            type = "comic";
        }
        AIRecognizeShowPingback.sendGuideShow(FeaturePingbackHelper.getSourceParam(video, sourceType), video.getTvId(), type, video.getAlbumId());
        AIRecognizeGuideReporter.reportGuideShow(type);
        // While the guide shows, Up opens the AI recognize panel once (OpenViewController).
        AIRecognizeGuideData.getInstance().setGuideEnabled(true);
        AppMethodBeat.o(66992);
    }

    /**
     * Only the left image is checked; show() and hide() always change both images together.
     */
    public boolean isVisible() {
        AppMethodBeat.i(66995);
        if (this.leftImage != null) {
            boolean visible = this.leftImage.getVisibility() == View.VISIBLE;
            AppMethodBeat.o(66995);
            return visible;
        }
        AppMethodBeat.o(66995);
        return false;
    }
}
