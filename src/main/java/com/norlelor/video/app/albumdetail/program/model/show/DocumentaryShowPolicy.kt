/*
 * Hides the rank list and always shows update count, whatever setShowUpdateCount received.
 */
package com.norlelor.video.app.albumdetail.program.model.show

class DocumentaryShowPolicy: BaseShowPolicy() {
    override fun isShowRankList(): Boolean {
        return false
    }

    override fun isShowUpdateCount(): Boolean {
        return true
    }
}
