/*
 * Profile fields of a signed-in user. Each one defaults to an empty string, so a field missing
 * from the JSON reads as empty rather than null.
 */
package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;

/** A signed-in user's profile. */
public class CommonUserInfo implements Serializable {
    public String uid = "";
    public String suid = "";
    public String user_name = "";
    public String nickname = "";
    public String icon = "";
    public String phone = "";
    public String email = "";
    public String birthday = "";
    public String city = "";
    public String regip = "";
    public String accountType = "";
}
