/*
 * Implements PugcEventHandler by forwarding each event to a dispatcher or play helper while
 * holding no state itself. Activity results, the enabled flag and the selected album go to
 * ActivityResultDispatcher. Key events go to the KeyEventDispatcher instance. Whether a page is
 * consumed is decided by that page's DetailPlayHelper.
 */
package com.norlelor.video.pugc.dispatch

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.uikit.page.Page
import com.norlelor.video.app.pugc.api.PugcEventHandler
import com.norlelor.video.lib.share.pugc.play.DetailPlayHelper

object PugcFacade : PugcEventHandler {

    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(14516)
        ActivityResultDispatcher.dispatchActivityResult(context, requestCode, resultCode, data)
        AppMethodBeat.o(14516)
    }

    override fun setEnabled(enabled: Boolean) {
        AppMethodBeat.i(14523)
        ActivityResultDispatcher.setEnabled(enabled)
        AppMethodBeat.o(14523)
    }

    override fun dispatchKey(event: KeyEvent): Boolean {
        AppMethodBeat.i(14533)
        // The dispatcher's handled flag is returned unchanged, so the caller treats the key as
        // consumed exactly when the dispatcher did.
        val handled = KeyEventDispatcher.getInstance().dispatchKeyEvent(event)
        AppMethodBeat.o(14533)
        return handled
    }

    override fun consumePage(page: Page?): Boolean {
        AppMethodBeat.i(14540)
        // A null page returns false without asking any DetailPlayHelper; otherwise the answer is
        // that page's helper canPlay result.
        val result = page != null && DetailPlayHelper.getInstance(page).canPlay()
        AppMethodBeat.o(14540)
        return result
    }

    override fun onAlbumSelected(album: Album?) {
        AppMethodBeat.i(14545)
        // A null album is passed through as is.
        ActivityResultDispatcher.setAlbum(album)
        AppMethodBeat.o(14545)
    }
}
