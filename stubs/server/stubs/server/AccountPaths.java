package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The sign-in, WeChat-binding and VIP-rights part of the server stand-in (passport, wechat and
 * VIP hosts). It knows one test user (a default one, or the one a test gives with setUser) and
 * issues cookies for it: QR login tokens that log in once confirmScan (the phone's part) has been
 * called, password login for that user's name, cookie renewal and logout, device OTP keys, and
 * the user profile. VIP rights answer unpaid (an empty list) unless a test sets them with
 * setVipRights; the VIP check of a cookie answers by its user (A10001 for an ended cookie). The
 * WeChat binding answers, for the login token a request carries, the address of a plain QR
 * picture this stand-in serves. It is a plain stand-in: no real accounts, no payments.
 */
public class AccountPaths implements ContentServer.Part {
    static final String OK = "A00000";
    /** is_token_login while the phone has not confirmed the token. */
    static final String TOKEN_PENDING = "A00001";
    /** The cookie or token is unknown or no longer valid. */
    static final String INVALID = "P00100";
    static final int TOKEN_EXPIRE_SECONDS = 300;

    private static final AtomicInteger counter = new AtomicInteger();
    private static volatile JSONObject user = defaultUser();
    /** cookie -> uid of the cookies in force. */
    private static final Map<String, String> cookies = new ConcurrentHashMap<>();
    /** QR token -> expiry time (ms); tokens confirmed by the phone are in confirmed. */
    private static final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> confirmed = new ConcurrentHashMap<>();
    /** device OTP key -> uid. */
    private static final Map<String, String> optKeys = new ConcurrentHashMap<>();
    /** uid -> VIP rights list. */
    private static final Map<String, JSONArray> vipRights = new ConcurrentHashMap<>();

    private static JSONObject defaultUser() {
        return new JSONObject().fluentPut("uid", "1000001").fluentPut("user_name", "tester")
            .fluentPut("nickname", "Test User").fluentPut("phone", "13800001234").fluentPut("icon", "");
    }

    /** Makes the given user the one the passport knows; earlier cookies, tokens and rights go. */
    public static void setUser(String uid, String userName, String nickname, String phone) {
        reset();
        user = new JSONObject().fluentPut("uid", uid).fluentPut("user_name", userName)
            .fluentPut("nickname", nickname).fluentPut("phone", phone).fluentPut("icon", "");
    }

    public static void reset() {
        user = defaultUser();
        cookies.clear();
        tokens.clear();
        confirmed.clear();
        optKeys.clear();
        vipRights.clear();
    }

    /** The phone's part of QR login: the user scanned the token and agreed. */
    public static void confirmScan(String token) {
        if (tokens.containsKey(token)) {
            confirmed.put(token, Boolean.TRUE);
        }
    }

    /** Issues a cookie for the test user without a login page (a test's own sign-in). */
    public static String issueCookie() {
        return newCookie(user.getString("uid"));
    }

    /** Ends a cookie on the server side, as an expiry or a logout elsewhere would. */
    public static void expireCookie(String cookie) {
        if (cookie != null) {
            cookies.remove(cookie);
        }
    }

    /** Sets the user's VIP rights, e.g. [{"vipTypeGroup":"tv_vip_info","vipType":"1","status":"1"}]. */
    public static void setVipRights(String uid, String rightsJsonArray) {
        vipRights.put(uid, JSONArray.parseArray(rightsJsonArray));
    }

    private static String newCookie(String uid) {
        String cookie = "ck" + uid + "x" + counter.incrementAndGet() + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        cookies.put(cookie, uid);
        return cookie;
    }

    private static String uidOf(String cookie) {
        return cookie == null ? null : cookies.get(cookie);
    }

    /** The uid a cookie in force belongs to, or null (for the other parts' signed-in calls). */
    static String userOfCookie(String cookie) {
        return uidOf(cookie);
    }

    /** The latest end time (ms) of the VIP rights in force of a cookie's user, or 0 (for the VIP offers of other parts). */
    static long vipEndOfCookie(String cookie) {
        return vipEndOfUser(uidOf(cookie));
    }

    /** The latest end time (ms) of a user's VIP rights in force, or 0. */
    static long vipEndOfUser(String uid) {
        JSONArray list = uid == null ? null : vipRights.get(uid);
        long end = 0;
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject deadline = list.getJSONObject(i).getJSONObject("deadline");
            if ("1".equals(list.getJSONObject(i).getString("status")) && deadline != null) {
                end = Math.max(end, deadline.getLongValue("t"));
            }
        }
        return end;
    }

    private static ContentServer.Response code(String code, String msg) {
        return ContentServer.Response.json(new JSONObject().fluentPut("code", code).fluentPut("msg", msg));
    }

    private static ContentServer.Response ok(Object data) {
        return ContentServer.Response.json(new JSONObject().fluentPut("code", OK).fluentPut("msg", "").fluentPut("data", data));
    }

    /** The QR picture's address for the token of a binding request's extendData ("" without a token). */
    private static String wechatQrUrl(String extendData) {
        for (String pair : extendData.split("&")) {
            if (pair.startsWith("token=") && pair.length() > 6) {
                return "https://wechat.tvportal.example/apis/qrcode/show?token=" + pair.substring(6);
            }
        }
        return "";
    }

    private static JSONObject loginData(String cookie) {
        return new JSONObject().fluentPut("authcookie", cookie).fluentPut("userinfo", user.clone());
    }

    @Override
    public void register(ContentServer server) {
        // passport: QR login
        server.register("/apis/qrcode/gen_login_token.action", r -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, System.currentTimeMillis() + TOKEN_EXPIRE_SECONDS * 1000L);
            String url = "https://passport.media.example/apis/qrcode/login.action?token=" + token;
            return ok(new JSONObject().fluentPut("token", token).fluentPut("url", url).fluentPut("expire", TOKEN_EXPIRE_SECONDS));
        });
        server.register("/apis/qrcode/is_token_login.action", r -> {
            String token = r.param("token", "");
            Long expire = tokens.get(token);
            if (expire == null || expire < System.currentTimeMillis()) {
                return code(INVALID, "token invalid");
            }
            if (!confirmed.containsKey(token)) {
                return code(TOKEN_PENDING, "token not login");
            }
            tokens.remove(token);
            confirmed.remove(token);
            return ok(loginData(newCookie(user.getString("uid"))));
        });
        // passport: password login, profile, renewal, logout
        server.register("/apis/reglogin/tv_login.action", r -> {
            String name = r.param("email", "");
            if (!name.equals(user.getString("user_name")) && !name.equals(user.getString("phone"))) {
                return code("P00108", "wrong account or password");
            }
            return ok(loginData(newCookie(user.getString("uid"))));
        });
        server.register("/apis/user/info.action", r -> {
            if (uidOf(r.param("authcookie", null)) == null) {
                return code(INVALID, "cookie invalid");
            }
            JSONObject profile = new JSONObject().fluentPut("uid", Long.parseLong(user.getString("uid")))
                .fluentPut("username", user.getString("user_name")).fluentPut("nickname", user.getString("nickname"))
                .fluentPut("phone", user.getString("phone")).fluentPut("icon", user.getString("icon"));
            return ok(new JSONObject().fluentPut("userinfo", profile));
        });
        server.register("/apis/user/uid.action", r -> {
            String uid = uidOf(r.param("authcookie", null));
            if (uid == null) {
                return ContentServer.Response.json(new JSONObject().fluentPut("code", "A00001").fluentPut("msg", "not login")
                    .fluentPut("data", new JSONObject().fluentPut("reason", "cookie_invalid")));
            }
            return ok(new JSONObject().fluentPut("uid", uid));
        });
        server.register("/apis/reglogin/renew_authcookie.action", r -> {
            String old = r.param("authcookie", null);
            String uid = uidOf(old);
            if (uid == null) {
                return code(INVALID, "cookie expired");
            }
            cookies.remove(old);
            return ok(newCookie(uid));
        });
        server.register("/apis/user/logout.action", r -> {
            String uid = cookies.remove(r.param("authcookie", ""));
            if (uid == null) {
                return code(INVALID, "cookie invalid");
            }
            String optKey = "opt" + UUID.randomUUID().toString().replace("-", "");
            optKeys.put(optKey, uid);
            return ok(new JSONObject().fluentPut("opt_key", optKey));
        });
        // the VIP check of a cookie: in force for its user, A10001 once the server ended it
        server.register("/apis/user/secure_check_vip.action", r -> uidOf(r.param("authcookie", null)) == null
            ? code("A10001", "cookie invalid") : code(OK, ""));
        // passport: device OTP keys (quick login of the last account, sharing with another app)
        server.register("/apis/user/generate_opt.action", r -> {
            String uid = uidOf(r.param("authcookie", null));
            if (uid == null) {
                return code(INVALID, "cookie invalid");
            }
            String optKey = "opt" + UUID.randomUUID().toString().replace("-", "");
            optKeys.put(optKey, uid);
            return ok(new JSONObject().fluentPut("opt_key", optKey));
        });
        server.register("/apis/sso/device_otp_login.action", r -> {
            String uid = optKeys.get(r.param("opt_key", ""));
            if (uid == null) {
                return code(INVALID, "opt key invalid");
            }
            return ok(new JSONObject().fluentPut("authcookie", newCookie(uid)).fluentPut("uid", uid));
        });
        server.register("/apis/sso/del_device_otp.action", r -> {
            optKeys.remove(r.param("opt_key", ""));
            return code(OK, "");
        });
        // VIP rights: unpaid unless a test set them
        ContentServer.Handler rights = r -> {
            String uid = uidOf(r.param("P00001", null));
            if (uid == null) {
                return code(INVALID, "cookie invalid");
            }
            JSONArray list = vipRights.get(uid);
            return ok(list == null ? new JSONArray() : list);
        };
        server.register("/apis/user/vip_info.action", rights);
        server.register("/apis/user/highest_vip_info.action", rights);
        server.register("/apis/user/vip_points.action", r -> {
            if (uidOf(r.param("P00001", null)) == null) {
                return code(INVALID, "cookie invalid");
            }
            return ok(new JSONObject().fluentPut("points", 0).fluentPut("formatPoints", "0"));
        });
        // WeChat binding: nobody has bound the official account
        server.register("/apis/wechat/isBindWechatId", r -> ok(new JSONObject().fluentPut("bind", 0)));
        // the official account's QR picture for the login token the TV sends in extendData
        server.register("/apis/qrcode/bind", r -> ok(new JSONObject().fluentPut("longUrl", wechatQrUrl(r.param("extendData", "")))));
        server.register("/apis/qrcode/show", r -> new ContentServer.Response(200, "image/png", Png.solid(310, 310, 0x1AAD19)));
        server.register("/apis/wechat/batchGetOpenidByDeviceIds", r -> ok(new JSONObject()));
        // binding of the signed-in uid to this device, for pushes
        server.register("/apis/device/bindUid", r -> code(OK, ""));
        server.register("/apis/device/unbindUid", r -> code(OK, ""));
    }
}
