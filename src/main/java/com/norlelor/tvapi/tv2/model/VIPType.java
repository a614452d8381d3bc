package com.norlelor.tvapi.tv2.model;

/** Which VIP memberships an album needs: its "vipCt" lists the membership type codes. */
public class VIPType {
    /** Whether the album's VIP types (vipCt, comma separated) include the given type code. */
    public static boolean checkVipType(String type, Album album) {
        if (album == null || album.vipCt == null || type == null) {
            return false;
        }
        for (String t : album.vipCt.split(",")) {
            if (type.equals(t.trim())) {
                return true;
            }
        }
        return false;
    }
}
