/*
 * Shows a promotion inside the exit dialog in place of the dialog's own image. The constructor
 * decides whether the promotion is actionable (a non-empty activity URL or a valid action), then
 * inflates the promotion stub, starts loading the picture and sends a show pingback. Only when
 * actionable does the content area take focus and clicks: focus zooms it and swaps the dim layer
 * and tip colours, and a click routes to the action or opens the URL as a web page, sends a click
 * pingback and dismisses the dialog. The owner calls release() to clear the image load.
 */
package com.norlelor.video.app.epg.ads.exit.promotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.base.RequestListener;
import com.norlelor.imageprovider.target.ImageViewTarget;
import com.norlelor.video.app.epg.ads.exit.ExitAppDialog;
import com.norlelor.video.app.epg.ads.exit.ExitPingbackModel;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils;
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.uikit2.action.ActionRouter2;
import com.norlelor.video.lib.share.uikit2.utils.ActionUtils;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.KeyEventHelper;
import com.gitvvideo.letv.R;

public class ExitPromotionPresenter implements View.OnClickListener, View.OnFocusChangeListener {
    private Context context;
    private View contentLayout;
    private View contentView;
    private TextView clickTips;
    private ExitAppDialog exitDialog;
    private boolean hasAction;
    private ImageViewTarget imageTarget;
    private View layer;
    private View.OnKeyListener keyListener;
    private ImageView promoImage;
    private PromotionData promotionData;
    private View rootView;

    public ExitPromotionPresenter(Context context, PromotionData promotionData, View rootView, ExitAppDialog exitAppDialog) {
        AppMethodBeat.i(55873);
        // Forwards each key on the content area to KeyEventHelper with the root view, cast to
        // ViewGroup, and returns false so normal key handling still runs. The root view is read
        // when a key arrives, so it is already set even though this listener is built first.
        this.keyListener = new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                AppMethodBeat.i(23755);
                KeyEventHelper.getInstance().handleKeyEvent((ViewGroup) ExitPromotionPresenter.this.rootView, view, keyEvent);
                AppMethodBeat.o(23755);
                return false;
            }
        };
        this.exitDialog = exitAppDialog;
        this.context = context;
        this.promotionData = promotionData;
        this.rootView = rootView;
        // It hides the dialog's own image while the promotion is shown.
        exitAppDialog.setImageVisibility(View.GONE);
        // Example: an empty activityUrl with an invalid action gives false and the promotion stays
        // passive; any non-empty URL gives true even without an action.
        this.hasAction = !TextUtils.isEmpty(promotionData.activityUrl) || ActionUtils.isValidAction(promotionData.action);
        // Runs after every field above is set, because initViews reads promotionData, rootView and
        // hasAction.
        initViews();
        AppMethodBeat.o(55873);
    }

    private void initViews() {
        AppMethodBeat.i(55879);
        // The stub is inflated only once: after inflation it is gone from the tree, so a second
        // presenter on the same root view would find null here.
        ViewStub viewStub = (ViewStub) this.rootView.findViewById(R.id.epg_exit_promotion_content);
        this.contentView = viewStub.inflate();
        // Kept hidden while focus and visibility are set up, then shown at the end of initViews.
        this.contentView.setVisibility(View.GONE);
        this.promoImage = (ImageView) this.rootView.findViewById(R.id.epg_exit_app_promotion_imv_image);
        this.clickTips = (TextView) this.rootView.findViewById(R.id.epg_exit_app_promotion_click_tips);
        this.layer = this.rootView.findViewById(R.id.epg_exit_app_promotion_layer);
        this.contentLayout = this.rootView.findViewById(R.id.epg_exit_app_layout_content);
        // The picture comes from pic2; pic1 is not used here.
        loadImage(this.promotionData.pic2);
        if (this.hasAction) {
            this.layer.setVisibility(View.VISIBLE);
            this.clickTips.setVisibility(View.VISIBLE);
            this.contentLayout.setFocusable(true);
            this.contentLayout.setClickable(true);
            ((ViewGroup) this.contentLayout).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            this.contentLayout.setOnClickListener(this);
            this.contentLayout.setOnFocusChangeListener(this);
            this.contentLayout.setOnKeyListener(this.keyListener);
            // Down and right go to the exit button, and the exit button's left comes back here, so
            // the D-pad can move both ways between them.
            this.contentLayout.setNextFocusDownId(R.id.epg_exit_app_exit);
            this.contentLayout.setNextFocusRightId(R.id.epg_exit_app_exit);
            ((TextView) this.rootView.findViewById(R.id.epg_exit_app_exit)).setNextFocusLeftId(R.id.epg_exit_app_layout_content);
        } else {
            this.contentLayout.setFocusable(false);
            this.contentLayout.setClickable(false);
        }
        this.contentView.setVisibility(View.VISIBLE);
        // Sent as soon as the views are set up, whatever the later result of the image load.
        sendShowPingback();
        AppMethodBeat.o(55879);
    }

    private void loadImage(String url) {
        AppMethodBeat.i(55886);
        ImageRequest imageRequest = new ImageRequest(url);
        imageRequest.setPingBackProvider(new ImagePingBackProvider(imageRequest.getUrl()));
        imageRequest.setCornerRadius(12.0f);
        this.imageTarget = new ImageViewTarget(this.promoImage);
        this.imageTarget.allowViewDetach();
        // All three outcomes switch to FIT_XY; on success the loaded drawable stays, while failure
        // and cancel both show the no-data fallback drawable.
        ImageProviderApi.get().load(imageRequest).addListener(new RequestListener() {
            public void onResourceReady(ImageRequest imageRequest, Drawable drawable) {
                AppMethodBeat.i(75470);
                Log.d("ExitPromotionPresenter", "加载成功，url=" + imageRequest.getUrl());
                ExitPromotionPresenter.this.promoImage.setScaleType(ImageView.ScaleType.FIT_XY);
                AppMethodBeat.o(75470);
            }

            @Override // com.norlelor.imageprovider.base.RequestListener
            public void onLoadFail(ImageRequest imageRequest, Exception exc) {
                AppMethodBeat.i(75473);
                Log.d("ExitPromotionPresenter", "加载失败，url=" + imageRequest.getUrl());
                ExitPromotionPresenter.this.promoImage.setScaleType(ImageView.ScaleType.FIT_XY);
                ExitPromotionPresenter.this.promoImage.setImageDrawable(ExitPromotionPresenter.this.context.getResources().getDrawable(R.drawable.exit_promotion_nodata));
                AppMethodBeat.o(75473);
            }

            @Override // com.norlelor.imageprovider.base.RequestListener
            public void onCancel(ImageRequest imageRequest, Exception exc) {
                AppMethodBeat.i(75476);
                Log.d("ExitPromotionPresenter", "取消加载，url=" + imageRequest.getUrl());
                ExitPromotionPresenter.this.promoImage.setScaleType(ImageView.ScaleType.FIT_XY);
                ExitPromotionPresenter.this.promoImage.setImageDrawable(ExitPromotionPresenter.this.context.getResources().getDrawable(R.drawable.exit_promotion_nodata));
                AppMethodBeat.o(75476);
            }
        }).into(this.imageTarget);
        AppMethodBeat.o(55886);
    }

    private void sendShowPingback() {
        AppMethodBeat.i(55891);
        PingBackParams params = new PingBackParams();
        // Shares page, block, activity code and position with the click pingback, so the two can
        // be matched; only the t value differs and the click adds rseat.
        params.add("t", "21").add("rpage", "exit").add("block", "putin").add("ce", ExitPingbackModel.getCe()).add("activitycode", getActivityCode()).add("position", "0").add("bstp", "1");
        PingBack.getInstance().postQYPingbackToMirror(params.build());
        ExitPingbackModel exitPingbackModel = new ExitPingbackModel();
        // The qtcurl is set through a static setter and the block on this instance, then the model
        // goes to the dialog.
        ExitPingbackModel.setQtcurl("exit");
        exitPingbackModel.setBlock("putin");
        this.exitDialog.onPromotionShow(exitPingbackModel);
        AppMethodBeat.o(55891);
    }

    public void onClick(View view) {
        AppMethodBeat.i(55895);
        // A valid action takes precedence over the URL; this listener exists only when hasAction
        // is true, so an invalid action means the URL is non-empty.
        if (ActionUtils.isValidAction(this.promotionData.action)) {
            LogUtils.d("ExitPromotionPresenter", "navigateByRouterAction action == ", ActionUtils.toLogString(this.promotionData.action));
            ActionRouter2.getInstance().route(this.context, this.promotionData.action);
        } else {
            // The from value joins a fixed prefix and the activity code, for example activityId
            // 1024 gives "sytc_sign_1024".
            ARouter.getInstance().build("/web/common").withString("pageUrl", this.promotionData.activityUrl).withString("from", "sytc_sign_" + getActivityCode()).withString("businessParams", WebUtils.generateBusinessParams("distributionActivity", "activityDetail", this.promotionData)).navigation(this.context);
        }
        // Navigation is started first, then the click is reported, then the dialog is dismissed.
        sendClickPingback();
        this.exitDialog.dismiss();
        AppMethodBeat.o(55895);
    }

    private void sendClickPingback() {
        AppMethodBeat.i(55901);
        PingBackParams params = new PingBackParams();
        params.add("t", "20").add("rpage", "exit").add("block", "putin").add("ce", ExitPingbackModel.getCe()).add("activitycode", getActivityCode()).add("position", "0").add("rseat", "ok").add("bstp", "1");
        PingBack.getInstance().postQYPingbackToMirror(params.build());
        AppMethodBeat.o(55901);
    }

    public void onFocusChange(View view, boolean hasFocus) {
        AppMethodBeat.i(55908);
        // Scales the content to 1.1 times while focused and back when focus leaves, with 200 as
        // the duration argument.
        AnimationUtil.zoomAnimation(view, hasFocus, 1.1f, 200);
        this.clickTips.setSelected(hasFocus);
        // Focus hides the dim layer; losing it shows the layer again, matching the VISIBLE state
        // set in initViews.
        if (hasFocus) {
            this.layer.setVisibility(View.GONE);
            this.clickTips.setTextColor(-12829636);
        } else {
            this.layer.setVisibility(View.VISIBLE);
            this.clickTips.setTextColor(-855638017);
        }
        AppMethodBeat.o(55908);
    }

    public void release() {
        AppMethodBeat.i(55914);
        ImageViewTarget imageViewTarget = this.imageTarget;
        // imageTarget is set only by loadImage, hence the null check before clearing.
        if (imageViewTarget != null) {
            imageViewTarget.clear();
        }
        AppMethodBeat.o(55914);
    }

    private String getActivityCode() {
        AppMethodBeat.i(55921);
        PromotionData promotion = this.promotionData;
        String activityCode = "";
        if (promotion != null) {
            // Concatenation turns the long id into text, for example 0 gives "0"; only missing
            // promotion data gives the empty string.
            activityCode = activityCode + promotion.activityId;
        }
        AppMethodBeat.o(55921);
        return activityCode;
    }
}
