/*
 * Declares the presenter that builds and shows the top bar, using the configuration gathered in
 * TopBarParams. init receives those parameters. showTopBar receives the lists of left and right
 * item classes. invokeAction takes a target class, a reflective Method and its arguments, and
 * returns a result. init and invokeAction are annotated with sync = true, and showTopBar with
 * postSyncBarrier = true. getAsyncProcessor exposes the processor those annotations belong with.
 * The presenter also takes part in a lifecycle through the Lifecycle interface.
 */
package com.norlelor.video.lib.share.common.widget.topbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.common.widget.topbar.async.AsyncDescription;
import com.norlelor.video.lib.share.common.widget.topbar.async.AsyncProcessor;
import com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl;
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarItem;
import com.norlelor.video.lib.share.livedata.Lifecycle;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 真实展示topBar并处理逻辑
 */
public interface ITopBarPresent extends IBaseTopBarControl, Lifecycle {

    /**
     * TopBar参数
     */
    class TopBarParams {
        /**
         * Every field is public and can be changed. The constructor sets defaults for all fields
         * except context and rootView, which stay null until a caller sets them.
         */
        public Context context;
        public ViewGroup rootView;
        public int addViewIndex;
        public PingbackParams pingbackParams;
        public boolean useSkin;
        public int topBarHeight;
        public int layoutLeftMargin;
        public int layoutRightMargin;
        public int itemHeight;
        public int leftItemInterval;
        public int rightItemInterval;

        public TopBarParams() {
            AppMethodBeat.i(32109);
            // A value of -1 is the default add-view index.
            addViewIndex = -1;
            // The parameters start with a PingbackParams object that is not null, even if the
            // caller never provides one.
            pingbackParams = new PingbackParams();
            useSkin = false;
            // The heights, margins and rightItemInterval come from dimension resources. itemHeight
            // and leftItemInterval instead come from ResourceUtil.getPx applied to the plain
            // numbers 60 and 25.
            topBarHeight = ResourceUtil.getDimen(R.dimen.dimen_72dp);
            layoutLeftMargin = ResourceUtil.getDimen(R.dimen.dimen_32dp);
            layoutRightMargin = ResourceUtil.getDimen(R.dimen.dimen_32dp);
            itemHeight = ResourceUtil.getPx(60);
            leftItemInterval = ResourceUtil.getPx(25);
            rightItemInterval = ResourceUtil.getDimen(R.dimen.dimen_11dp);
            AppMethodBeat.o(32109);
        }
    }

    /**
     * 获取异步执行器
     *
     * @return AsyncProcessor
     */
    AsyncProcessor getAsyncProcessor();

    /**
     * 同步执行init方法
     *
     * @param topBarParams 处理之前配置的信息
     * @return 是否成功处理信息
     */
    @AsyncDescription(sync = true)
    boolean init(TopBarParams topBarParams);

    /**
     * 同步执行invokeAction方法
     *
     * @param classes 目标类
     * @param method  要执行的方法
     * @param args    方法参数
     * @return 方法返回值
     */
    @AsyncDescription(sync = true)
    Object invokeAction(Class<?> classes, Method method, Object... args);

    /**
     * 显示顶部导航栏
     *
     * @param leftItems  左侧item
     * @param rightItems 右侧item
     */
    @AsyncDescription(postSyncBarrier = true)
    void showTopBar(List<Class<? extends BaseTopBarItem>> leftItems, List<Class<? extends BaseTopBarItem>> rightItems);


    /**
     * 获取TopBar布局
     * @return View
     */
    View getTopBarLayout();

    /**
     * These listener setters use the same callback types that ITopBar declares for initialisation
     * finishing, focus changes and key-event interception.
     */
    void setOnTopBarInitListener(ITopBar.OnTopBarInitListener listener);

    void setOnTopBarFocusChange(ITopBar.OnTopBarFocusChange listener);

    void setOnKeyEventIntercept(ITopBar.OnKeyEventIntercept listener);
}
