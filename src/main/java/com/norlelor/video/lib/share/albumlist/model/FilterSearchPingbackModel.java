/*
 * Holds the parameters a front-end list needs to lay out and report filter or search results: the
 * raw tag result, the tag lists, the last page of items, and click, page and row positions. Almost
 * every member is a public field that callers fill in directly. Only the sort mode is parsed, by
 * setSortMode.
 */
package com.norlelor.video.lib.share.albumlist.model;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.TwoLevelTag;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.uikit2.data.data.Model.FilterPingbackModel;

import java.util.List;

/**
 * 用于记录前端铺设数据需要的参数.
 *
 */
public class FilterSearchPingbackModel {

    /**
     * 包含标签的原始数据（哪些标签选中，哪些没有选中）.
     */
    public AlbumListResult originalData;

    /**
     * 二级标签+三级标签.
     */
    public List<TwoLevelTag> allTags;

    /**
     * 选中的标签名.
     */
    public List<String> checkedTagNames;

    /**
     * 最后一页的item .
     */
    public List<IData> items;

    /**
     * 接口返回的套餐方案id.
     */
    public String qpId;

    /**
     * 标签数据上的chnId.
     */
    public String chnId;

    /**
     * 上一次点击的标签位置.
     */
    public String lastTagPosition;

    public String rpage;

    public String block;

    public String rseat;

    public String pageNum;

    public int dataLineNum;

    /**
     * 记录最后一页的行号.
     */
    public String lastLineNum;
    /**
     * 点击的页面的行号.
     */
    public String clickLineNum;

    /**
     * 点击的页面的位置下标.
     */
    public String clickItemPosition;

    /**
     * 筛选还是检索.
     */
    public FilterPingbackModel.SOURCE source;

    /**
     * 请求接口时的时间戳.
     */
    public String clientRequestTime;

    /**
     * 排序方式.
     */
    public String mode;

    /**
     * 赋值 排序方式，参数格式为 "排序方式;sort".
     */
    public void setSortMode(String parms) {
        AppMethodBeat.i(301);
        if (StringUtils.isTrimEmpty(parms)) {
            AppMethodBeat.o(301);
            return;
        }

        // split drops trailing empty strings, so "hot;" gives a one-element array and is rejected
        // by the length check below.
        String[] arr = parms.split(";");
        if (arr.length < 2) {
            AppMethodBeat.o(301);
            return;
        }

        // The second segment must be exactly "sort", case-sensitive. For example, "hot;sort" sets
        // mode to "hot", while "hot;order" leaves mode unchanged.
        if (!"sort".equals(arr[1])) {
            AppMethodBeat.o(301);
            return;
        }

        // Any segments after the second are ignored, so "hot;sort;x" still sets mode to "hot".
        mode = arr[0];
        AppMethodBeat.o(301);
    }
}
