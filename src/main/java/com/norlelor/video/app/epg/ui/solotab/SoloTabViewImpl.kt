/*
 * Implements SoloTabView by wrapping each default method in trace markers. Its behaviour therefore
 * matches the defaults: nothing is stored and nothing happens on show, hide, pause or resume.
 */
package com.norlelor.video.app.epg.ui.solotab

import com.norlelor.apm.trace.core.AppMethodBeat

/**
 * description: 一级分类View实现类
 */
class SoloTabViewImpl:SoloTabView {
    override fun onShow() {
        AppMethodBeat.i(55943)
        super.onShow()
        AppMethodBeat.o(55943)
    }

    override fun setPresenter(presenter: SoloTabView.SoloTabPresenter) {
        AppMethodBeat.i(55957)
        // The default ignores the presenter, so this class keeps no reference to it.
        super.setPresenter(presenter)
        AppMethodBeat.o(55957)
    }

    override fun setFrom(from: String) {
        AppMethodBeat.i(55962)
        super.setFrom(from)
        AppMethodBeat.o(55962)
    }

    override fun onHide() {
        AppMethodBeat.i(55950)
        super.onHide()
        AppMethodBeat.o(55950)
    }

    override fun onPause() {
        AppMethodBeat.i(55976)
        super.onPause()
        AppMethodBeat.o(55976)
    }

    override fun onResume() {
        AppMethodBeat.i(55969)
        super.onResume()
        AppMethodBeat.o(55969)
    }

}
