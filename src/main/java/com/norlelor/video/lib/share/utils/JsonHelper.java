package com.norlelor.video.lib.share.utils;

/**
 * The fastjson readers of JsonUtils under the name some callers use.
 */
public class JsonHelper extends JsonUtils {
}
