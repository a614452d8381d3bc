package stubs.engine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the native player engine's process-wide state (the engine itself is a native
 * library that can't be had): the signed-in account it plays for, the event id of the current
 * play, and its requests to the server stand-in, whose base URL is the one the program's content
 * client uses (system property "tvapi.server.url"). The shadows in this package use it.
 */
public final class Engine {
    /** Error modules of the engine: a server refusal, and a network failure. */
    public static final int MODULE_SERVER = 201;
    public static final int MODULE_NETWORK = 202;

    private static volatile String sUserId;
    private static volatile String sCookie;
    private static volatile String sEventId = "";
    private static int sEventCounter;
    /** The tvid of the video last handed to a player as its next one (preloaded), or null. */
    private static volatile String sNextTvId;

    private Engine() {
    }

    public static String serverUrl() {
        String url = System.getProperty("tvapi.server.url");
        if (url == null || url.isEmpty()) {
            return null;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * GET of a server path; the answer as JSON, or null when the server can't be reached.
     */
    public static JSONObject get(String path, String... keyValues) {
        String base = serverUrl();
        if (base == null) {
            return null;
        }
        try {
            StringBuilder url = new StringBuilder(base).append(path.startsWith("/") ? path.substring(1) : path);
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                url.append(i == 0 ? '?' : '&').append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1] == null ? "" : keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while (in != null && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    static synchronized void signIn(String userId, String cookie) {
        sUserId = userId;
        sCookie = cookie;
    }

    static synchronized void signOut() {
        sUserId = null;
        sCookie = null;
    }

    public static String cookie() {
        return sCookie;
    }

    public static boolean isSignedIn() {
        return sCookie != null;
    }

    /**
     * Whether the signed-in user holds VIP rights, asked of the VIP-rights path.
     */
    static boolean hasVipRights() {
        String cookie = sCookie;
        if (cookie == null) {
            return false;
        }
        JSONObject answer = get("/apis/user/vip_info.action", "P00001", cookie);
        if (answer == null || !"A00000".equals(answer.getString("code"))) {
            return false;
        }
        JSONArray rights = answer.getJSONArray("data");
        return rights != null && !rights.isEmpty();
    }

    static synchronized String newEventId() {
        sEventCounter++;
        sEventId = Long.toHexString(System.currentTimeMillis()) + "e" + sEventCounter;
        return sEventId;
    }

    static String currentEventId() {
        return sEventId;
    }

    static void nextVideo(String tvId) {
        sNextTvId = tvId;
    }

    /** The tvid of the video last preloaded as a player's next one, or null. */
    public static String nextVideoTvId() {
        return sNextTvId;
    }

    /** Forgets the account and the event id (between tests). */
    public static synchronized void reset() {
        sUserId = null;
        sCookie = null;
        sEventId = "";
        sNextTvId = null;
    }
}
