/*
 * Builds key/value pingback items through nested holder classes, one per key, each offering a
 * static factory that returns a new PingbackItem for any value, shared preset items built once
 * when the holder is initialized, or both. Most factories and static initializers wrap
 * construction between AppMethodBeat.i and AppMethodBeat.o calls that carry the same number, while
 * EParam, RParam, RfrParam and the Episode and Detail families construct items directly. The group
 * classes (AdParams, PlaylistGroup, PlaybackGroup, DetailGroup, EpisodeGroup) mostly just subclass
 * holders, so the same factories and presets can be reached under group-specific names. Episode
 * and Detail repeat several keys with their own separate instances. Every field is static final,
 * so callers need no particular call order.
 */
package com.norlelor.video.lib.share.sdk.pingback;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * Factories and shared constants for pingback key/value items.
 */
public class PingbackItems {

    /**
     * Wraps a caller-supplied time string under key "localtime"; the string is stored as given,
     * with no formatting or null check in this method.
     */
    public static class LocalTimeParam {
        public static final PingbackItem create(String localTime) {
            // The number passed to AppMethodBeat.i is repeated in the matching AppMethodBeat.o,
            // one number per method; there is no try/finally, so if the constructor throws, the .o
            // call is skipped.
            AppMethodBeat.i(63296);
            PingbackItem localTimeParam = new PingbackItem("localtime", localTime);
            AppMethodBeat.o(63296);
            return localTimeParam;
        }
    }

    /** Key "e": the event id of the pingback. */
    public static class EParam {
        /**
         * Unlike most factories here, it calls the constructor without the AppMethodBeat pair;
         * E_Param.create builds an item under the same key "e" with that pair, and both return a
         * new instance on each call.
         */
        public static final PingbackItem create(String e) {
            return new PingbackItem("e", e);
        }
    }

    /**
     * Builds an item under key "ec" with the caller's value; each call returns a fresh instance.
     */
    public static class EcParam {
        public static final PingbackItem create(String ec) {
            AppMethodBeat.i(74234);
            PingbackItem ecParam = new PingbackItem("ec", ec);
            AppMethodBeat.o(74234);
            return ecParam;
        }
    }

    public static class C1Param {
        public static final PingbackItem create(String c1) {
            AppMethodBeat.i(30197);
            PingbackItem c1Param = new PingbackItem("c1", c1);
            AppMethodBeat.o(30197);
            return c1Param;
        }
    }

    /**
     * Holds four shared "ct" presets plus a factory; PlaylistGroup.PlaylistCt and
     * PlaybackGroup.PlaybackCt inherit both, and a static field reached through either subclass
     * initializes only CtParam, so all three names share these same four objects.
     */
    public static class CtParam {
        public static final PingbackItem empty;
        public static final PingbackItem loaded;
        public static final PingbackItem exit;
        public static final PingbackItem buffering;

        static {
            // The four assignments run once, in textual order, inside one static block; because
            // the fields are final, each must be assigned exactly once here or the class will not
            // compile.
            AppMethodBeat.i(47674);
            // empty is one shared instance with an empty value, whereas create("") returns a new
            // instance on every call.
            empty = new PingbackItem("ct", "");
            loaded = new PingbackItem("ct", "160621_detailloaded");
            exit = new PingbackItem("ct", "160621_detailexit");
            buffering = new PingbackItem("ct", "dbg_buffering_181229");
            AppMethodBeat.o(47674);
        }

        /**
         * Returns a new item per call, so create("160621_detailloaded") == loaded is false even
         * though key and value match; whether equals treats them as equal depends on PingbackItem.
         */
        public static final PingbackItem create(String ct) {
            AppMethodBeat.i(47668);
            PingbackItem ctParam = new PingbackItem("ct", ct);
            AppMethodBeat.o(47668);
            return ctParam;
        }
    }

    /**
     * Builds a "bucket" item; DetailGroup.DetailBucket and EpisodeGroup.EpisodeBucket reach this
     * same factory.
     */
    public static class BucketParam {
        public static final PingbackItem create(String bucket) {
            AppMethodBeat.i(37416);
            PingbackItem bucketParam = new PingbackItem("bucket", bucket);
            AppMethodBeat.o(37416);
            return bucketParam;
        }
    }

    /**
     * Only a shared preset, key "rt" with value "i", and no factory; Detail.Rt.DEFAULT has the
     * same key and value but is a separate object, so == between them is false.
     */
    public static class RtParam {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(71412);
            item = new PingbackItem("rt", "i");
            AppMethodBeat.o(71412);
        }
    }

    /**
     * Inherited by PlaylistTd, PlaybackTd, DetailTd and EpisodeTd, so all five names reach this
     * one item field and this one create method.
     */
    public static class TdParam {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(49699);
            item = new PingbackItem("td", "");
            AppMethodBeat.o(49699);
        }

        /**
         * Declared static final, so no subclass can declare its own create(String); every group
         * alias of TdParam therefore always builds a "td" item.
         */
        public static final PingbackItem create(String td) {
            AppMethodBeat.i(49690);
            PingbackItem tdParam = new PingbackItem("td", td);
            AppMethodBeat.o(49690);
            return tdParam;
        }
    }

    /**
     * Uses field initializers instead of a static block, so the three items are built in
     * declaration order without the AppMethodBeat pair; there is no factory for any other "rfr"
     * value.
     */
    public static class RfrParam {
        public static final PingbackItem player = new PingbackItem("rfr", "player");
        public static final PingbackItem resource = new PingbackItem("rfr", "resource");
        /**
         * blank shares its field name with RSeatParam.blank, but the keys differ ("rfr" here), so
         * the two are unrelated items.
         */
        public static final PingbackItem blank = new PingbackItem("rfr", "");
    }

    /**
     * Shared "rseat" presets plus a factory; DetailGroup.DetailRSeat and EpisodeGroup.EpisodeRSeat
     * resolve to these same fields and method.
     */
    public static class RSeatParam {
        public static final PingbackItem player2;
        public static final PingbackItem fullscreen;
        public static final PingbackItem pay;
        public static final PingbackItem fav;
        public static final PingbackItem delFav;
        public static final PingbackItem introduction;
        public static final PingbackItem coupon;
        public static final PingbackItem blank;

        static {
            AppMethodBeat.i(47562);
            // The field is named player2, yet its value is "player", the same string
            // RfrParam.player uses under the "rfr" key.
            player2 = new PingbackItem("rseat", "player");
            fullscreen = new PingbackItem("rseat", "fullscreen");
            pay = new PingbackItem("rseat", "pay");
            fav = new PingbackItem("rseat", "fav");
            delFav = new PingbackItem("rseat", "delfav");
            introduction = new PingbackItem("rseat", "introduction");
            coupon = new PingbackItem("rseat", "coupon");
            blank = new PingbackItem("rseat", "");
            AppMethodBeat.o(47562);
        }

        /**
         * Returns a new "rseat" item for values not covered by the presets; passing "fav" gives an
         * item with the same key and value as fav but a different instance.
         */
        public static final PingbackItem create(String rseat) {
            AppMethodBeat.i(47552);
            PingbackItem rSeatParam = new PingbackItem("rseat", rseat);
            AppMethodBeat.o(47552);
            return rSeatParam;
        }
    }

    /**
     * Shared "block" presets plus a factory; Detail.Block and Episode.Block build items with the
     * same key independently of this class.
     */
    public static class BlockParam {
        public static final PingbackItem detail;
        public static final PingbackItem videoList;
        public static final PingbackItem rec;
        public static final PingbackItem series;
        public static final PingbackItem star;
        public static final PingbackItem starWork;

        static {
            AppMethodBeat.i(62506);
            // Each preset keeps its value in lower case, for example starWork holds "starwork";
            // renaming a field does not change what is sent.
            detail = new PingbackItem("block", "detail");
            videoList = new PingbackItem("block", "videolist");
            rec = new PingbackItem("block", "rec");
            series = new PingbackItem("block", "series");
            star = new PingbackItem("block", "star");
            starWork = new PingbackItem("block", "starwork");
            AppMethodBeat.o(62506);
        }

        public static final PingbackItem create(String block) {
            AppMethodBeat.i(62503);
            PingbackItem blockParam = new PingbackItem("block", block);
            AppMethodBeat.o(62503);
            return blockParam;
        }
    }

    /**
     * item is the shared empty-valued "s1" entry; DetailS1 and EpisodeS1 inherit it, so
     * DetailGroup.DetailS1.item == EpisodeGroup.EpisodeS1.item is true because both resolve to
     * this single field.
     */
    public static class S1Param {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(27463);
            item = new PingbackItem("s1", "");
            AppMethodBeat.o(27463);
        }

        public static final PingbackItem create(String s1) {
            AppMethodBeat.i(27450);
            PingbackItem pingbackItem = new PingbackItem("s1", s1);
            AppMethodBeat.o(27450);
            return pingbackItem;
        }
    }

    /**
     * Shared "rpage" presets plus a factory, reached also through DetailGroup.DetailRPage.
     */
    public static class RPageParam {
        public static final PingbackItem detail;
        public static final PingbackItem player;

        static {
            AppMethodBeat.i(73270);
            detail = new PingbackItem("rpage", "detail");
            // player matches Detail.RPage.DEFAULT in both key and value, but the two are separate
            // objects built in separate classes.
            player = new PingbackItem("rpage", "player");
            AppMethodBeat.o(73270);
        }

        public static final PingbackItem create(String rpage) {
            AppMethodBeat.i(73267);
            PingbackItem rpageParam = new PingbackItem("rpage", rpage);
            AppMethodBeat.o(73267);
            return rpageParam;
        }
    }

    /**
     * Builds an item under key "ri" from the caller's value.
     */
    public static class RiParam {
        public static final PingbackItem create(String ri) {
            AppMethodBeat.i(58884);
            PingbackItem riParam = new PingbackItem("ri", ri);
            AppMethodBeat.o(58884);
            return riParam;
        }
    }

    /**
     * The key "is_vip" keeps its underscore; DetailIsVip and EpisodeIsVip reach this factory
     * unchanged.
     */
    public static class IsVipParam {
        public static final PingbackItem create(String is_vip) {
            AppMethodBeat.i(36510);
            PingbackItem isVipParam = new PingbackItem("is_vip", is_vip);
            AppMethodBeat.o(36510);
            return isVipParam;
        }
    }

    /**
     * Offers an empty-valued shared "count" item and a factory; EpisodeGroup.EpisodeCount inherits
     * both.
     */
    public static class CountParam {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(68032);
            item = new PingbackItem("count", "");
            AppMethodBeat.o(68032);
        }

        public static final PingbackItem create(String count) {
            AppMethodBeat.i(68029);
            PingbackItem countParam = new PingbackItem("count", count);
            AppMethodBeat.o(68029);
            return countParam;
        }
    }

    /**
     * Builds an item under key "is_zc" from the caller's value.
     */
    public static class IsZcParam {
        public static final PingbackItem create(String is_zc) {
            AppMethodBeat.i(63798);
            PingbackItem isZcParam = new PingbackItem("is_zc", is_zc);
            AppMethodBeat.o(63798);
            return isZcParam;
        }
    }

    /**
     * Shared empty-valued "c2" item plus a factory, both inherited by DetailC2 and EpisodeC2.
     */
    public static class C2Param {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(76733);
            item = new PingbackItem("c2", "");
            AppMethodBeat.o(76733);
        }

        public static final PingbackItem create(String c2) {
            AppMethodBeat.i(76731);
            PingbackItem c2Param = new PingbackItem("c2", c2);
            AppMethodBeat.o(76731);
            return c2Param;
        }
    }

    /**
     * Like EParam, it constructs without the AppMethodBeat pair; Detail.R.create builds items with
     * the same "r" key the same way.
     */
    public static class RParam {
        public static final PingbackItem create(String r) {
            return new PingbackItem("r", r);
        }
    }

    /**
     * Builds an "album_id" item; DetailAlbumId and EpisodeAlbumId inherit this factory.
     */
    public static class AlbumIdParam {
        public static final PingbackItem create(String album_id) {
            AppMethodBeat.i(76737);
            PingbackItem albumIdParam = new PingbackItem("album_id", album_id);
            AppMethodBeat.o(76737);
            return albumIdParam;
        }
    }

    public static class StParam {
        @Deprecated
        public static final PingbackItem start;
        @Deprecated
        public static final PingbackItem end;

        static {
            AppMethodBeat.i(37104);
            start = new PingbackItem("st", "start");
            end = new PingbackItem("st", "end");
            AppMethodBeat.o(37104);
        }

        /**
         * Returns a new "st" item; create("start") has the same key and value as the start preset
         * but is a distinct object.
         */
        public static final PingbackItem create(String st) {
            AppMethodBeat.i(37092);
            PingbackItem stParam = new PingbackItem("st", st);
            AppMethodBeat.o(37092);
            return stParam;
        }
    }

    /**
     * Builds an item under key "pfec" from the caller's value.
     */
    public static class PfecParam {
        public static final PingbackItem create(String pfec) {
            AppMethodBeat.i(30746);
            PingbackItem pfecParam = new PingbackItem("pfec", pfec);
            AppMethodBeat.o(30746);
            return pfecParam;
        }
    }

    /**
     * Builds an "hd_type" item; DetailHdType and EpisodeHdType reach this same factory.
     */
    public static class HdTypeParam {
        public static final PingbackItem create(String hd_type) {
            AppMethodBeat.i(56769);
            PingbackItem hdTypeParam = new PingbackItem("hd_type", hd_type);
            AppMethodBeat.o(56769);
            return hdTypeParam;
        }
    }

    /**
     * Builds a "position" item; EpisodeGroup.EpisodePosition is its only alias in this class.
     */
    public static class PositionParam {
        public static final PingbackItem create(String position) {
            AppMethodBeat.i(58693);
            PingbackItem positionParam = new PingbackItem("position", position);
            AppMethodBeat.o(58693);
            return positionParam;
        }
    }

    /**
     * The preset line is built by calling create("") from the static block, so create's
     * AppMethodBeat pair runs nested inside the block's own pair.
     */
    public static class LineParam {
        public static final PingbackItem line;

        static {
            AppMethodBeat.i(70191);
            // Calling create while the class is still initializing works because create reads no
            // static field; if it read line or another static of this class, it would get null at
            // this point.
            line = create("");
            AppMethodBeat.o(70191);
        }

        public static final PingbackItem create(String line) {
            AppMethodBeat.i(70188);
            PingbackItem lineParam = new PingbackItem("line", line);
            AppMethodBeat.o(70188);
            return lineParam;
        }
    }

    /**
     * Key "tabsrc" is all lower case while the field is tabSrc; the preset is again built through
     * create, nesting its AppMethodBeat pair inside the static block's.
     */
    public static class TabSrcParam {
        public static final PingbackItem tabSrc;

        static {
            AppMethodBeat.i(67039);
            // As in LineParam, create runs during class initialization, so it has to stay free of
            // reads of this class's static fields.
            tabSrc = create("");
            AppMethodBeat.o(67039);
        }

        public static final PingbackItem create(String tabsrc) {
            AppMethodBeat.i(67036);
            PingbackItem tabSrcParam = new PingbackItem("tabsrc", tabsrc);
            AppMethodBeat.o(67036);
            return tabSrcParam;
        }
    }

    /**
     * Key "p_module" keeps its underscore; DetailPModule and EpisodePModule inherit both the
     * empty-valued item and the factory.
     */
    public static class PModuleParam {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(75383);
            item = new PingbackItem("p_module", "");
            AppMethodBeat.o(75383);
        }

        public static final PingbackItem create(String p_module) {
            AppMethodBeat.i(75381);
            PingbackItem PModuleParam = new PingbackItem("p_module", p_module);
            AppMethodBeat.o(75381);
            return PModuleParam;
        }
    }

    /**
     * Builds an item under key "ce" from the caller's value.
     */
    public static class CeParam {
        public static final PingbackItem create(String ce) {
            AppMethodBeat.i(57045);
            PingbackItem ceParam = new PingbackItem("ce", ce);
            AppMethodBeat.o(57045);
            return ceParam;
        }
    }

    /**
     * player has the same key and value as Episode.QtCurl.DEFAULT, but each class builds its own
     * instance, so == between them is false.
     */
    public static class QtCurlParam {
        public static final PingbackItem detail;
        public static final PingbackItem player;
        public static final PingbackItem aiPlaying;

        static {
            AppMethodBeat.i(68782);
            detail = new PingbackItem("qtcurl", "detail");
            player = new PingbackItem("qtcurl", "player");
            aiPlaying = new PingbackItem("qtcurl", "aiplaying");
            AppMethodBeat.o(68782);
        }

        public static final PingbackItem create(String qtcurl) {
            AppMethodBeat.i(68779);
            PingbackItem qtCurlParam = new PingbackItem("qtcurl", qtcurl);
            AppMethodBeat.o(68779);
            return qtCurlParam;
        }
    }

    /**
     * Builds an "hd_id" item; DetailHdId and EpisodeHdId reach this factory.
     */
    public static class HdIdParam {
        public static final PingbackItem create(String hd_id) {
            AppMethodBeat.i(54033);
            PingbackItem hdIdParam = new PingbackItem("hd_id", hd_id);
            AppMethodBeat.o(54033);
            return hdIdParam;
        }
    }

    /**
     * Builds an "is_knowledge" item from the caller's value.
     */
    public static class IsKnowledgeParam {
        public static final PingbackItem create(String is_knowledge) {
            AppMethodBeat.i(73794);
            PingbackItem isKnowledgeParam = new PingbackItem("is_knowledge", is_knowledge);
            AppMethodBeat.o(73794);
            return isKnowledgeParam;
        }
    }

    /**
     * Key "eid" differs from EventIdParam's "event_id"; both groups alias each one separately.
     */
    public static class EidParam {
        public static final PingbackItem create(String eid) {
            AppMethodBeat.i(63482);
            PingbackItem eidParam = new PingbackItem("eid", eid);
            AppMethodBeat.o(63482);
            return eidParam;
        }
    }

    /**
     * Builds an "event_id" item; DetailEventId and EpisodeEventId inherit it.
     */
    public static class EventIdParam {
        public static final PingbackItem create(String event_id) {
            AppMethodBeat.i(76626);
            PingbackItem eventIdParam = new PingbackItem("event_id", event_id);
            AppMethodBeat.o(76626);
            return eventIdParam;
        }
    }

    /**
     * The key written into the item is "hcdn", exactly as in the constructor call, not as spelled
     * in the class name.
     */
    public static class HdcnParam {
        public static final PingbackItem create(String hcdn) {
            AppMethodBeat.i(71389);
            PingbackItem hcdnParam = new PingbackItem("hcdn", hcdn);
            AppMethodBeat.o(71389);
            return hcdnParam;
        }
    }

    /**
     * Builds an item under key "ra_support" from the caller's value.
     */
    public static class RaSupportParam {
        public static final PingbackItem create(String ra_support) {
            AppMethodBeat.i(46985);
            PingbackItem raSupportParam = new PingbackItem("ra_support", ra_support);
            AppMethodBeat.o(46985);
            return raSupportParam;
        }
    }

    /**
     * Builds an "isplayerstart" item; PlaybackGroup.PlaybackIsPlayerStart reaches this factory.
     */
    public static class IsPlayerStartParam {
        public static final PingbackItem create(String isplayerstart) {
            AppMethodBeat.i(75533);
            PingbackItem isPlayerStartParam = new PingbackItem("isplayerstart", isplayerstart);
            AppMethodBeat.o(75533);
            return isPlayerStartParam;
        }
    }

    /**
     * Only a fixed preset, value "1" under key "bstp", with no factory; Episode.Bstp.DEFAULT holds
     * the same pair as a separate instance.
     */
    public static class BstpParam {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(74119);
            item = new PingbackItem("bstp", "1");
            AppMethodBeat.o(74119);
        }
    }

    /**
     * Key is "now_c1", not "c1", even though the local variable in create is named c1Param;
     * C1Param covers the plain "c1" key.
     */
    public static class NowC1Param {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(31600);
            item = new PingbackItem("now_c1", "");
            AppMethodBeat.o(31600);
        }

        public static final PingbackItem create(String now_c1) {
            AppMethodBeat.i(31595);
            PingbackItem c1Param = new PingbackItem("now_c1", now_c1);
            AppMethodBeat.o(31595);
            return c1Param;
        }
    }

    /**
     * Key is "nextepi"; EpisodeGroup.EpisodeNextEpisode is the alias in this class.
     */
    public static class NextEpisodeParam {
        public static final PingbackItem create(String nextepi) {
            AppMethodBeat.i(32542);
            PingbackItem nextEpisodeParam = new PingbackItem("nextepi", nextepi);
            AppMethodBeat.o(32542);
            return nextEpisodeParam;
        }
    }

    /**
     * Shared empty-valued "qpid" item plus a factory; EpisodeGroup.EpisodeQpid inherits both, and
     * Episode.Qpid builds the same key on its own.
     */
    public static class QpidParam {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(57549);
            item = new PingbackItem("qpid", "");
            AppMethodBeat.o(57549);
        }

        public static final PingbackItem create(String qpid) {
            AppMethodBeat.i(57544);
            PingbackItem qpidParam = new PingbackItem("qpid", qpid);
            AppMethodBeat.o(57544);
            return qpidParam;
        }
    }

    public static class SortTypeParam {
        public static final PingbackItem create(String sort_type) {
            AppMethodBeat.i(63023);
            PingbackItem sortTypeParam = new PingbackItem("sort_type", sort_type);
            AppMethodBeat.o(63023);
            return sortTypeParam;
        }
    }

    /**
     * Key "now_qpid"; DetailNowQpid and EpisodeNowQpid inherit both members, and Detail.NowQpid
     * builds the same key independently.
     */
    public static class NowQpidParam {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(59182);
            item = new PingbackItem("now_qpid", "");
            AppMethodBeat.o(59182);
        }

        public static final PingbackItem create(String now_qpid) {
            AppMethodBeat.i(59180);
            PingbackItem nowQpidParam = new PingbackItem("now_qpid", now_qpid);
            AppMethodBeat.o(59180);
            return nowQpidParam;
        }
    }

    /**
     * Builds an item under key "tm" from the caller's value.
     */
    public static class TmParam {
        public static final PingbackItem create(String tm) {
            AppMethodBeat.i(69638);
            PingbackItem tmParam = new PingbackItem("tm", tm);
            AppMethodBeat.o(69638);
            return tmParam;
        }
    }

    public static class ReasonParam {
        public static final PingbackItem create(String reason) {
            AppMethodBeat.i(63057);
            PingbackItem reasonParam = new PingbackItem("reason", reason);
            AppMethodBeat.o(63057);
            return reasonParam;
        }
    }

    /**
     * Empty-valued shared "result" item plus a factory, inherited by EpisodeGroup.EpisodeResult.
     */
    public static class ResultParam {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(68741);
            item = new PingbackItem("result", "");
            AppMethodBeat.o(68741);
        }

        public static final PingbackItem create(String result) {
            AppMethodBeat.i(68737);
            PingbackItem resultParam = new PingbackItem("result", result);
            AppMethodBeat.o(68737);
            return resultParam;
        }
    }

    /**
     * Key is "r_source"; DetailResourceSource and EpisodeResourceSource inherit this factory.
     */
    public static class ResourceSourceParam {
        public static final PingbackItem create(String r_source) {
            AppMethodBeat.i(31659);
            PingbackItem resourceSourceParam = new PingbackItem("r_source", r_source);
            AppMethodBeat.o(31659);
            return resourceSourceParam;
        }
    }

    /**
     * Builds a "seekmode" item; EpisodeGroup.EpisodeSeekMode reaches it.
     */
    public static class SeekModeParam {
        public static final PingbackItem create(String seekmode) {
            AppMethodBeat.i(52412);
            PingbackItem seekModeParam = new PingbackItem("seekmode", seekmode);
            AppMethodBeat.o(52412);
            return seekModeParam;
        }
    }

    /**
     * Empty-valued shared "content_type" item plus a factory for other values.
     */
    public static class ContentTypeParam {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(72016);
            item = new PingbackItem("content_type", "");
            AppMethodBeat.o(72016);
        }

        public static final PingbackItem create(String content_type) {
            AppMethodBeat.i(72014);
            PingbackItem contentTypeParam = new PingbackItem("content_type", content_type);
            AppMethodBeat.o(72014);
            return contentTypeParam;
        }
    }

    public static class CastParam {
        public static final PingbackItem create(String cast) {
            AppMethodBeat.i(64934);
            PingbackItem castParam = new PingbackItem("cast", cast);
            AppMethodBeat.o(64934);
            return castParam;
        }
    }

    public static class Ext1Param {
        public static final PingbackItem create(String ext1) {
            AppMethodBeat.i(75338);
            PingbackItem ext1Param = new PingbackItem("ext1", ext1);
            AppMethodBeat.o(75338);
            return ext1Param;
        }
    }

    /**
     * Key is "hwversub"; AdParams.AdHwVersion subclasses this holder, so it builds the same key.
     */
    public static class HwVersionParam {
        public static final PingbackItem create(String hwversub) {
            AppMethodBeat.i(77488);
            PingbackItem hwVersionParam = new PingbackItem("hwversub", hwversub);
            AppMethodBeat.o(77488);
            return hwVersionParam;
        }
    }

    /**
     * Key is "plypaget", written exactly as in the constructor call.
     */
    public static class PlayPagetParam {
        public static final PingbackItem create(String plypaget) {
            AppMethodBeat.i(71165);
            PingbackItem playPagetParam = new PingbackItem("plypaget", plypaget);
            AppMethodBeat.o(71165);
            return playPagetParam;
        }
    }

    /**
     * Empty-valued shared "isprevue" item plus a factory for other values.
     */
    public static class IsPrevueParam {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(78117);
            item = new PingbackItem("isprevue", "");
            AppMethodBeat.o(78117);
        }

        public static final PingbackItem create(String isprevue) {
            AppMethodBeat.i(78116);
            PingbackItem isPrevueParam = new PingbackItem("isprevue", isprevue);
            AppMethodBeat.o(78116);
            return isPrevueParam;
        }
    }

    /**
     * Shared empty-valued "now_c2" item plus a factory, inherited by DetailGroup.DetailNowC2.
     */
    public static class NowC2Param {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(71200);
            item = new PingbackItem("now_c2", "");
            AppMethodBeat.o(71200);
        }

        public static final PingbackItem create(String now_c2) {
            AppMethodBeat.i(71197);
            PingbackItem nowC2Param = new PingbackItem("now_c2", now_c2);
            AppMethodBeat.o(71197);
            return nowC2Param;
        }
    }

    /**
     * Shared empty-valued "s2" item plus a factory; DetailS2 and EpisodeS2 resolve to these
     * members.
     */
    public static class S2Param {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(71417);
            item = new PingbackItem("s2", "");
            AppMethodBeat.o(71417);
        }

        public static final PingbackItem create(String s2) {
            AppMethodBeat.i(71414);
            PingbackItem s2Param = new PingbackItem("s2", s2);
            AppMethodBeat.o(71414);
            return s2Param;
        }
    }

    public static class S3Param {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(74497);
            item = new PingbackItem("s3", "");
            AppMethodBeat.o(74497);
        }

        public static final PingbackItem create(String s3) {
            AppMethodBeat.i(74494);
            PingbackItem s3Param = new PingbackItem("s3", s3);
            AppMethodBeat.o(74494);
            return s3Param;
        }
    }

    public static class S4Param {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(74188);
            item = new PingbackItem("s4", "");
            AppMethodBeat.o(74188);
        }

        public static final PingbackItem create(String s4) {
            AppMethodBeat.i(74185);
            PingbackItem s4Param = new PingbackItem("s4", s4);
            AppMethodBeat.o(74185);
            return s4Param;
        }
    }

    /**
     * A second holder for key "e": unlike EParam it offers an empty-valued preset and wraps create
     * in the AppMethodBeat pair, but the items it builds carry the same key.
     */
    public static class E_Param {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(68953);
            item = new PingbackItem("e", "");
            AppMethodBeat.o(68953);
        }

        public static final PingbackItem create(String e) {
            AppMethodBeat.i(68952);
            PingbackItem eParam = new PingbackItem("e", e);
            AppMethodBeat.o(68952);
            return eParam;
        }
    }

    /**
     * Empty-valued "now_ep" preset plus a factory, inherited by DetailGroup.DetailNowEp.
     */
    public static class NowEpParam {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(77086);
            item = new PingbackItem("now_ep", "");
            AppMethodBeat.o(77086);
        }

        public static final PingbackItem create(String now_ep) {
            AppMethodBeat.i(77083);
            PingbackItem nowEpParam = new PingbackItem("now_ep", now_ep);
            AppMethodBeat.o(77083);
            return nowEpParam;
        }
    }

    /**
     * Key "qy_prv"; EpisodeGroup.EpisodeQyPrv inherits both the preset and the factory.
     */
    public static class QyPrvParam {
        public static final PingbackItem item;

        static {
            AppMethodBeat.i(45916);
            item = new PingbackItem("qy_prv", "");
            AppMethodBeat.o(45916);
        }

        public static final PingbackItem create(String qy_prv) {
            AppMethodBeat.i(45908);
            PingbackItem qyPrvParam = new PingbackItem("qy_prv", qy_prv);
            AppMethodBeat.o(45908);
            return qyPrvParam;
        }
    }

    /**
     * Apart from AdHwVersion, which subclasses HwVersionParam, each ad holder here declares its
     * own key and factory or preset.
     */
    public static class AdParams {

        public static class AdSt {
            public static final PingbackItem create(String ad_st) {
                AppMethodBeat.i(68591);
                PingbackItem adSt = new PingbackItem("ad_st", ad_st);
                AppMethodBeat.o(68591);
                return adSt;
            }
        }

        public static class AdExt {
            public static final PingbackItem create(String ad_ext) {
                AppMethodBeat.i(69218);
                PingbackItem adExt = new PingbackItem("ad_ext", ad_ext);
                AppMethodBeat.o(69218);
                return adExt;
            }
        }

        public static class AdUseTime {
            public static final PingbackItem create(String ad_use_time) {
                AppMethodBeat.i(77164);
                PingbackItem adUseTime = new PingbackItem("ad_use_time", ad_use_time);
                AppMethodBeat.o(77164);
                return adUseTime;
            }
        }

        /**
         * Only a fixed value, "7", under "ad_engine_type"; no factory exists for other values.
         */
        public static class AdEngineType {
            public static final PingbackItem engineType;

            static {
                AppMethodBeat.i(70533);
                engineType = new PingbackItem("ad_engine_type", "7");
                AppMethodBeat.o(70533);
            }
        }

        /**
         * Builds an "ad_started" item from the caller's value.
         */
        public static class AdStarted {
            public static final PingbackItem create(String ad_started) {
                AppMethodBeat.i(73747);
                PingbackItem adStarted = new PingbackItem("ad_started", ad_started);
                AppMethodBeat.o(73747);
                return adStarted;
            }
        }

        /**
         * Adds nothing, so AdParams.AdHwVersion.create(x) builds a "hwversub" item exactly as
         * HwVersionParam.create(x) does.
         */
        public static class AdHwVersion extends HwVersionParam {
        }
    }

    /**
     * Aliases for playlist pingbacks; the members stay declared in TdParam and CtParam, so presets
     * read here are the same objects as in those holders.
     */
    public static class PlaylistGroup {

        public static class PlaylistTd extends TdParam {
        }

        public static class PlaylistCt extends CtParam {
        }
    }

    /**
     * Aliases for playback pingbacks; PlaybackSt carries StParam's deprecated presets along with
     * its factory.
     */
    public static class PlaybackGroup {

        public static class PlaybackIsPlayerStart extends IsPlayerStartParam {
        }

        public static class PlaybackSt extends StParam {
        }

        public static class PlaybackTd extends TdParam {
        }

        public static class PlaybackCt extends CtParam {
        }

    }

    /**
     * Each nested class only extends a holder; its static members are reached through the subclass
     * name but stay declared in the holder, so DetailGroup.DetailC1.create("x") runs
     * C1Param.create and DetailGroup.DetailTd.item is TdParam.item.
     */
    public static class DetailGroup {
        /**
         * Some entries name the superclass as PingbackItems.X and others as plain X; inside this
         * outer class both forms resolve to the same nested holder.
         */
        public static class DetailEid  extends PingbackItems.EidParam {}

        public static class DetailResourceSource extends ResourceSourceParam {}

        public static class DetailPModule extends PModuleParam {}

        public static class DetailS4 extends S4Param {}

        public static class DetailS3 extends S3Param {}

        public static class DetailSortType extends SortTypeParam {}

        public static class DetailIsVip extends PingbackItems.IsVipParam {}

        public static class DetailHdType extends PingbackItems.HdTypeParam {}

        public static class DetailHdId extends PingbackItems.HdIdParam {}

        public static class DetailAlbumId extends PingbackItems.AlbumIdParam {}

        public static class DetailIsKnowledge extends PingbackItems.IsKnowledgeParam {}

        public static class DetailCast extends PingbackItems.CastParam {}

        public static class DetailBucket extends PingbackItems.BucketParam {}

        public static class DetailEventId extends PingbackItems.EventIdParam {}

        public static class DetailS2 extends S2Param {}

        public static class DetailLine extends PingbackItems.LineParam {}

        public static class DetailNowEp extends NowEpParam {}

        public static class DetailNowC2 extends NowC2Param {}

        public static class DetailNowQpid extends NowQpidParam {}

        public static class DetailNowC1 extends NowC1Param {}

        public static class DetailTd extends TdParam {}

        public static class DetailS1 extends S1Param {}

        public static class DetailC2 extends PingbackItems.C2Param {}

        public static class DetailC1 extends PingbackItems.C1Param {}

        public static class DetailRPage extends RPageParam {}

        public static class DetailRSeat extends RSeatParam {}

        public static class DetailRt extends RtParam {}

        public static class DetailBlock extends PingbackItems.BlockParam {}

        /**
         * DetailR inherits RParam.create, so it builds "r" items without the AppMethodBeat pair.
         */
        public static class DetailR extends RParam {}

    }

    /**
     * Episode-side aliases; several cover the same holders as DetailGroup, so shared presets such
     * as S1Param.item are one object under both groups.
     */
    public static class EpisodeGroup {

        public static class EpisodeEid  extends PingbackItems.EidParam {}

        public static class EpisodeSeekMode extends SeekModeParam {}

        public static class EpisodeNowQpid extends NowQpidParam {}

        public static class EpisodeResourceSource extends ResourceSourceParam {}

        public static class EpisodeSortType extends SortTypeParam {}

        public static class EpisodeIsVip extends PingbackItems.IsVipParam {}

        public static class EpisodeHdType extends PingbackItems.HdTypeParam {}

        public static class EpisodeHdId extends PingbackItems.HdIdParam {}

        public static class EpisodeAlbumId extends PingbackItems.AlbumIdParam {}

        public static class EpisodeIsKnowledge extends PingbackItems.IsKnowledgeParam {}

        public static class EpisodeCast extends PingbackItems.CastParam {}
        public static class EpisodeNextEpisode extends PingbackItems.NextEpisodeParam {}

        public static class EpisodePosition extends PositionParam {}

        public static class EpisodeResult extends ResultParam {}

        public static class EpisodeBucket extends PingbackItems.BucketParam {}

        public static class EpisodeEventId  extends PingbackItems.EventIdParam {}

        public static class EpisodeNowC1 extends NowC1Param {}

        public static class EpisodeCount extends PingbackItems.CountParam {}

        public static class EpisodeRSeat extends RSeatParam {}

        public static class EpisodeLine extends PingbackItems.LineParam {}

        public static class EpisodeS1 extends S1Param {}

        public static class EpisodePModule extends PModuleParam {}

        public static class EpisodeS4 extends S4Param {}

        public static class EpisodeS3 extends S3Param {}

        public static class EpisodeS2 extends S2Param {}

        public static class EpisodeQyPrv extends QyPrvParam {}

        public static class EpisodeC2 extends PingbackItems.C2Param {}

        public static class EpisodeBlock extends PingbackItems.BlockParam {}

        public static class EpisodeTd extends TdParam {}

        public static class EpisodeQpid extends QpidParam {}

        public static class EpisodeQtCurl extends QtCurlParam {}

        public static class EpisodeC1 extends PingbackItems.C1Param {}

        /**
         * EpisodeGroup.EpisodeBstp.item resolves to BstpParam.item, a different object from
         * Episode.Bstp.DEFAULT despite equal key and value.
         */
        public static class EpisodeBstp extends PingbackItems.BstpParam {}

    }

    /** Items of the player's episode (block show) pingbacks. */
    public static class Episode {
        /**
         * DEFAULT is built by a field initializer without the AppMethodBeat pair.
         */
        public static class Bstp {
            public static final PingbackItem DEFAULT = new PingbackItem("bstp", "1");
        }

        public static class C1 {
            /**
             * Plain static, not final, and no group class here extends it; each call returns a new
             * "c1" item.
             */
            public static PingbackItem create(String c1) {
                return new PingbackItem("c1", c1);
            }
        }

        public static class NowC1 {
            /**
             * The parameter is named c1, but the key written is "now_c1".
             */
            public static PingbackItem create(String c1) {
                return new PingbackItem("now_c1", c1);
            }
        }

        public static class QtCurl {
            /**
             * DEFAULT uses value "player"; create builds any other "qtcurl" value.
             */
            public static final PingbackItem DEFAULT = new PingbackItem("qtcurl", "player");

            public static PingbackItem create(String qtcurl) {
                return new PingbackItem("qtcurl", qtcurl);
            }
        }

        /**
         * Same key as BlockParam, but built here directly with no shared presets.
         */
        public static class Block {
            public static PingbackItem create(String block) {
                return new PingbackItem("block", block);
            }
        }

        /**
         * Builds a "qpid" item; unlike QpidParam it has no empty-valued preset.
         */
        public static class Qpid {
            public static PingbackItem create(String qpid) {
                return new PingbackItem("qpid", qpid);
            }
        }
    }

    /** Items of the player's detail (click) pingbacks. */
    public static class Detail {
        /**
         * Same key and value as RtParam.item, held as a separate instance.
         */
        public static class Rt {
            public static final PingbackItem DEFAULT = new PingbackItem("rt", "i");
        }

        public static class Block {
            public static PingbackItem create(String block) {
                return new PingbackItem("block", block);
            }
        }

        public static class RSeat {
            public static PingbackItem create(String rseat) {
                return new PingbackItem("rseat", rseat);
            }
        }

        public static class RPage {
            /**
             * DEFAULT holds "player", matching RPageParam.player in content but not in identity.
             */
            public static final PingbackItem DEFAULT = new PingbackItem("rpage", "player");

            public static PingbackItem create(String rpage) {
                return new PingbackItem("rpage", rpage);
            }
        }

        public static class C1 {
            public static PingbackItem create(String c1) {
                return new PingbackItem("c1", c1);
            }
        }

        public static class NowC1 {
            /**
             * The parameter is named c1, but the key written is "now_c1".
             */
            public static PingbackItem create(String c1) {
                return new PingbackItem("now_c1", c1);
            }
        }

        public static class NowQpid {
            /**
             * The parameter is named qpid, but the key written is "now_qpid".
             */
            public static PingbackItem create(String qpid) {
                return new PingbackItem("now_qpid", qpid);
            }
        }

        public static class R {
            public static PingbackItem create(String r) {
                // Builds "r" items the same way as RParam.create, directly and without the
                // AppMethodBeat pair.
                return new PingbackItem("r", r);
            }
        }

        public static class Td {
            /**
             * Builds "td" items like TdParam.create but directly, with no empty-valued preset
             * alongside.
             */
            public static PingbackItem create(String td) {
                return new PingbackItem("td", td);
            }
        }
    }
}
