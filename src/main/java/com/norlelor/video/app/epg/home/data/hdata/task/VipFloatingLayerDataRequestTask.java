/*
 * Fetches VIP-related promotion data for the home screen and hands it to several shared holders.
 * On non-Huawei builds doWork sends one request listing the interface codes from buildCodeList. It
 * then walks the returned data array and routes each entry by its code: action bar tips go to
 * ActionBarManager and VipRemindModel, theater entries go to FeedInterfaceDataManager, and two
 * activity cards fill a VipCenterCardActCollection that postCollection publishes on ExtendDataBus.
 * On Huawei builds it asks the Huawei module for discount info and fills the action bar tips from
 * the callback. Both paths write the static pingback fields of ActionBarVipTipPingbackUtils.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.utils.ITVApiDataProvider;
import com.norlelor.video.app.epg.home.component.item.feed.FeedInterfaceDataManager;
import com.norlelor.video.app.epg.home.data.VipRemindModel;
import com.norlelor.video.app.epg.home.widget.actionbar.pingback.ActionBarVipTipPingbackUtils;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.DiscountInfoModel;
import com.norlelor.video.lib.share.common.model.ActionBarVipTipModel;
import com.norlelor.video.lib.share.common.model.VipCenterCardActCollection;
import com.norlelor.video.lib.share.common.model.VipCenterCardActInfo;
import com.norlelor.video.lib.share.common.widget.actionbar.ActionBarManager;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.OprConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.tvapi.InterfaceRequest;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Returns nothing to its caller; every result leaves through singletons, static fields or the data
 * bus.
 */
public class VipFloatingLayerDataRequestTask extends BaseTask {
    private static long lastRequestTime = 0;

    /**
     * Each entry marker from AppMethodBeat is matched by an exit marker before every return,
     * including the early return when the body is not a JSON object. The response string comes
     * back from request directly, so parsing happens in the same call.
     */
    @Override
    public void doWork() {
        AppMethodBeat.i(78260);
        if (!ModuleConfig.isHuawei()) {
            Map<String, String> map = new HashMap(5);
            map.put("P00001", GetInterfaceTools.getIGalaAccountManager().getAuthCookie());
            // The server is asked for all seven codes at once as one comma-joined value, and the
            // reply carries one data element per code.
            map.put("interfaceCode", buildCodeList());
            map.put("platform", "8126425670975517");
            map.put("deviceID", DeviceUtils.getDeviceId());
            map.put("version", Project.getInstance().getBuild().getShowVersion());
            map.put("lang", "zh_cn");
            map.put("app_lm", "cn");
            map.put("uuid", Project.getInstance().getBuild().getVrsUUID());
            map.put("manId", String.valueOf(ITVApiDataProvider.getInstance().getManId()));
            String resp = new InterfaceRequest().request(map);
            // Taken once after the reply and used only to stamp the placeholder tip written by
            // updateEmptyTipModels; parsed tips stamp their own creation time instead.
            long currentTime = System.currentTimeMillis();
            LogUtils.d("VIPFloatingLayerDataRequestTask", "resp@, ", Long.valueOf(currentTime), " , resp = ", resp);
            // Created before parsing so that something is published even when the reply is empty
            // or parsing throws partway.
            VipCenterCardActCollection collection = new VipCenterCardActCollection();
            // A null or empty body skips parsing, installs the placeholder tip and then still
            // posts the empty collection.
            if (!StringUtils.isEmpty(resp)) {
                try {
                    JSONObject jsonObj = JSON.parseObject(resp);
                    if (jsonObj != null) {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        // When the data array is missing or empty, the existing tip models are
                        // left as they were and onParseStart and onParseDone are not called.
                        if (jsonArray != null && jsonArray.size() > 0) {
                            // Opens a parse pass on VipRemindModel that is closed by onParseDone
                            // after the loop.
                            VipRemindModel.INSTANCE.onParseStart();
                            Iterator it = jsonArray.iterator();
                            while (it.hasNext()) {
                                JSONArray coverJsonArray;
                                // A data element that is not a JSON object throws
                                // ClassCastException here, which ends the loop and jumps to the
                                // catch block.
                                JSONObject coverObj = (JSONObject) it.next();
                                if (coverObj != null) {
                                    Iterator coverIterator;
                                    JSONObject detailJson;
                                    String interfaceCode = coverObj.getString("interfaceCode");
                                    JSONObject interfaceData = coverObj.getJSONObject("interfaceData");
                                    // respData stays null when the interfaceData or respData object is missing,
                                    // and coverJsonArray is null in both of those cases.
                                    JSONObject respData = null;
                                    if (interfaceData != null) {
                                        respData = interfaceData.getJSONObject("respData");
                                        if (respData != null) {
                                            coverJsonArray = respData.getJSONArray("covers");
                                        } else {
                                            coverJsonArray = null;
                                        }
                                    } else {
                                        coverJsonArray = null;
                                    }
                                    String theaterId;
                                    if ("8a30da87c981fd85".equals(interfaceCode)) {
                                        // Action bar VIP tips
                                        if (!OprConfig.isHunan()) {
                                            ActionBarVipTipPingbackUtils.interfaceCode = interfaceCode;
                                            // Stays empty when respData is missing, and becomes
                                            // null when respData has no strategyCode key, because
                                            // fastjson getString returns null for absent keys.
                                            String strategyCode = "";
                                            if (respData != null) {
                                                strategyCode = respData.getString("strategyCode");
                                            }
                                            ActionBarVipTipPingbackUtils.strategyCode = strategyCode;
                                            // A missing or empty covers array replaces any
                                            // previous tips with the single placeholder.
                                            if (coverJsonArray == null || coverJsonArray.size() <= 0) {
                                                LogUtils.d("VIPFloatingLayerDataRequestTask", "doWork, coverJsonArray is nullOrEmpty");
                                                updateEmptyTipModels(currentTime);
                                            } else {
                                                List<ActionBarVipTipModel> tipModels = new ArrayList();
                                                coverIterator = coverJsonArray.iterator();
                                                while (coverIterator.hasNext()) {
                                                    JSONObject jObj = (JSONObject) coverIterator.next();
                                                    if (jObj != null) {
                                                        ActionBarVipTipModel tipModel = new ActionBarVipTipModel();
                                                        // Each tip gets its own timestamp at creation, so it
                                                        // can differ slightly from currentTime.
                                                        tipModel.respTime = System.currentTimeMillis();
                                                        tipModel.fc = jObj.getString("fc");
                                                        tipModel.fv = jObj.getString("fv");
                                                        tipModel.interfaceCode = interfaceCode;
                                                        tipModel.strategyCode = strategyCode;
                                                        tipModel.code = jObj.getString("code");
                                                        detailJson = jObj.getJSONObject("detail");
                                                        if (detailJson != null) {
                                                            tipModel.text = detailJson.getString("text1");
                                                            if (tipModel.text != null) {
                                                                tipModel.text = tipModel.text.trim();
                                                            }
                                                            tipModel.cardBgImageUrl = detailJson.getString("cardBgImageUrl");
                                                            tipModel.endTimeStr = detailJson.getString("endTime");
                                                            // fastjson getIntValue yields 0 when frequency is
                                                            // absent.
                                                            tipModel.frequency = detailJson.getIntValue("frequency");
                                                            JSONObject tipLinkType = detailJson.getJSONObject("linkType");
                                                            if (tipLinkType != null) {
                                                                tipModel.type = tipLinkType.getString("type");
                                                                tipModel.url = tipLinkType.getString("url");
                                                                tipModel.buttonIcon = tipLinkType.getString("buttonIcon");
                                                                tipModel.focusingIcon = tipLinkType.getString("focusingIcon");
                                                                tipModel.buttonText = tipLinkType.getString("buttonText");
                                                                tipModel.cashierUrl = tipLinkType.getString("cashierUrl");
                                                                tipModel.rightText = tipLinkType.getString("rightText");
                                                            }
                                                            JSONObject actIcons = detailJson.getJSONObject("isVIP");
                                                            if (actIcons != null) {
                                                                // Only the exact string "1" marks the tip as active;
                                                                // a missing isVIP object leaves the default value.
                                                                tipModel.isAct = "1".equals(actIcons.getString("type"));
                                                                tipModel.actIconFocused = actIcons.getString("focusingIcon");
                                                                tipModel.actIconDef = actIcons.getString("buttonIcon");
                                                                tipModel.actTxtShort = actIcons.getString("activeText");
                                                            }
                                                        }
                                                        // A tip is kept only if it has display text or
                                                        // button text. For example, a cover that carries
                                                        // only a background image and a link is dropped.
                                                        if (!StringUtils.isEmpty(tipModel.text) || !StringUtils.isEmpty(tipModel.buttonText)) {
                                                            tipModels.add(tipModel);
                                                        }
                                                        LogUtils.d("VIPFloatingLayerDataRequestTask", "VIPFloatingLayerDataRequestTask ret == " + tipModel);
                                                    }
                                                }
                                                LogUtils.d("VIPFloatingLayerDataRequestTask", "doWork, tipModels = ", tipModels);
                                                // If every cover was dropped, the result is the same
                                                // as having no covers.
                                                if (ListUtils.isEmpty((List) tipModels)) {
                                                    updateEmptyTipModels(currentTime);
                                                } else {
                                                    // The list is cleared and then replaced, and
                                                    // parseVipBtnData reads it back from the manager, so
                                                    // it sees exactly the stored list.
                                                    ActionBarManager.getInstance().clearVipTipModels();
                                                    ActionBarManager.getInstance().setVipTipModels(tipModels);
                                                    VipRemindModel.INSTANCE.parseVipBtnData(ActionBarManager.getInstance().getVipTipModels());
                                                }
                                            }
                                        } else {
                                            continue;
                                        }
                                    } else if ("8465342d6ce5fae3".equals(interfaceCode)) {
                                        // Theater entries are stored by id in the shared
                                        // FeedInterfaceDataManager and are not added to the
                                        // collection.
                                        FeedInterfaceDataManager interfaceDataManager = FeedInterfaceDataManager.getInstance();
                                        if (coverJsonArray != null && coverJsonArray.size() > 0) {
                                            coverIterator = coverJsonArray.iterator();
                                            while (coverIterator.hasNext()) {
                                                JSONObject theaterObj = (JSONObject) coverIterator.next();
                                                if (theaterObj != null) {
                                                    detailJson = theaterObj.getJSONObject("detail");
                                                    if (detailJson != null) {
                                                        // text1 holds the theater id, text3 the name and
                                                        // text2 the value; covers without an id are skipped.
                                                        theaterId = detailJson.getString("text1");
                                                        if (!TextUtils.isEmpty(theaterId)) {
                                                            FeedInterfaceDataManager.TheaterModel model = new FeedInterfaceDataManager.TheaterModel();
                                                            model.id = theaterId;
                                                            model.name = detailJson.getString("text3");
                                                            model.value = detailJson.getString("text2");
                                                            interfaceDataManager.putTheaterModel(theaterId, model);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if ("869cb634f6886136".equals(interfaceCode)) {
                                        // Only the first cover is used. respData cannot be null
                                        // here, because a non-null coverJsonArray is read only
                                        // from a non-null respData.
                                        if (coverJsonArray != null && coverJsonArray.size() > 0) {
                                            JSONObject contentObj = coverJsonArray.getJSONObject(0);
                                            VipRemindModel.INSTANCE.parseContentData(contentObj, respData.getString("strategyCode"));
                                        }
                                    } else if ("acba9d86d50c1d30".equals(interfaceCode) || "8b09702a49fd1c04".equals(interfaceCode)) {
                                        // Both activity codes are parsed the same way and differ
                                        // only in the collection slot they fill.
                                        VipCenterCardActInfo actInfo = new VipCenterCardActInfo();
                                        actInfo.setInterfaceCode(interfaceCode);
                                        // Without respData there is nothing to read, so the entry
                                        // is skipped and neither slot is set.
                                        if (respData == null) {
                                            continue;
                                        } else {
                                            actInfo.setStrategyCode(respData.getString("strategyCode"));
                                            if (coverJsonArray != null) {
                                                if (!coverJsonArray.isEmpty()) {
                                                    JSONObject cover0 = coverJsonArray.getJSONObject(0);
                                                    if (cover0 != null) {
                                                        actInfo.setCode(cover0.getString("code"));
                                                        actInfo.setFc(cover0.getString("fc"));
                                                        actInfo.setFv(cover0.getString("fv"));
                                                        JSONObject detailObj = cover0.getJSONObject("detail");
                                                        if (detailObj != null) {
                                                            actInfo.setTitle(detailObj.getString("title"));
                                                            JSONObject linkTypeObj = detailObj.getJSONObject("linkType");
                                                            // The info reaches the collection only when the
                                                            // first cover has both a detail object and a
                                                            // linkType object. Otherwise that slot stays unset
                                                            // even though code, fc, fv and title were already
                                                            // read.
                                                            if (linkTypeObj != null) {
                                                                actInfo.setUrl(linkTypeObj.getString("url"));
                                                                // The first activity code fills slot 1 and the
                                                                // second fills slot 2, so a repeated code writes the
                                                                // same slot again.
                                                                if ("acba9d86d50c1d30".equals(interfaceCode)) {
                                                                    collection.setActInfo1(actInfo);
                                                                } else {
                                                                    collection.setActInfo2(actInfo);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached only when the loop finishes without an exception; a throw
                            // inside the loop skips it.
                            VipRemindModel.INSTANCE.onParseDone();
                        }
                    } else {
                        // A body that parses to null returns here, before postCollection, so no
                        // collection is published on this path.
                        AppMethodBeat.o(78260);
                        return;
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                updateEmptyTipModels(currentTime);
            }
            // Runs on every non-Huawei path except the null JSON object case, even when no
            // activity slot was filled.
            postCollection(collection);
        } else {
            // Huawei builds do not use the interface codes; their tips come from the discount info
            // callback.
            requestHuaweiDiscountInfo();
        }
        AppMethodBeat.o(78260);
    }

    /**
     * Publishes the collection as a sticky value on ExtendDataBus, keyed by its type.
     */
    private void postCollection(VipCenterCardActCollection collection) {
        AppMethodBeat.i(78262);
        ExtendDataBus.getInstance().postStickyValue(collection);
        AppMethodBeat.o(78262);
    }

    /**
     * Replaces all tips with one blank model that carries only respTime, so the manager still
     * holds one entry, and resets the VIP button data in VipRemindModel by passing null.
     */
    private void updateEmptyTipModels(long respTime) {
        AppMethodBeat.i(78264);
        ActionBarVipTipModel emptyModel = new ActionBarVipTipModel();
        ActionBarManager.getInstance().clearVipTipModels();
        emptyModel.respTime = respTime;
        LogUtils.i("VIPFloatingLayerDataRequestTask", "updateEmptyTipModels, respTime = ", Long.valueOf(emptyModel.respTime));
        ActionBarManager.getInstance().setVipTipModels(Collections.singletonList(emptyModel));
        VipRemindModel.INSTANCE.parseVipBtnData(null);
        AppMethodBeat.o(78264);
    }

    /**
     * Results arrive only through the callback below, which writes the tips itself. The Huawei
     * path does not touch VipRemindModel or the activity collection.
     */
    private void requestHuaweiDiscountInfo() {
        AppMethodBeat.i(78266);
        ModuleManagerApiFactory.getHuaweiApi().requestDiscountInfo(new HttpCallBack() {

            // Bridges the untyped callback to the typed overload by casting; a response of another
            // type would throw ClassCastException here.
            @Override
            public void onResponse(Object response) {
                AppMethodBeat.i(74773);
                onResponse((DiscountInfoModel) response);
                AppMethodBeat.o(74773);
            }

            public void onResponse(DiscountInfoModel discountInfoModel) {
                AppMethodBeat.i(74769);
                LogUtils.d("VIPFloatingLayerDataRequestTask", "onResponse, discountInfoModel:", discountInfoModel);
                DiscountInfoModel.Status status = discountInfoModel.getStatus();
                // A missing status, or any status code other than the success code, installs one
                // blank tip with no respTime, and parseVipBtnData is not called as it is in
                // updateEmptyTipModels.
                if (status == null || !"C00000".equals(status.getCode())) {
                    ActionBarManager.getInstance().clearVipTipModels();
                    List<ActionBarVipTipModel> vipTipModels = new ArrayList<>();
                    vipTipModels.add(new ActionBarVipTipModel());
                    ActionBarManager.getInstance().setVipTipModels(vipTipModels);
                } else {
                    DiscountInfoModel.Data data = discountInfoModel.getData();
                    LogUtils.d("VIPFloatingLayerDataRequestTask", "onResponse, data:", data);
                    // If data, market_desc or top is missing or empty, the existing tips are left
                    // unchanged.
                    if (data != null) {
                        DiscountInfoModel.MarketDesc marketDesc = data.getMarket_desc();
                        if (marketDesc != null) {
                            LogUtils.d("VIPFloatingLayerDataRequestTask", "onResponse, marketDesc:", marketDesc);
                            String top = marketDesc.getTop();
                            if (!StringUtils.isEmpty(top)) {
                                LogUtils.d("VIPFloatingLayerDataRequestTask", "onResponse, top:", marketDesc);
                                List<ActionBarVipTipModel> list = new ArrayList<>();
                                ActionBarVipTipModel itemModel = new ActionBarVipTipModel();
                                itemModel.type = "5";
                                itemModel.text = top;
                                list.add(itemModel);
                                // The pingback fields are cleared because this tip did not come
                                // from the interface code request.
                                ActionBarVipTipPingbackUtils.interfaceCode = "";
                                ActionBarVipTipPingbackUtils.strategyCode = "";
                                ActionBarManager.getInstance().clearVipTipModels();
                                ActionBarManager.getInstance().setVipTipModels(list);
                            }
                        }
                    }
                }
                AppMethodBeat.o(74769);
            }

            @Override
            public void onFailure(ApiException apiException) {
                AppMethodBeat.i(74771);
                // On failure only the error is logged, and the tips keep their previous value.
                super.onFailure(apiException);
                LogUtils.e("VIPFloatingLayerDataRequestTask", "onFailure:", apiException.toString());
                AppMethodBeat.o(74771);
            }
        });
        AppMethodBeat.o(78266);
    }

    /**
     * Joins the seven interface codes with commas and no trailing separator, for example "a,b" for
     * two codes and six commas for seven. The first and third codes have no branch in doWork, so
     * any entries returned for them are ignored.
     */
    private static String buildCodeList() {
        AppMethodBeat.i(78258);
        List<String> codeList = Arrays.asList("84fc4dffbb87a2bd", "8a30da87c981fd85", "8f618964a387cf14", "8465342d6ce5fae3", "869cb634f6886136", "acba9d86d50c1d30", "8b09702a49fd1c04");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < codeList.size(); i++) {
            sb.append(codeList.get(i));
            // The separator is skipped only after the last code.
            if (i != codeList.size() - 1) {
                sb.append(",");
            }
        }
        String codes = sb.toString();
        LogUtils.d("VIPFloatingLayerDataRequestTask", "buildCodeList = ", codes);
        AppMethodBeat.o(78258);
        return codes;
    }
}
