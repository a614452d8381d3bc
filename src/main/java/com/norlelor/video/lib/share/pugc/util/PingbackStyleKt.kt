package com.norlelor.video.lib.share.pugc.util

import com.norlelor.video.app.pugc.api.config.PUGCDetailListItemConfig

/**
 * 根据配置与新样式的二进制的与来判断标记位结果
 */
fun PUGCDetailListItemConfig.isNewStylePingback(): Boolean =
    pingbackStyle() and 0x0001 != 0

/**
 * 根据配置与作者样式二进制的与来判断标记位结果
 */
fun PUGCDetailListItemConfig.isAuthorStylePingback(): Boolean =
    pingbackStyle() and 0x000E == 0x0002

/**
 * 根据配置与随声听样式二进制的与来判断标记位结果
 */
fun PUGCDetailListItemConfig.isVoiceStylePingback(): Boolean =
    pingbackStyle() and 0x000E == 0x0005

/**
 * 根据配置与好样式二进制的与来判断标记位结果
 */
fun PUGCDetailListItemConfig.isHaoStylePingback(): Boolean =
    pingbackStyle() and 0x000E == 0x0004
