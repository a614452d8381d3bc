/*
 * Decides when the immersive player should go full screen on its own. Four boolean states (not
 * guide, small window, player ready, tab focused) and a restart signal are combined, and once the
 * four states are all true and stay true for the configured delay, the full-screen callback runs
 * on the main thread. Callers push state through the setters and call register so that key presses
 * restart the countdown. Calling onPause or onActivityPause cancels a pending countdown, clears
 * the triggered flag and stops listening to keys.
 */
package com.norlelor.video.app.epg.ui.immersive.play

import android.view.KeyEvent

import com.norlelor.video.app.epg.ui.immersive.play.debug.ImmersiveLogger
import com.norlelor.video.lib.framework.core.utils.StringUtils
import com.norlelor.video.lib.share.common.keyevent.KeyEventListener
import com.norlelor.video.lib.share.common.keyevent.KeyEventManager
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

/**
 * 决定是否自动全屏的核心类
 */
class AutoFullScreenTask : KeyEventListener {
    private val tag = "ImmersiveAutoFullScreenTask"

    /**
     * 自动全屏的延迟时间，单位毫秒
     */
    private var autoFullScreenDelay = 3000

    /**
     * 是否不是引导页
     */
    private val notGuideBehaviorSubject: BehaviorSubject<Boolean> =
        BehaviorSubject.createDefault(false)

    /**
     * 是否是小窗口模式
     */
    private val smallWindowBehaviorSubject: BehaviorSubject<Boolean> =
        BehaviorSubject.createDefault(false)

    /**
     * 播放器是否准备好了
     */
    private val playerReadyBehaviorSubject: BehaviorSubject<Boolean> =
        BehaviorSubject.createDefault(false)

    /**
     * tab页是否获得了焦点
     */
    private val tabFocusedBehaviorSubject: BehaviorSubject<Boolean> =
        BehaviorSubject.createDefault(false)

    /**
     * 用于重置定时的behaviorSubject
     */
    private val restartBehaviorSubject: BehaviorSubject<Boolean> =
        BehaviorSubject.createDefault(true)

    /**
     * 自动全屏链路的订阅
     */
    private var chainDisposable: Disposable? = null

    /**
     * 自动全屏触发的回调
     */
    private var fullscreenListener: (() -> Unit)? = null

    /**
     * True once the chain has triggered full screen, until onPause.
     */
    private var autoFullScreen = false

    /**
     * The delay is read before the chain is built. Subscribing emits at once, but every subject
     * has a default, so the first combined value is false and nothing is scheduled at
     * construction.
     */
    init {
        autoFullScreenDelay = readAutoFullScreenDelay()
        makeChain()
    }

    /**
     * 构造自动全屏链路
     * 任意状态变化都会重新计算；前四个状态都为true时，延迟后触发全屏回调
     */
    private fun makeChain() {
        // 释放老链路
        chainDisposable?.dispose()

        // combineLatest emits only after every source has emitted once, and the BehaviorSubject
        // defaults guarantee that at subscription.
        chainDisposable = Observable
            .combineLatest<Boolean, Boolean>(
                arrayOf<ObservableSource<Boolean>>(
                    notGuideBehaviorSubject,
                    smallWindowBehaviorSubject,
                    playerReadyBehaviorSubject,
                    tabFocusedBehaviorSubject,
                    restartBehaviorSubject
                )
            ) { results ->
                val result = results[0] as Boolean && results[1] as Boolean &&
                    results[2] as Boolean && results[3] as Boolean
                ImmersiveLogger.log(
                    tag,
                    "makeChain, result", result,
                    "enableBehaviorSubject", results[0],
                    "smallWindowBehaviorSubject", results[1],
                    "playerReadyBehaviorSubject", results[2],
                    "tabFocusedBehaviorSubject", results[3]
                )
                // results[4], the restart flag, is left out of the result. Its only role is to
                // make combineLatest emit again so that switchMap below restarts the timer.
                result
            }
            .switchMap {
                val observable = Observable.just(it)
                // With a 3000 ms delay, losing tab focus at 2000 ms emits false, switchMap
                // disposes the delayed true, and that false is then filtered out.
                if (it) {
                    // 新的状态到来时，switchMap会取消之前的延迟
                    observable.delay(autoFullScreenDelay.toLong(), TimeUnit.MILLISECONDS)
                } else {
                    // False passes through at once so that it replaces any pending delayed true.
                    observable
                }
            }
            .onErrorReturn {
                ImmersiveLogger.logError(tag, "makeChain throwable", it)
                // After an error the stream emits false and completes, so no later state change
                // reaches the subscriber.
                false
            }
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The flag is set before the callback, so isAutoFullScreen already returns true
                // inside the listener. A later key press with all four states still true fires the
                // callback again after another delay.
                autoFullScreen = true
                fullscreenListener?.invoke()
            }, {
                ImmersiveLogger.logError(tag, "makeChain fullscreenListener throwable", it)
            })
    }

    fun onPause() {
        ImmersiveLogger.log(tag, "onPause playerReadyBehaviorSubject false")
        // Pushing false here cancels a running countdown.
        playerReadyBehaviorSubject.onNext(false)
        autoFullScreen = false
        unregister()
    }

    fun onActivityPause() {
        onPause()
    }

    fun setFullscreenListener(fullscreenListener: () -> Unit) {
        // If no listener is set when the chain fires, only the flag changes.
        this.fullscreenListener = fullscreenListener
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        // 任意按键按下时重新开始计时
        if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            ImmersiveLogger.log(tag, "onKeyEvent restartBehaviorSubject true")
            // Only the first ACTION_DOWN restarts the countdown; repeats from a held key are
            // ignored.
            restartBehaviorSubject.onNext(true)
        }
        // Returning false leaves the key event unconsumed.
        return false
    }

    fun register() {
        if (!KeyEventManager.getInstance().isRegistered(this)) {
            KeyEventManager.getInstance().register(this)
        }
    }

    private fun unregister() {
        if (KeyEventManager.getInstance().isRegistered(this)) {
            KeyEventManager.getInstance().unregister(this)
        }
    }

    fun setNotGuide(value: Boolean, from: String) {
        ImmersiveLogger.log(tag, "setNotGuide notGuideBehaviorSubject value", value, "from", from)
        notGuideBehaviorSubject.onNext(value)
    }

    fun setSmallWindow(value: Boolean, from: String) {
        ImmersiveLogger.log(tag, "setSmallWindow smallWindowBehaviorSubject value", value, "from", from)
        smallWindowBehaviorSubject.onNext(value)
    }

    fun setPlayerReady(value: Boolean, from: String) {
        ImmersiveLogger.log(
            tag,
            "setPlayerReady playerReadyBehaviorSubject value",
            value,
            "from",
            from
        )
        playerReadyBehaviorSubject.onNext(value)
    }

    fun setTabFocus(value: Boolean, from: String) {
        ImmersiveLogger.log(tag, "setTabFocus tabFocusedBehaviorSubject value", value, "from", from)
        tabFocusedBehaviorSubject.onNext(value)
    }

    /**
     * The subjects start with defaults, so the value here is not null.
     */
    fun isPlayerReady(): Boolean = playerReadyBehaviorSubject.value!!

    fun isTabFocused(): Boolean = tabFocusedBehaviorSubject.value!!

    fun isAutoFullScreen(): Boolean = autoFullScreen

    /**
     * 通过云控获得自动全屏的等待时间
     * 配置的unit为秒，返回毫秒
     * 默认为3s
     */
    private fun readAutoFullScreenDelay(): Int {
        val dynamicQData =
            GetInterfaceTools.getIDynamicQDataProvider().dynamicQDataModel
        val delay = dynamicQData.autoFullscreenDelay
        ImmersiveLogger.log(tag, "getDelay: delay", delay)
        var finalDelay = StringUtils.parseInt(delay)
        // For a config of "5" the result is 5000 ms. A parsed value of 0 or below becomes 3, which
        // gives 3000 ms.
        if (finalDelay <= 0) {
            // 默认为3s
            finalDelay = 3
        }
        return finalDelay * 1000
    }
}
