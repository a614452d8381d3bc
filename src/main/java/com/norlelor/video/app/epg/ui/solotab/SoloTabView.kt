/*
 * Declares the view and presenter contracts for the solo-tab page. Every view method defaults to a
 * matching function in SoloTabViewDefaults, which does nothing apart from trace markers.
 */
package com.norlelor.video.app.epg.ui.solotab

import com.norlelor.apm.trace.core.AppMethodBeat

/**
 * description: 一级分类View
 */
interface SoloTabView {
    /**
     * description: 一级分类Presenter
     */
    interface SoloTabPresenter {
        fun onStart()
        fun canHandleFocus(): Boolean
        fun onStop()
        fun onDestroy()
    }

    /**
     * Implementers get working no-op behaviour without overriding anything.
     */
    fun onShow()=SoloTabViewDefaults.onShow(this)
    fun setPresenter(presenter: SoloTabPresenter) = SoloTabViewDefaults.setPresenter(this,presenter)
    fun setFrom(from: String) = SoloTabViewDefaults.setFrom(this,from)
    fun onHide() = SoloTabViewDefaults.onHide(this)
    fun onPause() = SoloTabViewDefaults.onPause(this)
    fun onResume() = SoloTabViewDefaults.onResume(this)

    object SoloTabViewDefaults{

        fun onShow(view: SoloTabView){

        }

        // The presenter is not stored anywhere, so a view that needs it must override setPresenter
        // itself.
        fun setPresenter(view: SoloTabView,
                         presenter: SoloTabPresenter){
            AppMethodBeat.i(77513)
            AppMethodBeat.o(77513)
        }

        // The from value is discarded here as well.
        fun setFrom(view: SoloTabView,from: String){
            AppMethodBeat.i(77515)
            AppMethodBeat.o(77515)
        }

        fun onHide(view: SoloTabView){

        }

        fun onPause(view: SoloTabView){

        }

        fun onResume(view: SoloTabView){

        }
    }
}
