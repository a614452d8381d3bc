package com.norlelor.tvapi.tv3.result.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.vrs.model.TVTags;

import java.io.Serializable;
import java.util.List;

/**
 * One content record of the EPG API (album, video, live channel, person, resource group...):
 * field names are the JSON names. toAlbum() gives the Album the players and detail pages read.
 */
public class EPGData implements Serializable {
    /** Kind of resource a record is, from its "type" value. */
    public enum ResourceType {
        VIDEO(0),
        ALBUM(1),
        LIVE(3),
        COLLECTION(4),
        PERSON(5),
        RESOURCE_GROUP(6),
        LIVE_CHANNEL(7),
        DIY(8),
        INTENT(9),
        RECOMMEND(10),
        UNKNOWN(-1);

        private final int value;

        ResourceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ResourceType valueOf(int value) {
            for (ResourceType t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return UNKNOWN;
        }
    }

    /** Extra key/value data of a record. */
    public static class KvPairs implements Serializable {
        public String extraImage = "";
        public String tv_livecollection = "";
        public String tvIcon = "";
        public String minversion = "";
        public String imageGif = "";
        public String tvtag = "";
        public String tvfunction = "";
        public String pageUrl = "";
        public int isFirst;
        /** The film's logo image, and the one made for TV screens (preferred when present). */
        public String logo = "";
        public String logo_tv = "";
    }

    /** Filter query of a resource group. */
    public static class TermQuery implements Serializable {
        public String chnId = "";
        public String tag = "";
        public String sort = "";
        /** A search intent's filter term: the field it filters and the value. */
        public String fieldName = "";
        public String term = "";
    }

    /** People of a record, each role a list of persons. */
    public static class Cast implements Serializable {
        public List<Person> director;
        public List<Person> mainActor;
        public List<Person> actor;
        public List<Person> host;
        public List<Person> guest;

        /** The Album view of the people: each role's names joined by commas. */
        public com.norlelor.tvapi.tv2.model.Cast toCast() {
            com.norlelor.tvapi.tv2.model.Cast cast = new com.norlelor.tvapi.tv2.model.Cast();
            cast.director = names(director);
            cast.mainActor = names(mainActor);
            cast.actor = names(actor);
            cast.host = names(host);
            cast.guest = names(guest);
            return cast;
        }

        private static String names(List<Person> persons) {
            StringBuilder names = new StringBuilder();
            for (int i = 0; persons != null && i < persons.size(); i++) {
                names.append(i == 0 ? "" : ",").append(persons.get(i).n);
            }
            return names.toString();
        }
    }

    public static class GraphCategories implements Serializable {
        public String id = "";
        public String name = "";
        /** The value of the chosen tag, and the tags of the category. */
        public String hit;
        public List<com.norlelor.tvapi.tv2.model.ThreeLevelTag> tags;
    }

    /** The uploader of a user-made video. */
    public static class UpUserModel implements Serializable {
        public long uid;
        public String nickName = "";
        public String picUrl = "";
        public String authMark = "";
        public boolean isFollowed;
        /** The uploader's fans, as the short-to-long card shows them. */
        public long fansNum;

        public boolean isNotEmptyItem() {
            return uid > 0;
        }
    }

    public long qipuId;
    /** 1 when the film is in its pre-heat (coming soon) period. */
    public int pHeat;
    /** "0" for a cloud-cinema film (watched with a ticket); the feature (positive) programme's id. */
    public String ctt = "";
    public long positiveId;
    public long albumId;
    public int type;
    public int contentType;
    public int chnId;
    public String chnName = "";
    /** The name of the album the episode belongs to, and the content sub-type of an episode list entry. */
    public String albumName = "";
    public String contentSubType;
    public String name = "";
    public String shortName = "";
    public String subTitle = "";
    public String desc = "";
    public String focus = "";
    public String resName = "";
    public String resDesc = "";
    public String resFocus = "";
    public String resPic = "";
    public String albumPic = "";
    public String posterPic = "";
    public String coverPic = "";
    public String pic = "";
    public String livePic = "";
    public String logo = "";
    public String vimg = "";
    public String himg = "";
    public String score = "";
    public String tag = "";
    public String cormrk = "";
    public String provider = "";
    public String publishTime = "";
    public int order;
    public int len;
    public int total;
    public int count;
    /** 1 when the album (or the album of the episode) is a series. */
    public int isSeries;
    public int vipType;
    public int spTvLen;
    public int spTvYearOrOrder;
    public String spVideoPlayTime;
    /** A search intent's query mode: the keyword its filter requests search. */
    public String mode = "";
    public long startTime;
    public String endTime = "";
    public String birthday = "";
    public String birthPlace = "";
    public String occupation = "";
    public String height = "";
    /** 1 for a search result that belongs to the star (person) card before it. */
    public int fromStar;
    /** The search document id, and the search card kind (15 single, 18 series advanced card). */
    public String docId = "";
    public int cardType;
    public Cast cast;
    public KvPairs kvPairs;
    public List<TermQuery> termQuery;
    public List<GraphCategories> graphCategories;
    public UpUserModel upUser;
    public EPGData defaultEpi;
    public List<EPGData> epg;
    public EPGData spEpgClip;
    /** For a short video: its feature (positive) programme and its album, as the feed answers them. */
    public EPGData spEpgPositive;
    public EPGData spEpgAlbum;
    /** For a short video: the long video it is cut from, and its related programme, as the feed answers them. */
    public EPGData longVideoEpg;
    public EPGData relatedEpg;

    @JSONField(serialize = false)
    public ResourceType getType() {
        return ResourceType.valueOf(type);
    }

    public int getContentType() {
        return contentType;
    }

    /** The TV tag the record's kvPairs.tvtag JSON names, or null when it has none or it does not parse. */
    public TVTags getTVTag() {
        if (kvPairs == null || kvPairs.tvtag == null || kvPairs.tvtag.isEmpty()) {
            return null;
        }
        try {
            return com.alibaba.fastjson.JSON.parseObject(kvPairs.tvtag, TVTags.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Live start and end times, "start-end" in milliseconds. */
    public String chooseLiveTime() {
        return startTime + "-" + endTime;
    }

    /** The Album view of this record: a video keeps its own id as tvQid, an album as qpId. */
    public Album toAlbum() {
        Album album = new Album();
        boolean isVideo = getType() == ResourceType.VIDEO;
        album.qpId = String.valueOf(isVideo && albumId > 0 ? albumId : qipuId);
        album.tvQid = String.valueOf(isVideo ? qipuId : defaultEpi != null ? defaultEpi.qipuId : qipuId);
        album.type = isVideo ? 0 : 1;
        album.contentType = contentType;
        album.chnId = chnId;
        album.chnName = chnName;
        album.name = name;
        album.shortName = shortName;
        album.tvName = isVideo ? name : defaultEpi != null ? defaultEpi.name : name;
        album.subTitle = subTitle;
        album.desc = desc;
        album.focus = focus;
        album.pic = albumPic;
        album.tvPic = posterPic;
        album.score = score;
        album.tag = tag;
        album.cormrk = cormrk;
        album.order = order;
        album.len = String.valueOf(len);
        album.tvCount = count;
        album.tvsets = total;
        album.isSeries = isSeries;
        album.vipType = vipType;
        album.upUser = upUser;
        album.cast = cast == null ? null : cast.toCast();
        album.ctt = ctt;
        album.positiveId = positiveId;
        album.pHeat = pHeat;
        album.ePGData = this;
        album.relatedEpg = relatedEpg == null ? null : relatedEpg.toAlbum();
        // a live programme plays as a live video of its album's channel, between its live times
        if (getType() == ResourceType.LIVE) {
            album.qpId = String.valueOf(albumId);
            album.tvQid = String.valueOf(qipuId);
            album.isLive = 1;
            album.live_channelId = album.qpId;
            album.sliveTime = String.valueOf(startTime);
            album.eliveTime = endTime;
        }
        return album;
    }
}
