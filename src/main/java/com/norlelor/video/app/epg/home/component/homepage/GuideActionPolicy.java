/*
 * Shows the menu guide layer at most once per the shared shown flag. showGuide returns at once on
 * the device check or if MenuFloatLayerManager reports the guide as shown. Otherwise it builds a
 * full-width guide layout anchored to the bottom, wraps it in a GuideInfo keyed "guide1", and
 * queues guide.show() on the main looper five seconds later. It marks the guide shown immediately,
 * not when the delayed show runs. The Context must be an Activity, because it is cast to one when
 * the guide is built.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.video.app.epg.home.widget.menufloatlayer.ui.MenuFloatLayerManager;
import com.norlelor.video.app.epg.home.widget.menufloatlayer.ui.guide.GuideInfo;
import com.norlelor.video.app.epg.home.widget.menufloatlayer.ui.guide.GuideLayoutBuilder;
import com.norlelor.video.app.epg.home.widget.menufloatlayer.ui.guide.GuideManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.al.AlConfig;
import com.norlelor.video.lib.share.uikit2.actionpolicy.GuideShowPolicy;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.WeakHandler;
import com.gitvvideo.letv.R;

public class GuideActionPolicy extends UserActionPolicy implements GuideShowPolicy {

    /**
     * Cast to Activity in showGuide; a non-Activity context fails there with a ClassCastException.
     */
    private final Context context;

    public GuideActionPolicy(final Context context) {
        this.context = context;
    }

    /**
     * Created anew on each showGuide call that passes both early returns; it stays null until
     * then.
     */
    private WeakHandler handler;

    @Override
    public void showGuide() {
        AppMethodBeat.i(59878);
        // Skipped entirely when AlConfig.isLanderelDevice is true.
        if (AlConfig.isLanderelDevice()) {
            AppMethodBeat.o(59878);
            return;
        }
        if (MenuFloatLayerManager.hasShownGuide()) {
            AppMethodBeat.o(59878);
            return;
        }
        // Full width, with the height taken from the dimension resource.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil.getDimen(R.dimen.dimen_264dp));
        // Anchors the guide strip to the bottom edge of its FrameLayout parent.
        params.gravity = Gravity.BOTTOM;
        final GuideLayoutBuilder guideLayoutBuilder = new GuideLayoutBuilder()
                .setLayoutId(R.layout.menu_guide_layout).setLayoutParams(params);
        final GuideInfo guide = GuideManager.with((Activity) context).setKey("guide1").setType(2)
                .setLayoutBuilder(guideLayoutBuilder).build();
        handler = new WeakHandler(Looper.getMainLooper());
        // The guide appears 5000 ms later; the GuideInfo is built now and captured by the
        // runnable.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(83175);
                guide.show();
                AppMethodBeat.o(83175);
            }
        }, 5000);
        // Marked right after queuing, so a second call inside the 5 s delay already returns at the
        // hasShownGuide check and does not queue a second guide.
        MenuFloatLayerManager.markGuideShown();
        AppMethodBeat.o(59878);
    }

}
