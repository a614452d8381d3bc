/*
 * Shows online time, subscriber count and theater view while hiding rank list, heat and score;
 * content label, year and total stay shown and length stays hidden by default.
 */
package com.norlelor.video.app.albumdetail.program.model.show

class NewProgramShowPolicy: BaseShowPolicy() {

    override fun isShowOnLineTime(): Boolean {
        return true
    }

    override fun isShowRankList(): Boolean {
        return false
    }


    override fun isShowHeat(): Boolean {
        return false
    }

    override fun isShowScore(): Boolean {
        return false
    }

    override fun isShowSubscribeCount(): Boolean {
        return true
    }

    override fun isShowTheater(): Boolean {
        return true
    }
}
