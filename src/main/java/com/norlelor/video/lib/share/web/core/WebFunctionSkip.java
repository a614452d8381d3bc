/*
 * Turns navigation requests from a web page into native screens. Each FunSkip method takes the
 * page's JSON string, or no argument, reads it with fastjson and opens a player, a detail page, a
 * login or activation screen, a search or channel page, a home tab or another web page. Fields set
 * in the constructor are shared by all methods: the context is where every navigation starts, and
 * webViewData supplies values the payload lacks, such as playlist ids, source tags and QR push
 * data. gotoDetailOrPlay builds PlayParams, then either starts playback directly or goes through
 * openDetailOrPlay, jumpByKind, and then playOrShowDetail, ItemUtils.gotoSubject or
 * startDebugPlayer. Most methods catch parse or launch errors and only log them, and nothing is
 * returned to the page.
 */
package com.norlelor.video.lib.share.web.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.uikit.model.Action;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.albumlist.AlbumListHandler;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.utils.AlbumUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebViewDataImpl;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.LivePlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.QRCodePushParamBuilder;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.utils.DataUtils;
import com.norlelor.video.lib.share.utils.ItemUtils;
import com.norlelor.video.lib.share.utils.PageIOUtils;
import com.norlelor.video.lib.share.web.data.WebRouterData;
import com.norlelor.video.lib.share.web.bridge.functions.FunSkip;
import com.norlelor.video.lib.share.web.storage.WebDataEncoder;
import com.norlelor.video.lib.share.ifimpl.interaction.HomeIntentFactory;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The methods keep no state of their own between calls. Each one reads only the inherited context,
 * webViewData and, in a few cases, dialogHandler, so the methods can be called in any order.
 */
public class WebFunctionSkip extends BaseWebFunction implements FunSkip {
    private static final String TAG = "EPG/web/FunctionSkip";

    /**
     * Both arguments go into fields inherited from BaseWebFunction. The context must be an
     * Activity for gotoMemberPackage and gotoCommonFullScreenWebPage to open anything, and for
     * gotoQRCodePushPlayer to close its own page.
     */
    public WebFunctionSkip(Context context, WebViewDataImpl webViewData) {
        this.context = context;
        this.webViewData = webViewData;
    }

    /**
     * Opens a playlist item as a playlist-sourced playback. It reads the album, the related
     * episode list and the playback flags from the payload. If "toPlay" is present it goes
     * straight to the player; otherwise it goes to the detail-or-play decision. A payload that
     * does not parse ends the call before any screen opens.
     */
    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoDetailOrPlay(String params) {
        // Each i call here is paired with an o call carrying the same number, and every return
        // path, including the early one below, makes that o call before leaving. Keep this pairing
        // when adding exits.
        AppMethodBeat.i(47773);
        LogUtils.i(TAG, "gotoDetailOrPlay params:", params);
        JSONObject data = DataUtils.parseToJsonObject(params);
        if (data == null) {
            AppMethodBeat.o(47773);
            return;
        }
        try {
            // The resource group id takes priority over the playlist id. If webViewData has a
            // resGroupId, it becomes playListId and the PLId is used only when resGroupId is
            // empty.
            String localPlId = webViewData.getPLId();
            String localResGroupId = webViewData.getResGroupId();
            // A playlist name in the payload wins over the one the page was opened with.
            String pLName = WebDataEncoder.getPlayListName(data);
            if (StringUtils.isEmpty(pLName)) {
                pLName = webViewData.getPLName();
            }
            String playFrom = WebDataEncoder.getFrom(data);
            String detailMovie = WebDataEncoder.getAlbum(data);
            String relatedEpisodes = WebDataEncoder.getAlbumList(data);
            String h5PlayType = WebDataEncoder.getH5PlayType(data);
            String toPlay = WebDataEncoder.getToPlay(data);
            String fromH5 = WebDataEncoder.getFromH5(data);
            Album detailAlbum = DataUtils.parseToAlbum(detailMovie);
            PlayParams playParams = new PlayParams();
            playParams.sourceType = SourceType.BO_DAN;
            // SourceType.BO_DAN marks these params as coming from a playlist. Every later step
            // reuses this same PlayParams object.
            playParams.playListId = !StringUtils.isEmpty(localResGroupId) ? localResGroupId : localPlId;
            playParams.playListName = pLName;
            playParams.h5PlayType = h5PlayType;
            playParams.fromH5 = fromH5;
            ArrayList<Album> continuePlayList = DataUtils.parseToAlbumList(relatedEpisodes);
            playParams.continuePlayList = continuePlayList;
            // Finds the first entry whose tvQid equals the detail album's tvQid, and uses its
            // position as the start index. For example, with entries whose tvQids are "x" and "y"
            // and a detail album with "y", playIndex becomes 1. With no match, this method leaves
            // playIndex untouched. When detailAlbum is null the comparison is against "".
            if (continuePlayList != null) {
                int size = continuePlayList.size();
                for (int i = 0; i < size; i++) {
                    if (continuePlayList.get(i) != null && continuePlayList.get(i).tvQid != null && continuePlayList.get(i).tvQid.equals(detailAlbum != null ? detailAlbum.tvQid : "")) {
                        playParams.playIndex = i;
                        break;
                    }
                }
            }
            LogUtils.i(TAG, "gotoDetailOrPlay playParams: -> ", playParams);
            // Any non-empty "toPlay" value skips the detail page. Its content is only logged and
            // never interpreted.
            if (!StringUtils.isEmpty(toPlay)) {
                LogUtils.i(TAG, "onClick() -> ItemUtils.openPlayForBodan toPlay:", toPlay);
                playAlbumWithParams(this.context, detailAlbum, playFrom, playParams, true, "");
            } else {
                // Only the detail path marks the pictures as vertical; the direct-play branch
                // above leaves the flag alone.
                playParams.isPicVertical = true;
                openDetailOrPlay(this.context, detailAlbum, playFrom, playParams, "");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.e(TAG, "goto detail or play error:", e.toString());
        }
        AppMethodBeat.o(47773);
    }

    /**
     * Starts the base player. In this class it is called only with a non-null PlayParams and
     * isSkipAlbumInfo true, so only the else branch runs: the caller's params get the source tag,
     * the clear-task flag is set to false and the album is not attached.
     */
    private void playAlbumWithParams(Context context, Album album, String buySrc, PlayParams playList, boolean isSkipAlbumInfo, String buySource) {
        AppMethodBeat.i(47780);
        // With no PlayParams, a new VOD params object is built around the album. The play order is
        // set only for a series album that is not a source-type album, which also means album must
        // be non-null on this path.
        if (playList == null) {
            BasePlayParamBuilder epgDataProvider = new BasePlayParamBuilder();
            PlayParams fromOnLinePlay = new PlayParams();
            fromOnLinePlay.sourceType = SourceType.VOD;
            epgDataProvider.setPlayParams(fromOnLinePlay);
            epgDataProvider.setTabSource(PingBackUtils.getTabSrc());
            epgDataProvider.setFrom(buySrc);
            epgDataProvider.setAlbumInfo(album);
            if (album.isSeries() && !album.isSourceType()) {
                epgDataProvider.setPlayOrder(album.order);
            }
            PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startBasePlayerPage(context, epgDataProvider);
        } else {
            playList.from = buySrc;
            BasePlayParamBuilder basePlayParamBuilder = new BasePlayParamBuilder();
            basePlayParamBuilder.setPlayParams(playList);
            basePlayParamBuilder.setClearTaskFlag(false);
            basePlayParamBuilder.setBuySource(buySource);
            basePlayParamBuilder.setTabSource(PingBackUtils.getTabSrc());
            // When album info is not skipped, both the album and its order go onto the builder.
            // The player then starts from that episode instead of relying only on playIndex.
            if (!isSkipAlbumInfo) {
                basePlayParamBuilder.setPlayOrder(album.order);
                basePlayParamBuilder.setAlbumInfo(album);
            }
            PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startBasePlayerPage(context, basePlayParamBuilder);
        }
        AppMethodBeat.o(47780);
    }

    /**
     * Returns silently for a null album, so nothing opens. Otherwise it hands off to jumpByKind
     * with isSkipAlbumInfo fixed to true, which only matters if the debug branch is chosen.
     */
    private void openDetailOrPlay(Context context, Album album, String buySrc, PlayParams playList, String buySource) {
        AppMethodBeat.i(47791);
        if (album == null) {
            AppMethodBeat.o(47791);
            return;
        }
        LogUtils.e(TAG, "openDetailOrPlayForBodan --- Album---");
        jumpByKind(context, album, buySrc, playList, true, buySource);
        AppMethodBeat.o(47791);
    }

    private void jumpByKind(Context context, Album album, String buySrc, PlayParams playList, boolean isSkipAlbumInfo, String buySource) {
        AppMethodBeat.i(47800);
        // The album info helper decides how the album is opened.
        IAlbumInfoHelper.JumpKind kind = AlbumListHandler.getAlbumInfoHelper().getJumpType(album);
        LogUtils.i(TAG, "jumpKind :" + kind);
        // PLAY and DETAILS share one path through playOrShowDetail, with isComplete true.
        // PLAY_LIST opens a subject page from the album's qpId and name, and PLAY_DEBUG uses the
        // debug player. A kind not listed here opens nothing.
        switch (kind) {
            case PLAY:
            case DETAILS:
                playOrShowDetail(context, album, buySrc, playList, buySource, true);
                break;
            case PLAY_LIST:
                ItemUtils.gotoSubject(context, album.qpId, album.name, buySrc, buySource);
                break;
            case PLAY_DEBUG:
                startDebugPlayer(context, album, buySrc, playList, isSkipAlbumInfo, buySource);
                break;
        }
        AppMethodBeat.o(47800);
    }

    /**
     * Builds the same parameters as playAlbumWithParams but launches the debug entry of the player
     * page provider. With a null playList it creates VOD params around the album. Otherwise it
     * tags the given params with the source and leaves out the album when isSkipAlbumInfo is true.
     */
    private void startDebugPlayer(Context context, Album album, String buySrc, PlayParams playList, boolean isSkipAlbumInfo, String buySource) {
        AppMethodBeat.i(47810);
        // The clear-task flag is always false here, and it is applied only when the caller
        // supplies a PlayParams.
        boolean clearTask = false;
        BasePlayParamBuilder basePlayBuilder = new BasePlayParamBuilder();
        if (playList == null) {
            PlayParams fromOnLinePlay = new PlayParams();
            fromOnLinePlay.sourceType = SourceType.VOD;
            basePlayBuilder.setPlayParams(fromOnLinePlay);
            basePlayBuilder.setTabSource(PingBackUtils.getTabSrc());
            basePlayBuilder.setFrom(buySrc);
            basePlayBuilder.setAlbumInfo(album);
            if (album.isSeries() && !album.isSourceType()) {
                basePlayBuilder.setPlayOrder(album.order);
            }
        } else {
            playList.from = buySrc;
            basePlayBuilder.setPlayParams(playList);
            basePlayBuilder.setClearTaskFlag(clearTask);
            basePlayBuilder.setBuySource(buySource);
            basePlayBuilder.setTabSource(PingBackUtils.getTabSrc());
            if (!isSkipAlbumInfo) {
                basePlayBuilder.setPlayOrder(album.order);
                basePlayBuilder.setAlbumInfo(album);
            }
        }
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startBasePlayerPageForDebug(context, basePlayBuilder);
        AppMethodBeat.o(47810);
    }

    /**
     * Chooses between the album detail page and a plain VOD player based on the album's
     * businessTypes. A null album ends the call without opening anything.
     */
    void playOrShowDetail(Context context, Album album, String from, PlayParams playList, String buySource, boolean isComplete) {
        AppMethodBeat.i(47819);
        if (album == null) {
            AppMethodBeat.o(47819);
        } else if (TextUtils.isEmpty(album.businessTypes) || !album.businessTypes.contains("4")) {
            AlbumDetailPlayParamBuilder albumDetailPlayParamBuilder = new AlbumDetailPlayParamBuilder();
            albumDetailPlayParamBuilder.setAlbumInfo(album);
            albumDetailPlayParamBuilder.setFrom(from);
            albumDetailPlayParamBuilder.setBuySource(buySource);
            albumDetailPlayParamBuilder.setTabSource(PingBackUtils.getTabSrc());
            albumDetailPlayParamBuilder.setPlayParam(playList);
            albumDetailPlayParamBuilder.setIsComplete(isComplete);
            PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startAlbumDetailPlayerPage(context, albumDetailPlayParamBuilder);
            AppMethodBeat.o(47819);
        } else {
            // This branch ignores the caller's PlayParams and builds new VOD params, so the
            // playlist position is not carried into this player.
            BasePlayParamBuilder basePlayParamBuilder = new BasePlayParamBuilder();
            PlayParams fromOnLinePlay = new PlayParams();
            fromOnLinePlay.sourceType = SourceType.VOD;
            basePlayParamBuilder.setPlayParams(fromOnLinePlay);
            basePlayParamBuilder.setAlbumInfo(album);
            basePlayParamBuilder.setBuySource(buySource);
            basePlayParamBuilder.setTabSource(PingBackUtils.getTabSrc());
            basePlayParamBuilder.setFrom(from);
            PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startBasePlayerPage(context, basePlayParamBuilder);
            AppMethodBeat.o(47819);
        }
    }

    /**
     * Opens the album detail page straight from the payload's album, without the jump-kind
     * decision or any playlist params. It logs and stops if the payload or the album does not
     * parse.
     */
    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoAlbumDetail(String params) {
        AppMethodBeat.i(47827);
        LogUtils.i(TAG, "gotoAlbumDetail params:", params);
        JSONObject dataObject = DataUtils.parseToJsonObject(params);
        if (dataObject == null) {
            LogUtils.e(TAG, "gotoAlbumDetail error, params: ", params);
            AppMethodBeat.o(47827);
            return;
        }
        Album albumInfo = DataUtils.parseToAlbum(WebDataEncoder.getAlbum(dataObject));
        String from = WebDataEncoder.getFrom(dataObject);
        String buySource = WebDataEncoder.getBuySource(dataObject);
        // isComplete comes from the payload here, unlike gotoDetailOrPlay's path, which always
        // passes true.
        boolean isComplete = dataObject.getBooleanValue("isComplete");
        if (albumInfo == null) {
            LogUtils.e(TAG, "gotoAlbumDetail error, albumInfo is null, params: ", params);
            AppMethodBeat.o(47827);
            return;
        }
        AlbumDetailPlayParamBuilder albumDetailPlayParamBuilder = new AlbumDetailPlayParamBuilder();
        albumDetailPlayParamBuilder.setAlbumInfo(albumInfo);
        albumDetailPlayParamBuilder.setFrom(from);
        albumDetailPlayParamBuilder.setBuySource(buySource);
        albumDetailPlayParamBuilder.setTabSource(PingBackUtils.getTabSrc());
        albumDetailPlayParamBuilder.setIsComplete(isComplete);
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startAlbumDetailPlayerPage(this.context, albumDetailPlayParamBuilder);
        AppMethodBeat.o(47827);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoMoreDailyNews(String params) {
    }

    /**
     * Opens the live player for the payload's album, together with the list stored under
     * "flowerList".
     */
    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void startPlayForLive(String params) {
        AppMethodBeat.i(47837);
        LogUtils.i(TAG, "startPlayForLive params:", params);
        JSONObject data = DataUtils.parseToJsonObject(params);
        if (data == null) {
            AppMethodBeat.o(47837);
            return;
        }
        try {
            // Both source tags come from the data the page was opened with, not from the payload.
            String buySrc = webViewData.getFrom();
            String buySource = webViewData.getBuySource();
            String liveAlbum = data.getString("album");
            String sendFlowerList = data.getString("flowerList");
            String tabSrc = PingBackUtils.getTabSrc();
            Album albumInfo = DataUtils.parseToAlbum(liveAlbum);
            ArrayList<Album> list = DataUtils.parseToAlbumList(sendFlowerList);
            LivePlayParamBuilder livePlayParamBuilder = new LivePlayParamBuilder();
            livePlayParamBuilder.setLiveAlbum(albumInfo).setFlowerList(list).setFrom(buySrc).setBuySource(buySource).setTabSource(tabSrc);
            PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startLivePlayerPage(this.context, livePlayParamBuilder);
        } catch (Exception e) {
            LogUtils.e(TAG, "startPlayForLive error:", e.toString());
        }
        AppMethodBeat.o(47837);
    }

    /**
     * Opens a channel page from the payload's channel id.
     */
    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoAlbumList(String param) {
        AppMethodBeat.i(47845);
        LogUtils.i(TAG, "gotoAlbumList params:", param);
        // "undefined" and "null" are what a missing JavaScript value becomes when passed as a
        // string, so they are treated like null.
        if (param == null || param.equalsIgnoreCase("undefined") || param.equalsIgnoreCase("null")) {
            AppMethodBeat.o(47845);
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(param);
            // getInteger returns null for a missing chnId, so intValue throws here. The catch
            // below only logs it and no page opens.
            int tagId = jsonObject.getInteger("chnId").intValue();
            final String name = jsonObject.getString("firstLabelLocationTagId");
            String from = jsonObject.getString("from");
            AlbumUtils.startChannelPage(this.context, name, tagId, from, null);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.e(TAG, "gotoAlbumList error:", e.toString());
        }
        AppMethodBeat.o(47845);
    }

    /**
     * Opens the common web page for a subject, using the payload's chnId as the id and chnName as
     * the title. An empty or null parameter ends the call.
     */
    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoSubject(String param) {
        AppMethodBeat.i(47855);
        LogUtils.i(TAG, "gotoSubject params:", param);
        if (StringUtils.isEmpty(param)) {
            AppMethodBeat.o(47855);
            return;
        }
        try {
            JSONObject object = JSON.parseObject(param);
            String title = object.getString("chnName");
            int id = object.getInteger("chnId").intValue();
            // The id is passed as a string, and the source tag is always empty here. play_type is
            // -1 and currentPageType is 2.
            ARouter.getInstance().build("/web/common").withBoolean("needPlayFunc", true).withInt("play_type", -1).withInt("currentPageType", 2).withString("id", String.valueOf(id)).withString("name", title).withString("from", "").navigation(this.context);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.e(TAG, "gotoSubject error:", e.toString());
        }
        AppMethodBeat.o(47855);
    }

    /**
     * Opens the common web page as a member package page, with currentPageType 1. It reads the
     * album and the purchase fields from the payload.
     */
    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoMemberPackage(String paramJson) {
        AppMethodBeat.i(47863);
        LogUtils.i(TAG, "H5 gotoMemberPackage paramJson:", paramJson);
        JSONObject jsonObj = DataUtils.parseToJsonObject(paramJson);
        if (jsonObj == null) {
            LogUtils.e(TAG, "gotoMemberPackage paramJson is null");
            AppMethodBeat.o(47863);
            return;
        }
        try {
            Album album = DataUtils.parseToAlbum(jsonObj.getString("album"));
            // Payload keys are renamed for the route. For example, "page_type" becomes pageType,
            // "buy_source" becomes buySource and "eventid" becomes eventId. getIntValue gives 0
            // for a missing type.
            Postcard postcard = ARouter.getInstance().build("/web/common").withInt("currentPageType", 1).withInt("pageType", jsonObj.getIntValue("page_type")).withInt("enterType", jsonObj.getIntValue("enter_type")).withString("from", jsonObj.getString("from")).withString("buySource", jsonObj.getString("buy_source")).withSerializable("album", album).withString("state", jsonObj.getString("state")).withString("eventId", jsonObj.getString("eventid")).withString("buyFrom", jsonObj.getString("buy_from")).withString("vipKind", jsonObj.getString("vipKind")).withString("extendPageParams", jsonObj.getString("extendPageParams"));
            Context localContext = this.context;
            int resultCode = 0;
            // If a dialogHandler is attached, it is told about the call first. It also supplies
            // the resultCode extra and the request code used when the page is started for a
            // result; without a handler the request code stays 0.
            if (dialogHandler != null) {
                dialogHandler.notifyCall("gotoMemberPackage", paramJson);
                postcard.withInt("resultCode", dialogHandler.getResultCode());
                resultCode = dialogHandler.getRequestCode();
            }
            // A result can be returned only to an Activity. With any other context, the page is
            // not opened and only an error is logged.
            if (localContext instanceof Activity) {
                postcard.navigation(localContext, resultCode);
            } else {
                LogUtils.e(TAG, "context is not Activity Context, can not router to Web Common ", "Page, context = ", localContext);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "goto gotoMemberPackage:", e.toString());
        }
        AppMethodBeat.o(47863);
    }

    /**
     * Opens the common web page with currentPageType 4, using the same kinds of fields as
     * gotoMemberPackage but read through WebDataEncoder.
     */
    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void startMemberRightsPage(String paramJson) {
        AppMethodBeat.i(47872);
        LogUtils.i(TAG, "H5 startMemberRightsPage paramJson:", paramJson);
        JSONObject jsonObj = DataUtils.parseToJsonObject(paramJson);
        if (jsonObj == null) {
            LogUtils.e(TAG, " paramJson is null");
            AppMethodBeat.o(47872);
            return;
        }
        try {
            Album albumInfo = DataUtils.parseToAlbum(WebDataEncoder.getAlbum(jsonObj));
            // Unlike gotoMemberPackage, this call has no Activity check and no dialogHandler step,
            // and it always passes 0 to navigation.
            ARouter.getInstance().build("/web/common").withInt("currentPageType", 4).withInt("pageType", WebDataEncoder.getPageType(jsonObj)).withInt("enterType", WebDataEncoder.getEnterType(jsonObj)).withString("from", WebDataEncoder.getFrom(jsonObj)).withString("buySource", WebDataEncoder.getBuySource(jsonObj)).withSerializable("album", albumInfo).withString("state", WebDataEncoder.getState(jsonObj)).withString("eventId", WebDataEncoder.getEventId(jsonObj)).withString("buyFrom", WebDataEncoder.getBuyFrom(jsonObj)).navigation(this.context, 0);
        } catch (Exception e) {
            LogUtils.e(TAG, "startMemberRightsPage:", e.toString());
        }
        AppMethodBeat.o(47872);
    }

    /**
     * Opens search results for the payload's keyword, with chnName used as the search hint.
     */
    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoSearchResult(String param) {
        AppMethodBeat.i(47884);
        LogUtils.i(TAG, "gotoSearchResult params:", param);
        if (param == null || param.equalsIgnoreCase("undefined") || param.equalsIgnoreCase("null")) {
            AppMethodBeat.o(47884);
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(param);
            String searchWord = jsonObject.getString("keyword");
            // getIntValue returns 0 when chnId is missing, so search still opens rather than
            // failing.
            int chnId = jsonObject.getIntValue("chnId");
            String searchHint = jsonObject.getString("chnName");
            AlbumUtils.startSearchResultPage(this.context, chnId, searchWord, 0, "", searchHint);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.e(TAG, "gotoSearchResult error:", e.toString());
        }
        AppMethodBeat.o(47884);
    }

    /**
     * Opens the keyboard login page. Even a payload that does not parse still opens it, with an
     * empty source and no success toast.
     */
    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoKeyboardLoginPage(String paramJson) {
        AppMethodBeat.i(47893);
        LogUtils.i(TAG, "gotoKeyboardLoginPage paramJson:", paramJson);
        JSONObject jsonObj = DataUtils.parseToJsonObject(paramJson);
        try {
            String from = "";
            boolean loginSuccessToast = false;
            if (jsonObj != null) {
                from = jsonObj.getString("from");
                // a missing flag falls back to false
                loginSuccessToast = jsonObj.getBooleanValue("loginSuccessToast");
            }
            // Only the first source level is filled; the other three levels are always empty
            // strings.
            ARouter.getInstance().build("/login/key").withString("from_s1", from).withString("s2_rpage", "").withString("s3_block", "").withString("s4_rseat", "").withBoolean("login_toast", loginSuccessToast).navigation(this.context);
        } catch (Exception e) {
            LogUtils.e(TAG, "gotoKeyboardLoginPage:", e.toString());
        }
        AppMethodBeat.o(47893);
    }

    /**
     * Opens the activation screen.
     */
    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoActivation(String param) {
        AppMethodBeat.i(47901);
        LogUtils.i(TAG, "gotoActivation params:", param);
        if (param == null || param.equalsIgnoreCase("undefined") || param.equalsIgnoreCase("null")) {
            AppMethodBeat.o(47901);
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(param);
            String from = jsonObject.getString("from");
            String aid = jsonObject.getString("aid");
            String pid = jsonObject.getString("pid");
            // If either aid or pid is present, the H5 variant gets both. Only when both are empty
            // does the plain activation screen open, with the same source and the same fixed 9.
            if (!StringUtils.isEmpty(aid) || !StringUtils.isEmpty(pid)) {
                GetInterfaceTools.getLoginProvider().startActivateActivityForH5(this.context, from, 9, aid, pid);
            } else {
                GetInterfaceTools.getLoginProvider().startActivateActivity(this.context, from, 9);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.e(TAG, "startActivateActivity error:", e.toString());
        }
        AppMethodBeat.o(47901);
    }

    /**
     * Sends a message from the page to native code, chosen by datatype. Unknown datatypes are
     * accepted but do nothing.
     */
    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void handleMessageToNative(String datatype, String params) {
        AppMethodBeat.i(47910);
        LogUtils.i(TAG, "handleMessageToNative params:", params, ",datatype:", datatype);
        if (params == null || params.equalsIgnoreCase("undefined") || params.equalsIgnoreCase("null")) {
            AppMethodBeat.o(47910);
            return;
        }
        // The params check comes first, so a bad params value ends the call even when datatype is
        // valid.
        if (TextUtils.isEmpty(datatype)) {
            LogUtils.i(TAG, "onClick mDataType is null");
            AppMethodBeat.o(47910);
            return;
        }
        try {
            if (datatype.equals("skip_home")) {
                // The chnId number is turned back into a string because openTvHomePage matches it
                // against channel ids as text.
                openTvHomePage(this.context, String.valueOf(JSON.parseObject(params).getInteger("chnId").intValue()));
            } else if (datatype.equals("flutter_msg")) {
                // The whole raw params string goes to Flutter under "flutterMsg", and the event
                // name is read from the same payload. The map has room for one entry because it
                // holds exactly one.
                String flutterEventName = JSON.parseObject(params).getString("flutterEventName");
                Map map = new HashMap<>(1);
                map.put("flutterMsg", params);
                ModuleManagerApiFactory.getGalaFlutterApi().postEvent(flutterEventName, map);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.e(TAG, "handleMessageToNative error:", e.toString());
        }
        AppMethodBeat.o(47910);
    }

    /**
     * Starts the home screen on the tab whose channel id matches id, and always creates a new home
     * intent.
     */
    private static void openTvHomePage(Context context, String id) {
        AppMethodBeat.i(47917);
        LogUtils.d(TAG, "start open tv homepage");
        int target = -1;
        List<TabModel> tabInfoList = ModuleManagerApiFactory.getHomePingback().getTabInfo();
        // Takes the id of the first tab whose channel id, as text, equals id. For example, id "3"
        // with tabs (channel 1, id 0) and (channel 3, id 5) gives target 5. A null tab list or an
        // empty id skips the search.
        if (!(tabInfoList == null || TextUtils.isEmpty(id))) {
            Iterator<TabModel> it = tabInfoList.iterator();
            while (true) {
                if (it.hasNext()) {
                    TabModel tabModel = it.next();
                    if (id.equals(String.valueOf(tabModel.getChannelId()))) {
                        target = tabModel.getId();
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        LogUtils.d(TAG, "1 target page = ", Integer.valueOf(target));
        // When no tab matches, target falls back to 1.
        if (target == -1) {
            target = 1;
        }
        LogUtils.d(TAG, "2 target page = ", Integer.valueOf(target));
        Intent intent = HomeIntentFactory.createIntent();
        intent.putExtra("home_target_page", target);
        // A failure to start home is only logged at debug level and is not rethrown.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.d(TAG, "ActivityNotFoundException", e);
        }
        AppMethodBeat.o(47917);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoVip() {
        AppMethodBeat.i(47924);
        AlbumUtils.startChannelVipPage(this.context);
        AppMethodBeat.o(47924);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoHistory() {
        AppMethodBeat.i(47932);
        AlbumUtils.startPlayhistoryActivity(this.context);
        AppMethodBeat.o(47932);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoFavorite() {
        AppMethodBeat.i(47941);
        AlbumUtils.startFavouriteActivity(this.context);
        AppMethodBeat.o(47941);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoSearch() {
        AppMethodBeat.i(47948);
        // The search screen is started by an implicit intent whose action is the activity's class
        // name, through PageIOUtils rather than a direct startActivity.
        PageIOUtils.activityIn(this.context, new Intent("com.norlelor.video.app.epg.ui.search.QSearchActivity"));
        AppMethodBeat.o(47948);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoCommonWeb(String param) {
        AppMethodBeat.i(47955);
        // The parameter is used as the page URL as it is, without parsing it as JSON.
        ARouter.getInstance().build("/web/common").withString("pageUrl", param).navigation(this.context);
        AppMethodBeat.o(47955);
    }

    /**
     * Hands a download action from the page to the action router, tagged "forceDownload".
     */
    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void downloadApp(String params) {
        AppMethodBeat.i(47963);
        LogUtils.i(TAG, "downloadApp, params:", params);
        JSONObject json = DataUtils.parseToJsonObject(params);
        if (json != null) {
            try {
                // "action" must be a JSON object convertible to Action, and "data" must be a JSON
                // object or absent. A missing action or a wrong type throws inside the try and is
                // only logged.
                GetInterfaceTools.getIActionRouter().startAction(this.context, ((JSONObject) json.get("action")).toJavaObject(Action.class), (JSONObject) json.get("data"), null, "forceDownload");
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                LogUtils.e(TAG, "downloadApp, not valid data format!", e.toString());
            }
        } else {
            LogUtils.e(TAG, "downloadApp, jsonObject is null!");
        }
        AppMethodBeat.o(47963);
    }

    /**
     * Starts the login activity with fixed mode arguments 4 and 13. A payload that does not parse
     * still starts it.
     */
    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoQRLoginPage(String paramJson) {
        AppMethodBeat.i(47971);
        LogUtils.i(TAG, "H5 gotoQRLoginPage, paramJson = ", paramJson);
        JSONObject params = DataUtils.parseToJsonObject(paramJson);
        String from = "";
        try {
            // from stays "" only when parsing fails. A parsed payload without "from" gives null
            // from getString.
            if (params != null) {
                from = params.getString("from");
            }
            Context context = this.context;
            // The handler is told before the login screen starts, and unlike the member pages its
            // codes are not used here.
            if (dialogHandler != null) {
                dialogHandler.notifyCall("gotoQRLoginPage", paramJson);
            }
            GetInterfaceTools.getLoginProvider().startLoginActivity(context, from, "", "", "", 4, 13);
        } catch (Exception e) {
            LogUtils.e(TAG, "gotoQRLoginPage:", e.toString());
        }
        AppMethodBeat.o(47971);
    }

    /**
     * Starts the QR-code push player. Phone auth and scan platform come from the payload, and the
     * content type, video ids, title and tab source come from webViewData. The web page then
     * closes itself.
     */
    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoQRCodePushPlayer(String paramJson) {
        AppMethodBeat.i(47980);
        LogUtils.i(TAG, "H5 gotoQRCodePushPlayer, paramJson = ", paramJson);
        JSONObject params = DataUtils.parseToJsonObject(paramJson);
        QRCodePushParamBuilder.PushType pushType = QRCodePushParamBuilder.PushType.PUSH_QRCODE_LIVE;
        String auth = "";
        String platform = "";
        // If the payload does not parse, auth and platform go to the builder as empty strings.
        if (params != null) {
            auth = params.getString("phoneAuth");
            platform = params.getString("scanPlatform");
        }
        try {
            String contentType = webViewData.getString("contentType");
            String videoIds = webViewData.getString("videoIds");
            String title = webViewData.getString("videotitle");
            String tabSrc = webViewData.getString("tabSource");
            QRCodePushParamBuilder builder = new QRCodePushParamBuilder();
            builder.setAuth(auth);
            builder.setPlatform(platform);
            builder.setOpenforOversea(false);
            builder.setPushTitle(title);
            builder.setTabSrc(tabSrc);
            // contentType "0" means live and "1" means VOD. Any other value, or null, is logged
            // and keeps the LIVE default set at the top.
            if ("0".equals(contentType)) {
                pushType = QRCodePushParamBuilder.PushType.PUSH_QRCODE_LIVE;
            } else if ("1".equals(contentType)) {
                pushType = QRCodePushParamBuilder.PushType.PUSH_QRCODE_VOD;
            } else {
                LogUtils.e(TAG, "gotoQRCodePushPlayer: unknown contentType: ", contentType);
            }
            builder.setPushType(pushType);
            // The comma-separated ids from webViewData become the video list. For example, "a, b"
            // becomes [a, b].
            builder.setQRCodeVideoList(splitVideoIds(videoIds));
            LogUtils.i(TAG, "gotoQRCodePushPlayer, QRCodePushParamBuilder = ", builder.toString());
            PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startQRCodePushPlayer(this.context, builder);
            Context context = this.context;
            // Finishing the hosting Activity takes the web page off the back stack, so going back
            // from the player does not return to it.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "gotoQRCodePushPlayer:", e.toString());
        }
        AppMethodBeat.o(47980);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoMyTab(String paramJson) {
        AppMethodBeat.i(47991);
        LogUtils.i(TAG, "H5 gotoMyTab, paramJson = ", paramJson);
        // The payload is only logged. The "FunctionSkip" string is the fixed source passed to the
        // my page.
        CreateInterfaceTools.createEpgEntry().startMyPage(this.context, "FunctionSkip");
        AppMethodBeat.o(47991);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoVipTab(String paramJson) {
        AppMethodBeat.i(47999);
        LogUtils.i(TAG, "H5 gotoVipTab, paramJson = ", paramJson);
        CreateInterfaceTools.createEpgEntry().startVipTabHomePage(this.context);
        AppMethodBeat.o(47999);
    }

    /**
     * Opens the common web page with every field the page supplies in a WebRouterData JSON. A
     * payload that parses to null is logged and ends the call.
     */
    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunSkip
    public void gotoCommonFullScreenWebPage(String paramJson) {
        AppMethodBeat.i(48009);
        LogUtils.i(TAG, "H5 gotoFullScreenWebPage, paramJson = ", paramJson);
        try {
            WebRouterData webRouterData = JSON.parseObject(paramJson, WebRouterData.class);
            if (webRouterData == null) {
                LogUtils.e(TAG, "gotoFullScreenWebPage, webRouterData is null");
                AppMethodBeat.o(48009);
                return;
            }
            // Each WebRouterData field goes into an extra of the same name, except incomesrc,
            // which becomes incomeSrc.
            Postcard postCard = ARouter.getInstance().build("/web/common").withString("pageUrl", webRouterData.pageUrl).withString("from", webRouterData.from).withString("buyFrom", webRouterData.buyFrom).withString("buySource", webRouterData.buySource).withString("incomeSrc", webRouterData.incomesrc).withString("businessParams", webRouterData.businessParams).withString("id", webRouterData.id).withString("name", webRouterData.name).withString("eventId", webRouterData.eventId).withString("resGroupId", webRouterData.resGroupId).withString("state", webRouterData.state).withString("vipKind", webRouterData.vipKind).withString("tabSrc", webRouterData.tabSrc).withString("couponActivityCode", webRouterData.couponActivityCode).withString("couponSignKey", webRouterData.couponSignKey).withString("ipRecommendInfo", webRouterData.ipRecommendInfo).withString("is_topic", webRouterData.is_topic).withString("topic_name", webRouterData.topic_name).withString("albumJson", webRouterData.albumJson).withString("albumListJson", webRouterData.albumListJson).withString("flowerListJson", webRouterData.flowerListJson).withString("extendPageParams", webRouterData.extendPageParams).withInt("currentPageType", webRouterData.currentPageType).withInt("pageType", webRouterData.pageType).withInt("enterType", webRouterData.enterType).withInt("buyVip", webRouterData.buyVip).withInt("resultCode", webRouterData.resultCode).withInt("play_type", webRouterData.play_type).withBoolean("isFromOutside", webRouterData.isFromOutside).withBoolean("isFromOpenApk", webRouterData.isFromOpenApk).withBoolean("needPlayFunc", webRouterData.needPlayFunc).withSerializable("album", webRouterData.album).withSerializable("qrPushData", webRouterData.qrPushData);
            Context localContext = this.context;
            int resultCode = 0;
            // When a dialogHandler exists, its resultCode is written after the payload's
            // resultCode under the same key, so the handler's value replaces it. The request code
            // for the navigation also comes from the handler.
            if (dialogHandler != null) {
                dialogHandler.notifyCall("gotoCommonFullScreenWebPage", paramJson);
                postCard.withInt("resultCode", dialogHandler.getResultCode());
                resultCode = dialogHandler.getRequestCode();
            }
            if (localContext instanceof Activity) {
                postCard.navigation(localContext, resultCode);
            } else {
                LogUtils.e(TAG, "context is not Activity Context, can not router to Web Common Page, context = ", localContext);
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "gotoCommonFullScreenWebPage:", e.toString());
        }
        AppMethodBeat.o(48009);
    }

    /**
     * Turns a comma-separated id string into a list.
     */
    private List<String> splitVideoIds(String videoIds) {
        AppMethodBeat.i(48020);
        // All whitespace is removed before splitting. For example, " a1, b2 ,c3" becomes
        // "a1,b2,c3" and then [a1, b2, c3]. Trailing empty entries are dropped by split, so "a,b,"
        // gives [a, b], while "" gives a single empty entry.
        String videoIdResult = videoIds.replaceAll("\\s*", "");
        String[] videoIdArray = videoIdResult.split(",");
        // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add or
        // remove ids.
        List<String> result = Arrays.asList(videoIdArray);
        LogUtils.i(TAG, "getVideoIdList, videoIds = ", videoIds, ", withoutSpace = ", videoIdResult, ", videoIdArray = ", Arrays.toString(videoIdArray));
        AppMethodBeat.o(48020);
        return result;
    }
}
