/*
 * Defers inflating an item's static layout: binding records the layout id and posts an inflate
 * task to the main looper, and unbinding cancels that task if it is still pending.
 */
package com.norlelor.video.lib.share.pugc.uikit

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.uikit.item.Item
import com.norlelor.uikit.view.IViewLifecycle

class StaticLayoutItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), IViewLifecycle<Item> {
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * -1 means unset; only the first non-null item bound sets it, so later items keep that first
     * layout.
     */
    private var layoutId = -1
    private val lock = Any()
    private var inflated = false

    // Inflates the item's static layout into this view once, on the main thread
    private val inflateTask = Runnable {
        AppMethodBeat.i(34635)
        synchronized(lock) {
            // A non-positive id skips inflation without setting inflated, so a later bind posts
            // the task again.
            if (layoutId > 0 && !inflated) {
                inflate(this.context, layoutId, this)
                inflated = true
            }
        }
        AppMethodBeat.o(34635)
    }

    init {
        AppMethodBeat.i(36072)
        isFocusable = false
        AppMethodBeat.o(36072)
    }

    override fun onBind(item: Item?) {
        AppMethodBeat.i(36031)
        synchronized(lock) {
            if (item != null) {
                if (layoutId < 0) {
                    layoutId = item.model.staticLayoutId
                }
            }
            if (!inflated) {
                // Repeated binds may queue several posts; the inflated flag makes the extra runs
                // no-ops.
                mainHandler.post(inflateTask)
            }
        }
        AppMethodBeat.o(36031)
    }

    override fun onUnbind(item: Item?) {
        AppMethodBeat.i(36041)
        // Drops every pending post, so a view unbound before the looper runs the task is not
        // inflated.
        mainHandler.removeCallbacks(inflateTask)
        AppMethodBeat.o(36041)
    }

    override fun onShow(item: Item?) {}

    override fun onHide(item: Item?) {}
}
