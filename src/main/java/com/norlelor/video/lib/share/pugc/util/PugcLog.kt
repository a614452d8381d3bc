/*
 * Routes self-made-content logs to LogUtils under the "PUGC" tag, with the caller's tag first and
 * the arguments laid out as key=value pairs by buildMessage. Debug output is gated, while info,
 * warn and error always log. All four drop calls that pass no log arguments.
 */
package com.norlelor.video.lib.share.pugc.util

import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.project.Project

import kotlin.jvm.JvmStatic

/**
 * 自制内容日志打印
 */
object PugcLog {

    /**
     * 自制内容日志打印(debug)
     * @param tag 类名、方法名（不要带前缀了）
     * @param log 日志内容
     */
    @JvmStatic
    fun debug(tag: String, vararg log: Any?) {
        // Debug output is skipped only when both checks fail: a test APK always logs, and
        // otherwise the dynamic debug-log switch decides.
        if (Project.getInstance().build.isApkTest.not()
            && GetInterfaceTools.getIDynamicQDataProvider().dynamicSP.isDebugLogEnabled().not()) {
            // 非测试版本只有debug调试才打印
            return
        }
        if (log.isNotEmpty()) {
            LogUtils.d("PUGC", *buildMessage(tag, *log))
        }
    }

    /**
     * 自制内容日志打印（info)
     * @param tag 类名、方法名（不要带前缀了）
     * @param log 日志内容
     */
    @JvmStatic
    fun info(tag: String, vararg log: Any?) {
        if (log.isNotEmpty()) {
            LogUtils.i("PUGC", *buildMessage(tag, *log))
        }
    }

    /**
     * 自制内容日志打印(warn)
     * @param tag 类名、方法名
     * @param log 日志内容
     */
    @JvmStatic
    fun warn(tag: String, vararg log: Any?) {
        if (log.isNotEmpty()) {
            LogUtils.w("PUGC", *buildMessage(tag, *log))
        }
    }

    /**
     * 自制内容日志打印(error)
     * @param tag 类名、方法名（不要带前缀了）
     * @param log 日志内容
     */
    @JvmStatic
    fun error(tag: String, vararg log: Any?) {
        if (log.isNotEmpty()) {
            LogUtils.e("PUGC", *buildMessage(tag, *log))
        }
    }

    /**
     * Each param takes two slots, plus two for the header and ": ", so the array is filled
     * exactly. Params at even positions go before "=" and those at odd positions go before " ".
     * The last param follows an empty string. For example, tag "play" with ("id", 5, "state",
     * "ok") gives play, ": ", id, "=", 5, " ", state, "=", "", ok.
     */
    private fun buildMessage(header: String, vararg params: Any?): Array<out Any?> {
        val size = params.size
        val array = arrayOfNulls<Any>(size * 2 + 2)
        array[0] = header
        array[1] = ": "
        var index = 2
        for (i in 0 until size) {
            if (i % 2 == 0 && i != size - 1) {
                array[index++] = params[i]
                array[index++] = "="
            } else if (i != size - 1) {
                array[index++] = params[i]
                array[index++] = " "
            } else {
                array[index++] = ""
                array[index++] = params[i]
            }
        }
        return array
    }

    /**
     * 生成带对象hashCode的tag
     * eg:
     *      output: PUGCDetailListAttachWindowPlayer@12345678
     */
    @JvmStatic
    fun tagWithHash(className: String, target: Any): String = "$className@${target.hashCode()}"
}
