package com.norlelor.video.app.epg.ui.membercenter.benefit.page

import android.content.Context
import android.view.ViewGroup
import com.norlelor.uikit.UIKitEngine
import com.norlelor.uikit.actionpolicy.UserActionPolicy

/**
 * Starts the given UIKit engine from the policy's first-layout callback. The constructor stores
 * the context and the engine.
 */
class BenefitTabActionPolicy(context: Context, engine: UIKitEngine) : UserActionPolicy() {
    private val context: Context
    private val engine: UIKitEngine
    override fun onFirstLayout(parent: ViewGroup?) {
        engine.start()
    }

    init {
        this.context = context
        this.engine = engine
    }
}
