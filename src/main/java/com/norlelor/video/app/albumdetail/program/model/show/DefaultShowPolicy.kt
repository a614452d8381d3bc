/*
 * Hides score, total episodes, content labels, rank list and year; heat still shows, while length
 * and online time stay hidden by default.
 */
package com.norlelor.video.app.albumdetail.program.model.show

class DefaultShowPolicy: BaseShowPolicy() {
    override fun isShowScore(): Boolean {
        return false
    }

    override fun isShowTotal(): Boolean {
        return false
    }

    override fun isShowContentLabel(): Boolean {
        return false
    }

    override fun isShowRankList(): Boolean {
        return false
    }

    override fun isShowYear(): Boolean {
        return false
    }
}
