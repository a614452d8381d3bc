/*
 * Declares an overlay whose show gate and visibility depend on the current source type.
 * interceptShow reports true, and checkVisibility keeps the overlay up, only for an immersive
 * carousel source or a short-video source with the immersive short-video config on. Otherwise
 * checkVisibility hides it unless it was force-shown. Its style config takes size, text colour and
 * countdown behaviour from CountDownStyleDefaults and adds its own background, button drawable,
 * texts and a click handler that force-shows overlay 56.
 */
package com.norlelor.video.app.player.business.shortvideo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.controller.overlay.CountDownStyleDefaults;
import com.norlelor.video.app.player.business.controller.overlay.OverlayStyle;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.core.uicomponent.drawable.DrawableFactory;
import com.norlelor.video.core.uicomponent.witget.textview.CountDownTextView;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.gitvvideo.letv.R;

/**
 * Key 60 is the value that ImmersiveShortVideoLoadingOverlay passes to forceShowOverlay when it
 * takes over a concurrent-overlay show.
 */
@OverlayTag(key = 60, priority = 14)
public class ImmersiveConcurrentInterceptorOverlay extends OverlayStyle {
    /**
     * Registration happens twice: once with the overlay context and once in the global
     * OverlayManager under "key_concurrent_interceptor_view", so the instance can also be looked
     * up by that string.
     */
    public ImmersiveConcurrentInterceptorOverlay(OverlayContext overlayContext) {
        super(overlayContext);
        AppMethodBeat.i(63856);
        overlayContext.register(this);
        OverlayManager.getInstance().register("key_concurrent_interceptor_view", this);
        AppMethodBeat.o(63856);
    }

    /**
     * The result is true for an immersive carousel source, or for a short-video source while
     * isShortVideoImmersive is on. For example, a short-video source with that config off gives
     * false, as does any other source type.
     */
    @Override
    protected boolean interceptShow(int showType, Bundle bundle) {
        AppMethodBeat.i(63861);
        SourceType current = this.context.getVideoProvider().getSourceType();
        boolean isImmersiveCarouselConcurrent = SourceTypes.isImmersiveCarousel(current);
        boolean intercept;
        if (isImmersiveCarouselConcurrent || (SourceTypes.isShortVideo(current) && this.context.getConfigProvider().isShortVideoImmersive())) {
            intercept = true;
        } else {
            intercept = false;
        }
        AppMethodBeat.o(63861);
        return intercept;
    }

    /**
     * The condition is the negation of interceptShow's test, plus a force-shown check. A
     * force-shown overlay stays visible even when the source no longer qualifies; otherwise the
     * overlay is hidden.
     */
    @Override
    protected void checkVisibility() {
        AppMethodBeat.i(63865);
        SourceType current = this.context.getVideoProvider().getSourceType();
        if (!SourceTypes.isImmersiveCarousel(current)
                && (!SourceTypes.isShortVideo(current) || !this.context.getConfigProvider().isShortVideoImmersive())
                && !isForceShown()) {
            hide();
        }
        AppMethodBeat.o(63865);
    }

    @Override
    protected OverlayStyle.StyleConfig createStyleConfig() {
        AppMethodBeat.i(63868);
        // Each countdown-related getter hands this anonymous config to CountDownStyleDefaults, so
        // those values come from the shared defaults rather than from this class.
        OverlayStyle.StyleConfig styleConfig = new OverlayStyle.StyleConfig() {

            @Override
            public int getIconWidth() {
                return CountDownStyleDefaults.getWidth(this);
            }

            @Override
            public int getIconHeight() {
                return CountDownStyleDefaults.getHeight(this);
            }

            @Override
            public int getTextColor() {
                return CountDownStyleDefaults.getTextColor(this);
            }

            @Override
            public int getButtonWidth() {
                return CountDownStyleDefaults.getButtonWidth(this);
            }

            @Override
            public boolean isCountDownEnabled() {
                return CountDownStyleDefaults.isShowCountDown(this);
            }

            @Override
            public CountDownTextView.CountDownListener getCountDownListener() {
                return CountDownStyleDefaults.getCountDownListener(this);
            }

            // The colour resource used here as a drawable is the same one the loading overlay uses
            // to fill its placeholder bitmap.
            @Override
            public Drawable getBackgroundDrawable() {
                AppMethodBeat.i(82239);
                Drawable drawable = ResourceUtil.getDrawable(R.color.color_061B1F);
                AppMethodBeat.o(82239);
                return drawable;
            }

            @Override
            public Drawable getButtonDrawable() {
                AppMethodBeat.i(82241);
                Drawable drawable = DrawableFactory.create(ResourceUtil.getContext(), 17);
                AppMethodBeat.o(82241);
                return drawable;
            }

            @Override
            public String getText() {
                AppMethodBeat.i(82243);
                String text = ResourceUtil.getStr(R.string.immersive_carousel_concurrent_interceptor_text);
                AppMethodBeat.o(82243);
                return text;
            }

            @Override
            public String getButtonText() {
                AppMethodBeat.i(82245);
                String buttonText = ResourceUtil.getStr(R.string.immersive_carousel_concurrent_interceptor_btn_text);
                AppMethodBeat.o(82245);
                return buttonText;
            }

            @Override
            public View.OnClickListener getButtonClickListener() {
                AppMethodBeat.i(82247);
                // A new listener is built on every call. On click it removes "show_cause_type"
                // from the shared showControllerWrapper, when that wrapper exists, so overlay 56
                // receives the bundle without this overlay's cause entry. The same wrapper, which
                // may be null, is then passed to forceShowOverlay.
                View.OnClickListener listener = new View.OnClickListener() {

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        AppMethodBeat.i(81880);
                        if (ImmersiveConcurrentInterceptorOverlay.this.showControllerWrapper != null) {
                            ImmersiveConcurrentInterceptorOverlay.this.showControllerWrapper.remove("show_cause_type");
                        }
                        ImmersiveConcurrentInterceptorOverlay.this.context.forceShowOverlay(56, 0, ImmersiveConcurrentInterceptorOverlay.this.showControllerWrapper);
                        AppMethodBeat.o(81880);
                    }
                };
                AppMethodBeat.o(82247);
                return listener;
            }
        };
        AppMethodBeat.o(63868);
        return styleConfig;
    }
}
