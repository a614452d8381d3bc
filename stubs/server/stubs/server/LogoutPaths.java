package stubs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the passport's logout notice (apis/user/logout_notice.action): what the login window
 * tells a user whose session was ended from elsewhere. A cookie the server has ended (a logout on
 * another device, see AccountPaths.expireCookie) gets the "signed in elsewhere" notice; a cookie
 * still in force is answered that nothing happened to it.
 */
public class LogoutPaths implements ContentServer.Part {
    @Override
    public void register(ContentServer server) {
        server.register("/apis/user/logout_notice.action", r -> {
            String cookie = r.param("authcookie", "");
            if (AccountPaths.userOfCookie(cookie) != null) {
                return ContentServer.Response.json(new JSONObject().fluentPut("code", "P00101").fluentPut("msg", "session in force"));
            }
            JSONObject data = new JSONObject()
                    .fluentPut("title", "Your account signed in on another device")
                    .fluentPut("notice", "")
                    .fluentPut("action", "relogin")
                    .fluentPut("source", "push")
                    .fluentPut("detail", "logout_by_other_device");
            return ContentServer.Response.json(new JSONObject().fluentPut("code", "A00000").fluentPut("msg", "").fluentPut("data", data));
        });
    }
}
