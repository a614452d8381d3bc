/*
 * Shared base for giant-screen ads; subclasses give the log tag, the preview-complete reaction and
 * the actual showAd. The constructor registers an observer on ExtendDataBus; the first
 * preview-complete message sets previewComplete, calls onPreviewComplete once and unregisters the
 * observer. tryShow does nothing once adPlayed is set; for displayType 1 or addDelivery it shows
 * only when checkShowCondition passes, otherwise it shows at once. The volatile flags are shared
 * between the observer, tryShow and subclasses.
 */
package com.norlelor.video.app.epg.ads.giantscreen;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.ads.giantscreen.model.GiantScreenAdData;
import com.norlelor.video.app.epg.ads.giantscreen.model.StartShowAnimData;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.giantad.PreviewCompleteInfo;
import com.norlelor.video.lib.share.ngiantad.GiantAdHelper;

public abstract class GiantScreenAdBase implements GiantScreenAd {
    public GiantScreenAdData adData;
    public StartShowAnimData animData;
    /**
     * This class only reads adPlayed; it stops tryShow and fails checkShowCondition once true.
     */
    protected volatile boolean adPlayed;
    protected volatile boolean previewComplete;
    /**
     * Set by a field initializer that runs before any subclass field or constructor, so getTag
     * must not rely on subclass state.
     */
    final String tag = getTag();

    /**
     * Declared sticky with delivery on the main thread.
     */
    @SubscribeOnType(sticky = true, threadMode = ThreadMode.MAIN)
    private class PreviewCompleteObserver implements IDataBus.Observer {
        PreviewCompleteObserver() {
        }

        @Override
        public void update(Object data) {
            AppMethodBeat.i(72446);
            // Every update must carry a PreviewCompleteInfo, or the cast throws.
            handlePreviewComplete((PreviewCompleteInfo) data);
            AppMethodBeat.o(72446);
        }

        public void handlePreviewComplete(PreviewCompleteInfo previewCompleteInfo) {
            AppMethodBeat.i(72443);
            LogUtils.i(GiantScreenAdBase.this.tag, "branch 1: start screen complete");
            // The flag check makes onPreviewComplete run at most once even if the message comes
            // again before unregistering.
            if (!GiantScreenAdBase.this.previewComplete) {
                GiantScreenAdBase.this.previewComplete = true;
                GiantScreenAdBase.this.onPreviewComplete(previewCompleteInfo);
            }
            // Unregisters after every delivery, handled or not, so later messages reach no
            // observer from this ad.
            ExtendDataBus.getInstance().unRegister(this);
            AppMethodBeat.o(72443);
        }
    }

    protected abstract String getTag();

    protected abstract void onPreviewComplete(PreviewCompleteInfo previewCompleteInfo);

    protected abstract void showAd();

    public GiantScreenAdBase(GiantScreenAdData giantScreenAdData, StartShowAnimData startShowAnimData) {
        this.adData = giantScreenAdData;
        this.animData = startShowAnimData;
        registerPreviewObserver();
    }

    @Override // com.norlelor.video.app.epg.ads.giantscreen.GiantScreenAd
    public void onStatusChanged(int status) {
        // Only status 302 is forwarded to GiantAdHelper; every other status is ignored.
        if (status == 302) {
            GiantAdHelper.getInstance().notifyStatusChanged();
        }
    }

    private void registerPreviewObserver() {
        ExtendDataBus.getInstance().register(new PreviewCompleteObserver());
    }

    @Override // com.norlelor.video.app.epg.ads.giantscreen.GiantScreenAd
    public void tryShow() {
        if (!this.adPlayed) {
            GiantScreenAdData giantScreenAdData = this.adData;
            // Example: displayType 1 must pass every check, while another display type with
            // addDelivery false shows without checking the bitmap or the preview.
            if (giantScreenAdData.displayType == 1 || giantScreenAdData.addDelivery) {
                if (checkShowCondition()) {
                    showAd();
                }
            } else {
                showAd();
            }
        }
    }

    private boolean checkShowCondition() {
        boolean canShow = false;
        // Builds a log line with each condition's value before the decision, so a refused show
        // shows which check failed.
        String conditions = "mAdData!=null =" + (this.adData != null) + ", mBitmapReady =" + (this.adData != null && this.adData.coverBitmap != null) + ", mPreviewComplete =" + this.previewComplete + ", mUIPrepared =" + (this.animData != null && this.animData.uIPrepared) + ", mCorrectUIStyle =" + (this.animData != null && this.animData.correctUIStyle) + ", mAdPlayed =" + this.adPlayed;
        LogUtils.i(this.tag, "check condition = ", conditions);
        // Every check must pass: ad data with a cover bitmap, preview complete, animation data
        // with UI prepared and the correct style, and not yet played. With all true but
        // previewComplete false, canShow stays false.
        if (!(this.adData == null || this.adData.coverBitmap == null || !this.previewComplete || this.animData == null || !this.animData.uIPrepared || !this.animData.correctUIStyle || this.adPlayed)) {
            canShow = true;
        }
        return canShow;
    }
}
