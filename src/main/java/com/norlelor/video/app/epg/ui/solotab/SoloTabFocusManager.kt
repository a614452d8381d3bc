/*
 * Keeps focus on the right view while the window loses and regains focus. When the window loses
 * focus, it records the currently focused view and moves focus to a placeholder view, which it
 * makes visible and focusable. When the window regains focus, it gives focus back to the recorded
 * view and hides the placeholder again. Callers must call setHandleFocus(true) and bindActivity
 * before window-focus events arrive. Without bindActivity, losing focus records nothing, so there
 * is nothing to restore later.
 */
package com.norlelor.video.app.epg.ui.solotab

import android.app.Activity
import android.view.View
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.gitvvideo.letv.R

/**
 * description: 一级分类交互焦点管理类
 */
class SoloTabFocusManager {
    private val tag = "SoloTabFocusManger"

    /**
     * 窗口的DecorView
     */
    private var decorView: View? = null

    /**
     * 最后一个获得焦点的view
     */
    private var lastFocusView: View? = null

    /**
     * 焦点替代view
     */
    private var placeholderView: View? = null

    /**
     * 是否支持处理焦点
     */
    private var handleFocus = false

    /**
     * Returns this manager so the call can be chained.
     */
    fun setHandleFocus(handleFocus: Boolean):SoloTabFocusManager = apply{
        this.handleFocus = handleFocus
    }

    fun bindActivity(activity: Activity){
        AppMethodBeat.i(598)
        val window = activity.window
        decorView = window.decorView
        // findViewById returns null if the layout has no such id. In that case the focused view is
        // still recorded, but focus is not moved.
        placeholderView = activity.findViewById(R.id.epg_placeholder)
        AppMethodBeat.o(598)
    }

    fun onWindowFocusChanged(hasWindowFocus:Boolean){
        AppMethodBeat.i(609)
        // While the activity is finishing, focus is left alone.
        if(decorView?.context is Activity && (decorView?.context as Activity).isFinishing){
            AppMethodBeat.o(609)
            return
        }
        LogUtils.i(tag,"onWindowFocusChanged: hasWindowFocus=",hasWindowFocus
            ,", isHandleFocus=",handleFocus)
        if(handleFocus.not()){
            AppMethodBeat.o(609)
            return
        }
        if(hasWindowFocus){
            restoreFocus()
        }else{
            if(decorView ==null){
                AppMethodBeat.o(609)
                return
            }
            // If nothing inside the window holds focus, nothing is recorded, and a later focus
            // gain restores nothing.
            if(decorView?.hasFocus() ==false){
                LogUtils.d(tag,"onWindowFocusChanged: hasFocus= false")
                AppMethodBeat.o(609)
                return
            }
            val realFocusView = decorView?.findFocus()

            LogUtils.d(tag,"onWindowFocusChanged: realFocusView=",realFocusView)
            if(realFocusView == null){
                AppMethodBeat.o(609)
                return
            }
            // The view must be recorded before the placeholder requests focus, because that
            // request changes what findFocus returns.
            lastFocusView = realFocusView
            placeholderView?.let { placeholderView ->
                placeholderView.visibility = View.VISIBLE
                placeholderView.isFocusable = true
                placeholderView.requestFocus()
            }
        }
        AppMethodBeat.o(609)
    }

    private fun restoreFocus(){
        AppMethodBeat.i(620)
        LogUtils.i(tag,"restoreFocus: lastFocusView=",lastFocusView,", isHandleFocus=",handleFocus)
        if(handleFocus.not()){
            AppMethodBeat.o(620)
            return
        }
        // Clearing lastFocusView means a repeated focus gain does not refocus the same view. If
        // nothing was recorded, the placeholder stays as it is.
        lastFocusView?.let { view ->
            view.requestFocus()
            placeholderView?.isFocusable = false
            placeholderView?.visibility = View.GONE
            lastFocusView = null
        }
        AppMethodBeat.o(620)
    }
}
