/*
 * Keeps two name lists, the left labels from onTagList and the album titles from onGridData or
 * onRecommendData, and publishes them together with the action-bar names as a voice interaction
 * map. Each list change resends only while a context is held and the scene is not paused. init
 * stores the context and starts RecDuerService before DuerModel's own init runs. onResume drops
 * the context and empties both lists, so data that arrives afterwards only fills the lists until
 * the next init.
 */
package com.norlelor.video.app.tob.voice.duer.scene;

import android.content.Context;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.tob.voice.duer.RecDuerService;
import com.norlelor.video.app.tob.voice.duer.interaction.CustomUserInteractionsHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.albumlist.AlbumListHandler;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.ICornerProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IPageVoiceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DuerOS scene of the album list page: the left label names and the album titles of the right
 * page become custom user interactions, resent whenever the page data changes.
 */
public class AlbumActivityScene extends DuerModel implements IPageVoiceAdapter.RightFragmentListener {
    private ArrayList<String> tagNames;
    private ArrayList<String> albumNames;
    private Context context;

    /** Runs from the DuerModel constructor, before field initializers (so the fields have none). */
    @Override
    public void initFields() {
        this.tagNames = new ArrayList<>();
        this.albumNames = new ArrayList<>();
    }

    @Override
    public void initActionBarVoice() {
    }

    @Override
    public String getNameByKey(String key) {
        // The key is also the spoken text: the method returns the key itself when any of the three
        // lists holds it, and "" otherwise.
        String name = (tagNames.contains(key) || albumNames.contains(key) || actionBarNames.contains(key)) ? key : "";
        LogUtils.d("AlbumActivityScene", "getNameByKey ,query key = " + key + " ,result = " + name);
        return name;
    }

    @Override
    public void sendCustomUserInteractions(Context context) {
        // Every entry maps a name to itself. Action-bar entries go in first, so a label or title
        // equal to an action-bar key replaces that entry's value, and duplicate names collapse
        // into one entry.
        Map<String, String> interactionMap = new HashMap<>();
        interactionMap.putAll(getActionBarVoiceMap());
        for (String name : tagNames) {
            interactionMap.put(name, name);
        }
        for (String name : albumNames) {
            interactionMap.put(name, name);
        }
        CustomUserInteractionsHelper.enableInteractions(context, this.voiceName, interactionMap);
    }

    @Override
    public void init(Context context) {
        LogUtils.d("AlbumActivityScene", "onActivityResume, context: " + context);
        this.context = context;
        RecDuerService.start(context);
        super.init(context);
    }

    @Override
    public void onResume(Context context) {
        // the activity is destroyed: its page data goes with it
        this.context = null;
        tagNames.clear();
        albumNames.clear();
    }

    @Override
    public void onTagList(List<Tag> list) {
        // The labels are replaced, not merged. A null list leaves them empty and still resends,
        // which takes the old labels out of the published interactions.
        tagNames.clear();
        if (list != null) {
            for (Tag tag : list) {
                // Null tags and tags with an empty name are skipped.
                if (tag != null && !isNullOrEmpty(tag.getName())) {
                    tagNames.add(tag.getName());
                }
            }
        }
        resend();
    }

    @Override
    public void onGridData(Context context, List<IData> list) {
        setAlbums(list);
    }

    @Override
    public void onRecommendData(Context context, IData iData, List<IData> list) {
        setAlbums(list);
    }

    private void setAlbums(List<IData> list) {
        albumNames.clear();
        ICornerProvider cornerProvider = AlbumListHandler.getCornerProvider();
        if (list != null) {
            for (IData data : list) {
                Album album = data == null ? null : data.getAlbum();
                // Album items are named by the corner provider's subtitle, and items without an
                // album by their own text; a null item gives a null name, which the next check
                // drops.
                String name = album != null ? cornerProvider.getSubTitle(album) : (data == null ? null : data.getText(3));
                if (!isNullOrEmpty(name)) {
                    albumNames.add(name);
                }
            }
        }
        resend();
    }

    /** Resends while the page is shown (not paused); a paused scene resends on its next init. */
    private void resend() {
        // Both conditions must hold; otherwise the new lists wait in memory.
        if (context != null && !isPaused) {
            sendCustomUserInteractions(context);
        }
    }
}
