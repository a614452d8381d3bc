package com.norlelor.video.lib.share.ifimpl.recommend;

import com.norlelor.uikit.ResolverRegistry;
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
    /** Set once an engine's builder registers the recorder (Opr builds only); until then nothing is recorded. */
    private static volatile boolean registered;
    private static final Recorder RECORDER = new Recorder() {
        @Override
        public void record(CardInfoModel card) {
            if (!registered) {
                return;
            }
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

    /** Prepares the recorder for a builder's registry; returns itself for register. */
    public RecommendRecorder init() {
        return this;
    }

    /** Called while an engine's registry is installed: from now on the cards of the pages are recorded. */
    public void register(ResolverRegistry registry) {
        LogUtils.d("RecommendRecorder", "register on ", registry);
        registered = true;
    }

    /** The operator's user of an Opr build, named as the operator's IPTV interface names it. */
    public static class OprUserInfo {
        public String userName;

        public String getUserName() {
            return userName;
        }
    }

    /** The operator's user, read now from the operator's interface. */
    public OprUserInfo load() {
        return getOprUserInfo();
    }

    public OprUserInfo getOprUserInfo() {
        OprUserInfo info = new OprUserInfo();
        info.userName = IPTVInterface_share.getUserName();
        return info;
    }
}
