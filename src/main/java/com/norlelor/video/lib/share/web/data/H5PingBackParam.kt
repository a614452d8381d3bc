/*
 * Wraps a string map whose entries WebPerformancePingBack.collectParams filters into its pingback.
 */
package com.norlelor.video.lib.share.web.data

data class H5PingBackParam(val paramMap: Map<String, String>)
