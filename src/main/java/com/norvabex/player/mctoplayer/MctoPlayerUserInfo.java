package com.norvabex.player.mctoplayer;

/**
 * The signed-in user the native player plays for.
 */
public class MctoPlayerUserInfo {
    public int user_type;
    public String passport_cookie = "";
    public String passport_id = "";
    public String user_mail = "";
    public String extend_info = "";
}
