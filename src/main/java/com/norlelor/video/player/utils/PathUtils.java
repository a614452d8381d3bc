package com.norlelor.video.player.utils;

/**
 * File path helpers of the player.
 */
public class PathUtils {

    /**
     * One separator between names ("a//b/" gives "a/b"); a null path gives "". The root "/" stays.
     */
    public static String normalizePath(String path) {
        if (path == null) {
            return "";
        }
        String normalized = path.replaceAll("/{2,}", "/");
        while (normalized.length() > 1 && normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized;
    }
}
