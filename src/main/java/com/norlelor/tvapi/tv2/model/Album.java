package com.norlelor.tvapi.tv2.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.tvapi.type.PayMarkType;

import java.io.Serializable;

/**
 * An album or a single video as the content API sends it (field names are the JSON names).
 * qpId is the album's id, tvQid the video's; "type" tells which the record is (AlbumType).
 */
public class Album implements Serializable {
    public String qpId = "";
    public String tvQid = "";
    public String vid = "";
    public int chnId;
    public int albumChnId;
    public String chnName = "";
    public String name = "";
    public String shortName = "";
    public String tvName = "";
    public String subTitle = "";
    public String desc = "";
    public String focus = "";
    public String pic = "";
    public String tvPic = "";
    public String albumPic2 = "";
    public String videoImageUrl = "";
    public String fstFrmCov = "";
    public String unlockPicV2 = "";
    public String score = "";
    public String hot = "";
    public int hotSwitch;
    public String pCount = "";
    public int type;
    public int contentType;
    public int contentTypeV2;
    public String ctt = "";
    public int tvCount;
    public int tvsets;
    public int order;
    public int playTime;
    public String len = "";
    public String time = "";
    public String initIssueTime = "";
    public String addTime = "";
    public String sourceCode = "";
    public String site = "";
    public String area = "";
    public String bkt = "";
    public String tag = "";
    public String stream = "";
    public String drm = "";
    public String cormrk = "";
    public String doc_id = "";
    public String datasrc = "";
    public String eventId = "";
    public String businessTypes = "";
    /** Recommendation attributes of the item (the players copy them into their pingbacks). */
    public JSONObject recAttributes;
    public JSONObject recItemV2;
    /** The feed ad that comes with the album, when it has one. */
    public JSONObject ad;
    public String watermark = "";
    public String vipCt = "";
    public int vipType;
    public int epVipType;
    public VipInfo vipInfo;
    public Cast cast;
    public EPGData ePGData;
    /** A short video's related programme (its feature film, episode or album) as the feed gives it. */
    public Album relatedEpg;
    /** The recommender's values for this item (its source and extension), sent with item pingbacks. */
    public ResysItem resysItem;
    public EPGData.UpUserModel upUser;
    public Album longVideoEpg;
    public Album spEpgAlbum;
    public Album spEpgRelAlbum;
    public Album spEpgPositive;
    public Album spEpgClip;
    /** Extra values the app attaches to an album it builds itself (e.g. "isGuide" on the immersive guide album). */
    public JSONObject extendsJson;
    public Album spEpgAlbumV2;
    public int lockAlbumV2;
    public Album posiEpi;
    public long positiveId;
    public long superId;
    public int unlockable;
    public int unlocked;
    public int unlockableV2;
    public int unlockedV2;
    public int limitedFree;
    public long freeEndTime;
    public String ieType;
    public int interactType;
    public int subType;
    public String subKey = "";
    public int canSub;
    public int isSeries;
    public int isLive;
    public String live_channelId = "";
    public String program_id = "";
    public String liveNumber = "";
    public String sliveTime = "";
    public String eliveTime = "";
    public long startTime;
    public long endTime;
    public int isDisplayMark;
    public int is3D;
    public int exclusive;
    public int isPurchase;
    public int isReview;
    public int isMulVis;
    public int mpp;
    /** 1 while a film is warming up before its release (pre-heat). */
    public int pHeat;
    public boolean notCheckHistory;

    @JSONField(serialize = false)
    public AlbumType getType() {
        return AlbumType.valueOf(type);
    }

    @JSONField(serialize = false)
    public ContentType getContentType() {
        return ContentType.valueOf(contentType);
    }

    public boolean isSeries() {
        return isSeries == 1;
    }

    /** A source (variety-show style) album: episodes by date, sourceCode set. */
    public boolean isSourceType() {
        return sourceCode != null && !sourceCode.isEmpty() && !"0".equals(sourceCode);
    }

    public boolean isLiveProgram() {
        return isLive == 1;
    }

    public boolean isExclusivePlay() {
        return exclusive == 1;
    }

    public boolean is3D() {
        return is3D == 1;
    }

    public boolean isPurchase() {
        return isPurchase == 1;
    }

    public boolean isVipForAccount() {
        return vipInfo != null && (vipInfo.isVip == 1 || vipInfo.epIsVip == 1);
    }

    public boolean isSinglePay() {
        return vipInfo != null && (vipInfo.isTvod == 1 || vipInfo.epIsTvod == 1);
    }

    public boolean isCoupon() {
        return vipInfo != null && (vipInfo.isCoupon == 1 || vipInfo.epIsCoupon == 1);
    }

    @JSONField(serialize = false)
    public PayMarkType getPayMarkType() {
        if (vipInfo == null) {
            return PayMarkType.NONE_MARK;
        }
        switch (vipInfo.payMark) {
            case 1:
                return PayMarkType.VIP_MARK;
            case 2:
                return PayMarkType.PAY_ON_DEMAND_MARK;
            case 3:
                return PayMarkType.COUPONS_ON_DEMAND_MARK;
            default:
                return PayMarkType.NONE_MARK;
        }
    }

    public String getScore() {
        return score;
    }

    public String getInitIssueTime() {
        return initIssueTime;
    }

    public int getDrmType() {
        try {
            return drm == null || drm.isEmpty() ? 0 : Integer.parseInt(drm.split(",")[0].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean canDownload() {
        return false;
    }

    public boolean isFlower() {
        return false;
    }

    /** The album's name for lists: the short name when there is one. */
    public String getAlbumSubName() {
        return shortName != null && !shortName.isEmpty() ? shortName : name;
    }

    /** The video's name for lists: tvName when there is one. */
    public String getAlbumSubTvName() {
        return tvName != null && !tvName.isEmpty() ? tvName : getAlbumSubName();
    }

    public Album copy() {
        return JSON.parseObject(JSON.toJSONString(this), Album.class);
    }

    @Override
    public String toString() {
        return "Album{qpId=" + qpId + ", tvQid=" + tvQid + ", name=" + name + ", chnId=" + chnId + "}";
    }

    /** A flower (gift) entry of a live album, as its web page's flower list carries it. */
    public static class Flower implements Serializable {
    }

    /** The recommender's values of an item. */
    public static class ResysItem implements java.io.Serializable {
        public String source = "";
        public String ext = "";
    }
}
