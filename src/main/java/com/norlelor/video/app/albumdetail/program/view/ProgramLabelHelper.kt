/*
 * Keeps a horizontal row of program labels within a pixel budget and adds theater and rank-list
 * labels at their priority positions. updateShortDesLayout reads the laid-out child widths through
 * getContentViewWidthOffset. When the row overflows, it removes the content-label item from the
 * LabelAdapter or trims its last word, writing the shortened text back into
 * DetailProgram.contentLabel. The insert helpers ask the adapter for a priority-based index.
 * sendLabelPingback reports a theater or rank label only while the adapter holds an item equal to
 * one built from the program's current fields, so it belongs after the inserts.
 */
package com.norlelor.video.app.albumdetail.program.view

import android.app.Activity
import android.content.Context
import android.view.View
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.albumlist4.widget.HorizontalGridView
import com.norlelor.video.app.albumdetail.program.label.LabelShowPriority
import com.norlelor.video.app.albumdetail.program.label.LabelViewFactory
import com.norlelor.video.app.albumdetail.program.model.DetailProgram
import com.norlelor.video.app.albumdetail.program.model.LabelItemData
import com.norlelor.video.app.albumdetail.program.model.getContentLabelItemData
import com.norlelor.video.app.albumdetail.program.model.getRankListItemData
import com.norlelor.video.app.albumdetail.program.model.getTheaterItemData
import com.norlelor.video.app.albumdetail.program.pingback.DetailProgramPingBackSender
import com.norlelor.video.app.albumdetail.program.view.adapter.LabelAdapter
import com.norlelor.video.app.albumdetail.utils.LogUtils2
import com.norlelor.video.lib.share.sdk.pingback.IPingbackContext

object ProgramLabelHelper {
    /**
     * 标签超出最大宽度时, 移除或缩短内容标签
     */
    @JvmStatic
    fun updateShortDesLayout(
        context: Context, detailProgram: DetailProgram?,
        targetView: HorizontalGridView, shortDesAdapter: LabelAdapter,
        contentLabelHorizontalSpacing: Int,
        maxWidth: Int, logTag: String,
    ) {
        // Every early return calls AppMethodBeat.o with the same id as this i call, so any new
        // exit path must close it the same way.
        AppMethodBeat.i(65585)
        // A positive offset is the overflow in pixels, and zero or less means the row fits. For
        // example, children of 120 and 80 with a spacing of 10 sum to 210, so a maxWidth of 200
        // gives an offset of 10.
        val offSet =
            getContentViewWidthOffset(
                targetView,
                maxWidth,
                contentLabelHorizontalSpacing,
                logTag
            )
        if (offSet <= 0) {
            AppMethodBeat.o(65585)
            return
        }

        if (detailProgram == null) {
            AppMethodBeat.o(65585)
            return
        }

        if (detailProgram.contentLabel.isEmpty()) {
            LogUtils2.warn(logTag, "onShortDesViewLayoutChanged: contentLabel is empty")
            AppMethodBeat.o(65585)
            return
        }

        val contentLabelData: LabelItemData = getContentLabelItemData(detailProgram.contentLabel)
        // The item is found by equality with one rebuilt from the current contentLabel text. Its
        // adapter index is then used as a child position, which relies on child i showing item i.
        val curIndex: Int = shortDesAdapter.indexOfData(contentLabelData)
        if (curIndex < 0 || curIndex >= targetView.childCount) {
            LogUtils2.error(logTag, "onShortDesViewLayoutChanged: invalid curIndex", curIndex)
            AppMethodBeat.o(65585)
            return
        }

        val contentLabelView: View? = targetView.getChildAt(curIndex)
        if (contentLabelView == null) {
            AppMethodBeat.o(65585)
            return
        }

        val contentLabelChildWith: Int = contentLabelView.getWidth()
        // If the overflow is at least the label's own width, no trimming of it could be enough, so
        // the whole item goes.
        if (offSet >= contentLabelChildWith) {
            // 移除全部
            shortDesAdapter.removeDataAt(curIndex)
            LogUtils2.info(
                logTag, "onShortDesViewLayoutChanged: remove all content label, offSet", offSet,
                ", contentLabelChildWith", contentLabelChildWith
            )

        } else {  // 更改最后一个
            // The label is treated as space-separated words; with fewer than three words it is
            // dropped instead of trimmed.
            val contentLabelArray: List<String> =
                detailProgram.contentLabel.split(" ")
            if (contentLabelArray.size < 3) {
                // 移除全部
                shortDesAdapter.removeDataAt(curIndex)
                LogUtils2.info(
                    logTag,
                    "onShortDesViewLayoutChanged: remove all content label, contentLabelArray.size",
                    contentLabelArray.size
                )

            } else {
                // The freed width is estimated by measuring the last word plus one space with a
                // year label's paint. For "A B C" that measures "C ".
                val lastOne = contentLabelArray[contentLabelArray.size - 1] + " "
                val lastOneLength: Float =
                    LabelViewFactory.createYearLabel(context)
                        .getPaint().measureText(lastOne)
                // Only one word is ever trimmed per call, so if that word's width does not cover
                // the overflow the label is removed at once.
                if (offSet >= lastOneLength) { // 移除全部
                    shortDesAdapter.removeDataAt(curIndex)
                    LogUtils2.info(
                        logTag, "onShortDesViewLayoutChanged: remove all content label, lastOneLength",
                        lastOneLength, ", offSet", offSet
                    )

                } else {
                    // The text is cut at the last space, so "A B C" becomes "A B". It is stored
                    // back on detailProgram so that later lookups built from contentLabel match
                    // the updated item, and a later call after relayout can trim again.
                    val newContentLabel: String = detailProgram.contentLabel.substring(
                        0,
                        detailProgram.contentLabel.lastIndexOf(" ")
                    )
                    detailProgram.contentLabel = newContentLabel
                    shortDesAdapter.updateData(
                        getContentLabelItemData(detailProgram.contentLabel),
                        curIndex
                    )
                    LogUtils2.info(
                        logTag,
                        "onShortDesViewLayoutChanged: remove content label last one, new contentLabel",
                        detailProgram.contentLabel
                    )
                }
            }
        }
        AppMethodBeat.o(65585)
    }

    /**
     * 判断View是否越界
     */
    @JvmStatic
    fun getContentViewWidthOffset(
        targetView: HorizontalGridView,
        maxWidth: Int,
        contentLabelHorizontalSpacing: Int,
        logTag: String
    ): Int {
        AppMethodBeat.i(65587)
        val count: Int = targetView.getChildCount()
        var childWidthSum = 0
        // Widths are summed with one spacing between each adjacent pair, so n children add n-1
        // gaps. With no children the result is -maxWidth, and before layout every getWidth is 0.
        for (index in 0..<count) {
            val childView: View = targetView.getChildAt(index)
            childWidthSum += childView.getWidth()
            if (index != targetView.getChildCount() - 1) {
                childWidthSum += contentLabelHorizontalSpacing
            }
        }
        LogUtils2.debug(
            logTag,
            "getContentLengthViewWidthOffset: childWidthSum",
            childWidthSum,
            ", maxWidth",
            maxWidth,
            ", childCount",
            targetView.getChildCount()
        )
        AppMethodBeat.o(65587)
        return childWidthSum - maxWidth
    }

    @JvmStatic
    fun insertTheaterView(program: DetailProgram, labelAdapter: LabelAdapter, logTag: String) {
        AppMethodBeat.i(65589)
        if (program.theatreName.isEmpty()) {
            LogUtils2.error(logTag, "insertTheaterView: theater is empty")
            AppMethodBeat.o(65589)
            return
        }
        // The index falls before the first label of lower priority. If an equal theater item
        // already exists, insertData replaces it in place rather than adding a duplicate.
        val insertIndex = labelAdapter.getInsertIndex(LabelShowPriority.LABEL_THEATER)
        labelAdapter.insertData(getTheaterItemData(program.theatreName), insertIndex)
        AppMethodBeat.o(65589)
    }

    @JvmStatic
    fun insertRankListView(program: DetailProgram, labelAdapter: LabelAdapter, logTag: String) {
        AppMethodBeat.i(65591)
        if (program.rankDetail.isEmpty()) {
            LogUtils2.error(logTag, "insertRankListView: rankDetail is empty")
            AppMethodBeat.o(65591)
            return
        }
        val insertIndex = labelAdapter.getInsertIndex(LabelShowPriority.LABEL_RANK_LIST)
        labelAdapter.insertData(getRankListItemData(program.rankDetail), insertIndex)
        AppMethodBeat.o(65591)
    }

    @JvmStatic
    fun sendLabelPingback(
        program: DetailProgram?,
        labelAdapter: LabelAdapter,
        pingBackContext: IPingbackContext,
        activity: Activity
    ) {
        AppMethodBeat.i(65593)
        if (program == null) {
            AppMethodBeat.o(65593)
            return
        }
        // 只要显示了榜单, 就会上报
        if (program.rankDetail.length > 0 && labelAdapter.containsData(getRankListItemData(program.rankDetail))) {
            DetailProgramPingBackSender.sendShowRankingList(activity, pingBackContext)
        }

        // 显示了剧场, 才会上报
        if (program.theatreName.length > 0 && labelAdapter.containsData(
                getTheaterItemData(
                    program.theatreName
                )
            )
        ) {
            DetailProgramPingBackSender.sendShowTheater(
                activity,
                pingBackContext,
                program.theatreName
            )
        }
        AppMethodBeat.o(65593)
    }
}
