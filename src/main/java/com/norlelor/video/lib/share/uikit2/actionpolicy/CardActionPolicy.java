/*
 * Turns a click on an item inside a card into navigation, click statistics and ad click reports,
 * and recomputes where focus sits when the card asks not to scroll. A click flows from onItemClick
 * through performItemClick into the static routeClick, which first routes by the item's Action and
 * then sends the common click pingback; performItemClick then sends the ad click report. Routing
 * may rewrite the item's Action or data in place, attach a source or pingback model that travels
 * with the dispatch, or defer dispatch until an account login succeeds. The static routing and
 * pingback methods need no policy instance, while focus computation reads the card held in the
 * card field and its parent page's policy.
 */
package com.norlelor.video.lib.share.uikit2.actionpolicy;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.actionpolicy.PageActionPolicy;
import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.Action;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.component.layout.BlockLayout;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.albumlist.AlbumListHandler;
import com.norlelor.video.lib.share.apkchannel.tob.callback.IHuaweiLoginCallback;
import com.norlelor.video.lib.share.common.model.MultiSubjectInfoModel;
import com.norlelor.video.lib.share.ifimpl.ads.AdsClientUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ads.AdsConstants;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils;
import com.norlelor.video.lib.share.pingback.PingBackHelper;
import com.norlelor.video.lib.share.pingback.PingbackUtils;
import com.norlelor.video.lib.share.pingback.PlayerCardFromHelper;
import com.norlelor.video.lib.share.pingback2.PingbackUtils2;
import com.norlelor.video.lib.share.uikit2.action.ActionFactory;
import com.norlelor.video.lib.share.uikit2.action.ActionRouter2;
import com.norlelor.video.lib.share.uikit2.action.server.data.EpgDataConverter;
import com.norlelor.video.lib.share.uikit2.card.SubCardHostCard;
import com.norlelor.video.lib.share.uikit2.data.data.Model.FilterPingbackModel;
import com.norlelor.video.lib.share.uikit2.utils.ActionUtils;
import com.norlelor.video.lib.share.uikit2.utils.CardUtils;
import com.norlelor.video.lib.share.utils.FeedScrollUtils;
import com.norlelor.video.lib.share.utils.TimeParseUtils;
import com.norvabex.ads.CupidAd;
import com.norvabex.ads.constants.AdEvent;
import com.norvabex.ads.constants.ClickArea;
import com.norvabex.ads.constants.EventProperty;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理Card相关的交互policy
 */
public class CardActionPolicy extends UserActionPolicy {
    /**
     * Log tag shared by the instance and the static methods.
     */
    private static final String TAG = "/actionpolicy/CardActionPolicy";

    /**
     * Card whose items this policy serves; set once by the constructor and read for positions,
     * context, model and layout.
     */
    protected Card card;

    /**
     * Instantiates a new card action policy.
     *
     * @param card the card
     */
    public CardActionPolicy(Card card){
        this.card = card;
    }

    /**
     * Converts the absolute layout position to a card-relative index; e.g. layout position 12 with
     * the card body starting at 10 gives index 2 and seat "3". The click is always reported as
     * consumed, including when the index is out of range and nothing else happens.
     */
    @Override
    public  boolean onItemClick(ViewGroup parent, BlocksView.ViewHolder viewHolder) {

        AppMethodBeat.i(5392);
        int itemPos = viewHolder.getLayoutPosition() - card.getBody().getBlockLayout().getFirstPosition();
        if (itemPos < 0 || itemPos >= card.getParent().getItemCount())
        {
            AppMethodBeat.o(5392);
            return true;
        }
        // The item is fetched from the parent by absolute layout position, while itemPos stays
        // card-relative and only feeds the seat.
        Item item = card.getParent().getItem(viewHolder.getLayoutPosition());
        performItemClick(parent, itemPos, String.valueOf(itemPos + 1), item);
        AppMethodBeat.o(5392);
        return true;
    }

    /**
     * Perform item click.
     *
     * @param parent the view group
     * @param itemPos the item position
     * @param seat : 1 2 3 4 5...
     * @param item the item info model
     */
    protected void performItemClick(ViewGroup parent, int itemPos, String seat, Item item) {
        AppMethodBeat.i(5399);
        // seatR is the card's one-based index on its page, so the first card yields "1".
        int seatR = card.getParent().getCardIndex(card) + 1;
        // The card's context is used for routing only when it is an Activity; otherwise
        // curActivity stays null and routeByAction falls back to the parent view's context.
        Activity curActivity = null;
        if(card != null){
            Context tContext = card.getContext();
            if(tContext != null 
                    && tContext instanceof Activity){
                curActivity = (Activity) tContext;
            }
        }
        
        // Navigation and the common click pingback run before the ad click report, and the ad
        // report is sent whatever routing did.
        routeClick(parent, seat, String.valueOf(seatR), item, curActivity);
        
        sendAdClickPingback(item);
        AppMethodBeat.o(5399);
    }
    
    /**
     * Stops before routing and pingback when the item or its model is missing, logging the seat.
     * Otherwise the common click pingback is sent after routeByAction returns, even when routing
     * ended early or is still waiting for a login.
     */
    public static void routeClick(ViewGroup parent, String seat, String seatR, Item item, Activity curActivity) {
        AppMethodBeat.i(5405);
        if (item == null || item.getModel() == null) {
            LogUtils.i(TAG, "performClick warn: item or itemInfoModel is null, item position=", seat);
            AppMethodBeat.o(5405);
            return;
        }

        routeByAction(parent, seat, seatR, item, curActivity);
        sendClickPingback(parent.getContext(), seat, item);
        AppMethodBeat.o(5405);
    }

    /**
     * 跳转类型为详情时，path改为album_detail
     * @param itemInfoModel item的数据
     */
    public static void useAlbumDetailPath(ItemInfoModel itemInfoModel){
        // Round-trips the item data through a JSON string to build EPGData, converts it to an
        // Album and asks the album helper for its jump kind. Only a DETAILS jump rewrites the
        // path, and it changes the item's Action in place, so every later read of action.path sees
        // "album_detail".
        AppMethodBeat.i(5412);
        Album album = EpgDataConverter.toAlbum(JSON.parseObject(itemInfoModel.getData().toJSONString(), EPGData.class));
        IAlbumInfoHelper.JumpKind jumpKind = AlbumListHandler.getAlbumInfoHelper().getJumpType(album);
        if(IAlbumInfoHelper.JumpKind.DETAILS == jumpKind) {
            itemInfoModel.getAction().path = "album_detail";
        }
        AppMethodBeat.o(5412);
    }

    /**
     * Decides the final route and the extra model sent with it: feed scroll paths end here, the
     * path may be corrected, item type or card origin chooses how the source model is filled, and
     * dispatch may be deferred behind a login.
     */
    private static void routeByAction(ViewGroup parent, String seat, String seatR, Item item, Activity curActivity) {
        AppMethodBeat.i(5420);
        // A null Action means no route at all; the caller still sends the click pingback.
        if (item.getModel().getAction() == null) {
            LogUtils.i(TAG, "routeByAction warn: action is null, item.type = ", item.getType());
            AppMethodBeat.o(5420);
            return;
        }

        Action action = item.getModel().getAction();

        // A null path becomes "" so split cannot fail; "" splits to one empty element, which none
        // of the path checks below match, while "album/x" gives ["album","x"].
        String multiPageDetailPath = (action.path == null) ? "" : action.path;
        String[] pathArr = multiPageDetailPath.split("/");
        // When the scroll to the feed card succeeds the click is fully handled; if it fails,
        // routing goes on with the original path.
        if(isFeedCardScroll(pathArr, item)){
            LogUtils.i(TAG, "scroll to position ,path = ", action.path);
            AppMethodBeat.o(5420);
            return;
        }
        // The existing source model comes from the item's tags; branches below either fill that
        // object or create a new one that is handed only to the dispatch, not stored back in the
        // tags.
        Object multiSubjectInfoModel = item.getModel().getMyTags().getTag("MultiSubjectInfoModel");
        //非相关/预告片时按专辑跳转类型修正path
        if("player/common".equals(multiPageDetailPath) && !isRelatedOrTrailer(multiSubjectInfoModel)){
            useAlbumDetailPath(item.getModel());
        }

        // An Activity context, when known, replaces the parent view's context for the login calls
        // and the dispatch.
        Context context = parent.getContext();
        if(curActivity != null){
            context = curActivity;
        }
        
        LogUtils.d(TAG, "routeByAction, context = ", context, " ,activity = ", curActivity);

        String actionPath = "null";
        if(item != null && item.getModel() != null && item.getModel().getAction() != null){
            actionPath = item.getModel().getAction().path;
        }
        LogUtils.d(TAG, "routeByAction: path=", actionPath);

        // The branches below form one chain, so only the first match applies: more-source page,
        // auto-play focus, small window, preview, see-later, super_movie card origin, then album
        // paths.
        if (TextUtils.equals(action.path, ActionFactory.createMoreSourcePageAction().path)) {

            //补全进入allview页面要传的参数
            Card card = item.getParent();
            if (card == null) {
                AppMethodBeat.o(5420);
                return;
            }
            // A SubCardHostCard supplies its sub-card model, so the all-view page receives that
            // sub-card's ids rather than the host card's.
            CardInfoModel cardInfoModel = (card instanceof SubCardHostCard) ? ((SubCardHostCard) card).getSubCardModel() : card.getModel();

            if (cardInfoModel == null) {
                LogUtils.d(TAG, "routeByAction: go allview page subcardInfoModel = null");
                AppMethodBeat.o(5420);
                return;
            }

            String subcardId = cardInfoModel.getSubcardId();
            String showTaskId = cardInfoModel.getMoreParams();
            LogUtils.d(TAG, "routeByAction: go allview page subcardId=", subcardId);
            // Routing stops without any dispatch when the page's first model is null.
            PageInfoModel blockPage = card.getParent().getModel().get(0);
            if (blockPage == null) {
                AppMethodBeat.o(5420);
                return;
            }
            ItemInfoModel itemInfoModel = item.getModel();
            // Replaces the item data with all-view jump data built from the page id, card id,
            // sub-card id and more params, so the dispatch carries this replaced data.
            itemInfoModel.setData(ActionFactory
                    .createMoreSourceJumpData(item, card.getPageId(), cardInfoModel.getId(), subcardId, showTaskId));
        } else if(item.getType() == UIKitConstants.Type.ITEM_TYPE_FOCUS_AUTO_PLAY){
            // In these branches an existing tag is cast to IMultiSubjectInfoModel, so any object
            // stored under that tag key must implement it.
            if(multiSubjectInfoModel == null){
                multiSubjectInfoModel = new MultiSubjectInfoModel();
            }
            ((IMultiSubjectInfoModel) multiSubjectInfoModel).setFrom("card_wdplay");
        } else if(item.getType() == UIKitConstants.Type.ITEM_TYPE_SMALL_WINDOW_PLAYER || UIKitConstants.Type.ITEM_TYPE_SMALL_WINDOW_SOURCE == item.getType()){
            if(multiSubjectInfoModel == null){
                multiSubjectInfoModel = new MultiSubjectInfoModel();
            }
            ((IMultiSubjectInfoModel) multiSubjectInfoModel).setFrom("card_wzlplay");
        } else if(item.getType() == UIKitConstants.Type.ITEM_TYPE_FOCUS_AUTO_PREVIEW){
            // Only preview items that CardUtils recognises as feed previews get a from value;
            // other previews keep the tag as found.
            if(CardUtils.isFeedPreviewItem(item)){
                if(multiSubjectInfoModel == null){
                    multiSubjectInfoModel = new MultiSubjectInfoModel();
                }
                ((IMultiSubjectInfoModel) multiSubjectInfoModel).setFrom("BIfeed");
            }
        }  else if (item.getType() == UIKitConstants.Type.ITEM_TYPE_CATEGORY_ENTRANCE_SEE_LATER) {
            // For the see-later entrance the click seat, such as "3", becomes the rseat.
            if (multiSubjectInfoModel == null) {
                multiSubjectInfoModel = new MultiSubjectInfoModel();
            }

            ((IMultiSubjectInfoModel) multiSubjectInfoModel).setRseat(seat);
        } else if (item.getParent() != null && item.getParent().getParent() != null &&
            "super_movie".equals(item.getParent().getParent().getFromString())) {
            // The player card source is the helper's prefix followed by the card's name.
            if (multiSubjectInfoModel == null) {
                multiSubjectInfoModel = new MultiSubjectInfoModel();
            }

            ((IMultiSubjectInfoModel) multiSubjectInfoModel)
                    .setPlayerCardFrom(PlayerCardFromHelper.getInstance().getFromPrefix() + item.getParent().getModel().getName());
        } else if (pathArr.length > 0 && pathArr[0] != null && "album".equals(pathArr[0])) {
            // Album paths replace any tag model with a new FilterPingbackModel carrying rpage,
            // block and rseat.
            multiSubjectInfoModel = buildFilterPingbackModel(parent, seat, item);
        }
        
        //ActionExtend from
        if(item.getModel() != null && item.getModel().getExtend() != null && item.getModel().getExtend().containsKey("from")){
            // A non-empty "from" in the extend data overrides any from set above, but only when
            // the model is a MultiSubjectInfoModel; an empty value leaves it unchanged. A model
            // created here still travels with the dispatch.
            if (multiSubjectInfoModel == null) {
                multiSubjectInfoModel = new MultiSubjectInfoModel();
            }
            
            if(multiSubjectInfoModel instanceof MultiSubjectInfoModel){
                String from = item.getModel().getExtend().getString("from");
                if(!TextUtils.isEmpty(from)){
                    ((IMultiSubjectInfoModel) multiSubjectInfoModel).setFrom(from);
                }
            }
            
        }

        //派发action
        if (ModuleConfig.isHuawei()) {
            List<String> path = Uri.parse(buildActionUri(action)).getPathSegments();
            try {
                if (!ListUtils.isEmpty(path) &&
                        path.size() > 0 &&
                        "hw_switch".equals(path.get(0))) {
                    ModuleManagerApiFactory.getHuaweiApi().accountUnbind(context, null);
                }
                // When the data's PageUrl contains "activation-code" and no account is logged in,
                // a toast shows for 3000 ms, a login starts and this method returns; only
                // onSuccess dispatches, using the context and model captured here, while a bind
                // request or failure is just logged and the click goes nowhere.
                if(item.getModel() != null && item.getModel().getData() != null) {
                    if(!StringUtils.isEmpty(item.getModel().getData().getString("PageUrl"))) {
                        if(item.getModel().getData().getString("PageUrl").contains("activation-code")) {
                            if(!GetInterfaceTools.getIGalaAccountManager().isLogin(context)){
                                IQToast.showText("登录中", 3000);
                                // Effectively-final copies let the anonymous callback use these
                                // locals.
                                Context finalContext = context;
                                Object finalMultiSubjectInfoModel = multiSubjectInfoModel;
                                ModuleManagerApiFactory.getHuaweiApi().accountLogin(context, new IHuaweiLoginCallback.AccountLoginCallback() {
                                    @Override
                                    public void onSuccess(String str) {
                                        AppMethodBeat.i(18042);
                                        LogUtils.i(TAG, "onSuccess");
                                        dispatchAction(finalContext, item, finalMultiSubjectInfoModel, seat, seatR);
                                        AppMethodBeat.o(18042);
                                    }

                                    @Override
                                    public void onNeedsBind(String str) {
                                        AppMethodBeat.i(18058);
                                        LogUtils.i(TAG, "onNeedsBind");
                                        AppMethodBeat.o(18058);
                                    }

                                    @Override
                                    public void onFailure(String str) {
                                        AppMethodBeat.i(18074);
                                        LogUtils.i(TAG, "onFailure");
                                        AppMethodBeat.o(18074);
                                    }
                                });
                                AppMethodBeat.o(5420);
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception in this block is printed and routing falls through to the normal
                // dispatch below.
                e.printStackTrace();
            }

            // huawei subscribe management center
            if (item.getModel().getAction().query != null && item.getModel().getAction().query.get("custom_path") != null) {
                // A custom_path naming the subscribe manager path rewrites the Action in place to
                // scheme "detail", that same path and type 0, so the dispatch below takes the
                // rewritten route.
                if (item.getModel().getAction().query.get("custom_path").contains("huawei/subscribe_manager")) {
                    item.getModel().getAction().scheme = "detail";
                    item.getModel().getAction().path = "huawei/subscribe_manager";
                    item.getModel().getAction().type = 0;
                }
            }
        }
        dispatchAction(context, item, multiSubjectInfoModel, seat, seatR);
        AppMethodBeat.o(5420);
    }

    /**
     * Tries route kinds in a fixed order: a path action, then the default action, then a
     * substituted path, each handed to ActionRouter2 with the item. Anything else goes to the
     * interface action router with the item data and an extras array of source model, card title
     * (null when absent), seat and seatR, in that order.
     */
    private static void dispatchAction(Context context, Item item, Object multiSubjectInfoModel, String seat, String seatR) {
        AppMethodBeat.i(5432);
        if (ActionUtils.isPathAction(item.getModel().getAction())) {
            startItemByAction(context, item);
        } else if (ActionUtils.isDefaultAction(item.getModel().getAction())) {
            startItem(context, item);
        } else if (ActionUtils.isSubstitutedPathAction(item.getModel().getAction())) {
            startItemWithAction(context, item);
        } else {
            String cardName = null;
            if(item != null && item.getParent() != null && item.getParent().getModel() != null){
                cardName = item.getParent().getModel().getTitle();
            }
            GetInterfaceTools.getIActionRouter().startAction(context, item.getModel().getAction(),item.getModel().getData(), null , item, new Object[]{multiSubjectInfoModel, cardName, seat, seatR});
        }
        AppMethodBeat.o(5432);
    }
    
    /**
     * 将action对象转化为URI: scheme://host/path
     *
     * @param action
     * @return
     */
    private static String buildActionUri(Action action) {
        AppMethodBeat.i(5443);
        String actionUri = new StringBuilder(action.scheme)
                .append("://")
                .append(action.host)
                .append(File.separator)
                .append(action.path)
                .toString();
        AppMethodBeat.o(5443);
        return actionUri;
    }
    
    /**
     * Derives rpage from the page type of the parent's context; page types not listed keep rpage
     * "". For SoloTab an empty tab name falls back to the tab id, so name "" and id "12" give
     * "solo_12"; for Ucenter the value depends on login state.
     */
    private static FilterPingbackModel buildFilterPingbackModel(ViewGroup parent, String seat, Item item){
        AppMethodBeat.i(5451);
        FilterPingbackModel pingbackModel = new FilterPingbackModel();
        String rpage = "";
        PingbackPage pbPage = PingbackUtils.getPingbackPage(parent.getContext());
        
        switch(pbPage){
        case HomePage:
            rpage = "tab_" + PingBackCollectionFieldUtils.getTabName();
            break;
        case SoloTab:
            PingBackHelper help = PingBackHelper.getInstance();
            String tabName = help.getTabName();
            String tabId = help.getTabId();
            String nonNullName = TextUtils.isEmpty(tabName)? tabId:tabName;
            rpage = "solo_" + nonNullName;
            break;
        case VoiceSearch:
            rpage = "voice_search";
            break;
        case MultiSubject:
            rpage = "multitopic";
            break;
        case Ucenter:
            rpage = GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext()) ? "mine_loggedin" : "mine_guest";
            break;
        case DetailAll:
            rpage = "all_detail";
            break;
        case AlbumDetail:
            rpage = "detail";
            break;
        case AllUniversal:
            rpage = "all_universal";
            break;
        default:
            break;
        }
        // The block is "card_" plus the card's show-block value, so the item must have a parent
        // card; a null seat becomes rseat "0".
        String block = "card_" + PingbackUtils2.getCardShowBlockValue(item.getParent().getModel());
        String rseat = null == seat ? "0" : seat;
        
        pingbackModel.setRpage(rpage);
        pingbackModel.setBlock(block);
        pingbackModel.setRseat(rseat);
        AppMethodBeat.o(5451);
        return pingbackModel;
    }

    /**
     * The three start helpers differ only in the ActionRouter2 entry they use: with the action's
     * path, with the item alone, or with a substituted path.
     */
    private static void startItemByAction(Context context, Item item) {
        AppMethodBeat.i(5460);
        ActionRouter2.getInstance().startWithPath(context, ActionUtils.getPath(item.getModel().getAction()), item);
        AppMethodBeat.o(5460);
    }

    private static void startItem(Context context, Item item) {
        AppMethodBeat.i(5469);
        ActionRouter2.getInstance().start(context, item);
        AppMethodBeat.o(5469);
    }

    private static void startItemWithAction(Context context, Item item) {
        AppMethodBeat.i(5479);
        ActionRouter2.getInstance().startWithSubstitutedPath(context, ActionUtils.getPath(item.getModel().getAction()), item);
        AppMethodBeat.o(5479);
    }

    /**
     * False for null or for a model that does not implement IMultiSubjectInfoModel; true when the
     * model is marked related or trailer, which skips the album-detail path correction.
     */
    private static boolean isRelatedOrTrailer(Object multiSubjectInfoModel) {
        AppMethodBeat.i(5487);
        if(multiSubjectInfoModel != null) {
            if (multiSubjectInfoModel instanceof IMultiSubjectInfoModel) {
                IMultiSubjectInfoModel infoModel = (IMultiSubjectInfoModel)multiSubjectInfoModel;
                if(infoModel.isRelated() || infoModel.isTrailer()) {
                    AppMethodBeat.o(5487);
                    return true;
                }
            }
        }
        AppMethodBeat.o(5487);
        return false;
    }

    /**
     * Send click pingback.
     *
     * @param context the context
     * @param seat    the seat
     * @param item    the item
     * @return true, if successful
     */
    public static boolean sendClickPingback(Context context, String seat, Item item) {

        // Marks the item as clicking, then builds and posts two maps from the same seat, item and
        // the source model read from the item's tags, not one created during routing: first with
        // flag false, then with flag true, each posted with its matching flag. Any exception stops
        // the rest, is logged and makes the result false.
        AppMethodBeat.i(5497);
        boolean result = true;
        try {
        	GetInterfaceTools.getIClickPingbackUtils().onItemClicking(item, context);

        	HashMap<String, String> hashMap = GetInterfaceTools.getIClickPingbackUtils().composeCommonItemPingMap(false, context,
                    seat, item, item.getModel().getMyTags().getTag("MultiSubjectInfoModel"));
            GetInterfaceTools.getIClickPingbackUtils().itemClickForPingbackPost(hashMap, false);

            HashMap<String, String> uikitVvHashMap = GetInterfaceTools.getIClickPingbackUtils().composeCommonItemPingMap(true, context,
                    seat, item, item.getModel().getMyTags().getTag("MultiSubjectInfoModel"));
            GetInterfaceTools.getIClickPingbackUtils().itemClickForPingbackPost(uikitVvHashMap, true);
        } catch (Exception e) {
            LogUtils.e(TAG, "sendClickPingBack error: ", e);
            result = false;
        }

        AppMethodBeat.o(5497);
        return result;
    }

    /**
     * Send Ad click pingback.
     *
     * @param item    The item.
     * @return result
     */
    protected boolean sendAdClickPingback(Item item) {
        // Chooses one of three ad reports from the Action path and tags; nothing is sent when the
        // Action or its path is null. Exceptions are logged and turn the result false.
        AppMethodBeat.i(5504);
        boolean result = true;
        try {
            ItemInfoModel itemInfoModel = item.getModel();
            Action action = itemInfoModel.getAction();
            JSONObject data = itemInfoModel.getData();

            if (action != null && action.path != null) {
                // Paths containing "item_type=ad" report by ad click type and need item data.
                if (action.path.contains("item_type=ad")) {
                    if (data != null) {
                        String clickThroughInfo = data.getString("clickThroughInfo");
                        String adClickType = data.getString("adClickType");
                        LogUtils.d(TAG, "clickthroughtinfo-", clickThroughInfo);

                        // Live ads compare server time with start and end times parsed as
                        // GMT+08:00. E.g. with start 10:00 and end 11:00, a click at 10:30
                        // reports; at 09:30 only when preLiveId is set; at 11:30 only when
                        // clickThroughInfo is set.
                        if (AdsConstants.AdClickType.LIVE.getValue().equals(adClickType)) {
                            String startTime = data.getString("liveStartTime");
                            String endTime = data.getString("liveEndTime");
                            long timeStamp = DeviceUtils.getServerTimeMillis();
                            long startTimeStamp = TimeParseUtils.parseMillis(startTime, "GMT+08:00");
                            long endTimeStamp = TimeParseUtils.parseMillis(endTime, "GMT+08:00");
                            String smartAdId = data.getString("preLiveId");

                            //当前时间在开始时间和结束时间之间
                            if ((timeStamp >= startTimeStamp && timeStamp <= endTimeStamp) ||
                                    //当前时间在开始时间之前，且有preLiveId
                                    (timeStamp < startTimeStamp && !StringUtils.isEmpty(smartAdId)) ||
                                    //当前时间在结束之后，且有clickThroughInfo
                                    (timeStamp > endTimeStamp && !StringUtils.isEmpty(clickThroughInfo))) {
                                AdsClientUtils.sendAdClickPingback(data.getInteger("adId"));
                            }
                        } else if (!StringUtils.isEmpty(clickThroughInfo) &&
                                !AdsConstants.AdClickType.NONE.getValue().equals(adClickType)){
                            // Other ad types report only with click-through info and a click type
                            // other than NONE.
                            AdsClientUtils.sendAdClickPingback(data.getInteger("adId"));
                        }
                    }
                } else if (AdsClientUtils.isPUGCLiveAd(itemInfoModel.getMyTags().getStringTag("s2"))) {
                    //卡片广告标识
                    if (data != null){
                        // Items whose s2 tag AdsClientUtils.isPUGCLiveAd accepts report their adId
                        // directly.
                        AdsClientUtils.sendAdClickPingback(data.getInteger("adId"));
                    }
                } else {
                    // Otherwise a cyAdInfo object in the data drives an ad click event instead of
                    // an id-based pingback.
                    if (data != null && data.getJSONObject("cyAdInfo") != null) {
                        JSONObject cyAdInfo = data.getJSONObject("cyAdInfo");
                        //true表示未请求到广告，此时直接跳过，不做任何处理
                        boolean isEmpty = cyAdInfo.getBoolean("empty");
                        String  adZoneId= cyAdInfo.getString("adZoneId");
                        String  timeSlice= cyAdInfo.getString("timeslice");
                        if (!isEmpty){

                            // The ad is looked up by the card's ad result id plus zone and time
                            // slice, and the click event carries both values and the graphic click
                            // area.
                            CupidAd cupidAd = AdsClientUtils.getInstance().getCupidAdByAdZoneIdAndTimeSlice(AdsClientUtils.getAdResultId(item.getCardId()), adZoneId, timeSlice);
                            Map<String, Object> eventMap = new HashMap<>();
                            eventMap.put(EventProperty.EVENT_PROP_KEY_AD_ZONE_ID.value(), adZoneId);
                            eventMap.put(EventProperty.EVENT_PROP_KEY_TIME_SLICE.value(), timeSlice);
                            eventMap.put(EventProperty.EVENT_PROP_KEY_CLICK_AREA.value(), ClickArea.AD_CLICK_AREA_GRAPHIC);
                            AdsClientUtils.getInstance().onAdEvent(cupidAd.getAdId(), AdEvent.AD_EVENT_CLICK, eventMap);
                        }

                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, new Object[]{"performClick ad Exception e.getMessage() = ", e.getMessage()});
            e.printStackTrace();
            result = false;
        }
        AppMethodBeat.o(5504);
        return result;
    }

    /**
     * Recognises only paths whose first two segments are "scroll" and "feed_card", e.g.
     * "scroll/feed_card"; the result is whether the page scrolled to an unordered-item feed card.
     * Any other or single-segment path returns false and routing goes on.
     */
    private static boolean isFeedCardScroll(String[] pathArr, Item item){
        AppMethodBeat.i(5512);
        if(pathArr == null || pathArr.length < 2)
        {
            AppMethodBeat.o(5512);
            return false;
        }

        if(!TextUtils.equals(pathArr[0], "scroll"))
        {
            AppMethodBeat.o(5512);
            return false;
        }

        if(TextUtils.equals(pathArr[1], "feed_card"))
        {//跳转到feedcard
            // The scroll searches the item's page, reached through its parent card, so the item
            // must belong to a card.
            boolean result = FeedScrollUtils.scrollToCard(item.getParent().getParent(), UIKitConstants.Type.CARD_TYPE_UNORDER_ITEM_FEED_CARD);
            AppMethodBeat.o(5512);
            return result;
        }

        AppMethodBeat.o(5512);
        return false;
    }

    /**
     * Overrides the focus place only when the card model's focusNoScroll equals 1; otherwise, or
     * with no view, returns false and sets nothing.
     */
    @Override
    public boolean recomputeScrollPlace(ViewGroup parent, BlocksView.ViewHolder itemView) {
        AppMethodBeat.i(5519);
        if(itemView == null || itemView.itemView == null)
        {
            AppMethodBeat.o(5519);
            return false;
        }

        if(card.getModel().getFocusNoScroll() == 1)
        {
            boolean ifComputed = computeFocusPlace(parent, itemView);
            AppMethodBeat.o(5519);
            return ifComputed;
        }

        AppMethodBeat.o(5519);
        return false;
    }

    /**
     * 
     * @Description: 重新计算Focus位置
     * @param parent
     * @param itemView
     * @return
     */
    protected boolean computeFocusPlace(ViewGroup parent, BlocksView.ViewHolder itemView){
        // Both modes pass the same value as both arguments of setFocusPlace and include the page
        // policy's top bar height; centre mode wins when both flags are set, and neither flag
        // returns false. The parent must be a BlocksView and the page policy a PageActionPolicy,
        // as both are cast.
        AppMethodBeat.i(5525);
        PageActionPolicy pagePolicy = (PageActionPolicy) card.getParent().getActionPolicy();
        int topT = pagePolicy.getTopBarHeight();

        
        boolean ifCompute = false;
        // A position with no item on the page returns false without setting a place.
        Item item = card.getParent().getItem(itemView.getLayoutPosition());
        if(item == null)
        {
            AppMethodBeat.o(5525);
            return false;
        }
        
        if(pagePolicy.isKeepFocusCenter())
        {//居中显示
            // Centre mode example: parent height 1000 and card body span 400 give padding 300; an
            // item 200 high with top 350 and layout min 300 gives 150, so centerY is 450 plus the
            // top bar height.
            int nVerticalCenterPadding = ((BlocksView)parent).getHeight() / 2 - (card.getBody().getBlockLayout().getLayoutMax() - card.getBody().getBlockLayout().getLayoutMin()) / 2;
            int topSideCompat = itemView.itemView.getHeight() / 2 + itemView.itemView.getTop() - card.getBody().getBlockLayout().getLayoutMin();
            
            int centerY = topSideCompat + nVerticalCenterPadding;
            centerY += topT;
            
            ((BlocksView)parent).setFocusPlace(centerY, centerY);
            ifCompute = true;
        }
        else if(pagePolicy.isKeepFocusOnTop())
        {//置顶显示
            BlockLayout layout = ((BlocksView)parent).getBlockLayout(itemView.getLayoutPosition());
            int margin = 0;
            Card subCard = item.getParent();
            boolean ifFirstBlock = true;
            // Walks back from the previous position down to one before the first attached
            // position, never below 0; e.g. position 5 with first attached 3 checks 4, 3 and 2.
            // Any earlier position on a different BlockLayout clears ifFirstBlock.
            for (int i = itemView.getLayoutPosition() - 1, size = ((BlocksView)parent).getFirstAttachedPosition() - 1; i >= size && i >= 0; i--) {
                BlockLayout prevLayout = ((BlocksView)parent).getBlockLayout(i);
                if (prevLayout != layout) {
                    ifFirstBlock = false;
                    break;
                }
            }
            //计算卡片名称区域及其边距
            if (!ifFirstBlock && subCard != null && subCard.getHeaderItemCount() > 0) {
                // Only when an earlier block was found and the card has a header does the margin
                // add the layout's min margin and the header height.
                margin = layout.getMarginMin();
                margin += subCard.getHeader().getHeight();
            }
            
            // Target is half the item's height plus that margin, plus the item's offset from its
            // card body's layout min when the card is known, plus the top bar height.
            int topSideCompat = itemView.itemView.getHeight() / 2 + margin;
            if(null != subCard){
            	topSideCompat += itemView.itemView.getTop() - subCard.getBody().getBlockLayout().getLayoutMin();
            }
            topSideCompat += topT;
            ((BlocksView)parent).setFocusPlace(topSideCompat, topSideCompat);
            ifCompute = true;
        }
        
        AppMethodBeat.o(5525);
        return ifCompute;
    }
}
