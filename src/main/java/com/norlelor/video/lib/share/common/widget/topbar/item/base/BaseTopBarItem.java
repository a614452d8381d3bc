package com.norlelor.video.lib.share.common.widget.topbar.item.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl;
import com.norlelor.video.lib.share.livedata.Lifecycle;

/**
 * One item of a top bar: it belongs to a parent view, follows the page's lifecycle, carries the
 * bar's pingback parameters and reports its clicks and focus changes to the bar's listeners.
 */
public abstract class BaseTopBarItem implements Lifecycle {
    protected Context context;
    protected ViewGroup parent;
    protected String name = "";
    protected IBaseTopBarControl.PingbackParams pingbackParams = new IBaseTopBarControl.PingbackParams();
    protected IBaseTopBarControl.OnItemClickListener onItemClickListener;
    protected IBaseTopBarControl.OnItemFocusChangeListener onItemFocusChangeListener;

    public BaseTopBarItem(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
    }

    /** The class reported to click and focus listeners. */
    public Class<?> getCurClass() {
        return getClass();
    }

    public void initItemView() {
    }

    /** The item's view, made by initItemView, that the bar puts into its row. */
    public abstract View getItemView();

    public void updateItemView() {
    }

    public String getIncomeSrcName() {
        return "";
    }

    public void setPingbackParams(IBaseTopBarControl.PingbackParams pingbackParams) {
        if (pingbackParams != null) {
            this.pingbackParams = pingbackParams;
        }
    }

    public void setOnItemClickListener(IBaseTopBarControl.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemFocusChangeListener(IBaseTopBarControl.OnItemFocusChangeListener listener) {
        onItemFocusChangeListener = listener;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDetach() {
    }
}
