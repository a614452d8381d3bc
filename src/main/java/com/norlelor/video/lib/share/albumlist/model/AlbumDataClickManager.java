/*
 * Turns a click on an album-list item into playback, a search page or a sports page, and records
 * the matching pingbacks. onAlbumClick is the entry point. It requires an AlbumInfoModel and
 * dispatches on that model's identification to the play-history, search-result or intent-page
 * handler, or else to a general path that builds PlayParams from the data tag and launches from
 * the IData. Source fields are written into the static PingbackShare store before the launch,
 * either by setPlayerSource or by the star-page block. After any branch, favourite and history
 * page types also send a ToB pingback.
 */
package com.norlelor.video.lib.share.albumlist.model;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.albumlist.AlbumListHandler;
import com.norlelor.video.lib.share.albumlist.pingback.PingbackUtil;
import com.norlelor.video.lib.share.albumlist.pingback.QAPingback;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.AlbumInfoFactory;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.model.AlbumInfoModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.model.StarsInfoModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.utils.AlbumUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.utils.SearchRequestUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.plugin.PluginAlbumHandler;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.utils.AlbumExtraUtils;
import com.norlelor.video.lib.share.utils.AlbumLauncher;
import com.norlelor.video.lib.share.utils.SportsForNewLoveUtils;

public class AlbumDataClickManager {
    private static final String TAG = "AlbumDataClick";

    public static void onAlbumClick(Context context, Object object, Album tempAlbum, IData data) {
        AppMethodBeat.i(892);
        // Anything other than an AlbumInfoModel is only logged. No launch and no pingback of any
        // kind follow.
        if (object == null || !(object instanceof AlbumInfoModel)) {
            LogUtils.e(TAG, new Object[]{"click --- albumInfoModel  = ", object});
            AppMethodBeat.o(892);
            return;
        }
        AlbumInfoModel model = (AlbumInfoModel) object;
        String itemType = model.getIdentification();
        LogUtils.i(TAG, "onClick from=" + model.getFrom() + ", album: " + tempAlbum);
        // "FootPlayhistoryFragment" and "topbar2" both go to clickPlayhistoryItem, but only the
        // former saves a player source first. A from of "8" saves "plrecord", "watch_later" saves
        // "watchlater", and any other from saves nothing.
        if ("FootPlayhistoryFragment".equals(itemType)) {
            String sourcePage = model.getFrom();
            if ("8".equals(sourcePage)) {
                setPlayerSource("plrecord", model);
            } else if ("watch_later".equals(sourcePage)) {
                setPlayerSource("watchlater", model);
            }
            clickPlayhistoryItem(context, model, tempAlbum, data);
        } else if ("ChannelSearchResultCardFragment".equals(itemType)) {
            // The cast means the search-result path needs data to be an AlbumData or null.
            clickSearchResultItem(context, model, tempAlbum, (AlbumData) data);
        } else if ("IntentDetailCardFragment".equals(itemType)) {
            clickIntentPageItem(context, model, tempAlbum, data);
        } else if ("topbar2".equals(itemType)) {
            clickPlayhistoryItem(context, model, tempAlbum, data);
        } else {
            // Subscription pages record "myreserve" as the source and then take the same general
            // launch path as every other identification.
            if ("FootSubcribleFragment".equals(itemType)) {
                setPlayerSource("myreserve", model);
            }
            // Sports videos skip PlayParams, the launch and the click pingbacks. The ToB pingback
            // after the branch still runs for them.
            if (SportsForNewLoveUtils.isSportsVideo(tempAlbum)) {
                SportsForNewLoveUtils.goToSportPlay(context, tempAlbum.tvQid);
            } else {
                PlayParams playParams = null;
                // A play list is set only for a "collection" resource on a new-VIP or live
                // channel, or for data tag type "-103" on other channels. In every other case the
                // launcher receives null PlayParams.
                if (AlbumInfoFactory.isNewVipChannel(model.getChannelId()) || AlbumInfoFactory.isLiveChannel(model.getChannelId(), model.getPageType())) {
                    if ("collection".equalsIgnoreCase(model.getDataTagResourceType())) {
                        playParams = new PlayParams();
                        playParams.playListId = model.getDataTagId();
                    }
                } else if ("-103".equalsIgnoreCase(model.getDataTagType())) {
                    playParams = new PlayParams();
                    playParams.playListId = model.getDataTagId();
                }
                // On star pages, the album's channel id is mapped to a name saved in both PS3 and
                // S3. For example, chnId 2 gives "drama", while an unlisted id such as 3 leaves an
                // empty string. The star position fills PS4 and S4.
                if (model instanceof StarsInfoModel) {
                    StarsInfoModel starsInfo = (StarsInfoModel) model;
                    PingbackShare.savePS2("star");
                    String star_channel_type = "";
                    if (tempAlbum.chnId == 1) {
                        star_channel_type = "movie";
                    } else if (tempAlbum.chnId == 2) {
                        star_channel_type = "drama";
                    } else if (tempAlbum.chnId == 6) {
                        star_channel_type = "variety";
                    } else if (tempAlbum.chnId == 7) {
                        star_channel_type = "entertainment";
                    } else if (tempAlbum.chnId == 31) {
                        star_channel_type = "talkshow";
                    } else if (tempAlbum.chnId == 5) {
                        star_channel_type = "music";
                    }
                    PingbackShare.savePS3(star_channel_type);
                    PingbackShare.savePS4(String.valueOf(starsInfo.getPosition()));
                    PingbackShare.saveS2("star");
                    PingbackShare.saveS3(star_channel_type);
                    PingbackShare.saveS4(String.valueOf(starsInfo.getPosition()));
                }
                // This changes the Album object passed in, which the calling IData may also hold,
                // before the launch reads it.
                tempAlbum.playTime = -1;
                // A null data skips the launch but still sends the pingback. The page-type
                // pingback casts data to AlbumData and reads its page index, so it is skipped
                // when data is null.
                if (data != null) {
                    AlbumLauncher.launchFromData(context, data, model.getFrom(), playParams, model.getBuySource(), (Object) model, AlbumExtraUtils.getExtra(data.getAlbum()));
                }
                sendClickPingback(model, tempAlbum, data);
            }
        }
        // This keys on page type, not identification, and runs after every branch above, including
        // the sports and play-history paths.
        if ("FootFavouriteFragment".equals(model.getPageType())) {
            GetInterfaceTools.getToBFeatureCenter().sendToBPingback(tempAlbum, "click", "Video_Fav");
        } else if ("FootPlayhistoryFragment".equals(model.getPageType())) {
            GetInterfaceTools.getToBFeatureCenter().sendToBPingback(tempAlbum, "click", "Video_History");
        }
        String str = "AlbumDataClick";
        Object[] objArr = new Object[4];
        objArr[0] = "click ---type=";
        objArr[1] = itemType;
        objArr[2] = ", name : ";
        // A null album is logged with an empty name instead of being dereferenced.
        objArr[3] = tempAlbum != null ? tempAlbum.name : "";
        LogUtils.e(str, objArr);
        AppMethodBeat.o(892);
    }

    /**
     * Page-type pingbacks are sent only when the identification is not an album-list page and
     * data is non-null. The result of the page-type call is ignored.
     */
    private static void sendClickPingback(AlbumInfoModel info, Album album, IData data) {
        AppMethodBeat.i(903);
        if (sendClickByIdentification(info, album)) {
            AppMethodBeat.o(903);
        } else {
            if (data != null) {
                sendClickByPageType(info, album, (AlbumData) data);
            }
            AppMethodBeat.o(903);
        }
    }

    /**
     * Returns true only for album-list identifications, after sending the album-result click. A
     * false result lets the caller fall through to the page-type pingbacks.
     */
    private static boolean sendClickByIdentification(AlbumInfoModel info, Album album) {
        AppMethodBeat.i(913);
        if (AlbumInfoFactory.isAlbumListPage(info.getIdentification())) {
            QAPingback.albumResultClick(album, info);
            AppMethodBeat.o(913);
            return true;
        }
        AppMethodBeat.o(913);
        return false;
    }

    /**
     * Subscribe pages send the channel click plus PingbackUtil's click, and star pages send
     * nothing and return false. All other pages send only the channel click, using the page index
     * stored in data.
     */
    private static boolean sendClickByPageType(AlbumInfoModel info, Album album, AlbumData data) {
        AppMethodBeat.i(924);
        String pageType = info.getPageType();
        if (AlbumInfoFactory.isSubscriblePage(pageType)) {
            QAPingback.channelItemClick(album, info, data.mIndexOfCurPage);
            PingbackUtil.sendClickPingback(info, data);
            AppMethodBeat.o(924);
            return true;
        } else if (AlbumInfoFactory.isStarPage(pageType)) {
            AppMethodBeat.o(924);
            return false;
        } else {
            QAPingback.channelItemClick(album, info, data.mIndexOfCurPage);
            AppMethodBeat.o(924);
            return true;
        }
    }

    /**
     * Checks run in order: sports video, then plugin handler, then the normal launch. The two
     * click pingbacks are sent only on the normal launch path.
     */
    private static void clickPlayhistoryItem(Context context, AlbumInfoModel model, Album album, IData data) {
        AppMethodBeat.i(935);
        if (SportsForNewLoveUtils.isSportsVideo(album)) {
            SportsForNewLoveUtils.goToSportPlay(context, album.tvQid);
        } else if (PluginAlbumHandler.canHandle(album)) {
            PluginAlbumHandler.handle(context, album);
        } else {
            AlbumLauncher.launchAlbum(context, album, (Object) model, AlbumExtraUtils.getExtra(album));
            QAPingback.albumClickPingback(album.tvQid, album.chnId, "", album.addTime, model);
            PingbackUtil.sendClickPingback(model, data);
        }
        AppMethodBeat.o(935);
    }

    private static void clickSearchResultItem(Context context, AlbumInfoModel model, Album album, AlbumData data) {
        AppMethodBeat.i(944);
        if (SportsForNewLoveUtils.isSportsVideo(album)) {
            SportsForNewLoveUtils.goToSportPlay(context, album.tvQid);
        } else {
            String qpqid = "";
            String playListQid = "";
            AlbumInfoModel.SearchInfoModel searchInfoModel = model.getSearchModel();
            // People results open a search result page titled with data.getText(3) instead of
            // playing, so data must be non-null on this path.
            if (album.getType() == AlbumType.PEOPLE) {
                AlbumUtils.startSearchResultPage(context, model.getChannelId(), data.getText(3), searchInfoModel.getClickType(), album.qpId, model.getChannelName());
                qpqid = album.qpId;
            } else {
                PlayParams playParams = new PlayParams();
                // A data tag id of "0" means no play list. Any other value, null included, is
                // passed through as the play-list id.
                if ("0".equals(model.getDataTagId())) {
                    playParams.playListId = null;
                } else {
                    playParams.playListId = model.getDataTagId();
                }
                if (data != null) {
                    AlbumLauncher.launchFromData(context, data, model.getFrom(), playParams, model.getBuySource(), null, AlbumExtraUtils.getExtra(data.getAlbum()));
                }
                // The pingback id is chosen by album kind. Play lists report qpId as both ids,
                // single-type albums report tvQid, and all others report qpId.
                if (AlbumType.PLAYLIST.equals(album.getType())) {
                    qpqid = album.qpId;
                    playListQid = album.qpId;
                } else {
                    if (AlbumListHandler.getAlbumInfoHelper().isSingleType(album)) {
                        qpqid = album.tvQid;
                    } else {
                        qpqid = album.qpId;
                    }
                }
            }
            // The focus position is 0-based but the pingback is 1-based, so focus 4 is reported as
            // 5.
            int realPosition = model.getFocusPosition() + 1;
            // The item pingback needs the data's location page and card flag, so it is skipped
            // when data is null. The result pingback below is still sent.
            if (data != null) {
                QAPingback.searchItemClickPingback(context, album, realPosition, searchInfoModel.getClickType(), searchInfoModel.getKeyWord(), data.mLocationPage, data.mIsShowingCard);
            }
            QAPingback.searchResultClickPingback(qpqid, album.chnId, playListQid, model);
        }
        AppMethodBeat.o(944);
    }

    private static void clickIntentPageItem(Context context, AlbumInfoModel model, Album album, IData data) {
        AppMethodBeat.i(954);
        if (SportsForNewLoveUtils.isSportsVideo(album)) {
            SportsForNewLoveUtils.goToSportPlay(context, album.tvQid);
        } else {
            // The row and column become 1-based and joined by an underscore, so row 0, column 2
            // gives "1_3".
            String position = (model.getSelectRow() + 1) + "_" + (model.getSelectColumn() + 1);
            System.out.println("AlbumData.clickIntentPageItem " + position);
            String channelId = String.valueOf(model.getChannelId());
            String qpId = album.qpId;
            String clickInfo = SearchRequestUtils.getRealQuery(model.getIntentInfoModel().getTermQuery());
            PlayParams playParams = new PlayParams();
            if ("0".equals(model.getDataTagId())) {
                playParams.playListId = null;
            } else {
                playParams.playListId = model.getDataTagId();
            }
            if (data != null) {
                AlbumLauncher.launchFromData(context, data, model.getFrom(), playParams, model.getBuySource(), null, AlbumExtraUtils.getExtra(data.getAlbum()));
            }
            // Sent whenever the item is not a sports video, even when data is null and nothing was
            // launched.
            QAPingback.sendIntentPageClick("\u610f\u56fe\u8bc6\u522b", "\u5185\u5bb9", position, channelId, qpId, clickInfo);
        }
        AppMethodBeat.o(954);
    }

    private static void setPlayerSource(String ps3, AlbumInfoModel model) {
        AppMethodBeat.i(961);
        // Uses the same 1-based row_col form as the intent page. PS2 and S2 are always "record",
        // and only the third field changes with the caller.
        String ps4 = (model.getSelectRow() + 1) + "_" + (model.getSelectColumn() + 1);
        PingbackShare.savePS2("record");
        PingbackShare.savePS3(ps3);
        PingbackShare.savePS4(ps4);
        PingbackShare.saveS2("record");
        PingbackShare.saveS3(ps3);
        PingbackShare.saveS4(ps4);
        AppMethodBeat.o(961);
    }
}
