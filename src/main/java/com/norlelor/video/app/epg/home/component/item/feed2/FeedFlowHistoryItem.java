/*
 * Presents one album from watch history as a feed item. On setModel the album is built from a
 * "history" object in the model's extend JSON, with progress taken from those fields, from the
 * local history cache, or left unset. If that object is absent, the newest local long-video
 * history entry is used instead. On each later onStart the album is refreshed from the local cache
 * only when the cache's last upload time has changed, and then pingback2 is rebuilt from the saved
 * base pingback plus the album's recItemV2 pingback keys. Clicks either open the history page or
 * play the album, and panelClicked records which one happened so the click pingback can tell them
 * apart.
 */
package com.norlelor.video.app.epg.home.component.item.feed2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tclp.PicUrlHelper;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.albumlist.AlbumListHandler;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.model.AlbumInfoModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.plugin.OprPluginHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.pingback2.PingbackParamsProvider;
import com.norlelor.video.lib.share.uikit2.action.ActionFactory;
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardActionPolicy;
import com.norlelor.video.lib.share.uikit2.item.CardItemHelper;
import com.norlelor.video.lib.share.utils.AlbumPlayHelper;
import com.norlelor.video.lib.share.utils.JsonHelper;
import com.norlelor.video.lib.share.utils.SportsForNewLoveUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedFlowHistoryItem extends Item implements FeedContract.FeedPresenter, PingbackParamsProvider {
    /**
     * A null album means no album; getImageUrl, getName and getProgressText then return empty
     * strings.
     */
    private Album album;
    private final String logTag;
    /**
     * True from setModel until the end of the first onStart, and selects the extend-JSON path in
     * updateAlbumHistory.
     */
    private boolean firstLoad;
    /**
     * Cache upload time seen at the last update; a different value on a later update marks local
     * history as changed.
     */
    private long lastUploadTime;
    /**
     * Set by onPanelClick and cleared by openHistoryPage; it selects the _1 or _2 rseat suffix in
     * buildClickPingBackParams.
     */
    private boolean panelClicked = false;
    /**
     * The model's own pingback2 as set in setModel, before any recItemV2 keys are merged in.
     */
    private JSONObject basePingback2;

    public FeedFlowHistoryItem() {
        // Adding the hashCode to the tag separates log lines written by different instances.
        logTag = "feed/FeedFlowHistoryItem@" + this.hashCode();
    }

    @Override
    public void setModel(ItemInfoModel model) {
        LogUtils.i(logTag, "setModel");

        super.setModel(model);
        // Saved before syncPingback overwrites the model's pingback2, so each later merge starts
        // from the original keys and does not pile onto an earlier merged result.
        basePingback2 = getModel().getPingback2();

        // firstLoad is reset for every new model, so the album is rebuilt from the new extend JSON
        // and not from the previous album.
        firstLoad = true;
        updateAlbumHistory();
        syncPingback();
    }

    /**
     * Copies the base keys, then pingback_tv keys, then pingback keys from recItemV2 into a new
     * object, with later sources overwriting earlier ones on the same key. Nothing is changed when
     * the model had no pingback2.
     */
    private void syncPingback() {
        if (basePingback2 != null) {
            JSONObject extendMap = new JSONObject();

            for (String key : basePingback2.keySet()) {
                // Values are stored through getString, so non-string values in the source become
                // strings.
                extendMap.put(key, basePingback2.getString(key));
            }

            if (album != null && album.recItemV2 != null) {
                JSONObject pingbackTV = JsonHelper.getJSONObject(album.recItemV2, "pingback_tv", (JSONObject) null);
                JSONObject pingbackCustom = JsonHelper.getJSONObject(album.recItemV2, "pingback", (JSONObject) null);
                if (pingbackTV != null) {
                    for (String key : pingbackTV.keySet()) {
                        extendMap.put(key, pingbackTV.getString(key));
                    }
                }
                if (pingbackCustom != null) {
                    for (String key : pingbackCustom.keySet()) {
                        extendMap.put(key, pingbackCustom.getString(key));
                    }
                }
            }

            getModel().setPingback2(extendMap);
        }
    }

    @Override
    public void setView(FeedContract.FeedView view) {
    }

    @Override
    public String getImageUrl() {
        // Returns an empty string when there is no album. A non-empty pic gets the _480_270 size
        // applied, while an empty or null pic is returned unchanged.
        if (!hasAlbum()) {
            return "";
        }
        String pic = album.pic;
        if (!StringUtils.isEmpty(pic)) {
            pic = PicUrlHelper.getUrlWithSize(pic, "_480_270");
        }
        return pic;
    }

    @Override
    public String getName() {
        return hasAlbum() ? album.name : "";
    }

    @Override
    public boolean hasAlbum() {
        return album != null;
    }

    private void updateAlbumHistory() {
        // Both paths end by recording the cache's current upload time, so the next update sees a
        // change only if history was uploaded in between.
        if (firstLoad) {
            updateAlbumFromFirstLoad();
        } else {
            updateAlbumFromLocalHistory();
        }

        lastUploadTime = GetInterfaceTools.getIHistoryCacheManager().getLastUploadTime();
    }

    /**
     * Progress from the extend JSON is kept only when play time is non-negative and both length
     * and year-or-order are positive. For example, play time 120, length 2400 and order 3 are kept
     * as they are. With length 0, the code falls back to the cached history for the album's qpId.
     * If there is no cache entry either, play time becomes -1, which getProgressText shows as
     * empty.
     */
    private void updateAlbumFromFirstLoad() {
        String message;

        EPGData biEPGData = parseLongVideoInfo(getModel().getExtend());

        if (biEPGData != null) {
            album = biEPGData.toAlbum();
            LogUtils.i(logTag, "updateAlbumHistory biEPGData spVideoPlayTime: ", biEPGData.spVideoPlayTime,
                    ", spTvLen: ", biEPGData.spTvLen, ", spTvYearOrOrder: ", biEPGData.spTvYearOrOrder);
            album.playTime = StringUtils.parseInt(biEPGData.spVideoPlayTime);
            if (album.playTime >= 0 && biEPGData.spTvLen > 0 && biEPGData.spTvYearOrOrder > 0) {
                album.len = String.valueOf(biEPGData.spTvLen);
                album.time = String.valueOf(biEPGData.spTvYearOrOrder);
                album.order = biEPGData.spTvYearOrOrder;

                message = "biEPGData with BI progress";
            } else {
                HistoryInfo historyInfo = GetInterfaceTools.getIHistoryCacheManager()
                        .getAlbumHistory(album.qpId);
                if (historyInfo != null) {
                    album.playTime = historyInfo.getAlbum().playTime;
                    album.len = historyInfo.getAlbum().len;
                    album.time = historyInfo.getAlbum().time;
                    album.order = historyInfo.getAlbum().order;

                    message = "biEPGData with local progress";
                } else {
                    album.playTime = -1;

                    message = "biEPGData without progress";
                }
            }
        } else {
            // Without a history object, the newest local long-video entry is used, and this may
            // also be null.
            album = getFirstLocalHistoryAlbum();
            message = "biEPGData is null";
        }

        LogUtils.i(logTag, "updateAlbumHistory firstGetAlbumHistory, message: ", message,
                ", album: ", album);
    }

    /**
     * Used on every onStart after the first. With an album, progress is reloaded only when the
     * upload time changed, and if the album is no longer in history the newest entry replaces it.
     */
    private void updateAlbumFromLocalHistory() {
        String message;

        boolean isLocalHistoryChanged = GetInterfaceTools.getIHistoryCacheManager().getLastUploadTime()
                != lastUploadTime;

        if (hasAlbum()) {
            if (isLocalHistoryChanged) {
                HistoryInfo historyInfo = GetInterfaceTools.getIHistoryCacheManager()
                        .getAlbumHistory(album.qpId);
                if (historyInfo != null) {
                    album.playTime = historyInfo.getAlbum().playTime;
                    album.len = historyInfo.getAlbum().len;
                    album.time = historyInfo.getAlbum().time;
                    album.order = historyInfo.getAlbum().order;

                    message = "updated local progress";
                } else {
                    album = getFirstLocalHistoryAlbum();
                    message = "not found, try to use first local history";
                }
            } else {
                message = "local not changed, skip";
            }
        } else {
            // 若首次获取biEPG数据没有拿到影片信息, 用历史记录的第一个信息
            album = getFirstLocalHistoryAlbum();

            message = "try to use first local history";
        }

        LogUtils.i(logTag, "updateAlbumHistory notFirstGetAlbumHistory, message: ", message,
                ", isLocalHistoryChanged: ", isLocalHistoryChanged, ", album: ", album);
    }

    /**
     * Asks the cache for at most one latest long-video entry and returns its album, or null when
     * the list is empty.
     */
    private Album getFirstLocalHistoryAlbum() {
        List<HistoryInfo> latestHistoryList = GetInterfaceTools.getIHistoryCacheManager()
                .getLatestLongVideoHistory(1);

        return ListUtils.isEmpty(latestHistoryList) ? null : latestHistoryList.get(0).getAlbum();
    }

    @Override
    public String getProgressText() {
        // A negative play time marks missing progress, so no text is shown.
        if (hasAlbum() && album.playTime >= 0) {
            return CardItemHelper.getPlayProgressText(album);
        } else {
            return "";
        }
    }

    @Override
    public int getPlayPercent() {
        return AlbumListHandler.getCornerProvider().getPlayPercentProgress(album);
    }

    @Override
    public void openHistoryPage() {
        // Clearing the flag makes buildClickPingBackParams produce the _2 suffix with no album
        // fields.
        panelClicked = false;

        GetInterfaceTools.getIActionRouter().startAction(getContext(),
                ActionFactory.createHistoryPageAction(), null, null);

        CardActionPolicy.sendClickPingback(getContext(), "1", this);
    }

    @Override
    public void onPanelClick() {
        if (!hasAlbum()) {
            LogUtils.e(logTag, "onPanel2Click, album is null");
            return;
        }

        // Set before playback starts and before the pingback is sent, so buildClickPingBackParams
        // yields the _1 suffix with album fields.
        panelClicked = true;

        // The argument model only supplies the "newfeed" source and its buy source to
        // AlbumPlayHelper.
        AlbumInfoModel argument = new AlbumInfoModel(null);
        argument.setFrom("newfeed");

        // Sports videos and albums the opr plugin supports get their own players. All others use
        // the generic player, with the last argument true when recItemV2 is present.
        if (SportsForNewLoveUtils.isSportsVideo(album)) {
            SportsForNewLoveUtils.goToSportPlay(getContext(), album.tvQid);
        } else if (OprPluginHelper.isSupported(album)) {
            OprPluginHelper.startPlay(getContext(), album);
        } else {
            LogUtils.i(logTag, "onPanel2Click, mAlbum.recItemV2: ", album.recItemV2);
            AlbumPlayHelper.startPlay(getContext(), album, argument.getFrom(),
                    argument.getBuySource(), album.recItemV2 != null);
        }

        CardActionPolicy.sendClickPingback(getContext(), "1", this);
    }

    /**
     * Returns null when extend is null, has no non-null history object, or the conversion throws;
     * the error is logged rather than raised.
     */
    private EPGData parseLongVideoInfo(JSONObject extendJson) {
        EPGData epgData = null;
        if (extendJson != null) {
            try {
                if (extendJson.containsKey("history") && extendJson.getJSONObject("history") != null) {
                    epgData = extendJson.getJSONObject("history").toJavaObject(EPGData.class);
                }
            } catch (Exception e) {
                LogUtils.e(logTag, "parseLongVideoInfo error: ", e.getMessage(), e);
            }
        }
        return epgData;
    }

    @Override
    protected void onStart() {
        LogUtils.i(logTag, "onStart");

        updateAlbumHistory();
        syncPingback();

        firstLoad = false;
    }

    @Override
    protected void onStop() {
        LogUtils.i(logTag, "onStop");
    }

    @Override
    protected void onDestroy() {
        LogUtils.i(logTag, "onDestroy");
    }

    @Override
    protected void onPause() {
        LogUtils.i(logTag, "onPause");
    }

    @Override
    public Map<String, String> getPingBackParams(boolean isLongClick, boolean admireExpSwitch, Map<String, String> bundle) {
        HashMap<String, String> extras = new HashMap<>();

        // rseat comes from the bundle's cardline and lineColumn. For example, cardline 2 and
        // lineColumn 1 give 2_1, or 2_1_1 when there is an album.
        String rseat = bundle.get("cardline") + "_" + bundle.get("lineColumn");
        if (hasAlbum()) {
            rseat += "_1";

            extras.put("c1", album.chnId + "");
            extras.put("r", album.qpId);
            extras.put("is_cloud_movie", isCloudMovie(album));
        }

        extras.put("rseat", rseat);
        extras.put("bstp", "3");
        return extras;
    }

    /**
     * A ctt that is non-empty and not "-1" gives "1"; a null album or any other ctt gives "0".
     */
    private static String isCloudMovie(Album album) {
        String is_cloud_movie = "0";
        if (album == null) return "0";
        if (!TextUtils.isEmpty(album.ctt) && !"-1".equals(album.ctt)) {
            is_cloud_movie = "1";
        }
        return is_cloud_movie;
    }

    @Override
    public Map<String, String> buildClickPingBackParams() {
        List<Item> items = null;
        try {
            items = getParent().getItemsByLine(getLine());
        } catch (Exception e) {
            LogUtils.w(logTag, "buildClickPingBackParams getItemsByLine error: ", e);
        }

        int itemIdx = 0;
        if (items != null && !ListUtils.isEmpty(items)) {
            itemIdx = items.indexOf(this);
        }
        String rseat = (getLine() + 1) + "_" + (itemIdx + 1);
        HashMap<String, String> extras = new HashMap<>();
        
        if (hasAlbum()) {
            // _1 marks a play click and _2 a history click; album fields are sent only for play
            // clicks.
            rseat += panelClicked ? "_1" : "_2";

            if (panelClicked) {
                extras.put("c1", album.chnId + "");
                extras.put("r", album.qpId);
                extras.put("is_cloud_movie", isCloudMovie(album));
            }
        }

        extras.put("rseat", rseat);
        extras.put("bstp", "3");
        return extras;
    }
}
