/*
 * Builds the voice command set for an album detail page and maps a spoken command back to the name
 * sent as a keyword event. init(Context, String) creates the fixed-command table and the per-page
 * item store. init(Context) registers an empty list for a page, onItemsData fills it, and each
 * fill calls buildCommands, which clears the cached scene and merges action-bar names, fixed
 * commands and item titles into voiceCommands. getNameByKey accepts only keys found in those same
 * three sources, and onResume drops a page's items after the base class unregisters the receiver.
 */
package com.norlelor.video.app.tob.voice.ktcp.scene;

import android.content.Context;
import android.util.Pair;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.app.epg.api.EpgInterfaceProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IPageVoiceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专辑详情页
 */
public class AlbumDetailScene extends BaseKtcpScene implements IPageVoiceAdapter.ItemDataListener {
    /**
     * Command name to accepted phrases, filled once by initFixedCommands; for example "退出" is
     * matched by either "退出" or "退出全屏".
     */
    private Map<String, String[]> fixedCommandMap;
    /**
     * Items appended per page context; a context has an entry only between init(Context) and
     * onResume, and onItemsData drops items for contexts without one.
     */
    private HashMap<Context, ArrayList<ItemInfoModel>> appendContentItems;


    public AlbumDetailScene() {
        AppMethodBeat.i(30500);
        tag = "AlbumDetailScene" + Integer.toHexString(hashCode());
        AppMethodBeat.o(30500);
    }

    @Override
    public void init(Context context, String sceneName) {
        AppMethodBeat.i(30512);
        // The base setup calls initialActionBarVoice before the maps below exist; that method
        // touches only actionBarNames, so the order holds.
        super.init(context, sceneName);
        fixedCommandMap = new HashMap<>();
        appendContentItems = new HashMap<>();
        initFixedCommands();
        AppMethodBeat.o(30512);
    }

    @Override
    public void init(Context context) {
        AppMethodBeat.i(30521);
        // Requires init(Context, String) to have run first, since appendContentItems is created
        // there. An existing list is kept, so a repeated call does not discard items already
        // received.
        if (appendContentItems.get(context) == null) {
            appendContentItems.put(context, new ArrayList<>());
        }
        super.init(context);
        AppMethodBeat.o(30521);
    }

    @Override
    public void onResume(Context context) {
        AppMethodBeat.i(30531);
        super.onResume(context);
        // After the base class unregisters, this page's items are cleared and removed, so later
        // command builds and getNameByKey no longer see its titles.
        LogUtils.d(tag, "onRelease ,mAppendContentItemsMap.size() = " + appendContentItems.size());
        ArrayList<ItemInfoModel> oneItems = appendContentItems.get(context);
        if (oneItems != null) {
            oneItems.clear();
        }
        appendContentItems.remove(context);
        AppMethodBeat.o(30531);
    }

    @Override
    public void makeSceneSupportCommand() {
        AppMethodBeat.i(30541);
        buildCommands();
        AppMethodBeat.o(30541);
    }

    @Override
    public String getNameByKey(String key) {
        AppMethodBeat.i(30553);
        String value = "";
        // Returns key itself when it equals the raw text of an ID_TITLE entry of any stored item;
        // that raw text is also the command key made by getAppendContentCommands, so a recognised
        // title comes back unchanged. The break leaves only the inner loop, and further matches
        // set the same value.
        for (Map.Entry<Context, ArrayList<ItemInfoModel>> entry : appendContentItems.entrySet()) {
            LogUtils.d(tag, "getNameByKey, context: " + entry.getKey());
            ArrayList<ItemInfoModel> models = entry.getValue();
            for (ItemInfoModel model : models) {
                if (model == null || model.getShow() == null) {
                    continue;
                }
                for (HashMap<String, String> show : model.getShow()) {
                    if ("ID_TITLE".equals(show.get("id")) && key.equals(show.get("text"))) {
                        value = key;
                        break;
                    }
                }
            }
        }
        // Falls back to fixed commands and action-bar names; any other key yields the empty
        // string.
        if (StringUtils.isEmpty(value) && (fixedCommandMap.containsKey(key) || actionBarNames.contains(key))) {
            value = key;
        }
        LogUtils.d(tag, "getNameByKey ,query key = " + key + " ,result = " + value);
        AppMethodBeat.o(30553);
        return value;
    }

    @Override
    public void initialActionBarVoice() {
        AppMethodBeat.i(30565);
        // Null pairs and pairs with an empty second element are skipped; only the second element
        // becomes a command name.
        Iterable<Pair<String, String>> iterable = EpgInterfaceProvider.getTopBarFactory().getDetailTopBarNames();
        for (Pair<String, String> pair : iterable) {
            if (pair == null || StringUtils.isEmpty((CharSequence) pair.second)) {
                continue;
            }
            actionBarNames.add(pair.second);
        }
        LogUtils.d(tag, "initialActionBarVoice, actionBarList : " + actionBarNames);
        AppMethodBeat.o(30565);
    }

    @Override
    public void onItemsData(Context oneContext, List<ItemInfoModel> items) {
        AppMethodBeat.i(30575);
        ArrayList<ItemInfoModel> oneItems = appendContentItems.get(oneContext);
        if (oneItems == null) {
            LogUtils.w(tag, "onAppendContentItemsChanged, activity maybe destory ,items.size()=",
                    (items != null ? items.size() : 0));
        } else {
            LogUtils.d(tag, "onAppendContentItemsChanged, items.size()=",
                    (items != null ? items.size() : 0));
            // Appends rather than replaces, so items from successive callbacks for one page
            // accumulate, and the command set is rebuilt at once.
            oneItems.addAll(items);
            appendContentItems.put(oneContext, oneItems);
            buildCommands();
        }
        AppMethodBeat.o(30575);
    }

    private void buildCommands() {
        AppMethodBeat.i(30596);
        LogUtils.d(tag, "buildCommands");
        // stop() empties the cached scene JSON so the next getScene serialises the new commands.
        // Later putAll calls win on equal keys: an item title equal to a fixed command keeps the
        // item's phrase.
        stop();
        voiceCommands.clear();
        voiceCommands.putAll(getActionBarVoiceMap());// 操作栏命令
        voiceCommands.putAll(getFixedCommands());// 专辑详情页固有命令
        voiceCommands.putAll(getAppendContentCommands());// 专辑详情页追加内容命令
        AppMethodBeat.o(30596);
    }

    /**
     * 固有命令
     */
    private void initFixedCommands() {
        AppMethodBeat.i(30606);
        fixedCommandMap.put("全屏", new String[]{"全屏"});
        fixedCommandMap.put("退出", new String[]{"退出", "退出全屏"});
        fixedCommandMap.put("收藏", new String[]{"收藏"});
        fixedCommandMap.put("取消收藏", new String[]{"取消收藏"});
        fixedCommandMap.put("更多", new String[]{"更多"});
        fixedCommandMap.put("续费VIP", new String[]{"续费VIP"});
        fixedCommandMap.put("开通VIP", new String[]{"开通VIP"});
        fixedCommandMap.put("订阅", new String[]{"订阅"});
        fixedCommandMap.put("已订阅", new String[]{"已订阅"});
        AppMethodBeat.o(30606);
    }

    /**
     * 获取固有命令
     */
    private Map<String, String[]> getFixedCommands() {
        return fixedCommandMap;
    }

    /**
     * 获取专辑详情页追加内容命令
     */
    private Map<String, String[]> getAppendContentCommands() {
        AppMethodBeat.i(30628);
        Map<String, String[]> voiceMap = new HashMap<>();
        for (Map.Entry<Context, ArrayList<ItemInfoModel>> entry : appendContentItems.entrySet()) {
            LogUtils.d(tag, "getAppendContentVoice, context: " + entry.getKey());
            ArrayList<ItemInfoModel> models = entry.getValue();
            for (ItemInfoModel model : models) {
                if (model == null || model.getShow() == null) {
                    continue;
                }
                for (HashMap<String, String> show : model.getShow()) {
                    if ("ID_TITLE".equals(show.get("id"))
                            && show.get("text") != null) {
                        LogUtils.d(tag, "getAppendContentVoice, --> key = " + show.get("text"));
                        // The phrase is the title with spaces, 《 》, the full-width colon and curly
                        // double quotes removed, e.g. "《长 安：十二》" becomes "长安十二", while the key
                        // stays the raw title. Only the first ID_TITLE entry with text in each
                        // item is used.
                        String value = show.get("text").replace(" ", "").replace("《", "")
                                .replace("》", "").replace("：", "")
                                .replace("“", "").replace("”", "");
                        LogUtils.d(tag, "getAppendContentVoice, --> key = " + show.get("text") + " ,value = " + value);
                        voiceMap.put(show.get("text"), new String[]{value});
                        break;
                    }
                }
            }
        }
        AppMethodBeat.o(30628);
        return voiceMap;
    }
}
