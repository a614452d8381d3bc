/*
 * Holds three identifier strings and three device or build checks. Every check returns false
 * unconditionally, so callers that branch on them always take the non-matching path.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.al;

/**
 * Config of AL
 * 
 */
public class AlConfig {
    public static final String LANDEREL = "landerel";
    public static final String GALA = "gala";
    public static final String CHANGHONG = "changhong";

    /**
     * 是否为电视果设备
     * 
     * @return boolean
     */
    public static boolean isLanderelDevice()
    {
        // Constant false; none of the identifier strings above are consulted.
        return false;
    }

    /**
     * 是否是长虹版本
     * 
     * @return boolean
     */
    public static boolean isAlChanghong()
    {
        return false;
    }

    /**
     * 是否为电视果应用
     * 
     * @return boolean
     */
    public static boolean isLanderel()
    {
        return false;
    }
}
