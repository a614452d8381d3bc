package com.norlelor.video.app.epg.api.interfaces

/**
 * 标记接口
 */
interface EpgFeatureMarker
