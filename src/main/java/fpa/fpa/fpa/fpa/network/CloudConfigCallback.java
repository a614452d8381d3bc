/*
 * Turns the cloud-config HTTP response into a KeyConfig for a
 * FingerPrintHttpManager.ResultCallback. It parses the JSON with Gson and stores the region's dfp
 * config in CloudManager's static fields, including the parsed sign IP list that
 * RetryCloudCallback later draws backup hosts from. It then Base64-decodes and decrypts the
 * embedded Android config and reads its version and per-key entries. Failures are reported through
 * onError with either a fixed reason string or the raw response.
 */
package fpa.fpa.fpa.fpa.network;

import android.util.Base64;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.gson.Gson;
import com.qiyi.security.fingerprint.network.CloudConfigBean;
import com.qiyi.security.fingerprint.wrapper.log.FpDebugLog;

import security.fingerprint.lib.core.env.EnvConfig;
import security.fingerprint.lib.core.util.ConfigCipher;
import security.fingerprint.lib.core.util.StringParser;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudConfigCallback implements HttpCallback {

    public final FingerPrintHttpManager.ResultCallback callback;


    public CloudConfigCallback(FingerPrintHttpManager.ResultCallback callback) {
        this.callback = callback;
        AppMethodBeat.i(11086);
        AppMethodBeat.o(11086);
    }

    @Override
    public void onResponse(String response) {
        AppMethodBeat.i(11101);

        FingerPrintHttpManager.ResultCallback callback = this.callback;

        CloudConfigBean configBean = new Gson().fromJson(response, CloudConfigBean.class);
        if (configBean == null) {
            callback.onError(response);
            // Each return path closes the trace with AppMethodBeat.o using the same id as the
            // entry call, so the two stay paired.
            AppMethodBeat.o(11101);
            return;
        }

        // In oversea environments the international config replaces the default one, so
        // CloudManager.dfpConfig holds the config for the active region.
        CloudManager.dfpConfig = configBean.getContent().getDfp_config();

        if (EnvConfig.isOversea()) {
            CloudManager.dfpConfig = configBean.getContent().getI18_dfp_config();
        }

        // When the region has no dfp config, neither onSuccess nor onError is called.
        if (CloudManager.dfpConfig != null) {

            if (CloudManager.dfpConfig.getSign_ips() != null) {
                // RetryCloudCallback picks a random backup sign IP from this parsed list after a
                // failed request.
                CloudManager.dfpConfig.setIpsList(StringParser.parseList(CloudManager.dfpConfig.getSign_ips()));
            }

            if (CloudManager.dfpConfig.getVersion_gray_string() != null) {
                CloudManager.dfpConfig.setVersionGrayMap(StringParser.parseMap(CloudManager.dfpConfig.getVersion_gray_string()));
            }
            String cloudConfigAndroidEncrypted = CloudManager.dfpConfig.getRealCloudConfigAndroid();
            // An absent or empty encrypted config ends the handling with the fixed error reason
            // below.
            if (cloudConfigAndroidEncrypted == null || cloudConfigAndroidEncrypted.isEmpty()) {
                callback.onError("REQUEST_CLOUD_ANDROID_CONFIG_NULL");
                AppMethodBeat.o(11101);
                return;
            }

            // Base64-decode, then decrypt the android cloud config
            byte[] encryptBase64Bytes = ConfigCipher.decrypt(Base64.decode(cloudConfigAndroidEncrypted.getBytes(), Base64.NO_WRAP));
            // Trimming removes leading and trailing whitespace around the decrypted text, so the
            // JSON parser and CloudManager.configBytes see the same content.
            String cloudConfig = new String(encryptBase64Bytes).trim();

            CloudManager.configBytes = cloudConfig.getBytes();

            JSONObject configJson = null;

            try {
                configJson = new JSONObject(cloudConfig);
            } catch (JSONException e) {
                FpDebugLog.log(e.getMessage());
                callback.onError(e.getMessage());
                AppMethodBeat.o(11101);
                return;
            }

            // optString gives an empty string when "ver" is missing, so version is never null
            // here. FingerPrintHttpManager.buildParams later sends it as cid.
            String version = configJson.optString("ver");
            JSONObject keysJson = configJson.optJSONObject("keys");
            // Without a "keys" object the result still counts as a success, carrying a null key
            // map.
            if (keysJson == null) {
                callback.onSuccess(new KeyConfig(version, null));
                AppMethodBeat.o(11101);
                return;
            }
            Iterator<String> keys = keysJson.keys();
            HashMap<String, KeyConfig.KeyInfo> keyInfoMap = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject keyInfoJson = keysJson.optJSONObject(key);
                // Entries whose value is not a JSON object are skipped rather than failing the
                // whole config.
                if (keyInfoJson == null) {
                    continue;
                }
                // Missing fields default to 0 for erp and to an empty string for pkg and ofs. The
                // KeyInfo constructor takes offset before pkg.
                int retryPolicy = keyInfoJson.optInt("erp");
                String pkg = keyInfoJson.optString("pkg");
                String ofs = keyInfoJson.optString("ofs");
                keyInfoMap.put(key, new KeyConfig.KeyInfo(ofs, pkg, retryPolicy));

            }
            callback.onSuccess(new KeyConfig(version, keyInfoMap));
        }
        AppMethodBeat.o(11101);

    }


    @Override
    public void onError(int responseCode, String errorMsg) {
        // Transport errors drop the response code and pass on only the message.
        AppMethodBeat.i(11114);
        callback.onError(errorMsg);
        AppMethodBeat.o(11114);
    }
}
