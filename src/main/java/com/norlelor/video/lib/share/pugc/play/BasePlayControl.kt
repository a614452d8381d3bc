/*
 * Wraps a PugcPlayerController built in the constructor and exposes it to a list screen, mostly
 * through thin pass-through methods that put one controller call between AppMethodBeat.i and
 * AppMethodBeat.o calls sharing an id. Activity lifecycle events arrive through
 * ActivityLifecycleCallback and are forwarded to the controller. Player events come back through
 * the PlayerCallback that createPlayerCallback hands to the controller. The default
 * PlayerCallbackAdapter relays those events to the optional PlayControlListener, hides or shows
 * listContainer when the screen mode changes, and reports player states to PlayerStateDispatcher.
 */
package com.norlelor.video.lib.share.pugc.play

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.sdk.player.ISdkError
import com.norlelor.sdk.player.ScreenMode
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.pugc.api.config.PlayerParams
import com.norlelor.video.lib.share.common.activity.ActivityLifecycleCallback
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.lib.share.sdk.event.SpecialEventConstants
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IGalaVideoPlayerGenerator as PlayerBuilder
import com.norlelor.video.lib.share.sdk.player.PlayerStateDispatcher
import com.norlelor.video.lib.share.sdk.player.VideoSource
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError
import com.norlelor.video.lib.share.sdk.player.data.IVideo

/**
 * Only mContext and listContainer are kept on the instance; group and playerParams are used solely
 * to construct the controller.
 */
open class BasePlayControl (
    mContext: Context,
    listContainer: ViewGroup,
    group: ViewGroup?,
    playerParams: PlayerParams
): ActivityLifecycleCallback {

    val context: Context
    val listContainer: ViewGroup
    /**
     * Built once in init from a fixed prefix and this instance, and used by the adapter's log
     * calls.
     */
    private val tag: String

    // Most player callbacks below fail with a NullPointerException while no listener is set.
    var listener: PlayControlListener? = null

    /**
     * Created once in init and never reassigned; all the public methods reach the player through
     * this instance.
     */
    val playerController: PugcPlayerController
    /**
     * Returns whichever view inside listContainer currently holds focus, or null when none does.
     * Subclasses can override it to change what the adapter's getPlaybackView reports.
     */
    protected open fun getFocusedView(): View? {
        AppMethodBeat.i(34924)
        val view = listContainer.findFocus()
        AppMethodBeat.o(34924)
        return view
    }

    /**
     * Read from the controller on every access rather than cached, so it reflects the controller's
     * current view and may be null.
     */
    val playerView: View?
        get() {
            AppMethodBeat.i(34937)
            val playerview= playerController.playerView
            AppMethodBeat.o(34937)
            return playerview

        }

    /**
     * Returns the controller's keyHandler, typed as its BackKeyInterceptor.
     */
    val playState: PugcPlayerController.BackKeyInterceptor
        get() {
            AppMethodBeat.i(34951)
            val keyHandler=playerController.keyHandler
            AppMethodBeat.o(34951)
            return keyHandler

        }

    /**
     * Reads the controller's playingIndex, which setPlayIndex writes.
     */
    val currentIndex: Int
        get() {
            AppMethodBeat.i(34963)
            val playIndex=playerController.playingIndex
            AppMethodBeat.o(34963)
            return playIndex

        }
    val screenMode: ScreenMode
        get() {
            AppMethodBeat.i(35002)
            val screenMode =  playerController.getScreenMode()
            AppMethodBeat.o(35002)
            return screenMode

        }


    /**
     * Order matters here: context and listContainer are assigned before the controller is
     * constructed from them. createPlayerCallback runs inside this constructor, so a subclass
     * override executes before the subclass's own properties are initialized and cannot rely on
     * them.
     */
    init {
        AppMethodBeat.i(35194)
        context = mContext
        this.listContainer = listContainer
        tag = PugcLog.tagWithHash("BasePUGCPlayControl", this)
        playerController = PugcPlayerController(this.context, this.listContainer, group, playerParams, createPlayerCallback())
        AppMethodBeat.o(35194)
    }

    /**
     * Asks the controller's isPlaying, exactly as isPlaying below does, so both methods always
     * return the same value.
     */
    fun isReady():Boolean{
        AppMethodBeat.i(35007)
        val isPlaying = playerController.isPlaying()
        AppMethodBeat.o(35007)
        return isPlaying
    }

    fun isPlaying():Boolean{
        AppMethodBeat.i(35013)
        val isPlaying:Boolean = playerController.isPlaying()
        AppMethodBeat.o(35013)
        return isPlaying
    }
    /**
     * A null container is passed through to the controller unchanged.
     */
    fun setPlayContainer(playContainer: ViewGroup?){
        AppMethodBeat.i(35019)
        playerController.playContainer = playContainer
        AppMethodBeat.o(35019)
    }

    /**
     * The album may be null; the controller's result is returned as is.
     */
    fun indexOfAlbum(album: Album?):Int{
        AppMethodBeat.i(35025)
        val indexOfAlbum = playerController.indexOfAlbum(album)
        AppMethodBeat.o(35025)
        return indexOfAlbum
    }

    /**
     * Returns the controller's getCurrentPosition result.
     */
    fun getAlbumCount():Int{
        AppMethodBeat.i(35031)
        val currentPosition = playerController.getCurrentPosition()
        AppMethodBeat.o(35031)
        return currentPosition
    }

    /**
     * Hands the list to setVideoList, whereas getAlbumIndex passes its list to appendVideoList.
     */
    fun setAlbumList(videoList: List<Album>){
        AppMethodBeat.i(35038)
        playerController.setVideoList(videoList)
        AppMethodBeat.o(35038)
    }

    /**
     * Returns whatever int appendVideoList produces for the appended list.
     */
    fun getAlbumIndex(videoList: List<Album>):Int{
        AppMethodBeat.i(35044)
        val append = playerController.appendVideoList(videoList)
        AppMethodBeat.o(35044)
        return append
    }

    /**
     * Open so subclasses can add work around starting; the arguments reach tryStartPlay in the
     * same order.
     */
    open fun startPlayback(flag: Boolean, index: Int, from:String){
        AppMethodBeat.i(35052)
        playerController.tryStartPlay(flag, index, from)
        AppMethodBeat.o(35052)
    }

    /**
     * The controller call behind each of these wrappers differs from the wrapper's name: release
     * calls stopPlay, resume calls pauseOrReleasePlay and stop calls releasePlay.
     */
    fun releasePlayer(){
        AppMethodBeat.i(35058)
        playerController.stopPlay()
        AppMethodBeat.o(35058)
    }

    fun pausePlayer(){
        AppMethodBeat.i(35065)
        playerController.pausePlay()
        AppMethodBeat.o(35065)
    }

    fun resumePlayer(){
        AppMethodBeat.i(35073)
        playerController.pauseOrReleasePlay()
        AppMethodBeat.o(35073)
    }

    fun stopPlayer(){
        AppMethodBeat.i(35080)
        playerController.releasePlay()
        AppMethodBeat.o(35080)
    }

    /**
     * Calls switchToFullScreen without the saveFocusView step that enterFullScreen performs first.
     */
    fun reloadPlayer(){
        AppMethodBeat.i(35087)
        playerController.switchToFullScreen()
        AppMethodBeat.o(35087)
    }

    /**
     * Only clears the controller's error state.
     */
    fun switchToNext(){
        AppMethodBeat.i(35094)
        playerController.clearError()
        AppMethodBeat.o(35094)
    }

    /**
     * Focus is saved before the switch is requested, while the list is still laid out as before.
     */
    fun enterFullScreen(){
        AppMethodBeat.i(35100)
        playerController.saveFocusView()
        playerController.switchToFullScreen()
        AppMethodBeat.o(35100)
    }

    fun exitFullScreen(){
        AppMethodBeat.i(35109)
        playerController.switchToWindow()
        AppMethodBeat.o(35109)
    }

    /**
     * Forwards to the controller's onLastPageLoaded.
     */
    fun resetPlayer(){
        AppMethodBeat.i(35115)
        playerController.onLastPageLoaded()
        AppMethodBeat.o(35115)
    }

    fun setPlayIndex(index: Int){
        AppMethodBeat.i(34972)
        playerController.playingIndex =index
        AppMethodBeat.o(34972)
    }

    fun setWindowParams(value: PugcPlayerController.PlayerWindowLayoutParams){
        AppMethodBeat.i(34994)
        playerController.windowParams = value
        AppMethodBeat.o(34994)
    }

    /**
     * Called once from init; the returned object is what the controller later calls back into.
     */
    protected open fun createPlayerCallback():PlayerCallback{
        AppMethodBeat.i(35120)
        val mPlayerCallback = PlayerCallbackAdapter()
        AppMethodBeat.o(35120)
        return mPlayerCallback
    }

    /**
     * Reports the controller's isPlayingState.
     */
    fun isInitialized():Boolean{
        AppMethodBeat.i(35127)
        val isPlayingState = playerController.isPlayingState()
        AppMethodBeat.o(35127)
        return isPlayingState
    }

    /**
     * Reports the controller's isErrorState.
     */
    fun isSwitching():Boolean{
        AppMethodBeat.i(35133)
        val isErrorState = playerController.isErrorState()
        AppMethodBeat.o(35133)
        return isErrorState
    }


    /**
     * Start and stop are not forwarded to the controller.
     */
    override fun onActivityStart() {

    }

    override fun onActivityStop() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(35138)
        playerController.onActivityResult(requestCode, resultCode, data)
        AppMethodBeat.o(35138)
    }

    /**
     * The intent is not used; a new intent triggers the controller's onActivityStart.
     */
    override fun onNewIntent(intent: Intent) {
        AppMethodBeat.i(35144)
        playerController.onActivityStart()
        AppMethodBeat.o(35144)
    }

    override fun onActivityResume() {
        AppMethodBeat.i(35156)
        playerController.onActivityResume()
        AppMethodBeat.o(35156)
    }

    override fun onActivityPause() {
        AppMethodBeat.i(35162)
        playerController.onActivityPause()
        AppMethodBeat.o(35162)
    }

    override fun onActivityDestroy() {
        AppMethodBeat.i(35175)
        playerController.onActivityDestroy()
        AppMethodBeat.o(35175)
    }


    /**
     * An inner class, so it reads the outer listener, tag, listContainer and playerController at
     * call time. The hooks with empty bodies can be overridden in subclasses.
     */
    open inner class  PlayerCallbackAdapter: PlayerCallback {

        /**
         * Delegates to the outer getFocusedView, so an override there changes this result too.
         */
        override fun getPlaybackView(): View? {
            AppMethodBeat.i(35332)
            val focusedView = getFocusedView()
            AppMethodBeat.o(35332)
            return focusedView
        }

        override fun onExtraData(bundle: Bundle) {
            AppMethodBeat.i(35320)
            AppMethodBeat.o(35320)
        }

        override fun onPlayerConfigured(playerBuilder: PlayerBuilder) {
            AppMethodBeat.i(35326) 
            AppMethodBeat.o(35326)
        }

        /**
         * Relayed to the listener as onVideoIndexChanged.
         */
        override fun onProgressChanged(index: Int) {
            AppMethodBeat.i(35341)
            listener?.onVideoIndexChanged(index)!!
            AppMethodBeat.o(35341)
        }

        /**
         * The next-video event is relayed to the listener as onStop.
         */
        override fun onNextVideo() {
            AppMethodBeat.i(35348)
            listener?.onStop()!!
            AppMethodBeat.o(35348)
        }

        override fun onVideoStarted(video: IVideo) {
            AppMethodBeat.i(35357)
            listener?.onVideoStarted(video)!!
            AppMethodBeat.o(35357)
        }

        override fun onVideoSwitched(
            video: IVideo,
            playlistChanged: Boolean,
            oldType: VideoSource,
            newType: VideoSource
        ) {
            AppMethodBeat.i(35363)
            listener?.onVideoSwitched(video, playlistChanged, oldType, newType)!!
            AppMethodBeat.o(35363)
        }

        /**
         * Both this method and onStartRending deliver onVideoEnded to the listener.
         */
        override fun onVideoCompleted(video: IVideo) {
            AppMethodBeat.i(35371)
            listener?.onVideoEnded(video)!!
            AppMethodBeat.o(35371)
        }

        /**
         * Relayed to the listener as onResume.
         */
        override fun onPlaybackFinished() {
            AppMethodBeat.i(35376)
            listener?.onResume()!!
            AppMethodBeat.o(35376)
        }

        /**
         * This overload is the only one that returns the listener's answer. With no listener, the
         * null from the safe call becomes false, so the error is reported as not handled.
         */
        override fun onError(video: IVideo, error: IPlayerError):Boolean {
            AppMethodBeat.i(35384)
            val result = listener?.onError(video, error)
            val boolean= result?:false
            AppMethodBeat.o(35384)
            return boolean
        }

        override fun onAdStarted(video: IVideo, isFrontAd: Boolean) {
            AppMethodBeat.i(35391)
            AppMethodBeat.o(35391)
        }

        override fun onStartRending(video: IVideo) {
            AppMethodBeat.i(35403)
            listener?.onVideoEnded(video)!!
            AppMethodBeat.o(35403)
        }

        /**
         * A release is relayed to the listener as onDestroy, and onLoadFinished below is relayed
         * as onStart.
         */
        override fun onRelease() {
            AppMethodBeat.i(35407)
            listener?.onDestroy()!!
            AppMethodBeat.o(35407)
        }

        override fun onLoadFinished() {
            AppMethodBeat.i(35414)
            listener?.onStart()!!
            AppMethodBeat.o(35414)
        }

        /**
         * Relayed as onPause using only a safe call, so nothing happens when no listener is set.
         */
        override fun onPlayEnded() {
            AppMethodBeat.i(35419)
            listener?.onPause()
            AppMethodBeat.o(35419)
        }

        /**
         * The listener is notified before the visibility change. In FULLSCREEN, listContainer
         * becomes INVISIBLE, so it still keeps its layout space; any other mode makes it VISIBLE
         * again.
         */
        override fun onScreenModeSwitched(newMode: ScreenMode) {
            AppMethodBeat.i(35427)
            PugcLog.info(tag, "onScreenModeSwitched, newMode", newMode)
            listener?.onScreenModeChanged(newMode)
            listContainer.visibility= if(newMode==ScreenMode.FULLSCREEN) View.INVISIBLE else View.VISIBLE
            AppMethodBeat.o(35427)
        }

        /**
         * Only TINY_BUY_SUCCESS_CODE triggers a replay; a null type or any other constant is
         * ignored.
         */
        override fun onSpecialEvent(type: SpecialEventConstants?, value: Any?) {
            AppMethodBeat.i(35432)
            when (type) {
                SpecialEventConstants.TINY_BUY_SUCCESS_CODE -> {
                    PugcLog.info(tag, " mOnSpecialEventListener, type = TINY_BUY_SUCCESS_CODE, value", value)
                    playerController.replay()
                }else -> {}
            }
            AppMethodBeat.o(35432)
        }


        override fun onAdEnd(userStop: Boolean, curPos: Int) {

        }

        /**
         * These state hooks skip the listener and pass the adapter itself as the source to
         * PlayerStateDispatcher.
         */
        override fun onAdPaused(video: IVideo) {
            PlayerStateDispatcher.notifyAdPaused(this , video)
        }

        override fun onAdResumed(video: IVideo) {
            PlayerStateDispatcher.notifyAdResumed(this , video)
        }

        /**
         * This SDK-error overload returns the dispatcher's boolean, while the IPlayerError
         * overload above asks the listener.
         */
        override fun onError(video: IVideo, e: ISdkError):Boolean {
            return PlayerStateDispatcher.notifyError(this, video, e)
        }

        override fun onPrepared(video: IVideo) {
            PlayerStateDispatcher.notifyPrepared(this , video)
        }

        override fun onSleeped(video: IVideo) {
            PlayerStateDispatcher.notifySleeped(this , video)
        }

        override fun onVideoPaused(video: IVideo) {
            PlayerStateDispatcher.notifyVideoPaused(this , video)
        }

        override fun onVideoResumed(video: IVideo) {
            PlayerStateDispatcher.notifyVideoResumed(this , video)
        }

        override fun onVideoStopped(video: IVideo) {
            PlayerStateDispatcher.notifyVideoStopped(this , video)
        }

        override fun onWakeUped(video: IVideo) {
            PlayerStateDispatcher.notifyWakeUped(this , video)
        }

    }
}
