/*
 * Decides whether a dotted version string matches any entry of a configured list, stopping at the
 * first entry that does. matchesVersion tries exact membership first and then sorts each entry. An
 * entry holding >, = or < is an expression, checked by matchesSingleExpression or, as a comma
 * pair, by matchesRangeExpressions, which needs both halves to hold; any other entry matches as a
 * substring. matchesSingleExpression splits off the operator and passes both versions, split on
 * dots, to compareVersionParts, where 1 means a match. All methods are static and share no state.
 */
package com.norlelor.video.lib.share.functionoptim.cloudconfig.tool;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

public class VersionMatcher {

    /**
     * @param version            :当前版本
     * @param versionRangeList   :需要比较的版本列表
     */
    public static boolean matchesVersion(String version, List<String> versionRangeList) {
        AppMethodBeat.i(56224);
        // An empty list matches nothing, whatever the version is.
        if (ListUtils.isEmpty(versionRangeList)) {
            LogUtils.i("VersionUtil", "versionRangeListInConfig is empty, isMatchVersion is false");
            AppMethodBeat.o(56224);
            return false;
        }
        // 当前版本是否完全包含在`云端配置的versionRangeList字段`中
        if (versionRangeList.contains(version)) {
            LogUtils.i("VersionUtil", version, "fully included in ", versionRangeList, " isMatchVersion is true");
            AppMethodBeat.o(56224);
            return true;
        }

        // 遍历`云端配置的versionRangeList字段`各个配置
        for (String ver : versionRangeList) {
            // 判断ver中是否包含比较字符
            boolean contains = ver.contains(">") || ver.contains("=") || ver.contains("<");
            // 根据`ver`是否包含比较字符`>`、`=`和`<`，分为两类处理方式
            if (contains) {
                // `ver`中包含比较字符，说明需要根据`ver`表达式进行比较
                if (ver.contains(",")) {
                    String[] verList = ver.split(",");
                    // > 2认为是无效的versionRange配置
                    if (verList.length > 2) {
                        // Entries with three or more comma parts are skipped while the remaining
                        // entries are still tried; ">6.0," splits to a single part, and the
                        // missing second half makes matchesRangeExpressions return false.
                        continue;
                    }
                    //例如：[">10.0.0,<10.0.9"]
                    boolean compareVerBy2Exps = matchesRangeExpressions(version, verList);
                    if (compareVerBy2Exps) {
                        LogUtils.i("VersionUtil", version, ", compareVerBy2Exps, ", verList, ", isMatchVersion is true");
                        AppMethodBeat.o(56224);
                        return true;
                    }
                } else {
                    boolean compareVerBy1Exps = matchesSingleExpression(version, ver);
                    if (compareVerBy1Exps) {
                        LogUtils.i("VersionUtil", version, "compareVerBy1Exps, ", ver, " , isMatchVersion is true");
                        AppMethodBeat.o(56224);
                        return true;
                    }

                }
            } else {
                //`ver`中没有比较字符，说`ver`只是一个字符串，需判断是否在版本字符串`version`之中
                boolean contains1 = version.contains(ver);
                // Plain entries match as substrings, so "10.2" matches version "10.2.5".
                if (contains1) {
                    LogUtils.i("VersionUtil", version, "compareVerBy1Exps ", ver, ", isMatchVersion is true");
                    AppMethodBeat.o(56224);
                    return true;
                }
            }
        }
        LogUtils.i("VersionUtil", "isMatchVersion is false");
        AppMethodBeat.o(56224);
        return false;
    }

    /**
     * 根据`两个开发者配置版本表达式`判断当前版本是否匹配指定版本范围
     * 例如：`>6.0.0,<6.0.6`
     *
     * @param version   当前版本
     * @param verList   `开发者配置的版本表达式`
     */
    private static boolean matchesRangeExpressions(String version, String[] verList) {
        AppMethodBeat.i(56232);
        try {
            // Both halves are evaluated before combining so both results reach the log; with
            // ">6.0.0,<6.0.6", version "6.0.3" matches and "6.0.6" does not.
            boolean matchFirst = matchesSingleExpression(version, verList[0]);
            boolean matchSecond = matchesSingleExpression(version, verList[1]);
            boolean result = matchFirst && matchSecond;

            LogUtils.d("VersionUtil", "compareVerBy2Exps, result:", result,
                    ", match ", verList[0], ":", matchFirst,
                    ", match ", verList[1], ":", matchSecond
            );

            AppMethodBeat.o(56232);
            return result;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.i("VersionUtil", "maybe need to check your config versionRangeList");
        }
        AppMethodBeat.o(56232);
        return false;
    }

    /**
     * 根据`单个开发者配置版本表达式`判断当前版本是否匹配指定版本范围
     * 例如：`>6.0.0`，`==6.0.6`
     *
     * @param version   当前版本
     * @param ver       `开发者配置的版本表达式`
     */
    private static boolean matchesSingleExpression(String version, String ver) {
        AppMethodBeat.i(56239);
        LogUtils.d("VersionUtil", "compareVerBy1Exps, version:", version, ", ver:", ver);

        // ver 过短，不符合算法需求，直接返回 false
        if (ver.length() < 2) {
            AppMethodBeat.o(56239);
            return false;
        }

        // The dot is escaped because split takes a regular expression, in which "." matches any
        // character.
        String[] deviceVerList = version.split("\\.");

        String mark;
        String verString;
        // 处理`>=`、`<=`、`==`等两位运算符的情况
        if (ver.substring(1).startsWith("=")) {
            // A second character '=' makes a two-character operator: ">=6.0" gives mark ">=" and
            // verString "6.0"; otherwise one character is taken, so "=6.0" gives mark "=", which
            // compareVersionParts treats like "==".
            mark = ver.substring(0, 2);
            verString = ver.substring(2);
        } else {
            mark = String.valueOf(ver.charAt(0));
            verString = ver.substring(1);
        }

        String[] configVerList = verString.split("\\.");
        // 按运算符逐部分比较，结果为1时表示匹配
        int compareResult = compareVersionParts(deviceVerList, configVerList, mark);
        boolean result = (compareResult == 1);

        AppMethodBeat.o(56239);
        return result;
    }

    /**
     * 根据指定运算符比较版本中具体每部分
     *
     * @param deviceVerList ：当前版本按照 `.` 拆分后的部分
     * @param configVerList ：指定版本范围按照 `.` 拆分后的部分
     * @param mark          ：比较运算符，支持 `>=`、`<=` 、`>` 、`<`、`==`
     * @return 1 : compare success, 0 : compare fail or error
     */
    private static int compareVersionParts(String[] deviceVerList, String[] configVerList, String mark) {
        AppMethodBeat.i(56243);
        // The mark's `>` or `<` picks the outcome at the first differing part; containEqual
        // decides only when all compared parts are equal.
        boolean containBigger = mark.contains(">");
        boolean containEqual = mark.contains("=");
        // 使用for循环逐一判断每个部分是否满足匹配条件
        try {
            for (int i = 0; i < configVerList.length; i++) {
                int verPart = StringUtils.parse(deviceVerList[i], -1);
                int item = StringUtils.parse(configVerList[i], -1);
                if (verPart == -1 || item == -1) {
                    // 版本号部分不是数字，说明传递过来的版本号异常，比较失败
                    AppMethodBeat.o(56243);
                    return 0;
                }
                // 第一个不相同的部分决定比较结果
                if (verPart > item) {
                    AppMethodBeat.o(56243);
                    // Worked example: device "6.0.3" against ">=6.0.0" ties on 6 and 0, then 3 > 0
                    // returns 1; against "<6.0.0" the same step returns 0.
                    return containBigger ? 1 : 0;
                } else if (verPart < item) {
                    AppMethodBeat.o(56243);
                    return mark.contains("<") ? 1 : 0;
                }
            }

            // With every compared part equal, only marks containing '=' match: device "6.0.0"
            // fails ">6.0.0" but passes ">=6.0.0".
            AppMethodBeat.o(56243);
            //version分割后部分和configVerList部分相同
            return containEqual ? 1 : 0;
        } catch (Exception e) {
            // Any exception in the loop is logged and counts as no match.
            LogUtils.i("VersionUtil", "maybe need to check your config versionRangeList");
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(56243);
        return 0;
    }
}
