/*
 * Binds one ChildrenSpaceData entry to an item view: it sets the item's size and right margin,
 * shows its text, and colors the text by focus. bindData uses up a selected flag once, asking the
 * parent grid whether it holds focus in order to pick the color, while other items get the default
 * color. setListFocusColor and setChildFocusColor each choose between two color resources, and the
 * adapter calls setListFocusColor when focus moves between items.
 */
package com.norlelor.video.app.albumdetail.panel.module.children.childlayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.albumdetail.panel.module.children.childlayout.data.ChildrenSpaceData;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * 早教空间viewHolder
 */
public class ChildrenSpaceViewHolder extends BlocksView.ViewHolder {

    //log
    private final String tag;

    private ChildrenSpaceLayout gridView;
    //item view 的root布局
    private View contentView;
    //item view中 显示的文本
    private TextView textView;

    private Context context;

    public ChildrenSpaceViewHolder(View contentView, Context context, ChildrenSpaceLayout gridView) {
        super(contentView);
        AppMethodBeat.i(65830);
        tag = LogUtils2.buildTag("ChildrenSpaceAdapter", this);
        this.contentView = contentView;
        this.gridView = gridView;
        this.context = context;
        // 找到 文本
        TextView findTextView = (TextView) contentView.findViewById(R.id.detail_children_space_item_text);
        textView = findTextView;
        AppMethodBeat.o(65830);
    }

    /**
     * itemOfNumber is the total item count and is used only to find the last item: with 5 items,
     * position 4 gets the 17dp right margin and every other position gets 0dp. Layout params of
     * any other type are left as they are.
     */
    public void bindData(ChildrenSpaceData data, int position, int itemOfNumber) {
        AppMethodBeat.i(65833);
        if (contentView == null || data == null) {
            LogUtils2.logError(tag, " mContentView is null or data is null");
            AppMethodBeat.o(65833);
            return;
        }

        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        /* 只设置margin和宽高 */
        if (layoutParams instanceof BlocksView.LayoutParams) {
            BlocksView.LayoutParams blockLayoutParams = (BlocksView.LayoutParams) layoutParams;
            // 设置 item宽度 自适应
            blockLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 设置 item 高度固定值
            blockLayoutParams.height = ResourceUtil.getDimen(R.dimen.dimen_40dp);

            //如果 当前item是 最后一个item
            if (position == itemOfNumber - 1) {
                blockLayoutParams.rightMargin = ResourceUtil.getDimen(R.dimen.dimen_17dp);
            } else {
                blockLayoutParams.rightMargin = ResourceUtil.getDimen(R.dimen.dimen_0dp);
            }
        }
        //设置 显示data 中的文本
        textView.setText(data.getText());
        //选中项只刷新一次焦点颜色
        if (data.isSelected()) {
            data.setSelected(false);
            refreshFocusState();
        } else {
            setListFocusColor(false);
        }
        AppMethodBeat.o(65833);
    }


    /**
     * Looks up the grid's focused view at call time and passes it on, so the result depends on the
     * focus state at that moment.
     */
    public void updateFocus(boolean hasFocus) {
        AppMethodBeat.i(65835);
        View focusView = gridView.findFocus();
        updateFocusForView(focusView, hasFocus);
        AppMethodBeat.o(65835);
    }

    /**
     * The focus color is used only when hasFocus is true and focusView is null. Every other
     * combination gives the default color.
     */
    public void updateFocusForView(View focusView, boolean hasFocus) {
        AppMethodBeat.i(65837);
        boolean focuse = false;
        if (hasFocus && focusView == null) {
            focuse = true;
        }
        setListFocusColor(focuse);
        AppMethodBeat.o(65837);
    }


    public void setListFocusColor(boolean isFocus) {
        AppMethodBeat.i(65839);
        if (textView == null) {
            AppMethodBeat.o(65839);
            return;
        }
        if (isFocus) {
            textView.setTextColor(ResourceUtil.getColor(R.color.local_common_focus_bg_start_color_new));
        } else {
            textView.setTextColor(ResourceUtil.getColor(R.color.detail_activity_album_children_item_def));
        }
        AppMethodBeat.o(65839);
    }


    //刷新状态
    private void refreshFocusState() {
        // When the grid has focus, updateFocus(false) gives the default color. When it has none,
        // updateFocus(true) finds no focused view and gives the focus color. A null grid leaves
        // the color unchanged.
        AppMethodBeat.i(65840);
        if (gridView == null) {
            AppMethodBeat.o(65840);
            return;
        }
        // findFocus==null表示没有焦点 所以不是对应颜色 否则就是 获取焦点 对应相反值
        if (gridView.findFocus() != null) {
            updateFocus(false);
        } else {
            updateFocus(true);
        }
        AppMethodBeat.o(65840);
    }

    /**
     * Uses a different focus color resource from setListFocusColor, while both use the same
     * default color.
     */
    public void setChildFocusColor(boolean isFocus) {
        AppMethodBeat.i(65842);
        if (textView == null) {
            AppMethodBeat.o(65842);
            return;
        }
        if (isFocus) {
            textView.setTextColor(ResourceUtil.getColor(R.color.detail_activity_album_children_item_focus));
        } else {
            textView.setTextColor(ResourceUtil.getColor(R.color.detail_activity_album_children_item_def));
        }
        AppMethodBeat.o(65842);
    }
}
