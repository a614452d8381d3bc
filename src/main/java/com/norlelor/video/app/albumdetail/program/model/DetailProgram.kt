/*
 * Holds the display fields of one program on the detail page, such as payment, score, heat, year,
 * episode counts, labels, description, cast, ranking, booking and trailer text. Only name and
 * videoId are passed in; every other field starts empty or false and is filled in by assignment
 * afterwards. The custom setters only store the value between paired trace calls, and toString
 * lists every field for logging.
 */
package com.norlelor.video.app.albumdetail.program.model

import com.norlelor.apm.trace.core.AppMethodBeat

/**
 * Only name and videoId are constructor properties, so the generated equals, hashCode, copy and
 * componentN use just these two. Two programs with the same name and id compare equal even if
 * their scores or texts differ, and copy() resets the body fields to their defaults.
 */
data class DetailProgram(var name: String, var videoId: String) {
    /**
     * 会员：无
     */
    var paymentType: String = ""
        set(value) {
            // Like the other custom setters here, this does no validation or trimming. Any string,
            // including an empty one, replaces the old value.
            AppMethodBeat.i(40166)
            field = value
            AppMethodBeat.o(40166)
        }

    /**
     * 评分：9.3
     */
    var score: String = ""
        set(value) {
            AppMethodBeat.i(40178)
            field = value
            AppMethodBeat.o(40178)
        }

    /**
     * 热度：2
     */
    var heat: String = ""
        set(value) {
            AppMethodBeat.i(40193)
            field = value
            AppMethodBeat.o(40193)
        }

    /**
     * 是否显示热度图标
     */
    var isShowHeatIcon: Boolean = false

    /**
     * 年份：2023
     */
    var year: String = ""
        set(value) {
            AppMethodBeat.i(40297)
            field = value
            AppMethodBeat.o(40297)
        }

    /**
     * 总时长：01:48:59
     */
    var length: String = ""
        set(value) {
            AppMethodBeat.i(40324)
            field = value
            AppMethodBeat.o(40324)
        }

    /**
     * 49集全
     */
    var totalText: String = ""
        set(value) {
            AppMethodBeat.i(40313)
            field = value
            AppMethodBeat.o(40313)
        }

    /**
     * 更新至49集
     * 更新至第28期
     */
    var updateCountText: String = ""
        set(value) {
            AppMethodBeat.i(40335)
            field = value
            AppMethodBeat.o(40335)
        }

    /**
     * 4K
     * 杜比
     * 相关直播
     * 即将上线
     * 链接播出 等
     */
    var contentLabel: String = ""
        set(value) {
            AppMethodBeat.i(40351)
            field = value
            AppMethodBeat.o(40351)
        }

    /**
     * 2023年5月1日 上线
     */
    var onLineTime: String = ""
        set(value) {
            AppMethodBeat.i(40281)
            field = value
            AppMethodBeat.o(40281)
        }

    /**
     * 简介
     */
    var description: String = ""
        set(value) {
            AppMethodBeat.i(40366)
            field = value
            AppMethodBeat.o(40366)
        }
    /**
     * The reference is fixed but the list is mutable. Callers fill it by adding names, and it is
     * not cleared anywhere in this class, so repeated filling keeps earlier entries.
     */
    val actorNameList: MutableList<String> = ArrayList()

    /**
     * 电影阵营
     */
    var theatreName: String = ""
        set(value) {
            AppMethodBeat.i(40224)
            field = value
            AppMethodBeat.o(40224)
        }

    /**
     * 排行榜提示，如“第3名VIP周播榜”
     */
    var rankDetail: String = ""
        set(value) {
            AppMethodBeat.i(40240)
            field = value
            AppMethodBeat.o(40240)
        }

    /**
     * 1054万人预约
     */
    var subscribeCountText: String = ""
        set(value) {
            AppMethodBeat.i(40264)
            field = value
            AppMethodBeat.o(40264)
        }

    //预售倒计时
    var presaleText: String = ""
        set(value) {
            AppMethodBeat.i(40138)
            field = value
            AppMethodBeat.o(40138)
        }
    //预告名字
    var trailerText: String = ""
        set(value) {
            AppMethodBeat.i(40155)
            field = value
            AppMethodBeat.o(40155)
        }

    /**
     * This replaces the data-class default, which would print only name and videoId. The actor
     * list shows as its size, while the description and other texts are printed in full.
     */
    override fun toString(): String {
        AppMethodBeat.i(40379)
        val s = "DetailProgram{" +
                "name=" + name +
                ", videoId=" + videoId +
                ", paymentType=" + paymentType +
                ", score=" + score +
                ", heat=" + heat +
                ", isShowHeatIcon=" + isShowHeatIcon +
                ", year=" + year +
                ", length=" + length +
                ", totalText=" + totalText +
                ", updateCountText=" + updateCountText +
                ", contentLabel=" + contentLabel +
                ", onLineTime=" + onLineTime +
                ", description=" + description +
                ", actorNameList.size=" + actorNameList.size +
                ", theatreName=" + theatreName +
                ", rankDetail=" + rankDetail +
                ", subscribeCountText=" + subscribeCountText +
                ", presaleText=" + presaleText +
                ", trailerText=" + trailerText +
                '}'
        AppMethodBeat.o(40379)
        return s
    }
}
