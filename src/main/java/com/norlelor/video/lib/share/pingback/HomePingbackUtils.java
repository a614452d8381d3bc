/*
 * Holds the current home tab's pingback fields as shared static mutable state; image pingbacks
 * read mTabName from here.
 */
package com.norlelor.video.lib.share.pingback;

public class HomePingbackUtils {

	public static int mTabId;

	public static String mTabArea = "";

	public static String mTabName;

	public static String mTabName1;

	public static String mTabBucket = "";

	public static String mTabEventId = "";

	public static String mTabResource;

	public static String mCE;

	public static String mCurTabIndex = "";

}
