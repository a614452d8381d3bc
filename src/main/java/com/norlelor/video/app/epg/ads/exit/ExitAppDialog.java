/*
 * Shows the exit confirmation dialog with exit and cancel buttons and one content area, and
 * reports shows, button clicks and back presses as pingbacks. The content comes from promotion
 * data, the exit recommend EPG list or a default image. The constructor stamps the shared
 * ExitPingbackModel statics with a fresh event id, onCreate binds the views, and show() wires the
 * buttons once super.show() has run onCreate. loadExitContent reads ExitAppData and, when no EPG
 * list exists in memory or in the disk cache, starts a request and waits for
 * UpdateExitRecommendObserver. dismiss() unregisters that observer and drops the presenters.
 */
package com.norlelor.video.app.epg.ads.exit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.ads.exit.operate.OperatePresenter;
import com.norlelor.video.app.epg.ads.exit.presenter.ExitAdPresenter;
import com.norlelor.video.app.epg.ads.exit.promotion.ExitPromotionPresenter;
import com.norlelor.video.app.epg.home.data.hdata.task.ExitRecommendTask;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.cache2.utils.TypeUtils;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.RunUtil;
import com.norlelor.video.lib.share.common.widget.GalaCompatAlertDialog;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.modulemanager.creator.ScreenSaverCreator;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.KeyEventHelper;
import com.gitvvideo.letv.R;

import java.util.List;

public class ExitAppDialog extends GalaCompatAlertDialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    protected TextView cancelButton;
    protected View contentLayout = null;
    protected View decorView;
    protected TextView exitButton;
    protected ExitAdPresenter exitAdView;
    protected View.OnClickListener exitClickListener;
    protected DialogInterface.OnDismissListener dismissListener = null;
    protected Context context = null;
    protected ImageView imageView = null;
    protected ExitPromotionPresenter promotionView = null;
    protected OperatePresenter operateView = null;
    private ExitPingbackModel pingbackModel = null;
    /**
     * There is one observer instance per dialog, so isRegistered, register and both unRegister
     * calls all refer to the same object.
     */
    private UpdateExitRecommendObserver observer = new UpdateExitRecommendObserver();
    /**
     * When the exit button gains focus it zooms to 1.1 over 200 ms and its text switches between
     * two fixed colours. show() also calls this listener directly to style the button that starts
     * focused.
     */
    private View.OnFocusChangeListener exitFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            AppMethodBeat.i(41297);
            AnimationUtil.zoomAnimation(v, hasFocus, 1.1f, 200);
            if (hasFocus) {
                ExitAppDialog.this.exitButton.setTextColor(-460552);
            } else {
                ExitAppDialog.this.exitButton.setTextColor(-1711276033);
            }
            AppMethodBeat.o(41297);
        }
    };
    /**
     * Applies the same zoom and colour switch as the exit listener, here to the cancel button.
     */
    private View.OnFocusChangeListener cancelFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            AppMethodBeat.i(76196);
            AnimationUtil.zoomAnimation(v, hasFocus, 1.1f, 200);
            if (hasFocus) {
                ExitAppDialog.this.cancelButton.setTextColor(-460552);
            } else {
                ExitAppDialog.this.cancelButton.setTextColor(-1711276033);
            }
            AppMethodBeat.o(76196);
        }
    };
    private View.OnClickListener exitClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppMethodBeat.i(69233);
            // In a monkey-test build the click does nothing at all: no exit callback, no pingback
            // and no dismiss.
            if (Project.getInstance().getBuild().isSupportMonkeyTest()) {
                LogUtils.d("ExitAppDialog", "must not exit app, current status is running monkey");
                AppMethodBeat.o(69233);
                return;
            }
            // The exit itself is left to the listener given through setExitClickListener. Without
            // one, the click only logs, reports and dismisses.
            if (ExitAppDialog.this.exitClickListener != null) {
                ExitAppDialog.this.exitClickListener.onClick(ExitAppDialog.this.exitButton);
            } else {
                LogUtils.w("ExitAppDialog", "exit btn click listener is null");
            }
            PingBackParams exitLocPB = new PingBackParams();
            // tm is the number of milliseconds from DeviceUtils.getLifeStartTime() to the current
            // server time, for example 120000 when exit is clicked two minutes after that start.
            exitLocPB.add("t", "14").add("tm", String.valueOf(DeviceUtils.getServerTimeMillis() - DeviceUtils.getLifeStartTime()));
            PingBack.getInstance().postQYPingbackToMirror(exitLocPB.build());
            // The block value shows which content the dialog had: putin while promotion data
            // exists, otherwise bi_recommend, the same rule the cancel and back reports use.
            ExitAppDialog.this.sendClickPingback("exit", ExitAppData.hasPromotionData() ? "putin" : "bi_recommend");
            // When this feature switch is on, the dialog stays open after the exit click and
            // dismiss() with its cleanup is not run here.
            if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("delay_dismiss_exit_dialog")) {
                LogUtils.d("ExitAppDialog", "delay dismiss exitDialog");
            } else {
                ExitAppDialog.this.dismiss();
            }
            AppMethodBeat.o(69233);
        }
    };
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppMethodBeat.i(77423);
            // The inherited cancel listener holder is notified before the report is sent and
            // before the dialog is dismissed.
            if (ExitAppDialog.this.mOnCancelListenerHolder != null) {
                ExitAppDialog.this.mOnCancelListenerHolder.onCancel(ExitAppDialog.this);
            }
            ExitAppDialog.this.sendClickPingback("wait", ExitAppData.hasPromotionData() ? "putin" : "bi_recommend");
            ExitAppDialog.this.dismiss();
            AppMethodBeat.o(77423);
        }
    };
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            AppMethodBeat.i(37608);
            // Returns false so the button's own click and focus handling still run after
            // KeyEventHelper.
            KeyEventHelper.getInstance().handleKeyEvent((ViewGroup) ExitAppDialog.this.decorView, v, event);
            AppMethodBeat.o(37608);
            return false;
        }
    };

    /**
     * Each new dialog stores a fresh event id in the shared static model, so the pingbacks of this
     * showing share one ce value. rpage and qtcurl are reset to exit here, and onCreate's show
     * report switches qtcurl to exit_show.
     */
    public ExitAppDialog(Context context) {
        super(context, R.style.exit_alert_dialog);
        AppMethodBeat.i(82899);
        this.context = context;
        ExitPingbackModel.setRpage("exit");
        ExitPingbackModel.setQtcurl("exit");
        ExitPingbackModel.setCe(PingBackUtils.createEventId());
        AppMethodBeat.o(82899);
    }

    /**
     * Runs on the first show(), and the views found here are the ones show(), loadExitContent and
     * setImageVisibility use. The dialog registers itself as its own show and dismiss listener, so
     * outside dismiss listeners must go through setDismissListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(82901);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epg_dialog_exit_layout);
        setOnShowListener(this);
        setOnDismissListener(this);
        this.imageView = (ImageView) findViewById(R.id.epg_exit_app_default_imv_image);
        this.cancelButton = (TextView) findViewById(R.id.epg_exit_app_cancel);
        this.exitButton = (TextView) findViewById(R.id.epg_exit_app_exit);
        this.contentLayout = findViewById(R.id.epg_exit_app_layout_content);
        this.decorView = getWindow().getDecorView();
        sendShowPingback();
        AppMethodBeat.o(82901);
    }

    /**
     * The model built here keeps an empty ctp, so click reports carry an empty ctp until onAdShow
     * or onPromotionShow stores another model.
     */
    protected void sendShowPingback() {
        AppMethodBeat.i(82903);
        ExitPingbackModel model = new ExitPingbackModel();
        model.setBlock("exit_show");
        ExitPingbackModel.setQtcurl("exit_show");
        showExitPingback(model);
        AppMethodBeat.o(82903);
    }

    /**
     * A null model is ignored and nothing is posted. Otherwise the model becomes the one click
     * reports read ctp from, while the posted parameters themselves are fixed apart from the
     * shared event id.
     */
    public void showExitPingback(ExitPingbackModel model) {
        AppMethodBeat.i(82905);
        if (model == null) {
            AppMethodBeat.o(82905);
            return;
        }
        this.pingbackModel = model;
        PingBackParams pb = new PingBackParams().add("rpage", "exit_show").add("c1", "").add("qpid", "").add("t", "21").add("bstp", "1").add("block", "exit_show").add("ce", ExitPingbackModel.getCe()).add("position", "1");
        PingBack.getInstance().postQYPingbackToMirror(pb.build());
        AppMethodBeat.o(82905);
    }

    /**
     * Posts the exit page report each time the window is shown.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        AppMethodBeat.i(82907);
        PingBackParams exitLocPB = new PingBackParams();
        PingBack.getInstance().postQYPingbackToMirror(exitLocPB.add("rpage", "exit").add("block", "exit").add("c1", "").add("qpid", "").add("bstp", "1").add("ce", ExitPingbackModel.getCe()).build());
        AppMethodBeat.o(82907);
    }

    /**
     * Forwards to the listener set through setDismissListener, because setOnDismissListener(this)
     * in onCreate takes the dialog's own listener slot.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        AppMethodBeat.i(82908);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialog);
        }
        AppMethodBeat.o(82908);
    }

    /**
     * super.show() must come first, since on the first call it runs onCreate, which assigns the
     * buttons and decorView used below.
     */
    @Override
    public void show() {
        AppMethodBeat.i(82909);
        super.show();
        this.exitButton.setFocusable(true);
        this.exitButton.setFocusableInTouchMode(true);
        this.exitButton.setOnFocusChangeListener(this.exitFocusListener);
        this.exitButton.requestFocus();
        this.exitButton.setOnClickListener(this.exitClickHandler);
        this.exitButton.setOnKeyListener(this.keyListener);
        // Applies the focused zoom and colour even when requestFocus caused no focus change, for
        // example when the exit button already held focus.
        this.exitButton.getOnFocusChangeListener().onFocusChange(this.exitButton, true);
        this.cancelButton.setFocusable(true);
        this.cancelButton.setFocusableInTouchMode(true);
        this.cancelButton.setOnFocusChangeListener(this.cancelFocusListener);
        this.cancelButton.setOnClickListener(this.cancelClickListener);
        this.cancelButton.setOnKeyListener(this.keyListener);
        // Making the cancel button its own right-hand neighbour keeps D-pad right focus on it.
        this.cancelButton.setNextFocusRightId(R.id.epg_exit_app_cancel);
        // A new ExitAdPresenter is built on every show() and cleared again in dismiss().
        this.exitAdView = new ExitAdPresenter(this.context, this.decorView, this);
        PingbackShare.clearBiPreference();
        AppMethodBeat.o(82909);
    }

    /**
     * Chooses the dialog content in priority order: promotion data, then the EPG list, then the
     * default image, which appears only when exit ad requests are disabled. Example: requests are
     * enabled, no list is in memory or in the disk cache, and there is no promotion. A request
     * starts, nothing is shown yet, and the observer later shows the items or the image. This
     * method uses decorView, so onCreate must already have run.
     */
    public void loadExitContent() {
        AppMethodBeat.i(82910);
        if (OperatePresenter.isExitAdRequestEnabled() && !ExitAppData.hasEpgList()) {
            LogUtils.i("ExitAppDialog", "get local cache epgList for exit recommend data");
            // The disk cache entry under EPGList is tried before any network request. A hit fills
            // ExitAppData and skips the request.
            List<EPGData> list = (List) CacheHelper.getDiskCache().get("EPGList", new TypeReference<List<EPGData>>() {
            }, TypeUtils.newListClass());
            if (list != null) {
                LogUtils.i("ExitAppDialog", "local cache epgList not null");
                ExitAppData.setEpgList(list);
            } else {
                // The isRegistered check stops repeated calls from adding the same observer twice.
                if (!ExtendDataBus.getInstance().isRegistered("update_exit_recommend", this.observer)) {
                    ExtendDataBus.getInstance().register("update_exit_recommend", this.observer);
                }
                new ExitRecommendTask().doWork();
                // The flag is set right after the task starts and is not cleared anywhere in this
                // class.
                ExitAppData.setRequestedExitRecommend(true);
            }
        }
        if (ExitAppData.hasPromotionData()) {
            this.promotionView = new ExitPromotionPresenter(this.context, ExitAppData.getPromotionData(), this.decorView, this);
            sendExitPingback();
        } else if (ExitAppData.hasEpgList()) {
            this.operateView = new OperatePresenter(this.context, this.decorView, this);
            sendExitPingback();
        } else if (!OperatePresenter.isExitAdRequestEnabled()) {
            setImageVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(82910);
    }

    /**
     * This report is sent only when promotion or EPG content was chosen. The image-only path and
     * the pending-request path send nothing here.
     */
    public void sendExitPingback() {
        AppMethodBeat.i(82912);
        PingBackParams show = new PingBackParams();
        show.add("rpage", "exit").add("block", "exit").add("t", "21").add("c1", "").add("qpid", "").add("bstp", "1").add("position", "").add("ce", ExitPingbackModel.getCe());
        PingBack.getInstance().postQYPingbackToMirror(show.build());
        AppMethodBeat.o(82912);
    }

    // Shows the operate items once the requested exit recommend data has arrived.
    class UpdateExitRecommendObserver implements IDataBus.Observer {
        UpdateExitRecommendObserver() {
        }

        @Override
        public void update(Object data) {
            AppMethodBeat.i(49390);
            onUpdateRecommend((String) data);
            AppMethodBeat.o(49390);
        }

        /**
         * update casts its payload to String before calling this method, and the type value is
         * only received, never read.
         */
        public void onUpdateRecommend(String type) {
            AppMethodBeat.i(49381);
            LogUtils.i("UpdateExitRecommendObserver", "update");
            // The observer unregisters itself first, so only one update is handled per
            // registration.
            ExtendDataBus.getInstance().unRegister(this);
            // UI work runs directly on the UI thread, or is posted there when the update arrives
            // off the UI thread.
            Runnable showTask = new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(83987);
                        // operateView is still null when loadExitContent chose neither promotion
                        // nor list, for example while the request was pending, and it is created
                        // here in that case.
                        if (ExitAppDialog.this.operateView == null) {
                            ExitAppDialog exitAppDialog = ExitAppDialog.this;
                            exitAppDialog.operateView = new OperatePresenter(exitAppDialog.context, ExitAppDialog.this.decorView, ExitAppDialog.this);
                        }
                        if (ExitAppData.hasEpgList()) {
                            ExitAppDialog.this.operateView.showOperateItems();
                        } else {
                            ExitAppDialog.this.setImageVisibility(View.VISIBLE);
                        }
                        AppMethodBeat.o(83987);
                    }
                };
            if (RunUtil.isUiThread()) {
                showTask.run();
            } else {
                RunUtil.runOnUiThread(showTask);
            }
            AppMethodBeat.o(49381);
        }
    }

    public void setExitClickListener(View.OnClickListener listener) {
        this.exitClickListener = listener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * super.onBackPressed cancels the dialog when it is cancelable. The back report follows, using
     * the same block choice as the buttons.
     */
    @Override
    public void onBackPressed() {
        AppMethodBeat.i(82915);
        super.onBackPressed();
        sendClickPingback("back", ExitAppData.hasPromotionData() ? "putin" : "bi_recommend");
        AppMethodBeat.o(82915);
    }

    /**
     * Unregisters the observer so a later recommend update is not delivered to this dialog,
     * releases the promotion presenter and drops all three presenters. show() and loadExitContent
     * create them again.
     */
    @Override
    public void dismiss() {
        AppMethodBeat.i(82917);
        super.dismiss();
        ExtendDataBus.getInstance().unRegister(this.observer);
        if (this.promotionView != null) {
            this.promotionView.release();
        }
        this.exitAdView = null;
        this.promotionView = null;
        this.operateView = null;
        AppMethodBeat.o(82917);
    }

    /**
     * rseat names the control (exit, wait or back) and extend becomes the block. ctp comes from
     * the model stored last by showExitPingback, onAdShow or onPromotionShow, or is empty when
     * none was stored.
     */
    public void sendClickPingback(String rseat, String extend) {
        AppMethodBeat.i(82919);
        PingBackParams params = new PingBackParams();
        params.add("t", "20").add("rt", "i").add("rpage", "exit").add("rseat", rseat).add("block", extend);
        ExitPingbackModel exitPingbackModel = this.pingbackModel;
        String ctp = "";
        params.add("ctp", exitPingbackModel != null ? exitPingbackModel.getCtp() : ctp).add("r", "").add("c1", "").add("ce", ExitPingbackModel.getCe()).add("position", "0").add("bstp", "1");
        PingBack.getInstance().postQYPingbackToMirror(params.build());
        AppMethodBeat.o(82919);
    }

    /**
     * Stores the ad's model for later click reports and posts two reports, a t=21 block show and a
     * t=22 page report, both under the shared rpage and event id. A null model gives an empty ctp.
     */
    public void onAdShow(ExitPingbackModel pingbackModel) {
        AppMethodBeat.i(82921);
        LogUtils.i("ExitAppDialog", "onAdShow");
        this.pingbackModel = pingbackModel;
        PingBackParams show = new PingBackParams();
        show.add("t", "21").add("rpage", ExitPingbackModel.getRpage()).add("block", "ad_exit").add("ctp", pingbackModel != null ? pingbackModel.getCtp() : "").add("ce", ExitPingbackModel.getCe()).add("position", "0").add("bstp", "1");
        PingBack.getInstance().postQYPingbackToMirror(show.build());
        PingBackParams pb = new PingBackParams();
        pb.add("t", "22").add("rpage", ExitPingbackModel.getRpage()).add("ce", ExitPingbackModel.getCe()).add("position", "0").add("s2", "").add("s3", "").add("s4", "").add("bstp", "1");
        PingBack.getInstance().postQYPingbackToMirror(pb.build());
        AppMethodBeat.o(82921);
    }

    /**
     * Only stores the model, so later click reports use its ctp. No show report is posted here.
     */
    public void onPromotionShow(ExitPingbackModel pingbackModel) {
        AppMethodBeat.i(82923);
        LogUtils.i("ExitAppDialog", "onPromotionShow");
        this.pingbackModel = pingbackModel;
        AppMethodBeat.o(82923);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        AppMethodBeat.i(82925);
        // The screensaver restarts on key-up or repeat events, not on the initial press.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            ScreenSaverCreator.getIScreenSaver().reStart("ExitAppdialog");
        }
        boolean ret = super.dispatchKeyEvent(event);
        AppMethodBeat.o(82925);
        return ret;
    }

    /**
     * Requires onCreate to have run, because imageView is assigned there.
     */
    public void setImageVisibility(int showState) {
        AppMethodBeat.i(82927);
        this.imageView.setVisibility(showState);
        AppMethodBeat.o(82927);
    }
}
