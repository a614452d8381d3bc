package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * The device fingerprint part of the server stand-in: the sign service gives a device fingerprint
 * (dfp) computed from the local fingerprint and device environment the client sends (the same
 * device gets the same dfp), valid for a day; the cloud switch gives the key config (unencrypted,
 * as the SDK stand-in's ConfigCipher expects).
 */
public class FingerprintPaths implements ContentServer.Part {
    static final long TTL_SECONDS = 24 * 3600;

    @Override
    public void register(ContentServer server) {
        server.register("/security/dfp/sign", this::sign);
        server.register("/security/dfp/config", r -> {
            JSONObject keyConfig = new JSONObject().fluentPut("ver", "1").fluentPut("keys", new JSONObject());
            String encoded = Base64.getEncoder().encodeToString(keyConfig.toJSONString().getBytes(StandardCharsets.UTF_8));
            JSONObject dfpConfig = new JSONObject().fluentPut("cloud_config_android", encoded).fluentPut("dynamic_switch", 0);
            return ContentServer.Response.json(new JSONObject().fluentPut("content",
                new JSONObject().fluentPut("dfp_config", dfpConfig)));
        });
    }

    private ContentServer.Response sign(ContentServer.Request r) throws Exception {
        String lfp = r.param("lfp", "");
        String dim = r.param("dim", "");
        if (lfp.isEmpty() && dim.isEmpty()) {
            return ContentServer.Response.json(new JSONObject().fluentPut("code", 1).fluentPut("errorCode", "P00001"));
        }
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        StringBuilder dfp = new StringBuilder();
        for (byte b : md5.digest((lfp + "|" + dim).getBytes(StandardCharsets.UTF_8))) {
            dfp.append(String.format("%02x", b));
        }
        JSONObject result = new JSONObject().fluentPut("dfp", dfp.toString())
            .fluentPut("expireAt", System.currentTimeMillis() + TTL_SECONDS * 1000)
            .fluentPut("ttl", TTL_SECONDS);
        return ContentServer.Response.json(new JSONObject().fluentPut("code", 0).fluentPut("result", result));
    }
}
