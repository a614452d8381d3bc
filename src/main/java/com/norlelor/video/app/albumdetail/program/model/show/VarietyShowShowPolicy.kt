/*
 * Hides content labels, total episode count and year; heat, score and rank list still show by
 * default.
 */
package com.norlelor.video.app.albumdetail.program.model.show

class VarietyShowShowPolicy:BaseShowPolicy() {
    override fun isShowContentLabel(): Boolean {
        return false
    }

    override fun isShowTotal(): Boolean {
        return false
    }

    override fun isShowYear(): Boolean {
        return false
    }
}
