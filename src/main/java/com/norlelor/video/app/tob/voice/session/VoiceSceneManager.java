/*
 * Keeps one lifecycle session per page context, only for pages that ToBActivityUtils reports as
 * the album detail activity. initScene creates and starts a session the first time a context is
 * seen and repeats onCreate on later calls; releaseScene destroys the session and forgets it. The
 * map is a plain HashMap held by a singleton, so entries stay until releaseScene removes them.
 */
package com.norlelor.video.app.tob.voice.session;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.utils.ToBActivityUtils;
import com.norlelor.video.app.tob.voice.session.lifecycle.AlbumDetailSession;
import com.norlelor.video.app.tob.voice.session.lifecycle.Lifecycle2;

import java.util.HashMap;
import java.util.Map;

/**
 * 语音场景管理器
 */
public class VoiceSceneManager {
    /**
     * Holds each context reference until releaseScene removes its entry.
     */
    private Map<Context, Lifecycle2> scenesByContext = new HashMap<>();

    private static volatile VoiceSceneManager instance;

    private VoiceSceneManager() {
        AppMethodBeat.i(31427);
        AppMethodBeat.o(31427);
    }

    /**
     * 获取单例对象
     * @return VoiceSceneManager实例
     */
    public static VoiceSceneManager getInstance() {
        AppMethodBeat.i(31435);
        if (instance == null) {
            synchronized (VoiceSceneManager.class) {
                if (instance == null) {
                    instance = new VoiceSceneManager();
                }
            }
        }
        AppMethodBeat.o(31435);
        return instance;
    }

    /**
     * 创建页面生命周期管理
     *
     * @param context 上下文
     */
    public void initScene(Context context) {
        AppMethodBeat.i(31440);
        if (ToBActivityUtils.isAlbumDetailActivityShown(context)) {
            // A second call for the same context reuses the existing session and calls onCreate on
            // it again instead of building a new one.
            if (scenesByContext.get(context) == null) {
                AlbumDetailSession session = new AlbumDetailSession();
                session.onCreate(context);
                scenesByContext.put(context, session);
            } else {
                scenesByContext.get(context).onCreate(context);
            }
        }
        AppMethodBeat.o(31440);
    }

    /**
     * 销毁页面生命周期管理
     *
     * @param context 上下文
     */
    public void releaseScene(Context context) {
        AppMethodBeat.i(31447);
        // Release acts only while the same album detail check passes; otherwise the entry stays in
        // the map.
        if (ToBActivityUtils.isAlbumDetailActivityShown(context)) {
            Lifecycle2 session = scenesByContext.get(context);
            if (session != null) {
                session.onDestroy(context);
                scenesByContext.remove(context);
            }
        }
        AppMethodBeat.o(31447);
    }
}
