/*
 * Always shows update count, ignoring setShowUpdateCount; everything else follows base defaults.
 */
package com.norlelor.video.app.albumdetail.program.model.show

class KidsShowPolicy: BaseShowPolicy() {
    override fun isShowUpdateCount(): Boolean {
        return true
    }
}
