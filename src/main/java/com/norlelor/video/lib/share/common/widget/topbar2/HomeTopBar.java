/*
 * Runs the home page's top bar: it paints the background gradient, decides whether focusing a
 * top-bar button may open its card, picks the logo and collapses the bar when focus leaves it. Two
 * flags work together. originSupportOpenCard keeps the value given to setOpenCard. The inherited
 * openCard is what supportOpenCard reports. onEnterTopBar may clear openCard while the home tab's
 * giant ad is unfinished, and onLeavingTopBarBtn copies originSupportOpenCard back. The logo comes
 * from a cloud image, or from a default resource when the cloud path is off or gives no usable
 * bitmap.
 */
package com.norlelor.video.lib.share.common.widget.topbar2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.api.topbar2.ITopBar2;
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;
import com.norlelor.video.app.iptv.IPTVInterface_share;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.VerticalLinearGradientView;
import com.norlelor.video.lib.share.ifimpl.dynamic.DynamicResManager;
import com.norlelor.video.lib.share.ifimpl.dynamic.ILoadCallback;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ngiantad.GiantAdStateManager;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class HomeTopBar extends TopBarManager implements TopBarLayout2.OnGlobalFocusChangeListener {

    private static final String LOG_TAG = "HomeTopBarMgr";
    /**
     * Fallback cover color, used when the dynamic config gives no color string or one that
     * Color.parseColor rejects.
     */
    private static final int defaultCoverColor;
    /**
     * Computed once for the class. getLogoBottomMargin, by contrast, recomputes its value on every
     * call.
     */
    private static final int btnBottomMargin;
    // 是否支持展开卡片
    private boolean originSupportOpenCard;

    static {
        AppMethodBeat.i(77574);
        defaultCoverColor = Color.parseColor("#0D1C26");
        btnBottomMargin = ResourceUtil.getPx(27);
        AppMethodBeat.o(77574);
    }

    public HomeTopBar(Context context) {
        super(context);
    }

    @Override
    public ITopBar2 rootView(TopBarLayout2 rootView) {
        AppMethodBeat.i(77540);
        super.rootView(rootView);
        // Registering here is what makes onChanged receive focus-mode changes from the layout. It
        // needs the topBarLayout that super.rootView sets.
        topBarLayout.setGlobalFocusChangeListener(this);
        AppMethodBeat.o(77540);
        return this;
    }

    @Override
    public void onChanged(boolean isInTouchMode, boolean isTopBarShowing) {
        AppMethodBeat.i(77541);
        LogUtils.d(LOG_TAG, "onChanged, O:N == ", isInTouchMode, " : ", isTopBarShowing);
        // Collapses the bar only during key navigation once it no longer shows. In touch mode, or
        // while the bar still shows, an open bar stays open.
        if (!isInTouchMode && !isTopBarShowing) {
            if (isOpen()) {
                LogUtils.d(LOG_TAG, "onChanged, force close");
                leaveTopBar();
            }
        }
        AppMethodBeat.o(77541);
    }

    @Override
    public int getBtnBottomMargin() {
        return btnBottomMargin;
    }

    @Override
    protected int getLogoBottomMargin() {
        AppMethodBeat.i(77546);
        int bottomMargin = ResourceUtil.getPx(36);
        AppMethodBeat.o(77546);
        return bottomMargin;
    }

    @Override
    public ITopBar2 setOpenCard(boolean openCard) {
        AppMethodBeat.i(77549);
        // Stored before super so that the ungated value survives the gating that later changes
        // openCard.
        originSupportOpenCard = openCard;
        ITopBar2 rstBar = super.setOpenCard(openCard);
        AppMethodBeat.o(77549);
        return rstBar;
    }

    @Override
    public boolean shouldItemCreateCard() {
        // Reports the ungated flag, so items still build their cards while the ad gate keeps
        // openCard false.
        return originSupportOpenCard;
    }

    @Override
    protected void onEnterTopBar() {
        AppMethodBeat.i(77554);
        super.onEnterTopBar();
        LogUtils.i(LOG_TAG, "HTopBar/enterTopBar", " ,isGiantAdShowDone == ", GiantAdStateManager.getInstance().isGiantAdShowDone(), " ,isOnOtherTab == ", GiantAdStateManager.getInstance().isOnOtherTab);
        // on the home tab the card may only open once the giant ad has finished
        if (!GiantAdStateManager.getInstance().isOnOtherTab) {
            // Example: setOpenCard(true), and the ad is not done on the home tab, so openCard
            // becomes true & false = false and supportOpenCard returns false. On another tab the
            // flag is left as it is.
            openCard &= GiantAdStateManager.getInstance().isGiantAdShowDone();
        }
        AppMethodBeat.o(77554);
    }

    @Override
    public boolean supportOpenCard() {
        AppMethodBeat.i(77557);
        LogUtils.d(LOG_TAG, "supportOpenCard", " ,isGiantAdShowDone == ", GiantAdStateManager.getInstance().isGiantAdShowDone());
        // Only the gated flag decides the result. The ad state is read here for the log alone.
        boolean supportOpenCard = openCard;
        AppMethodBeat.o(77557);
        return supportOpenCard;
    }

    @Override
    public void onLeavingTopBarBtn() {
        AppMethodBeat.i(77560);
        LogUtils.i(LOG_TAG, "HTopBar/onLeavingTopBarBtn", " ,originSupportOpenCard == ", originSupportOpenCard);
        super.onLeavingTopBarBtn();
        // Runs after super, so the base class handles leaving with the gated value before the
        // original one comes back.
        openCard = originSupportOpenCard;
        AppMethodBeat.o(77560);
    }

    @Override
    public ITopBar2 setBgView(View bgView) {
        AppMethodBeat.i(77563);
        // bgView must contain a view with this id of type VerticalLinearGradientView, or the cast
        // or the next call fails.
        VerticalLinearGradientView vGradientView = (VerticalLinearGradientView) bgView.findViewById(R.id.home_top_bar_bg_cover);
        String topBarGradientCoverColorStr = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getTopBarGradientCoverColor();
        LogUtils.d(LOG_TAG, "setBgView, topBarGradientCoverColorStr == ", topBarGradientCoverColorStr);
        int colorAlpha100 = defaultCoverColor;
        // A null or empty string keeps the default. A malformed one makes parseColor throw, and
        // the exception is printed and the default kept.
        if (!TextUtils.isEmpty(topBarGradientCoverColorStr)) {
            try {
                colorAlpha100 = Color.parseColor(topBarGradientCoverColorStr);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // same color with the alpha channel cleared
        int colorAlpha0 = 0xFFFFFF & colorAlpha100;
        // Fades from transparent at the top to the full color at 81% of the layout-param height,
        // then back to transparent at the bottom. Super runs after the gradient is set up.
        vGradientView.setColors(bgView.getLayoutParams().height, new int[]{colorAlpha0, colorAlpha100, colorAlpha0}, new float[]{0.0f, 0.81f, 1.0f});
        ITopBar2 rstBar = super.setBgView(bgView);
        AppMethodBeat.o(77563);
        return rstBar;
    }

    @Override
    protected void refreshLogo() {
        AppMethodBeat.i(77565);
        final ImageView logoView = this.topBarLayout.getLogoView();
        final int defaultLogoRes = getDefaultLogoResId();
        LogUtils.i(LOG_TAG, "setRightLogo, mShowLogo = ", shouldShowLogo, " , isNoLogoUI = ", Project.getInstance().getBuild().isNoLogoUI());
        // This is the first check, so hiding wins over both the cloud and the default logo.
        if (!shouldShowLogo || Project.getInstance().getBuild().isNoLogoUI()) {
            // 外部不显示 和 没有节Logo
            logoView.setVisibility(View.GONE);
        } else if (isCloudLogoEnabled()) {
            LogUtils.d(LOG_TAG, "setRightLogo , isCloudLogoEnabled");
            // Loads asynchronously. setDefaultUIPreRequest can show the default before the
            // response arrives, and onResponse then replaces it with the bitmap if one is usable.
            DynamicResManager.get().loadByCloud("logo_img_home_url", new ILoadCallback() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    AppMethodBeat.i(83839);
                    // The view becomes visible even when the bitmap is unusable and there is no
                    // default id; in that case it keeps whatever image it had before.
                    logoView.setVisibility(View.VISIBLE);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        LogUtils.i(LOG_TAG, "setRightLogo , isCloudLogoEnabled, onResp, setBrandImgBitmap");
                        setLogoBitmap(bitmap);
                    } else if (defaultLogoRes > 0) {
                        LogUtils.i(LOG_TAG, "setRightLogo , isCloudLogoEnabled, onResp, setDefault");
                        logoView.setImageDrawable(ResourceUtil.getDrawable(defaultLogoRes));
                    }
                    AppMethodBeat.o(83839);
                }

                @Override
                public void setDefaultUIPreRequest() {
                    AppMethodBeat.i(83841);
                    LogUtils.i(LOG_TAG, "setRightLogo , isCloudLogoEnabled, setDefaultUIPreRequest, setDefault");
                    if (defaultLogoRes > 0) {
                        logoView.setVisibility(View.VISIBLE);
                        logoView.setImageDrawable(ResourceUtil.getDrawable(defaultLogoRes));
                    }
                    AppMethodBeat.o(83841);
                }
            });
        } else if (defaultLogoRes > 0) {
            LogUtils.i(LOG_TAG, "setRightLogo , isCloudLogoEnabled false, setDefaultUIPreRequest, setDefault");
            logoView.setVisibility(View.VISIBLE);
            logoView.setImageDrawable(ResourceUtil.getDrawable(defaultLogoRes));
        }
        AppMethodBeat.o(77565);
    }

    private boolean isCloudLogoEnabled() {
        AppMethodBeat.i(77567);
        // With no custom override, the cloud logo is on (true). The custom value counts only when
        // an override exists.
        if (IPTVInterface_share.custom_isCloudLogoEnabled()) {
            boolean isEnabled = IPTVInterface_share.isCloudLogoEnabled();
            AppMethodBeat.o(77567);
            return isEnabled;
        }
        AppMethodBeat.o(77567);
        return true;
    }

    private int getDefaultLogoResId() {
        AppMethodBeat.i(77570);
        // 0 means no default logo, which is why every caller checks for an id > 0.
        if (IPTVInterface_share.custom_getDefaultLogoResourceId()) {
            int defLogResId = IPTVInterface_share.getDefaultLogoResourceId(false);
            AppMethodBeat.o(77570);
            return defLogResId;
        }
        AppMethodBeat.o(77570);
        return 0;
    }

    @Override
    public void show() {
        AppMethodBeat.i(77571);
        super.show();
        // Each show call runs the lifecycle hooks in the order onCreate, then onStart, after the
        // base show.
        onCreate();
        onStart();
        AppMethodBeat.o(77571);
    }
}
