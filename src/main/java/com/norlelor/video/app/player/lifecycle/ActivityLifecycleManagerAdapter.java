/*
 * Drives one video player from its activity's lifecycle: pause or stop puts the player to sleep or
 * releases it, resume wakes, restarts or replays it, and destroy releases it. A listener on the
 * player's SurfaceView keeps surfaceReady current for resume to use. The build flag
 * isSleepPlayerOnStop decides whether stop handling runs from onPause or onStop, and the result
 * code stored by onActivityResult is read by the next onResume and reset in onPause. Until
 * setCurrentPlayer supplies a player, and after it is released, the handlers return early.
 */
package com.norlelor.video.app.player.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IGalaSurfaceHolder;
import com.norlelor.sdk.player.OnGalaSurfaceListener;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IActivityLifecycleManager;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

public class ActivityLifecycleManagerAdapter implements OnGalaSurfaceListener, IActivityLifecycleManager {
    /**
     * Last result code from onActivityResult, read by onResume; onPause sets it to -1, which
     * needReplayPlayer never treats as a replay code.
     */
    private int resultCode;
    private IGalaVideoPlayer currentPlayer;
    private Context context;
    /**
     * When true, stop handling releases the player instead of putting it to sleep.
     */
    private boolean releaseOnStop = false;
    private final String logTag;
    /**
     * Set by the surface callbacks OnCreate and OnDestoryed; starts false until the surface
     * reports creation.
     */
    private boolean surfaceReady;
    /**
     * True after handleStop put the player to sleep; makes onResume call wakeUp even when
     * isSleeping returns false, and is cleared by that wake-up or by releasePlayer.
     */
    private boolean sleepPending = false;

    public ActivityLifecycleManagerAdapter(Context context) {
        this(context, false);
    }
    public ActivityLifecycleManagerAdapter(Context context, boolean canReleasePlayerOnStop) {
        AppMethodBeat.i(57221);
        logTag = "ActivityLifecycleManagerAdapter@" + hashCode();
        this.context = context;
        releaseOnStop = canReleasePlayerOnStop;
        AppMethodBeat.o(57221);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    /**
     * Checks run in a fixed order: a released player is left alone, a replay result code wins
     * next, and only then is the sleep state considered. For example, returning with resultCode 10
     * calls notifyUserRightsChanged and replay even if the player was put to sleep.
     */
    @Override
    public void onResume() {
        AppMethodBeat.i(57239);
        LogUtils.d(logTag, "onResume, isPlayerReleased=", isPlayerReleased(), ", mResultCode=", resultCode);
        if (isPlayerReleased()) {
            AppMethodBeat.o(57239);
            return;
        }
        if (needReplayPlayer(resultCode)) {
            LogUtils.d(logTag, "onResume notifyUserRightsChanged and replay");
            currentPlayer.notifyUserRightsChanged();
            currentPlayer.replay();
        }
        else if (!sleepPending && !currentPlayer.isSleeping()) {
            if (currentPlayer.isPaused()) {
                currentPlayer.start();
            }
            else if (!currentPlayer.isPlaying()){
                // 播放结束状态
                currentPlayer.replay();
            }
            else if (!surfaceReady) {
                LogUtils.i(logTag, "onResume surface not ready, try sleep then wakeup!");
                currentPlayer.sleep();
                currentPlayer.wakeUp();
            }
            else {
                // 什么都不用做
                LogUtils.d(logTag, "onResume do nothing");
            }
        }
        else {
            // sleep
            currentPlayer.wakeUp();
            sleepPending = false;
        }
        AppMethodBeat.o(57239);
    }
    /**
     * Skips stop handling while the activity finishes, leaving release to onDestroy; the result
     * code is reset before that check so it never outlives the pause.
     */
    @Override
    public void onPause() {
        AppMethodBeat.i(57243);
        LogUtils.d(logTag, "onPause, isPlayerReleased=", isPlayerReleased());
        resultCode = -1;
        if (isActivityFinishing() || isPlayerReleased()) {
            AppMethodBeat.o(57243);
            return;
        }
        // Exactly one of onPause and onStop calls handleStop, chosen by the same build flag: here
        // when it is false, in onStop when it is true.
        if (!Project.getInstance().getBuild().isSleepPlayerOnStop()) {
            handleStop();
        }
        AppMethodBeat.o(57243);
    }
    /**
     * Either releases the player, when releaseOnStop is set, or marks sleepPending and sleeps it
     * so onResume knows to wake it.
     */
    private void handleStop() {
        AppMethodBeat.i(57248);
        if (isPlayerReleased()) {
            AppMethodBeat.o(57248);
            return;
        }
        if (releaseOnStop) {
            releasePlayer();
        }
        else {
            sleepPending = true;
            currentPlayer.sleep();
        }
        AppMethodBeat.o(57248);
    }

    /**
     * Resolves the activity from the stored context, falling back to the runtime environment's
     * current activity; with neither, reports not finishing.
     */
    private boolean isActivityFinishing() {
        AppMethodBeat.i(57254);
        Activity activity = GalaContextCompatHelper.toActivity(context);
        if (activity == null) {
            activity = AppRuntimeEnv.get().getActivity();
        }
        boolean finishing = (activity != null && activity.isFinishing());
        AppMethodBeat.o(57254);
        return finishing;
    }
    /**
     * Detaches the surface listener before releasing, while currentPlayer is still set, and keeps
     * the reference afterwards, so isPlayerReleased relies on the player's own isReleased.
     */
    private void releasePlayer() {
        AppMethodBeat.i(57260);
        sleepPending = false;
        removeSurfaceListener();
        if (currentPlayer != null) {
            currentPlayer.release();
        }
        AppMethodBeat.o(57260);
    }

    @Override
    public void onRestart() {
    }
    @Override
    public void onStop() {
        AppMethodBeat.i(57268);
        LogUtils.d(logTag, "onStop, isPlayerReleased=", isPlayerReleased());
        if (isPlayerReleased()) {
            AppMethodBeat.o(57268);
            return;
        }
        if (Project.getInstance().getBuild().isSleepPlayerOnStop()) {
            handleStop();
        }
        AppMethodBeat.o(57268);
    }
    @Override
    public void onDestroy() {
        AppMethodBeat.i(57274);
        releasePlayer();
        AppMethodBeat.o(57274);
    }
    @Override
    public void onNewIntent() {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(57294);
        LogUtils.d(logTag, "onActivityResult, requestCode=", requestCode, ", resultCode=", resultCode, ", data=", data);
        this.resultCode = resultCode;
        AppMethodBeat.o(57294);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Moves the surface listener from the previous player to the new one, and returns this so
     * calls can be chained.
     */
    @Override
    public IActivityLifecycleManager setCurrentPlayer(IGalaVideoPlayer player) {
        AppMethodBeat.i(57301);
        removeSurfaceListener();
        currentPlayer = player;
        addSurfaceListener();
        AppMethodBeat.o(57301);
        return this;
    }

    /**
     * Only players whose SurfaceView implements IGalaSurfaceHolder are watched; for others
     * surfaceReady keeps its value. Removing before adding drops an earlier registration of this
     * adapter first.
     */
    private void addSurfaceListener() {
        AppMethodBeat.i(57306);
        if (currentPlayer != null) {
            SurfaceView surfaceView = currentPlayer.getSurfaceView();
            if (surfaceView instanceof IGalaSurfaceHolder) {
                IGalaSurfaceHolder holder = (IGalaSurfaceHolder) surfaceView;
                holder.removeOnGalaSurfaceListener(this);
                holder.addOnGalaSurfaceListener(this);
                LogUtils.d(logTag, "addOnGalaSurfaceListener, ", currentPlayer);
            }
        }
        AppMethodBeat.o(57306);
    }

    private void removeSurfaceListener() {
        AppMethodBeat.i(57313);
        if (currentPlayer != null) {
            SurfaceView surfaceView = currentPlayer.getSurfaceView();
            if (surfaceView instanceof IGalaSurfaceHolder) {
                IGalaSurfaceHolder holder = (IGalaSurfaceHolder) surfaceView;
                holder.removeOnGalaSurfaceListener(this);
                LogUtils.d(logTag, "removeOnGalaSurfaceListener, ", currentPlayer);
            }
        }
        AppMethodBeat.o(57313);
    }

    @Override
    public IGalaVideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    /**
     * True only for the five result codes 1, 10, 22, 13 and 12; anything else, including the -1
     * set in onPause and 0, returns false.
     */
    private boolean needReplayPlayer(int mResultCode) {
        AppMethodBeat.i(57322);
        if (mResultCode == 1) {
            LogUtils.i(logTag, "needReplayPlayer:true resultCode == 1");
            AppMethodBeat.o(57322);
            return true;
        }
        else if (mResultCode == 10) {
            LogUtils.i(logTag, "needReplayPlayer:true resultCode == LoginConstant.LOGIN_FAVOURTE_RESULT_CODE");
            AppMethodBeat.o(57322);
            return true;
        }
        else if(mResultCode == 22){
			LogUtils.i(logTag, "needReplayPlayer:true resultCode == LoginConstant.LOGIN_BITSTREAM_RESULT_SUCCESS_CODE");
            AppMethodBeat.o(57322);
            return true;
        }
        else if (mResultCode == 13) {
            LogUtils.i(logTag, "needReplayPlayer:true resultCode == LoginConstant.LOGIN_SECOND_DAY_GIFT_RESULT_CODE");
            AppMethodBeat.o(57322);
            return true;
        }
        else if (mResultCode == 12) {
            LogUtils.i(logTag, "needReplayPlayer:true resultCode == LoginConstant.LOGIN_SECOND_DAY_GIFT_RESULT_CODE");
            AppMethodBeat.o(57322);
            return true;
        }
        LogUtils.i(logTag, "needReplayPlayer:false");
        AppMethodBeat.o(57322);
        return false;
    }

    /**
     * A missing player counts as released, which is why every handler can dereference
     * currentPlayer after this check.
     */
    private boolean isPlayerReleased() {
        AppMethodBeat.i(57326);
        boolean released = currentPlayer == null || currentPlayer.isReleased();
        AppMethodBeat.o(57326);
        return released;
    }

    @Override
    public void OnCreate(Object holder) {
        AppMethodBeat.i(57333);
        LogUtils.d(logTag, "OnGalaSurfaceListener OnCreate(", holder, ")");
        // onResume时surface有可能不ready
        surfaceReady = true;
        AppMethodBeat.o(57333);
    }
    @Override
    public void OnChanged(Object holder, int width, int height) {
        AppMethodBeat.i(57338);
        LogUtils.d(logTag, "OnGalaSurfaceListener OnChanged(", holder, ", ", width, ", ", height, ")");
        AppMethodBeat.o(57338);
    }
    /**
     * Clearing the flag makes the next onResume cycle a playing player through sleep and wakeUp.
     */
    @Override
    public void OnDestoryed(Object holder) {
        AppMethodBeat.i(57344);
        LogUtils.d(logTag, "OnGalaSurfaceListener OnDestoryed(", holder, ")");
        surfaceReady = false;
        AppMethodBeat.o(57344);
    }
}
