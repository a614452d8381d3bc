/*
 * Drives the advertisement shown in the exit-app dialog. It chooses between the ad cached for
 * today, a fresh request through AdDataLoader, or the dialog's regular exit content, then fills
 * the ad views and handles focus and clicks on them. The constructor calls loadAd at once, and
 * each of its paths ends either in showAd or in the dialog's loadExitContent. Every loader
 * callback records its outcome in ExitAppData with today's date and sets the static request and
 * success flags on ExitAdCacheEntry, so later dialogs on the same day reuse that result. showAd
 * must run before the click and focus handlers, since it stores adModel and looks up the views
 * they use.
 */
package com.norlelor.video.app.epg.ads.exit.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.target.DrawableTarget;
import com.norlelor.video.app.epg.ads.exit.ExitAppData;
import com.norlelor.video.app.epg.ads.exit.ExitAppDialog;
import com.norlelor.video.app.epg.ads.exit.ExitPingbackModel;
import com.norlelor.video.app.epg.ads.model.ExitAppAdModel;
import com.norlelor.video.app.epg.home.data.hdata.task.AdDataLoader;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.ads.AdClickHelper;
import com.norlelor.video.lib.share.ifimpl.ads.AdsClientUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ads.AdsConstants;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.pingback.HomeAdPingbackModel;
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider;
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.KeyEventHelper;
import com.gitvvideo.letv.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ExitAdPresenter implements View.OnClickListener, View.OnFocusChangeListener, ExitAdCallback {
    private ImageView adImage;
    /**
     * Set only by showAd. Until then canJump is false and getAdBlock and getAdCtp return their
     * defaults.
     */
    private ExitAppAdModel adModel = null;
    private TextView adLabel;
    private TextView clickTips;
    private View qrLayout;
    private TextView qrTitle;
    private TextView qrDesc;
    private ImageView qrImage;
    private View adContentView;
    private View rootView;
    private View contentLayout;
    private View adLayer;
    private ImageView defaultImage;
    private Context context;
    /**
     * Bound to the main looper, so message 100 posted from the image loader's callbacks runs
     * loadExitContent on the UI thread.
     */
    private ExitAdHandler handler = new ExitAdHandler(Looper.getMainLooper());
    private ExitAppDialog exitView = null;
    private AdDataLoader adLoader;
    /**
     * Attached to the content layout only when the ad can jump. It passes each key event, together
     * with the root view, to KeyEventHelper.
     */
    private android.view.View.OnKeyListener keyListener = new android.view.View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            KeyEventHelper.getInstance().handleKeyEvent((ViewGroup) rootView, v, event);
            // Returning false lets the system still handle the key after KeyEventHelper has seen
            // it.
            return false;
        }
    };

    // Message 100 falls back to the regular exit content.
    private class ExitAdHandler extends Handler {
        private ExitAdHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any other what value is ignored.
            switch (msg.what) {
                case 100:
                    exitView.loadExitContent();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Loading starts inside the constructor, so the dialog and the root view must be ready before
     * construction. The loader reports back through the ExitAdCallback methods below.
     */
    public ExitAdPresenter(Context context, View rootView, ExitAppDialog exitView) {
        this.context = context;
        this.rootView = rootView;
        this.exitView = exitView;
        this.adLoader = new AdDataLoader(this);
        loadAd();
    }

    public void loadAd() {
        // Cache entries are keyed by this day string, so an entry from an earlier day falls
        // through to a fresh request.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        LogUtils.d("ExitAdPresenter", "ExitAdData toadyTime: " + today);
        // First branch: a request already ran today and failed, and a non-null entry carries
        // today's date, so the regular content is shown without asking again.
        if (ExitAdCacheEntry.isRequested() && !ExitAdCacheEntry.isSuccess() && ExitAppData.getRecommendData() != null && TextUtils.equals(today, ExitAppData.getRecommendData().getDate())) {
            LogUtils.d("ExitAdPresenter", "没有广告数据");
            exitView.loadExitContent();
        } else if (ExitAdCacheEntry.isRequested() && TextUtils.equals(today, ExitAppData.getRecommendData().getDate())) {
            LogUtils.d("ExitAdPresenter", "加载缓存广告数据");
            loadImage(ExitAppData.getRecommendData().getAdModel());
        } else {
            // Third branch: nothing has been requested yet, or the entry is from another day.
            LogUtils.d("ExitAdPresenter", "实时请求广告数据");
            // Except on Huawei builds, the dialog's image is made visible while the request runs.
            // showAd sets it back to GONE.
            if (!ModuleConfig.isHuawei()) {
                this.exitView.setImageVisibility(View.VISIBLE);
            }
            this.adLoader.load();
        }
    }

    /**
     * Fetches the image for an already known model. Success goes to showAd, while load failure,
     * cancel and clearing all post message 100 so the regular content appears instead.
     */
    private void loadImage(final ExitAppAdModel adModel) {
        // A null cached model returns here, and neither the ad nor the fallback content is loaded.
        if (adModel == null) {
            return;
        }
        ImageRequest request = new ImageRequest(adModel.getAdImageUrl());
        request.setPingBackProvider(new ImagePingBackProvider(request.getUrl()));
        // When a QR bitmap will be shown, the four flags limit the 12 radius to selected corners.
        // Otherwise every corner is rounded.
        if (!adModel.shouldShowQr() || adModel.getQrBitmap() == null) {
            request.setCornerRadius(12.0f);
        } else {
            request.setCornerRadius(12.0f, true, false, false, true);
        }
        ImageProviderApi.get().load(request).into(new DrawableTarget(720, 600) {
            @Override
            public void onResourceReady(ImageRequest request, Drawable model) {
                ExitAdPresenter.this.showAd(adModel, model);
            }

            @Override
            public void onLoadFail(ImageRequest request, Exception e) {
                ExitAdPresenter.this.handler.sendEmptyMessage(100);
            }

            @Override
            public void onCancel(ImageRequest request, Exception e) {
                ExitAdPresenter.this.handler.sendEmptyMessage(100);
            }

            @Override
            public void onLoadCleared(ImageRequest request, Drawable loadingImg) {
                ExitAdPresenter.this.handler.sendEmptyMessage(100);
            }
        });
    }

    @Override
    public void onAdLoaded(ExitAppAdModel adModel, Drawable imgDrawable) {
        if (adModel == null || imgDrawable == null) {
            LogUtils.d("ExitAdPresenter", "request exit AD data failed.");
            ExitAdCacheEntry.setRequested(true);
            ExitAdCacheEntry.setSuccess(false);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            ExitAppData.setRecommendData(new ExitAdCacheEntry(simpleDateFormat.format(new Date()), null));
            this.handler.sendEmptyMessage(100);
            return;
        }
        LogUtils.d("ExitAdPresenter", "request exit AD data success.");
        ExitAdCacheEntry.setRequested(true);
        ExitAdCacheEntry.setSuccess(true);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The model is cached for today, so the next loadAd of the day only reloads the image.
        ExitAppData.setRecommendData(new ExitAdCacheEntry(dateFormat.format(new Date()), adModel));
        showAd(adModel, imgDrawable);
    }

    public void showAd(ExitAppAdModel adModel, Drawable drawable) {
        if (adModel == null || drawable == null) {
            this.handler.sendEmptyMessage(100);
            return;
        }
        this.exitView.setImageVisibility(View.GONE);
        // adModel is stored before the pingback and canJump calls because those read the field,
        // not the argument.
        this.adModel = adModel;
        // initViews inflates a ViewStub, which can be inflated only once, so this path suits a
        // single showAd per root view.
        initViews();
        showAdImage(drawable);
        ExitPingbackModel model = new ExitPingbackModel();
        ExitPingbackModel.setQtcurl("exit");
        model.setBlock(getAdBlock(this.adModel));
        model.setCtp(getAdCtp(this.adModel));
        AdsClientUtils.getInstance().onAdStarted(adModel.getAdId());
        // The QR panel appears only when the flag is set and a bitmap exists. A QR ad also makes
        // canJump false, so the content is then neither focusable nor clickable and the click tips
        // stay hidden.
        if (adModel.shouldShowQr() && adModel.getQrBitmap() != null) {
            showQrCode(adModel.getmQrTitle(), adModel.getmQrDesc(), adModel.getQrBitmap());
        }
        setClickTipsVisible(canJump());
        setContentFocusable(canJump());
        this.exitView.onAdShow(model);
        this.exitView.sendExitPingback();
    }

    /**
     * Maps the click type to a pingback block name. Any ad that cannot jump, QR ads included, is
     * reported as "ad". For example, a jumpable VIDEO ad gives "ad_jump_play", while
     * CAROUSEL_ILLEGAL, VIDEO_ILLEGAL and unlisted types log and keep "ad".
     */
    private String getAdBlock(ExitAppAdModel adModel) {
        if (adModel == null) {
            return "ad";
        }
        if (!canJump()) {
            return "ad";
        }
        String block = "ad";
        switch (adModel.getAdClickType()) {
            case CAROUSEL:
                return "ad_jump_carousel";
            case CAROUSEL_ILLEGAL:
                LogUtils.d("ExitAdPresenter", "getBlockForAd, ad click type :", AdsConstants.AdClickType.CAROUSEL_ILLEGAL);
                return block;
            case DEFAULT:
                block = "ad_jump_defalt";
                return block;
            case H5:
                return "ad_jump_h5";
            case IMAGE:
                return "ad_jump_pic";
            case PLAY_LIST:
                return "ad_jump_plid";
            case VIDEO:
                return "ad_jump_play";
            case VIDEO_ILLEGAL:
                LogUtils.d("ExitAdPresenter", "getBlockForAd, ad click type :", AdsConstants.AdClickType.VIDEO_ILLEGAL);
                return block;
            default:
                LogUtils.d("ExitAdPresenter", "getBlockForAd, ad data :", adModel);
                return block;
        }
    }

    /**
     * Uses the same gating as getAdBlock but yields ctp codes. Non-jumping ads and unlisted types
     * give 949, DEFAULT gives 945, H5 gives an empty string, and CAROUSEL gives the same string as
     * its block name.
     */
    private String getAdCtp(ExitAppAdModel adModel) {
        if (adModel == null) {
            return "949";
        }
        if (!canJump()) {
            return "949";
        }
        String ctp = "949";
        switch (adModel.getAdClickType()) {
            case CAROUSEL:
                return "ad_jump_carousel";
            case DEFAULT:
                ctp = "945";
                return ctp;
            case H5:
                return "";
            case IMAGE:
                return "946";
            case PLAY_LIST:
                return "947";
            case VIDEO:
                return "948";
            default:
                LogUtils.d("ExitAdPresenter", "getBlockForAd, ad data :", adModel);
                return ctp;
        }
    }

    @Override
    public void onRequestFailed() {
        LogUtils.d("ExitAdPresenter", "request exit AD data failed.");
        ExitAdCacheEntry.setRequested(true);
        ExitAdCacheEntry.setSuccess(false);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        ExitAppData.setRecommendData(new ExitAdCacheEntry(simpleDateFormat.format(new Date()), null));
        this.exitView.loadExitContent();
    }

    @Override
    public void onNoAdData() {
        LogUtils.d("ExitAdPresenter", "no ad data.");
        ExitAdCacheEntry.setRequested(true);
        ExitAdCacheEntry.setSuccess(false);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        ExitAppData.setRecommendData(new ExitAdCacheEntry(simpleDateFormat.format(new Date()), null));
        this.exitView.loadExitContent();
    }

    @Override
    public void onRequestTimeout() {
        LogUtils.d("ExitAdPresenter", "request ad data timeout.");
        ExitAdCacheEntry.setRequested(true);
        ExitAdCacheEntry.setSuccess(false);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        ExitAppData.setRecommendData(new ExitAdCacheEntry(simpleDateFormat.format(new Date()), null));
        this.exitView.loadExitContent();
    }

    /**
     * The inflated ad content stays GONE until showAdImage has set the drawable.
     */
    public void initViews() {
        this.adContentView = ((ViewStub) this.rootView.findViewById(R.id.epg_exit_ad_content)).inflate();
        this.adContentView.setVisibility(View.GONE);
        this.adImage = (ImageView) this.rootView.findViewById(R.id.epg_exit_app_ad_imv_image);
        this.qrLayout = this.rootView.findViewById(R.id.epg_exit_app_ad_layout_qr);
        this.qrImage = (ImageView) this.rootView.findViewById(R.id.epg_exit_app_ad_imv_qr);
        this.qrTitle = (TextView) this.rootView.findViewById(R.id.epg_exit_app_ad_txv_qr_title);
        this.qrDesc = (TextView) this.rootView.findViewById(R.id.epg_exit_app_ad_txv_qr_desc);
        this.adLabel = (TextView) this.rootView.findViewById(R.id.epg_exit_app_ad_label);
        this.clickTips = (TextView) this.rootView.findViewById(R.id.epg_exit_app_ad_click_tips);
        this.defaultImage = (ImageView) this.rootView.findViewById(R.id.epg_exit_app_default_imv_image);
        this.adLayer = this.rootView.findViewById(R.id.epg_exit_app_ad_layer);
        this.contentLayout = this.rootView.findViewById(R.id.epg_exit_app_layout_content);
    }

    /**
     * FIT_XY stretches the drawable to the view bounds. The default image becomes INVISIBLE, which
     * keeps its layout space, while the ad content becomes visible.
     */
    public void showAdImage(Drawable adDrawable) {
        this.adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.adImage.setImageDrawable(adDrawable);
        this.adLabel.setVisibility(View.VISIBLE);
        this.defaultImage.setVisibility(View.INVISIBLE);
        this.adContentView.setVisibility(View.VISIBLE);
    }

    public void showQrCode(String title, String description, Bitmap qrImageBitmap) {
        this.qrLayout.setVisibility(View.VISIBLE);
        this.qrImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.qrImage.setImageBitmap(qrImageBitmap);
        this.qrTitle.setText(title);
        this.qrDesc.setText(description);
    }

    /**
     * Jumping needs a model with jumping enabled and no QR code. A QR ad never jumps, whatever its
     * jump flag says.
     */
    private boolean canJump() {
        return this.adModel != null && this.adModel.isEnableJumping() && !this.adModel.shouldShowQr();
    }

    /**
     * The tips and the overlay layer share one visibility. onFocusChange later hides the layer
     * while the content holds focus.
     */
    public void setClickTipsVisible(boolean value) {
        this.clickTips.setVisibility(value ? View.VISIBLE : View.GONE);
        this.adLayer.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * With false, only focusability and clickability are cleared. Listeners and focus links are
     * left unset.
     */
    public void setContentFocusable(boolean value) {
        this.contentLayout.setFocusable(value);
        this.contentLayout.setClickable(value);
        // FOCUS_BLOCK_DESCENDANTS
        ((ViewGroup) this.contentLayout).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (value) {
            this.contentLayout.setOnClickListener(this);
            this.contentLayout.setOnFocusChangeListener(this);
            this.contentLayout.setOnKeyListener(this.keyListener);
            // Down and right move focus to the exit button, and left from that button comes back
            // here, so the two views are linked in both directions.
            this.contentLayout.setNextFocusDownId(R.id.epg_exit_app_exit);
            this.contentLayout.setNextFocusRightId(R.id.epg_exit_app_exit);
            ((TextView) this.rootView.findViewById(R.id.epg_exit_app_exit)).setNextFocusLeftId(R.id.epg_exit_app_layout_content);
        }
    }

    @Override
    public void onClick(View v) {
        // The non-jumping path hands the click to AdClickHelper's handler for ads that cannot
        // open, and the dialog stays up.
        if (!canJump()) {
            AdClickHelper.getInstance().onClickForNotOpenAdData(this.context);
        } else {
            // Every source field is "ad_jump" and every tab source is "tab_" plus the current tab
            // name. Whichever target the click opens (H5, play list, video or carousel), it is
            // attributed to the exit ad.
            HomeAdPingbackModel adPingbackModel = new HomeAdPingbackModel();
            adPingbackModel.setH5EnterType(16);
            adPingbackModel.setH5From("ad_jump");
            adPingbackModel.setH5TabSrc("tab_" + PingBackUtils.getTabName());
            adPingbackModel.setPlFrom("ad_jump");
            adPingbackModel.setPlTabSrc("tab_" + PingBackUtils.getTabName());
            adPingbackModel.setVideoFrom("ad_jump");
            adPingbackModel.setVideoTabSource("tab_" + PingBackUtils.getTabName());
            adPingbackModel.setVideoBuySource("");
            adPingbackModel.setCarouselFrom("ad_jump");
            adPingbackModel.setCarouselTabSource("tab_" + PingBackUtils.getTabName());
            AdsClientUtils.getInstance().onAdClicked(this.adModel.getAdId());
            AdClickHelper.getInstance().onClickAd(this.context, this.adModel, adPingbackModel, null);
            PingBackCollectionFieldUtils.setIncomeSrc("others");
            // The dialog closes only after a jump. The click pingback below is sent in both cases,
            // with the block from getAdBlock.
            this.exitView.dismiss();
        }
        this.exitView.sendClickPingback("ok", getAdBlock(this.adModel));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus scales the content by 1.1 with the duration argument 200, marks the tips
        // selected, hides the overlay layer and gives the tips the first color int. Losing focus
        // reverses each of these steps.
        AnimationUtil.zoomAnimation(v, hasFocus, 1.1f, 200);
        this.clickTips.setSelected(hasFocus);
        if (hasFocus) {
            this.adLayer.setVisibility(View.GONE);
            this.clickTips.setTextColor(-12829636);
            return;
        }
        this.adLayer.setVisibility(View.VISIBLE);
        this.clickTips.setTextColor(-855638017);
    }
}
