/*
 * Holds static checks on promotion EPGData items: whether the item's end time is still ahead of
 * server time, whether the installed app version meets the item's minimum version, and which text
 * and icon to show. The version check compares only the first two dot-separated numeric parts of
 * both versions. Any malformed version, on either side, makes the check return false. None of the
 * methods keep state.
 */
package com.norlelor.video.lib.share.helper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.project.Project;

public class PromotionDataHelper {
    public static boolean isNotEnded(EPGData epgData) {
        AppMethodBeat.i(38024);
        if (epgData == null) {
            AppMethodBeat.o(38024);
            return false;
        } else {
            // endTime is read only after chooseLiveTime has run on the item. The comparison is
            // strict, so an endTime equal to the current server millis counts as ended.
            long curTime = DeviceUtils.getServerTimeMillis();
            epgData.chooseLiveTime();
            boolean result = StringUtils.parse(epgData.endTime, 0L) > curTime;
            AppMethodBeat.o(38024);
            return result;
        }
    }

    /**
     * epgData and its kvPairs are dereferenced without checks and must be non-null. An empty
     * minversion means no restriction, so the method returns true.
     */
    public static boolean isShownForMinVersion(EPGData epgData) {
        AppMethodBeat.i(38040);
        String minVersion = epgData.kvPairs.minversion;
        if (StringUtils.isEmpty(minVersion)) {
            AppMethodBeat.o(38040);
            return true;
        } else {
            // split takes a regex, so the dot is escaped. For example, "5" yields one part and is
            // rejected, while "5.2.1" uses only 5 and 2.
            String[] miniVersionParts = minVersion.split("\\.");
            if (miniVersionParts.length < 2) {
                LogUtils.d("PromotionDataHelper", "checkShowByMinVersion, min version is too short, min version : ", minVersion);
                AppMethodBeat.o(38040);
                return false;
            } else {
                int minVersionMain;
                int minVersionSub;
                try {
                    minVersionMain = Integer.parseInt(miniVersionParts[0]);
                    minVersionSub = Integer.parseInt(miniVersionParts[1]);
                } catch (NumberFormatException e) {
                    LogUtils.d("PromotionDataHelper", "checkShowByMinVersion, NumberFormatException, min version : " + minVersion + ", e", e);
                    AppMethodBeat.o(38040);
                    return false;
                } catch (Exception e) {
                    LogUtils.d("PromotionDataHelper", "checkShowByMinVersion, Exception, min version : " + minVersion + ", e", e);
                    AppMethodBeat.o(38040);
                    return false;
                }

                String localVersion = Project.getInstance().getBuild().getVersionString();
                LogUtils.d("PromotionDataHelper", "checkShowByMinVersion, local version : ", localVersion);
                String[] localVersionParts = localVersion.split("\\.");
                if (localVersionParts.length < 2) {
                    LogUtils.d("PromotionDataHelper", "checkShowByMinVersion, local version is too short, local version : ", localVersion);
                    AppMethodBeat.o(38040);
                    return false;
                } else {
                    int localVersionMain;
                    int localVersionSub;
                    try {
                        localVersionMain = Integer.parseInt(localVersionParts[0]);
                        localVersionSub = Integer.parseInt(localVersionParts[1]);
                    } catch (NumberFormatException e) {
                        LogUtils.d("PromotionDataHelper", "checkShowByMinVersion, NumberFormatException, local version : " + localVersion + ", e", e);
                        AppMethodBeat.o(38040);
                        return false;
                    } catch (Exception e) {
                        LogUtils.d("PromotionDataHelper", "checkShowByMinVersion,  Exception, local version : " + localVersion + ", e", e);
                        AppMethodBeat.o(38040);
                        return false;
                    }

                    // Returns false only when the local version is older. For min 5.2, local 5.1
                    // has an equal main part and 1 < 2, so false. Local 6.0 has a greater main
                    // part, so true. Local 5.2 equals the minimum, so true.
                    if (localVersionMain <= minVersionMain && (localVersionMain != minVersionMain || localVersionSub < minVersionSub)) {
                        LogUtils.d("PromotionDataHelper", "checkShowByMinVersion, min version is greater than local version, ", "min version :", minVersion, ", local version : ", localVersion);
                        AppMethodBeat.o(38040);
                        return false;
                    } else {
                        AppMethodBeat.o(38040);
                        return true;
                    }
                }
            }
        }
    }

    /**
     * Returns the first non-empty value of resDesc, resName, shortName and name, in that order.
     * Returns null when the item is null or all four are empty.
     */
    public static String getDescriptionOrName(EPGData epgData) {
        AppMethodBeat.i(38053);
        if (epgData == null) {
            AppMethodBeat.o(38053);
            return null;
        }

        if (!StringUtils.isEmpty(epgData.resDesc)) {
            String text = epgData.resDesc;
            AppMethodBeat.o(38053);
            return text;
        }

        if (!StringUtils.isEmpty(epgData.resName)) {
            String text = epgData.resName;
            AppMethodBeat.o(38053);
            return text;
        }

        if (!StringUtils.isEmpty(epgData.shortName)) {
            String text = epgData.shortName;
            AppMethodBeat.o(38053);
            return text;
        }

        if (!StringUtils.isEmpty(epgData.name)) {
            String text = epgData.name;
            AppMethodBeat.o(38053);
            return text;
        }

        AppMethodBeat.o(38053);
        return null;
    }

    /**
     * Returns kvPairs.tvIcon, or null when the item or its kvPairs is null. This method opens no
     * AppMethodBeat trace.
     */
    public static String getIcon(EPGData epgData) {
        if (epgData == null) {
            return null;
        }
        return epgData.kvPairs != null ? epgData.kvPairs.tvIcon : null;
    }
}
