/*
 * Creates a top bar through the EPG top bar factory inside the given container and gives callers
 * access to its view, item refresh, removal and focus listener. The lifecycle owner is the context
 * itself when it is a QBaseActivity, and otherwise the one returned by
 * ActivityLifeCycleDispatcher.get(). The control registers itself as the bar's item click
 * listener, and its onItemClick only logs the click and returns false for every item.
 */
package com.norlelor.video.pugc.following_more;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.app.epg.api.EpgInterfaceProvider;
import com.norlelor.video.lib.share.common.activity.ActivityLifeCycleDispatcher;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;
import com.norlelor.video.lib.share.common.lifecycle.ILifecycleOwner;
import com.norlelor.video.lib.share.common.widget.topbar.ITopBar;
import com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl;
import com.norlelor.video.lib.share.pugc.util.PugcLog;

@Deprecated
public class TopBarControl implements IBaseTopBarControl.OnItemClickListener {
    private final String logTag = PugcLog.tagWithHash("TopBarControl", this);
    private final ViewGroup container;
    private final ITopBar topBar;

    public TopBarControl(Context context, ViewGroup container) {
        this.container = container;
        ILifecycleOwner lifecycleOwner;
        if (context instanceof QBaseActivity) {
            lifecycleOwner = (QBaseActivity) context;
        } else {
            lifecycleOwner = ActivityLifeCycleDispatcher.get();
        }
        // The bar is shown with newly constructed pingback parameters, with no fields set here.
        IBaseTopBarControl.PingbackParams pingbackParams = new IBaseTopBarControl.PingbackParams();
        topBar = EpgInterfaceProvider.getTopBarFactory().showTopBar(context, container, lifecycleOwner, pingbackParams);
        topBar.setOnItemClickListener(this);
    }

    public View getTopBarView() {
        return topBar.getTopBarLayout();
    }

    public ITopBar getTopBar() {
        return this.topBar;
    }

    public void refreshItemViews() {
        this.topBar.updateItemView();
    }

    /**
     * Removes the bar's layout from the container given to the constructor.
     */
    public void removeTopBarView() {
        container.removeView(getTopBarView());
    }

    @Override
    public boolean onItemClick(Class<?> itemClass, IBaseTopBarControl.PingbackParams pingbackParams, View view) {
        // pingbackParams.toString() is called directly, so a null pingbackParams throws here.
        PugcLog.debug(logTag, "onClick, itemClass", itemClass, ", pingbackParams", pingbackParams.toString(), "view", view);
        return false;
    }

    public void setOnItemFocusChangeListener(IBaseTopBarControl.OnItemFocusChangeListener listener) {
        this.topBar.setOnItemFocusChangeListener(listener);
    }
}
