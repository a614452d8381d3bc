/*
 * Sends a signed request that spends a cloud ticket on an album. consumeTicket2 gathers identity,
 * device and client fields into a map, signs that map with signParams and serialises it with
 * toJsonString. It then posts the result as a JSON body to the consume endpoint, and the response
 * reaches the caller's callback asynchronously on the main thread. The base URL is fixed once,
 * when the class loads.
 */
package com.norlelor.video.app.player.business.cloudticket;

import android.os.Build;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.rxjava2.CallbackThread;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.SHAUtil;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.configs.AppClientUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

public class ConsumeTicketTask {

    private static final String BASE_URL = getBaseUrl();

    //签名密钥
    private static final String SECRET_KEY = "YOUR_SIGN_SECRET";

    public void consumeTicket2(Album album, HttpCallBack<ConsumeTicketInfo> httpCallBack) {
        AppMethodBeat.i(84938);
        LogUtils.i("Player/cloudticket/ConsumeTicketTask", "consumeTicket() album: ", album);
        // With a null album or a null callback the call returns silently and the callback is never
        // invoked.
        if (album == null || httpCallBack == null) {
            AppMethodBeat.o(84938);
            return;
        }

        // One random UUID serves as both requestId and nonce.
        String requestId = createRequestId();
        String fingerPrint = GetInterfaceTools.getFingerPrintHelper().
                getFingerPrint(AppRuntimeEnv.get().getApplicationContext(), null);

        Map<String, String> params = new ArrayMap<>();
        params.put("qipuId", album.tvQid);
        params.put("requestId", requestId);
        params.put("version", AppClientUtils.getClientVersion());
        params.put("ck", GetInterfaceTools.getIGalaAccountManager().getAuthCookie());
        params.put("os", "Android " + Build.VERSION.RELEASE);
        params.put("deviceId", DeviceUtils.getDeviceId());
        params.put("src", "tv");
        params.put("platform", "Android");
        params.put("dfp", fingerPrint);
        params.put("appid", "YOUR_APP_ID");
        // ts is the send time in milliseconds, and it is covered by the signature like every other
        // non-blank field.
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        params.put("nonce", requestId);
        // signParams runs before put, so the map it signs does not yet contain sig; the serialised
        // body then carries every field plus sig.
        params.put("sig", signParams(params, SECRET_KEY));

        String paramsString = toJsonString(params);
        HttpFactory.post(BASE_URL + "/ticketcloud/v1/trade/tv/consumeTicket")
                .requestName("consumeTicket")
                .header("Content-Type", "application/json")
                .body(paramsString)
                .async(true)
                .callbackThread(CallbackThread.MAIN)
                .execute(httpCallBack);
        AppMethodBeat.o(84938);
    }

    private static String createRequestId() {
        AppMethodBeat.i(84939);
        String requestId = UUID.randomUUID().toString();
        AppMethodBeat.o(84939);
        return requestId;
    }

    private static String signParams(Map<String, String> params, String secret) {
        AppMethodBeat.i(84940);
        // Sorting by key fixes the order of the signed string: appid comes first, then ck,
        // deviceId, dfp and so on.
        SortedMap<String, String> sortedParams = new TreeMap<>(params);
        StringBuilder sb = new StringBuilder();
        sb.append(secret);
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            // Blank values are left out of the signed string but are still sent in the body.
            if (StringUtils.isTrimEmpty(entry.getValue())) {
                continue;
            }
            // Each kept pair adds its upper-cased key and value with no separator, between two
            // copies of the secret; for example, {ts=5, src=tv} gives secret+"SRCTV"+"TS5"+secret,
            // which is then SHA-1 hashed.
            sb.append(entry.getKey().toUpperCase());
            sb.append(entry.getValue().toUpperCase());
        }
        sb.append(secret);
        String sign = SHAUtil.encryptSHA1String(sb.toString());
        LogUtils.d("Player/cloudticket/ConsumeTicketTask", "signTicketCloud after: " + sign);
        AppMethodBeat.o(84940);
        return sign;
    }

    private static String toJsonString(Map<String, String> params) {
        AppMethodBeat.i(84941);
        JSONObject jsonObject = new JSONObject();
        // Copies every entry, sig included, into a fastjson object.
        for (String key : params.keySet()) {
            jsonObject.put(key, params.get(key));
        }
        String jsonString = jsonObject.toJSONString();
        AppMethodBeat.o(84941);
        return jsonString;
    }

    private static String getBaseUrl() {
        String baseUrl;
        baseUrl = "https://tkcloud.video-service.example";
        return baseUrl;
    }
}
