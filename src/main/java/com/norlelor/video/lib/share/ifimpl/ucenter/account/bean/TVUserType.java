/*
 * parse turns the stored VIP rights JSON into one object by passing each element of the data array
 * to add. add folds that element into flags and the largest deadlines, so the result depends on
 * every entry. Most flags can only be set, never cleared, by a later entry. Entries are grouped by
 * vipTypeGroup, and a missing group counts as TV. After parsing, the getters just read the folded
 * state.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The TV user's VIP state, read from the stored VIP rights answer ({"data":[{vipTypeGroup, vipType,
 * status, autoRenew, deadline:{t}}]}). Status "1" is a right in force; "0" and "2" are rights that
 * have lapsed. A user with no right in force is a normal user.
 */
public class TVUserType {
    /**
     * Compared with each entry's vipTypeGroup; an entry in any other group adds nothing.
     */
    public static final String GROUP_TV = "tv_vip_info";
    public static final String GROUP_SPORT = "tv_sport_vip";
    public static final String GROUP_AD_SPORT = "ad_sport_vip_info";
    public static final String GROUP_TENNIS = "tennis_vip_info";
    public static final String GROUP_CHILDREN = "children_vip_info";

    /**
     * Compared with vipType only inside the TV group.
     */
    public static final String TYPE_GOLD = "1";
    public static final String TYPE_LITCHI = "3";
    public static final String TYPE_DIAMOND = "4";
    public static final String TYPE_SPECIAL = "5";

    private boolean tvVip;
    private boolean tvOverdue;
    private boolean litchi;
    private boolean tvDiamondVip;
    private boolean tvSpecialVip;
    private boolean tvAutoRenew;
    private boolean tvChildrenVip;
    private boolean tvTennis;
    private boolean tvTennisExpire;
    private boolean sportVip;
    private boolean tvSportOverdue;
    private boolean adSportVip;
    private boolean tvAdSportOverdue;
    /**
     * -1 means no entry has supplied a readable deadline for that field; Math.max only moves it
     * upward.
     */
    private long tennisVipDeadLine = -1L;
    private long goldVipTimeStamp = -1L;
    private long diamondVipTimeStamp = -1L;
    private long longestVipTimeStamp = -1L;

    /**
     * Returns null when the JSON is empty or not an object with a data list.
     */
    public static TVUserType parse(String vipJson) {
        // An empty string, unparsable JSON, a null root or a missing "data" array all give null.
        // An empty array gives an object whose isNormal is true.
        if (vipJson == null || vipJson.length() == 0) {
            return null;
        }
        JSONObject root;
        try {
            root = JSON.parseObject(vipJson);
        } catch (Exception e) {
            return null;
        }
        if (root == null) {
            return null;
        }
        JSONArray data = root.getJSONArray("data");
        if (data == null) {
            return null;
        }
        TVUserType type = new TVUserType();
        for (int i = 0; i < data.size(); i++) {
            JSONObject info = data.getJSONObject(i);
            // Null elements of the array are skipped.
            if (info != null) {
                type.add(info);
            }
        }
        return type;
    }

    private void add(JSONObject info) {
        String group = info.getString("vipTypeGroup");
        String vipType = info.getString("vipType");
        String status = info.getString("status");
        boolean valid = "1".equals(status);
        // A status outside "0", "1" and "2", or a missing one, counts as neither valid nor lapsed.
        // For the TV group, such an entry can still raise longestVipTimeStamp.
        boolean lapsed = "0".equals(status) || "2".equals(status);
        long deadline = -1L;
        JSONObject deadlineObj = info.getJSONObject("deadline");
        if (deadlineObj != null) {
            try {
                // A missing or non-numeric "t" leaves -1, which never raises any of the maxima.
                deadline = Long.parseLong(deadlineObj.getString("t"));
            } catch (Exception e) {
                deadline = -1L;
            }
        }
        // An entry without a group is treated as a TV right.
        if (GROUP_TV.equals(group) || group == null) {
            if (valid) {
                tvVip = true;
                // Auto-renew is accumulated over valid TV entries: a single entry with autoRenew
                // "1" sets it.
                tvAutoRenew |= "1".equals(info.getString("autoRenew"));
                if (TYPE_LITCHI.equals(vipType)) {
                    litchi = true;
                } else if (TYPE_DIAMOND.equals(vipType)) {
                    tvDiamondVip = true;
                    diamondVipTimeStamp = Math.max(diamondVipTimeStamp, deadline);
                } else if (TYPE_SPECIAL.equals(vipType)) {
                    tvSpecialVip = true;
                } else if (TYPE_GOLD.equals(vipType)) {
                    // A gold right sets no flag of its own beyond tvVip; it only records the
                    // latest gold deadline. A valid TV entry of any other type likewise sets just
                    // tvVip.
                    goldVipTimeStamp = Math.max(goldVipTimeStamp, deadline);
                }
            } else if (lapsed) {
                tvOverdue = true;
            }
            // The latest end of the TV VIP, also when it has already ended (the reminder counts
            // down to it or tells it is over).
            longestVipTimeStamp = Math.max(longestVipTimeStamp, deadline);
        } else if (GROUP_SPORT.equals(group)) {
            sportVip |= valid;
            tvSportOverdue |= lapsed;
        } else if (GROUP_AD_SPORT.equals(group)) {
            adSportVip |= valid;
            tvAdSportOverdue |= lapsed;
        } else if (GROUP_TENNIS.equals(group)) {
            tvTennis |= valid;
            tvTennisExpire |= lapsed;
            tennisVipDeadLine = Math.max(tennisVipDeadLine, deadline);
        } else if (GROUP_CHILDREN.equals(group)) {
            tvChildrenVip |= valid;
        }
        // A right in force clears the overdue mark of its group.
        if (tvVip) {
            // The check runs after every entry, so order does not matter. Entries with status "2"
            // then "1", or "1" then "2", both end with tvOverdue false.
            tvOverdue = false;
        }
    }

    public boolean isNormal() {
        // The overdue flags are not consulted here, so a user whose only rights have lapsed still
        // counts as normal.
        return !tvVip && !sportVip && !adSportVip && !tvTennis && !tvChildrenVip;
    }

    public boolean isTvVip() {
        return tvVip;
    }

    public boolean isTvOverdue() {
        return tvOverdue;
    }

    public boolean isLitchi() {
        return litchi;
    }

    public boolean isTvDiamondVip() {
        return tvDiamondVip;
    }

    public boolean isTvSpecialVip() {
        return tvSpecialVip;
    }

    public boolean isTvAutoRenew() {
        return tvAutoRenew;
    }

    public boolean isTvChildrenVip() {
        return tvChildrenVip;
    }

    public boolean isTvTennis() {
        return tvTennis;
    }

    public boolean isTvTennisExpire() {
        return tvTennisExpire;
    }

    public boolean isSportVip() {
        return sportVip;
    }

    public boolean isTvSportOverdue() {
        return tvSportOverdue;
    }

    public boolean isAdSportVip() {
        return adSportVip;
    }

    public boolean isTvAdSportOverdue() {
        return tvAdSportOverdue;
    }

    public long getTennisVipDeadLine() {
        return tennisVipDeadLine;
    }

    public long getGoldVipTimeStamp() {
        return goldVipTimeStamp;
    }

    public long getDiamondVipTimeStamp() {
        return diamondVipTimeStamp;
    }

    public long getLongestVipTimeStamp() {
        return longestVipTimeStamp;
    }

    @Override
    public String toString() {
        return "TVUserType{tvVip=" + tvVip + ", overdue=" + tvOverdue + ", diamond=" + tvDiamondVip
                + ", special=" + tvSpecialVip + ", sport=" + sportVip + ", tennis=" + tvTennis + "}";
    }
}
