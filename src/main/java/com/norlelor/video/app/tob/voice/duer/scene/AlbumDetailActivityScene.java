/*
 * Supplies the voice vocabulary for an album-detail screen and resolves spoken keys back to names.
 * The words come from three sources: fixed control-button names, detail top-bar names loaded at
 * construction, and item titles delivered per Context through onItemsData.
 * sendCustomUserInteractions merges them and enables the map under voiceName. init must run for a
 * Context before its items are accepted, and onResume discards that Context's items.
 */
package com.norlelor.video.app.tob.voice.duer.scene;

import android.content.Context;
import android.util.Pair;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.app.epg.api.EpgInterfaceProvider;
import com.norlelor.video.app.tob.voice.duer.RecDuerService;
import com.norlelor.video.app.tob.voice.duer.interaction.CustomUserInteractionsHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IPageVoiceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumDetailActivityScene extends DuerModel implements IPageVoiceAdapter.ItemDataListener
{
    /**
     * Assigned in initFields, which runs from DuerModel's constructor; a field initializer here
     * would run afterwards and replace the filled list.
     */
    private ArrayList<String> ctrlButtonNames;
    /**
     * Items per Context. Having a key with a list marks that Context as accepting items, and the
     * lists grow across onItemsData calls until onResume removes them.
     */
    private HashMap<Context, ArrayList<ItemInfoModel>> appendContentItems;

    @Override
    public void initFields()
    {
        AppMethodBeat.i(32488);
        this.ctrlButtonNames = new ArrayList();
        this.appendContentItems = new HashMap();
        initCtrlButtonVoice();
        AppMethodBeat.o(32488);
    }

    @Override
    public void initActionBarVoice()
    {
        AppMethodBeat.i(32493);
        // Only the second element of each pair is used; null pairs and empty names are skipped.
        for (Pair name : EpgInterfaceProvider.getTopBarFactory().getDetailTopBarNames()) {
            if ((name != null) && (!StringUtils.isEmpty((CharSequence)name.second)))
            {
                ((List)this.actionBarNames).add(name.second);

            }
        }
        LogUtils.d("AlbumDetailActivityScene", "initialActionBarVoice, actionBarList : " + this.actionBarNames);
        AppMethodBeat.o(32493);
    }

    @Override
    public String getNameByKey(String key)
    {
        AppMethodBeat.i(32501);
        String name = "";
        // A match needs a show entry with id ID_TITLE whose raw text equals the key, so the
        // cleaned values built for the interaction map do not match here. The break leaves only
        // the innermost loop, so scanning continues.
        for (Map.Entry<Context, ArrayList<ItemInfoModel>> entry : this.appendContentItems.entrySet()) {
            LogUtils.d("AlbumDetailActivityScene", "getNameByKey, context: " + entry.getKey());
            for (ItemInfoModel item : entry.getValue()) {
                if ((item != null) && (item.getShow() != null)) {
                    for (HashMap keyMap : item.getShow()) {
                        if (("ID_TITLE".equals(keyMap.get("id"))) && (key.equals((String)keyMap.get("text"))))
                        {
                            name = key;
                            break;
                        }
                    }
                }
            }
        }
        // Control buttons and top-bar names are checked only when no title matched; the result is
        // either the key itself or an empty string.
        if ((isNullOrEmpty(name)) && ((this.ctrlButtonNames.contains(key)) ||
                (this.actionBarNames.contains(key)))) {
            name = key;
        }
        LogUtils.d("AlbumDetailActivityScene", "getNameByKey ,query key = " + key + " ,result = " + name);
        AppMethodBeat.o(32501);
        return name;
    }

    @Override
    public void sendCustomUserInteractions(Context context)
    {
        AppMethodBeat.i(32504);
        LogUtils.d("AlbumDetailActivityScene", "buildAndSendCustomUserInteractions, mIsPaused = " + this.isPaused);
        // The putAll order decides collisions: a content title overrides a control button or
        // top-bar entry with the same key, and a control button overrides a top-bar name.
        Map interactionMap = new HashMap();
        interactionMap.putAll(getActionBarVoiceMap());
        interactionMap.putAll(getCtrlButtonVoiceMap());
        interactionMap.putAll(getAppendContentVoiceMap());
        CustomUserInteractionsHelper.enableInteractions(context, this.voiceName, interactionMap);
        AppMethodBeat.o(32504);
    }

    @Override
    public void init(Context context)
    {
        AppMethodBeat.i(32513);
        LogUtils.d("AlbumDetailActivityScene", "onActivityResume, context: " + context);
        // An existing list is kept, so items delivered before a release survive a later init; a
        // new empty list makes onItemsData accept items for this Context.
        RecDuerService.start(context);
        if (this.appendContentItems.get(context) == null) {
            this.appendContentItems.put(context, new ArrayList());
        }
        super.init(context);
        AppMethodBeat.o(32513);
    }

    @Override
    public void release(Context context)
    {
        AppMethodBeat.i(32518);
        LogUtils.d("AlbumDetailActivityScene", "onActivityPause");
        super.release(context);
        AppMethodBeat.o(32518);
    }

    @Override
    public void onResume(Context context)
    {
        AppMethodBeat.i(32526);
        LogUtils.d("AlbumDetailActivityScene", "onActivityDestroy ,mAppendContentItemsMap.size() = " + this.appendContentItems.size());
        // After the entry is cleared and removed, onItemsData calls for this Context are dropped
        // until init runs again.
        ArrayList items = (ArrayList)this.appendContentItems.get(context);
        if (items != null) {
            items.clear();
        }
        this.appendContentItems.remove(context);
        AppMethodBeat.o(32526);
    }

    @Override
    public void onItemsData(Context context, List<ItemInfoModel> items)
    {
        AppMethodBeat.i(32532);
        ArrayList itemArray = (ArrayList)this.appendContentItems.get(context);
        // No list means init never ran for this Context or onResume already removed it; the items
        // are logged by count and ignored.
        if (itemArray == null)
        {
            LogUtils.w("AlbumDetailActivityScene", new Object[] { "onAppendContentItemsChanged, activity maybe destory ,items.size()=", (items == null ? 0 : items.size()) });
            AppMethodBeat.o(32532);
            return;
        }
        // Items are appended, not replaced, and the whole merged map is sent again, so each
        // delivery re-enables every source, not only the new items.
        itemArray.addAll(items);
        this.appendContentItems.put(context, itemArray);
        sendCustomUserInteractions(context);
        AppMethodBeat.o(32532);
    }

    private void initCtrlButtonVoice()
    {
        AppMethodBeat.i(32537);
        this.ctrlButtonNames.add("全屏");
        this.ctrlButtonNames.add("退出");
        this.ctrlButtonNames.add("收藏");
        this.ctrlButtonNames.add("取消收藏");
        this.ctrlButtonNames.add("更多");
        this.ctrlButtonNames.add("续费VIP");
        this.ctrlButtonNames.add("开通VIP");

        this.ctrlButtonNames.add("订阅");
        this.ctrlButtonNames.add("已订阅");
        AppMethodBeat.o(32537);
    }

    private Map<String, String> getCtrlButtonVoiceMap()
    {
        AppMethodBeat.i(32544);
        Map interactionMap = new HashMap();
        for (String name : this.ctrlButtonNames) {
            LogUtils.d("AlbumDetailActivityScene", "getCtrlButtonVoice, --> CtrlName = " + name);
            interactionMap.put(name, name);
        }
        // After the loop every name maps to itself; this entry is then overwritten so that its
        // value holds two phrases separated by a semicolon.
        interactionMap.put("退出", "退出;退出全屏");
        AppMethodBeat.o(32544);
        return interactionMap;
    }

    private Map<String, String> getAppendContentVoiceMap()
    {
        AppMethodBeat.i(32549);
        Map map = new HashMap();
        for (Map.Entry entry : this.appendContentItems.entrySet()) {
            LogUtils.d("AlbumDetailActivityScene", "getAppendContentVoice, context: " + entry.getKey());
            for (ItemInfoModel item : (ArrayList<ItemInfoModel>)entry.getValue()) {
                if ((item != null) && (item.getShow() != null)) {
                    for (HashMap keyMap : item.getShow()) {
                        // Only the first ID_TITLE entry with text in each item is used, because of
                        // the break below.
                        if (("ID_TITLE".equals(keyMap.get("id"))) && (keyMap.get("text") != null))
                        {
                            LogUtils.d("AlbumDetailActivityScene", "getAppendContentVoice, --> key = " + (String)keyMap.get("text"));
                            // The value drops spaces, book-title brackets, full-width colons and
                            // curly double quotes, e.g. "《Title A》：Part 2" becomes "TitleAPart2",
                            // while the key keeps the raw text.
                            String value = ((String)keyMap.get("text")).
                                    replace(" ", "")
                                    .replace("《", "")
                                    .replace("》", "")
                                    .replace("：", "")
                                    .replace("“", "")
                                    .replace("”", "");

                            LogUtils.d("AlbumDetailActivityScene", "getAppendContentVoice, --> key = " + (String)keyMap.get("text") + " ,value = " + value);
                            map.put(keyMap.get("text"), value);
                            break;
                        }
                    }
                }
            }
        }
        AppMethodBeat.o(32549);
        return map;
    }
}
