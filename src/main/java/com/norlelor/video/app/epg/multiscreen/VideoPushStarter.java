/*
 * Launches the player for a pushed video, choosing the path from the session prefix. A "dlna"
 * session fills a DlnaPushParamBuilder that carries a direct URL and opens the DLNA push player. A
 * "gala" session maps the push fields into MultiScreenParams and a PushPlayParamBuilder and opens
 * the push player page. Any other prefix, an empty session or a null application context launches
 * nothing.
 */
package com.norlelor.video.app.epg.multiscreen;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.model.multiscreen.MultiScreenParams;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.DlnaPushParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.PushPlayParamBuilder;
import com.norlelor.video.lib.share.push.multiscreen.MultiscreenObjects;
import com.norlelor.video.lib.share.push.multiscreen.api.BasePushVideo;

/**
 * 根据投屏视频启动播放器
 */
public class VideoPushStarter {
    public static void startPlayer(BasePushVideo pushVideo) {
        AppMethodBeat.i(75942);
        try {
            // Both conditions must hold: the application context exists and the session is
            // non-empty; otherwise nothing runs.
            if (!(AppRuntimeEnv.get().getApplicationContext() == null || StringUtils.isEmpty(pushVideo.session))) {
                if (pushVideo.session.startsWith("dlna")) {
                    DlnaPushParamBuilder builder = new DlnaPushParamBuilder();
                    // A missing or non-numeric history falls back to -1; for example, "abc" gives
                    // -1 and "120" gives 120.
                    int history = -1;
                    try {
                        history = Integer.parseInt(pushVideo.history);
                    } catch (Exception e) {
                    }
                    builder.setHistory(history);
                    builder.setPlatform(pushVideo.platform);
                    builder.setDirectUrl(pushVideo.uri);
                    builder.setPushTitle(pushVideo.title);
                    builder.setVideoSource(pushVideo.videoSource);
                    builder.setSession(pushVideo.session);
                    builder.setPlatformCode(pushVideo.platform_code);
                    builder.setAgentType(pushVideo.agent_type);
                    PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startDlnaPushPlayer(AppRuntimeEnv.get().getApplicationContext(), builder);
                } else if (pushVideo.session.startsWith("gala")) {
                    MultiScreenParams multiScreenParams = new MultiScreenParams();
                    // An empty history string becomes "-1", the same default the DLNA branch uses.
                    multiScreenParams.history = pushVideo.history.equals("") ? "-1" : pushVideo.history;
                    multiScreenParams.tvid = pushVideo.tvid;
                    multiScreenParams.channel_id = pushVideo.channel_id;
                    multiScreenParams.aid = pushVideo.aid;
                    multiScreenParams.streamType = pushVideo.res;
                    multiScreenParams.auth = pushVideo.auth;
                    multiScreenParams.from = "";
                    multiScreenParams.platform = pushVideo.platform;
                    // Overseas mode is on only when the field is exactly "1".
                    multiScreenParams.openForOversea = pushVideo.open_for_oversea.equals("1");//海外投屏
                    multiScreenParams.ctype = "3".equals(pushVideo.ctype) ? "3" : pushVideo.ctype;
                    multiScreenParams.title = pushVideo.title;
                    multiScreenParams.v = pushVideo.v;
                    // The VIP flag is true only for a boss value of exactly "1".
                    multiScreenParams.mIsVip = "1".equals(pushVideo.boss);
                    multiScreenParams.vt_prot = "qimo";
                    multiScreenParams.mbVersion = pushVideo.mbversion;
                    multiScreenParams.mv_vision_id = pushVideo.mv_vision_id;
                    multiScreenParams.mv_is_mix = pushVideo.mv_is_mix;
                    multiScreenParams.platform_code = pushVideo.platform_code;
                    multiScreenParams.agent_type = pushVideo.agent_type;
                    // Defaults to an empty object, which is kept when parsing yields null or
                    // throws on invalid JSON.
                    MultiscreenObjects.PushExtendJson extendJson = new MultiscreenObjects.PushExtendJson();
                    try {
                        MultiscreenObjects.PushExtendJson parsed = JSONObject.parseObject(pushVideo.extendJson, MultiscreenObjects.PushExtendJson.class);
                        if (parsed != null) {
                            extendJson = parsed;
                        }
                    } catch (Exception e2) {
                    }
                    PushPlayParamBuilder pushPlayParamBuilder = new PushPlayParamBuilder();
                    // The buy source and the from field are fixed to "phone" for every push launch
                    // on this path.
                    pushPlayParamBuilder.setPushExtendJson(extendJson)
                    .setSession(pushVideo.session)
                    .setMultiScreenParams(multiScreenParams)
                    .setBuySource("phone")
                    .setFrom("phone")
                    .setTabSource("其他");
                    PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startPushPlayerPage(AppRuntimeEnv.get().getApplicationContext(),
                            pushPlayParamBuilder);
                }
            }
        } catch (Exception e3) {
            // Any exception from either branch is absorbed here, so the method never throws back
            // to the push listener.
            e3.fillInStackTrace();
        }
        AppMethodBeat.o(75942);
    }
}
