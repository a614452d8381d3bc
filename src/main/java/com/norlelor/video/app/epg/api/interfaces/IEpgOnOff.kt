package com.norlelor.video.app.epg.api.interfaces

/**
 * 功能开关配置
 */
interface IEpgOnOff {
    /**
     * 停更tab是否显示
     */
    fun showStopUpdateTab(): Boolean
}
