/*
 * Holds default yes/no answers for which detail items a program page shows, and subclasses
 * override single methods to flip a default. Update count is the one answer backed by mutable
 * state: setShowUpdateCount writes it and the base isShowUpdateCount reads it. Subclasses that
 * override that getter ignore the setter.
 */
package com.norlelor.video.app.albumdetail.program.model.show

/**
 *@Description: 用于控制分集剧场的某些view是否显示的策略类
 */
abstract class BaseShowPolicy {
    /**
     * 热度值
     */
    open fun isShowHeat() = true

    /**
     * 评分
     */
    open fun isShowScore() = true

    /**
     * 内容标签
     */
    open fun isShowContentLabel() = true

    /**
     * 年份
     */
    open fun isShowYear() = true
    /**
     * 时长
     */
    open fun isShowLength() = false

    /**
     * 总集数
     */
    open fun isShowTotal() = true
    /**
     * 上映时间
     */
    open fun isShowOnLineTime() = false

    /**
     * 排名
     */
    open fun isShowRankList() = true

    /**
     * Starts false, so update count stays hidden until setShowUpdateCount(true) is called on a
     * policy that keeps the base getter.
     */
    private var showUpdateCount = false

    /**
     * 是否显示已更新多少集
     */
    open fun isShowUpdateCount(): Boolean = showUpdateCount

    fun setShowUpdateCount(show: Boolean) {
        showUpdateCount = show
    }

    /**
     * 是否显示多少人订阅
     */
    open fun isShowSubscribeCount() = false

    /**
     * 是否显示影院版（新节目页）
     */
    open fun isShowTheater() = false


}
