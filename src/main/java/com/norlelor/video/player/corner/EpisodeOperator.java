/*
 * Matches episodes and builds the label for a group of episodes in the episode list. compare
 * reports a match (0) when any primary or secondary id of one item equals either id of the other,
 * and -1 otherwise. It is an equality test, not an ordering. getParentDisplayText builds the group
 * label from the items' custom names, or else from the display texts of the items that have no
 * custom name. Both methods cast their arguments to EpisodeCustomData, directly or through
 * EpisodeData.getCustomData, so other element types throw ClassCastException.
 */
package com.norlelor.video.player.corner;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.player.widget.episode.EpisodeData;
import com.norlelor.video.player.widget.util.WidgetLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧集列表的比较与显示名称拼接
 *
 */

public class EpisodeOperator implements
        EpisodeData.IEpisodeOperator {
    private final String logTag = "Player/Ui/EpisodeOperator@" + Integer.toHexString(hashCode());

    public EpisodeOperator() {
    }

    @Override
    public int compare(Object current, Object t1) {
        return compareEpisode((EpisodeCustomData)current, (EpisodeCustomData)t1);
    }

    /**
     * 比较current和t1是不是节目部分相同，如果相同，判断为找到
     * 依次为：
     * 1、t1.getPrimaryId()和current.getPrimaryId()相同
     * 2、t1.getSecondaryId()和current.getPrimaryId()相同
     * 3、t1.getSecondaryId()和current.getSecondaryId()相同
     * 4、t1.getPrimaryId()和current.getSecondaryId()相同
     * 5、其他情况为都不相同，则返回-1
     *
     * @param current
     * @param t1
     * @return
     */
    public int compareEpisode(EpisodeCustomData current, EpisodeCustomData t1){
        WidgetLogUtils.debug(logTag, "current:=",  current, ",t1=", t1);

        // Each check skips a null id on t1, so two items whose only shared value is null never
        // match through t1's side.
        if(t1.getPrimaryId() != null && StringUtils.equals(current.getPrimaryId(), t1.getPrimaryId())){
            return 0;
        }

        if(t1.getSecondaryId() != null && StringUtils.equals(current.getPrimaryId(), t1.getSecondaryId())){
            return 0;
        }

        if(t1.getSecondaryId() != null && StringUtils.equals(current.getSecondaryId(), t1.getSecondaryId())){
            return 0;
        }

        if(t1.getPrimaryId() != null && StringUtils.equals(current.getSecondaryId(), t1.getPrimaryId())){
            return 0;
        }

        return -1;
    }

    /**
     * 剧集拼接显示名称。
     *
     * 依次为：
     * 1、提取剧集里的第一个有效的备用显示（提取方式：去除所有末尾数字）。如果满足：
     *    所有剧集都有备用显示，则剧集名称就为这个备用显示（某一个剧集没有该备用显示，则往下走）
     * 2、取没有备用显示的剧集，如果仅剩1个，则显示其名称，多个则显示首尾名称拼接
     *
     */
    @Override
    public String getParentDisplayText(List currentArray) {
        if(ListUtils.isEmpty(currentArray)){
            WidgetLogUtils.debug(logTag, "getParentDisplayText: list size empty");
            return  "";
        }

        WidgetLogUtils.debug(logTag, "getParentDisplayText: list size =" + currentArray.size());

        int customSize = 0;
        String customDisplayText = null;
        int totalListCount = currentArray.size();
        EpisodeData itemPos;
        // Counts items with a custom name and keeps the first one with trailing digits removed.
        // Example: "Part1","Part2" give customDisplayText "Part".
        for(Object posOfArray : currentArray){
            itemPos = (EpisodeData)posOfArray;
            if(((EpisodeCustomData)itemPos.getCustomData()).getCustomName() != null){
                customSize += 1;

                if(customDisplayText == null) {
                    customDisplayText = stripTrailingDigits(((EpisodeCustomData) itemPos.getCustomData()).getCustomName());
                }
            }
        }
        WidgetLogUtils.debug(logTag, "getParentDisplayText: customsize size =", customSize, ",totalListCount=", totalListCount);
        // Only when every item has a custom name is the shared stem used. One item without a name
        // sends the label down to the display-text path.
        if(customSize == totalListCount) {
            return customDisplayText != null ? customDisplayText : "";
        }

        List<EpisodeData> notCustumList = new ArrayList<EpisodeData>();
        for(Object posOfArray : currentArray){
            itemPos = (EpisodeData)posOfArray;
            if(((EpisodeCustomData)itemPos.getCustomData()).getCustomName() == null){
                notCustumList.add((EpisodeData)posOfArray);
            }
        }

        if(notCustumList.size() == 1){
            return ((EpisodeCustomData)notCustumList.get(0).getCustomData()).getDisplayText();
        }else if(notCustumList.size() < 1){
            WidgetLogUtils.warn(logTag, "getParentDisplayText: notCustumList size =0,why?");
            return "";
        }else{
            // With several unnamed items the label is the first and last display texts joined by
            // "-". Example: unnamed B, C, D give "B-D".
            return ((EpisodeCustomData)notCustumList.get(0).getCustomData()).getDisplayText() +"-" +
                    ((EpisodeCustomData)notCustumList.get(notCustumList.size() -1).getCustomData()).getDisplayText();
        }
    }
    private String stripTrailingDigits(String orgi){
        if(StringUtils.isEmpty(orgi)){
            return orgi;
        }

        // Scans from the end to the last non-digit and keeps everything up to it. Example: "Ab12"
        // stops at 'b' (index 1) and returns "Ab". A string made only of digits, such as "123", is
        // returned unchanged.
        for(int i = orgi.length() -1; i > -1; i--){
            if(!Character.isDigit(orgi.charAt(i))){
                return  String.copyValueOf(orgi.toCharArray(), 0, i+1);
            }
        }

        return orgi;
    }

}
