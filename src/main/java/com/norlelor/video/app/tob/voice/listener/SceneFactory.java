/*
 * Picks the voice scene for the page in front, based on which voice features FeatureChecker
 * reports as enabled and which activity ToBActivityUtils says is shown. createScene runs three
 * independent feature checks in a fixed order, and each can overwrite the scene chosen before it,
 * so the last enabled feature with a matching page wins. Each call builds a new instance, and the
 * result is null when no enabled feature matches the current page.
 */
package com.norlelor.video.app.tob.voice.listener;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.utils.ToBActivityUtils;
import com.norlelor.video.app.tob.voice.FeatureChecker;
import com.norlelor.video.app.tob.voice.duer.scene.AlbumActivityScene;
import com.norlelor.video.app.tob.voice.duer.scene.AlbumDetailActivityScene;
import com.norlelor.video.app.tob.voice.ktcp.scene.AlbumDetailScene;
import com.norlelor.video.app.tob.voice.ktcp.scene.AlbumListScene;
import com.norlelor.video.app.tob.voice.ktcp.scene.AlbumSubtitleScene;
import com.norlelor.video.app.tob.voice.ktcp.scene.HomeScene;
import com.norlelor.video.app.tob.voice.ktcp.scene.RecordFavouriteScene;
import com.norlelor.video.app.tob.voice.ktcp.scene.SearchScene;
import com.norlelor.video.app.tob.voice.xiri.scene.HomeActivityScene;
import com.norlelor.video.app.tob.voice.xiri.scene.PlayCHScene;

/**
 * 语音场景工厂类
 */
public class SceneFactory {

    /**
     * 创建当前场景
     *
     * @param context 上下文
     * @return VoiceScene
     */
    public static VoiceScene createScene(Context context) {

        AppMethodBeat.i(29494);
        // Stays null when no enabled feature matches the shown page, and that null is what the
        // caller receives.
        VoiceScene scene = null;
        FeatureChecker checker = new FeatureChecker();
        // Seek scenes are chosen first, so they have the lowest priority: a later keyword or
        // custom match replaces them.
        if (checker.isSeekVoiceEnabled()) {
            if (ToBActivityUtils.isHomeActivityShown(context)) {
                scene = new HomeActivityScene();
            } else if (ToBActivityUtils.isAlbumDetailActivityShown(context)) {
                scene = new PlayCHScene();
            } else if (ToBActivityUtils.isPlayerActivityShown(context)) {
                scene = new PlayCHScene();
            }
        }
        // Within this block the else-if chain means only the first matching page counts, so home
        // is tested before album pages.
        if (checker.isKeywordVoiceEnabled()) {
            if (ToBActivityUtils.isHomeActivityShown(context)) {
                scene = new HomeScene();
            } else if (ToBActivityUtils.isAlbumActivityShown(context)) {
                scene = new AlbumListScene();
            } else if (ToBActivityUtils.isAlbumDetailActivityShown(context)) {
                scene = new AlbumDetailScene();
            } else if (ToBActivityUtils.isRecordFavouriteShown(context)) {
                scene = new RecordFavouriteScene();
            } else if (ToBActivityUtils.isQSearchActivityShown(context)) {
                scene = new SearchScene();
            }else if (ToBActivityUtils.isStarsActivityShown(context)) {
                scene = new AlbumSubtitleScene();
            }
        }
        // Custom actions run last and override keyword scenes on album list and album detail
        // pages. For example, with both features on and album detail shown, AlbumDetailScene is
        // built and then discarded.
        if (checker.isCustomVoiceActionsEnabled()) {
            if (ToBActivityUtils.isAlbumActivityShown(context)) {
                scene = new AlbumActivityScene();
            } else if (ToBActivityUtils.isAlbumDetailActivityShown(context)) {
                scene = new AlbumDetailActivityScene();
            }
        }
        AppMethodBeat.o(29494);
        return scene;
    }

}
