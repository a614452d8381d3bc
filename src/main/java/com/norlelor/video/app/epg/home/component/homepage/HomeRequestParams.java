/*
 * Builds the JSON parameter strings sent with home page requests, each by filling a fastjson
 * JSONObject and serializing it. The four builders are static and keep no state of their own. They
 * read login, VIP and cookie data from the account manager, and device data from DeviceUtils and
 * DevicesInfo, at the moment they are called. Each one brackets its work with AppMethodBeat enter
 * and exit calls under its own id.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.utils.DevicesInfo;

public class HomeRequestParams {
    /**
     * Constant payload: every call returns the same two fields, cid 1 and len 33.
     */
    public static String buildCidParams() {
        AppMethodBeat.i(75046);
        final JSONObject object = new JSONObject();
        object.put("cid", (Object) Integer.valueOf(1));
        object.put("len", (Object) Integer.valueOf(33));
        final String jSONString = object.toJSONString();
        AppMethodBeat.o(75046);
        return jSONString;
    }

    public static String buildFilmmakerParams(TabModel tabModel, Context context) {
        AppMethodBeat.i(75050);
        // A null tab yields an empty string rather than a JSON body, so callers must accept "" as
        // a possible result.
        if (tabModel == null) {
            AppMethodBeat.o(75050);
            return "";
        }
        final JSONObject object = new JSONObject();
        final String area = tabModel.isVipTab() ? "vip_filmmaker" : "film_filmmaker";
        // isVip has three values: 0 when logged out, 1 for a logged-in VIP and -1 for a logged-in
        // non-VIP; for example, a logged-in user without VIP is sent isVip -1.
        int request_user_vip = 0;
        boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(context);
        if (isLogin) {
            request_user_vip = GetInterfaceTools.getIGalaAccountManager().isVip() ? 1 : -1;
        }
        object.put("area", (Object) area);
        object.put("isVip", (Object) Integer.valueOf(request_user_vip));
        object.put("retNum", (Object) 7);
        object.put("videoNumOfCard", (Object) 12);
        object.put("vip_type", (Object) GetInterfaceTools.getIGalaAccountManager().getRequestUserType());
        // The first boot time is read through the application context, not the context passed in,
        // so it does not depend on which screen calls this.
        object.put("first_boot_ts", (Object) Long.valueOf(DevicesInfo.getFirstStartTime(AppRuntimeEnv.get().getApplicationContext())));
        // Negative channel ids are sent as an empty string; a channel id of 5 is sent as the
        // string "5".
        object.put("channel_id", (Object) (tabModel.getChannelId() >= 0 ? String.valueOf(tabModel.getChannelId()) : ""));
        // The nested star object repeats the 12 per card and 7 returned values under snake_case
        // keys.
        JSONObject starObject = new JSONObject();
        starObject.put("num_in_card", (Object) 12);
        starObject.put("ret_num", (Object) 7);
        object.put("star" , starObject);
        final String jSONString = object.toJSONString();
        AppMethodBeat.o(75050);
        return jSONString;
    }

    /**
     * Each call reads the cookie from the account manager again, so a login or logout shows up on
     * the next call with no cache to clear.
     */
    public static String buildAuthParams() {
        AppMethodBeat.i(75052);
        final JSONObject object = new JSONObject();
        object.put("P00001", (Object) GetInterfaceTools.getIGalaAccountManager().getAuthCookie());
        object.put("lang", (Object) "zh_cn");
        object.put("deviceId", (Object) DeviceUtils.getDeviceId());
        object.put("appLm", (Object) "cn");
        final String jSONString = object.toJSONString();
        AppMethodBeat.o(75052);
        return jSONString;
    }

    /**
     * firstScreen is sent as the number 1 or 0 rather than a JSON boolean, so true becomes
     * firstScreen 1.
     */
    public static String buildRhParams(final long rhVersion, final boolean firstScreen) {
        AppMethodBeat.i(75054);
        final JSONObject object = new JSONObject();
        object.put("rhVersion", (Object) rhVersion);
        object.put("firstScreen", (Object) (firstScreen ? 1 : 0));
        String jsonString = object.toJSONString();
        AppMethodBeat.o(75054);
        return jsonString;
    }
}
