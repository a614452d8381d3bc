package com.norlelor.video.lib.framework.core.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.secret.SecretManager;

import java.util.Map;

/**
 * Domain replacement of the app's requests: the "DOMAIN_RULES" setting (SecretManager) holds a
 * JSON object of host to replacement host, and every url (or host) given is rewritten by it, so
 * a setting can point the app's hosts at another server.
 */
public class DomainPrefixUtils {
    private static final String TAG = "DomainPrefixUtils";

    /** The rules in force (empty when none are set). */
    public static JSONObject getDomainRules() {
        String text = SecretManager.getInstance().getPropString("DOMAIN_RULES");
        if (StringUtils.isEmpty(text)) {
            return new JSONObject();
        }
        try {
            JSONObject rules = JSON.parseObject(text);
            return rules == null ? new JSONObject() : rules;
        } catch (Exception e) {
            LogUtils.w(TAG, "bad DOMAIN_RULES: ", text);
            return new JSONObject();
        }
    }

    /** The url (or host) with each ruled host replaced. */
    public static String getReplacedDomain(String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        String result = url;
        for (Map.Entry<String, Object> rule : getDomainRules().entrySet()) {
            if (rule.getValue() != null && result.contains(rule.getKey())) {
                result = result.replace(rule.getKey(), String.valueOf(rule.getValue()));
            }
        }
        return result;
    }
}
