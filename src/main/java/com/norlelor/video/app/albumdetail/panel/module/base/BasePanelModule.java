/*
 * Holds the context, root view, data and log tag shared by panel modules, and binds text so that a
 * TextView is shown only when it has text. bindText hands off to bindTextWithVisibility with GONE,
 * so empty text removes the view from layout, while callers who want INVISIBLE pass it themselves.
 */
package com.norlelor.video.app.albumdetail.panel.module.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;

/**
 * 面板模块base类
 *
 * @param <D> 数据类型
 */
public class BasePanelModule<D> {
    /**
     * context
     */
    private Context context;
    /**
     * view
     */
    private View view;
    /**
     * 设置数据
     */
    private D data;
    /**
     * tag
     */
    private String tag;

    /**
     * 构造函数
     *  @param context     Android的context
     */
    public BasePanelModule(Context context, View rootView) {
        AppMethodBeat.i(66028);
        this.context = context;
        // The tag is built once here, so getTag uses the fixed fallback name only when buildTag
        // gave back null or an empty string.
        tag = LogUtils2.buildTag("BasePanelModule<D>", this);
        view = rootView;
        AppMethodBeat.o(66028);
    }

    public void setData(D data) {
        this.data = data;
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    public String getTag() {
        AppMethodBeat.i(66036);
        if (TextUtils.isEmpty(tag)) {
            AppMethodBeat.o(66036);
            return "BasePanelModule";
        }
        String moduleTag = tag;
        AppMethodBeat.o(66036);
        return moduleTag;
    }

    public void bindText(String text, TextView textView) {
        AppMethodBeat.i(66039);
        bindTextWithVisibility(text, textView, View.GONE);
        AppMethodBeat.o(66039);
    }

    /**
     * The third parameter is the visibility set when text is null or empty, whatever value is
     * passed. A null textView is logged and no view is changed.
     */
    public void bindTextWithVisibility(String text, TextView textView, int gone) {
        AppMethodBeat.i(66043);
        if (textView == null) {
            LogUtils2.logError(getTag(), "setTextView textView is null");
            AppMethodBeat.o(66043);
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(gone);
        }
        AppMethodBeat.o(66043);
    }
}
