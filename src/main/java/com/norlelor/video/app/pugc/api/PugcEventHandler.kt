/*
 * Declares the calls a host forwards to a PUGC handler: key events, activity results, an enabled
 * flag, page hand-off and album selection, two of them returning Boolean.
 */
package com.norlelor.video.app.pugc.api

import android.content.Context
import android.content.Intent
import android.view.KeyEvent

import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.uikit.page.Page

public interface PugcEventHandler {
    public fun dispatchKey(keyEvent: KeyEvent): Boolean

    public fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, intent: Intent?)

    public fun setEnabled(enabled: Boolean)

    public fun consumePage(page: Page?): Boolean

    fun onAlbumSelected(album: Album?)
}
