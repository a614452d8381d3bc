package com.norlelor.video.app.promotion.api.interfaces;

import android.content.Context;
import android.view.KeyEvent;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.share.home.promotion.PromotionResult;
import com.norlelor.video.lib.share.home.promotion.TargetPromotionModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionMessage;

import io.reactivex.Observable;

/**
 * The promotion module as the home page reaches it through PromotionApiLocator: targeted
 * promotions (top bar, exit dialog, inactive-user pop-up), the app promotion message and the
 * play-time task.
 */
public interface IPromotionApi {
    void init(Context context);

    /** True when the promotion module consumed the key. */
    boolean dispatchKeyEvent(KeyEvent keyEvent);

    void onScreenModeChanged(ScreenMode oldScreenMode, ScreenMode newScreenMode);

    void release();

    PromotionMessage getPromotionMessage();

    /** The top bar's promotion: the targeted one, else the resource promotion, else empty. */
    Observable<PromotionData> startTopBarPromotionTask();

    /** Asks for the inactive-user pop-up ("003") and queues it when there is one to show. */
    void checkLottery();

    Observable<PromotionResult> getTopBarPromotionObservable();

    /** What the top bar shows: a targeted activity or a resource (EPG) promotion. */
    class PromotionData {
        public static final String TYPE_NONE = "none";
        public static final String TYPE_TARGET = "target";
        public static final String TYPE_RES = "res";

        public String type = TYPE_NONE;
        public String title;
        public String picUrl;
        public TargetPromotionModel.PositionValues positionValues;
        public EPGData resData;

        public static PromotionData empty() {
            return new PromotionData();
        }

        public static PromotionData fromTopBarData(PromotionResult result) {
            PromotionData data = new PromotionData();
            if (result == null || result.positionValues == null) {
                return data;
            }
            data.type = TYPE_TARGET;
            data.positionValues = result.positionValues;
            data.title = result.positionValues.doc1;
            data.picUrl = result.positionValues.pic1;
            return data;
        }

        public static PromotionData fromResData(EPGData epgData) {
            PromotionData data = new PromotionData();
            if (epgData == null) {
                return data;
            }
            data.type = TYPE_RES;
            data.resData = epgData;
            data.title = epgData.resName != null && !epgData.resName.isEmpty() ? epgData.resName : epgData.name;
            data.picUrl = epgData.resPic != null && !epgData.resPic.isEmpty() ? epgData.resPic : epgData.pic;
            return data;
        }

        public boolean isEmpty() {
            return TYPE_NONE.equals(type);
        }
    }
}
