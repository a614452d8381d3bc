package com.norlelor.video.lib.share.detail.utils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.CollectType;

/**
 * Rules about an album shared by the detail page and its panels.
 */
public class AlbumUtils2 {
    /** Favourite (subscription) type and key of the album last given to updateFavParams. */
    public static String favType = "";
    public static String favKey = "";
    /** Album and episode ids of the album last given to resolveIds. */
    public static String qpId = "";
    public static String tvId = "";

    /** Sets qpId (the album's id) and tvId (the episode's id, the album id when it has none). */
    public static synchronized void resolveIds(Album album) {
        qpId = album.qpId == null ? "" : album.qpId;
        tvId = album.tvQid == null || album.tvQid.length() == 0 ? qpId : album.tvQid;
    }

    /**
     * Sets favType and favKey for the album: its own subscription type and key when both are set;
     * else the key is its qpId and the type is SERIES for a series (SOURCE for a dated source
     * series), SINGLE otherwise.
     */
    public static synchronized void updateFavParams(Album album) {
        if (album.subType != 0 && album.subKey != null && album.subKey.length() > 0) {
            favType = String.valueOf(album.subType);
            favKey = album.subKey;
            return;
        }
        if (album.isSeries()) {
            favType = String.valueOf(album.isSourceType() ? CollectType.SOURCE.getValue() : CollectType.SERIES.getValue());
        } else {
            favType = String.valueOf(CollectType.SINGLE.getValue());
        }
        favKey = album.qpId;
    }

    /** Whether the album's VIP types (vipCt, type codes) name any membership it needs. */
    public static boolean isVipCt(String vipCt) {
        return vipCt != null && !vipCt.trim().isEmpty();
    }

    /** An album of several episodes (a series). */
    public static boolean isSeries(Album album) {
        return album != null && album.isSeries();
    }

    /** A programme that is not on line yet and can be reserved (canSub): its page shows release time and reservations. */
    public static boolean isNewProgram(Album album) {
        return album != null && album.canSub == 1;
    }

    /** Watching the album needs VIP rights. */
    public static boolean isVip(Album album) {
        return album != null && (album.vipType > 0 || album.isVipForAccount());
    }

    /** Whether the video belongs to an album of its own (an album id apart from its episode id). */
    public static boolean hasAlbumFlag(Album album) {
        return album != null && album.qpId != null && album.qpId.length() > 0 && !album.qpId.equals(album.tvQid);
    }

    /** Paid content (VIP, single pay or coupon) that a user without the right watches as a preview. */
    public static boolean isPreviewAlbum(Album album) {
        return album != null && (album.isVipForAccount() || album.isSinglePay() || album.isCoupon());
    }

    /** A new id for one request to the purchase/auth services, unique per call. */
    public static String getMessageId() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /** Asks the content-buy service what the user may buy or redeem for the video. */
    public static void queryContentBuy(String userId, String albumId, String videoId,
            com.norlelor.tvapi.http.callback.HttpCallBack<com.norlelor.video.lib.share.detail.data.response.ContentbuyInfo> callBack) {
        com.norlelor.tvapi.HttpFactory.get(com.norlelor.video.lib.share.helper.BaseUrlHelper.getRewardAdvanceBaseUrl() + "contentbuy/query.action")
                .requestName("queryContentBuy")
                .param("P00001", userId == null ? "" : userId)
                .param("aid", albumId == null ? "" : albumId)
                .param("tvid", videoId == null ? "" : videoId)
                .param("messageId", getMessageId())
                .async(true)
                .execute(callBack);
    }

    /** The album is sold on its own (single pay). */
    public static boolean isAlbumSinglePay(Album album) {
        return album != null && album.isSinglePay();
    }

    /**
     * A series whose episodes are dated issues (a source code set): its episodes are shown as a
     * gallery of pictures by date rather than as a grid of episode numbers.
     */
    public static boolean isShowAsGallery(Album album) {
        return album != null && album.isSeries() && album.isSourceType();
    }

    /** A cloud-cinema album, watched with a ticket (ctt "0"). */
    public static boolean isTicketCloud(Album album) {
        return album != null && "0".equals(album.ctt);
    }

    /** The name the detail page's buttons use for isVip. */
    public static boolean isAlbumVip(Album album) {
        return isVip(album);
    }

    /** A prevue (trailer cut) of an album: contentType PREVUE. */
    public static boolean isPrevue(Album album) {
        return album != null && album.getContentType() == com.norlelor.tvapi.type.ContentType.PREVUE;
    }

    /** An album whose end may go on into recommendations: any on-demand album (not a live programme). */
    public static boolean isContinuousPlayAlbum(Album album) {
        return album != null && !album.isLiveProgram();
    }

    /** Watching needs the user's right checked: a VIP album or one sold on its own. */
    public static boolean needsUserRight(Album album) {
        return album != null && (isVip(album) || album.isSinglePay());
    }

    /** An episode put on line in the last seven days (its first issue date, yyyy-MM-dd). */
    public static boolean isUpdatedEpisode(Album album) {
        if (album == null || album.initIssueTime == null || album.initIssueTime.length() < 10) {
            return false;
        }
        try {
            java.util.Date issued = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(album.initIssueTime.substring(0, 10));
            long age = System.currentTimeMillis() - issued.getTime();
            return age >= 0 && age < 7L * 24 * 60 * 60 * 1000;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** Sold ahead of its release: an album sold on its own that is still in its pre-heat period. */
    public static boolean isPreSale(Album album) {
        return album != null && album.isSinglePay() && isUpcoming(album);
    }

    /** A paid knowledge course: sold on its own as a package (the course bundle). */
    public static boolean isKnowledgePay(Album album) {
        return album != null && album.isSinglePay() && album.vipInfo != null
                && (album.vipInfo.isPkg == 1 || album.vipInfo.epIsPkg == 1);
    }

    /** A date as the player's tips show it, e.g. "2026-12-16". */
    public static String formatDate(java.util.Date date) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(date);
    }

    /** A film in its pre-heat (coming soon) period, not on line yet (pHeat of the album or of its EPG data). */
    public static boolean isUpcoming(Album album) {
        return album != null && (album.pHeat == 1 || album.ePGData != null && album.ePGData.pHeat == 1);
    }

    /**
     * The album's tags (comma separated "key_value" items, split at the last '_') by key, each
     * key with its values in order; items without a key or value are skipped.
     */
    public static java.util.Map<String, java.util.List<String>> parseTagMap(String tag) {
        java.util.Map<String, java.util.List<String>> map = new java.util.LinkedHashMap<>();
        if (tag == null || tag.isEmpty()) {
            return map;
        }
        for (String item : tag.split(",")) {
            int split = item.lastIndexOf('_');
            if (split <= 0 || split >= item.length() - 1) {
                continue;
            }
            String key = item.substring(0, split).trim();
            java.util.List<String> values = map.get(key);
            if (values == null) {
                values = new java.util.ArrayList<>();
                map.put(key, values);
            }
            values.add(item.substring(split + 1).trim());
        }
        return map;
    }

    /** The values of a tag key (case ignored) joined by commas; null when the key has none. */
    public static String getTagValue(String key, java.util.Map<String, java.util.List<String>> tagMap) {
        if (tagMap == null || key == null) {
            return null;
        }
        for (java.util.Map.Entry<String, java.util.List<String>> entry : tagMap.entrySet()) {
            if (key.equalsIgnoreCase(entry.getKey()) && !entry.getValue().isEmpty()) {
                return android.text.TextUtils.join(",", entry.getValue());
            }
        }
        return null;
    }

    /** A live programme for certain. */
    public static boolean isLiveOrFeatureAlbum(Album album) {
        return album != null && album.isLiveProgram();
    }

    /** Maybe an early-watch trailer: a prevue of a film still in its pre-heat period; its video decides. */
    public static boolean isPossibleLiveOrFeatureAlbum(Album album) {
        return isPrevue(album) && isUpcoming(album);
    }

    /** A special (topic) programme for certain: a playlist record. */
    public static boolean isSpecialAlbum(Album album) {
        return album != null && album.type == com.norlelor.tvapi.type.AlbumType.PLAYLIST.getValue();
    }

    /**
     * Maybe part of a special programme: a single video (neither series nor source) held by another
     * album; its video decides.
     */
    public static boolean isPossibleSpecialAlbum(Album album) {
        return album != null && album.type == com.norlelor.tvapi.type.AlbumType.VIDEO.getValue() && !album.isSeries() && !album.isSourceType()
                && !android.text.TextUtils.isEmpty(album.qpId) && !album.qpId.equals(album.tvQid);
    }

    /** An IMAX edition: one of the album's tag values names IMAX. */
    public static boolean isImax(Album album) {
        if (album == null) {
            return false;
        }
        java.util.Map<String, java.util.List<String>> tagMap = parseTagMap(album.tag);
        if (tagMap != null) {
            for (java.util.List<String> values : tagMap.values()) {
                for (String value : values) {
                    if ("IMAX".equalsIgnoreCase(value)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** A film in its pre-heat (coming soon) period: the name the preloads use for isUpcoming. */
    public static boolean isPreheatAlbum(Album album) {
        return isUpcoming(album);
    }

    /** The album's VIP types (vipCt) name a membership: the name the banner preload uses for isVipCt. */
    public static boolean isVipCtMatched(String vipCt) {
        return isVipCt(vipCt);
    }

    /** The name the banner request uses for isVipCt. */
    public static boolean isVipType(String vipCt) {
        return isVipCt(vipCt);
    }

    /** Sold on its own (single pay): the banner preload's name for isAlbumSinglePay. */
    public static boolean isPayAlbum(Album album) {
        return isAlbumSinglePay(album);
    }

    /** Sold on its own (single pay): the banner request's name for isAlbumSinglePay. */
    public static boolean isFeatureAlbum(Album album) {
        return isAlbumSinglePay(album);
    }

    /** Needs VIP rights: the banner preload's name for isVip. */
    public static boolean isVipAlbum(Album album) {
        return isVip(album);
    }

    /** Needs VIP rights: the banner request's name for isVip. */
    public static boolean isPaidAlbum(Album album) {
        return isVip(album);
    }

    /** A cloud-cinema film watched with a ticket: the VIP button's name for isTicketCloud. */
    public static boolean isTkCloud(Album album) {
        return isTicketCloud(album);
    }

    /** A trailer or clip whose feature (positive) film is a ticket cloud film (posiEpi ctt "0"). */
    public static boolean isPositiveTkCloud(Album album) {
        return album != null && album.posiEpi != null && "0".equals(album.posiEpi.ctt);
    }

    /** Content bought on its own (single pay) that a content-buy answer prices. */
    public static boolean isContentBuyAlbum(Album album) {
        return isAlbumSinglePay(album);
    }
}
