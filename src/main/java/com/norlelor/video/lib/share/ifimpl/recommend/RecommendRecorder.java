package com.norlelor.video.lib.share.ifimpl.recommend;

import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.video.app.iptv.IPTVInterface_share;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records the recommendation cards the pages showed, for an Opr build to hand on to the
 * operator's recommendation service.
 */
public class RecommendRecorder {
    public interface Recorder {
        void record(CardInfoModel card);
    }

    private static final List<CardInfoModel> RECORDED = Collections.synchronizedList(new ArrayList<CardInfoModel>());
    private static final Recorder RECORDER = new Recorder() {
        @Override
        public void record(CardInfoModel card) {
            LogUtils.d("RecommendRecorder", "record card ", card.getId(), ", source=", card.getSource());
            synchronized (RECORDED) {
                RECORDED.remove(card);
                RECORDED.add(card);
            }
        }
    };

    public Recorder getRecorder() {
        return RECORDER;
    }

    /** The operator's user of an Opr build, named as the operator's IPTV interface names it. */
    public static class OprUserInfo {
        public String userName;
    }

    public OprUserInfo getOprUserInfo() {
        OprUserInfo info = new OprUserInfo();
        info.userName = IPTVInterface_share.getUserName();
        return info;
    }
}
