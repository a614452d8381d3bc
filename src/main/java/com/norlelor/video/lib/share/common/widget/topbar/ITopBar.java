package com.norlelor.video.lib.share.common.widget.topbar;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.lib.share.common.lifecycle.ILifecycleOwner;
import com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl;
import com.norlelor.video.lib.share.common.widget.topbar.control.ITopBarControl;
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarItem;

/**
 * TopBar接口<br />
 * <p/>
 * <p/>
 * 输出项（供外界调用，获取信息）： <br />
 * {@link #getTopBarLayout()} 获取topBar所在布局 <br />
 * <p/>
 * <p/>
 * 输入项（外界传递给TopBar的）： <br />
 * {@link #useSkin(boolean)} 设置是否换肤（默认不换肤） <br />
 * {@link #context(android.content.Context)} 上下文 <br />
 * {@link #lifecycleOwner(com.norlelor.video.lib.share.common.lifecycle.ILifecycleOwner)} 设置这个Topbar的生命周期 <br />
 * {@link #rootView(android.view.ViewGroup)} 顶部导航栏的父布局，topbar会被装配进该布局中 <br />
 * {@link #addViewIndex(int)} 使用addView时填写的index参数，默认为-1 <br />
 * {@link #pingbackParams(com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl.PingbackParams)} 顶部导航栏Item点击时上报的PingbackParams <br />
 * {@link #itemHeight(int)} 默认顶部导航栏按钮的高度（默认为60）<br />
 * {@link #topBarHeight(int)} 顶部导航栏的高度（默认为72） <br />
 * {@link #topBarLeftMargin(int)} 顶部导航栏左侧边距 <br />
 * {@link #topBarRightMargin(int)} 顶部导航栏右侧边距 <br />
 * {@link #leftItemInterval(int)} 顶部左侧导航栏按钮间隔（默认为25）<br />
 * {@link #rightItemInterval(int)} 顶部右侧导航栏按钮间隔（默认为11）<br />
 * {@link #setOnTopBarFocusChange(com.norlelor.video.lib.share.common.widget.topbar.ITopBar.OnTopBarFocusChange)} 可以监听topbar是否获取焦点<br/>
 * {@link #setOnKeyEventIntercept(com.norlelor.video.lib.share.common.widget.topbar.ITopBar.OnKeyEventIntercept)} 添加该回调后，拦截KeyEvent事件并进行回调<br/>
 * <p/>
 * <p/>
 * 方法项（对外提供的功能）： <br />
 * {@link #show()} 显示设置好的顶部导航栏列表 <br />
 * {@link #leftItem} 添加左侧item <br />
 * {@link #rightItem} 添加右侧item <br />
 */
public interface ITopBar extends IBaseTopBarControl {

    /**
     * 顶部导航栏初始化完成回调
     */
    interface OnTopBarInitListener {
        /**
         * Registered through setOnTopBarInitListener and called once initialization has finished.
         */
        void onInitFinish();
    }

    /**
     * 顶部导航栏焦点变化回调
     */
    interface OnTopBarFocusChange {
        /**
         * Receives the top bar's root view together with whether the top bar now holds focus.
         */
        void onTopBarFocusChange(View rootView, boolean hasFocus);
    }

    /**
     * KeyEvent拦截	回调
     */
    interface OnKeyEventIntercept {
        /**
         * Registered through setOnKeyEventIntercept. The boolean result reports whether the
         * callback intercepted the given key event.
         */
        boolean interceptDispatchKeyEvent(KeyEvent keyEvent);
    }

    interface OnVisibilityChangedListener {
        void onVisibilityChanged(int visibility);
    }

    /**
     * 设置上下文
     *
     * @param context Context
     * @return ITopBar
     */
    ITopBar context(Context context);

    /**
     * 是否使用皮肤功能
     *
     * @param isOpenSkin true 打开，false 关闭
     * @return ITopBar
     */
    ITopBar useSkin(boolean isOpenSkin);

    /**
     * 设置顶部导航栏的父布局，TopBar的视图组件将添加进该控件
     *
     * @param viewGroup ViewGroup
     * @return ITopBar
     */
    ITopBar rootView(ViewGroup viewGroup);

    /**
     * （可选）设置视图组件被添加至父布局ViewGroup中的位置下标
     *
     * @param index int
     * @return ITopBar
     */
    ITopBar addViewIndex(int index);

    /**
     * Sets the owner whose lifecycle this top bar follows. Like the other setup methods it returns
     * ITopBar, so calls can be chained before show().
     */
    ITopBar lifecycleOwner(ILifecycleOwner owner);

    /**
     * 设置顶部导航栏按钮点击上报信息
     *
     * @param pingbackParams 上报参数
     * @return ITopBar
     */
    ITopBar pingbackParams(final PingbackParams pingbackParams);

    /**
     * 默认顶部导航栏按钮的高度
     *
     * @param height int
     * @return ITopBar
     */
    ITopBar itemHeight(int height);

    /**
     * 顶部导航栏的高度（默认72）
     *
     * @param height int
     * @return ITopBar
     */
    ITopBar topBarHeight(int height);

    /**
     * 顶部导航栏的边距（默认32）
     *
     * @param margin int
     * @return ITopBar
     */
    ITopBar topBarLeftMargin(int margin);

    /**
     * 顶部导航栏的边距(默认32)
     *
     * @param margin int
     * @return ITopBar
     */
    ITopBar topBarRightMargin(int margin);

    /**
     * 顶部左边按钮间隔（默认25）
     *
     * @param interval int
     * @return ITopBar
     */
    ITopBar leftItemInterval(int interval);

    /**
     * 顶部右边按钮间隔（默认11）
     *
     * @param interval int
     * @return ITopBar
     */
    ITopBar rightItemInterval(int interval);

    /**
     * 添加左侧Item
     *
     * @param itemViewClass Class
     */
    ITopBar leftItem(Class<? extends BaseTopBarItem> itemViewClass);

    /**
     * 添加右侧Item
     *
     * @param itemViewClass Class
     */
    ITopBar rightItem(Class<? extends BaseTopBarItem> itemViewClass);

    /**
     * 显示设置好的顶部导航栏列表
     */
    ITopBar show();

    /**
     * 获取TopBar布局
     *
     * @return view
     */
    View getTopBarLayout();

    /**
     * The listener setters return void, unlike the setup methods above. They cannot sit inside a
     * chain and must be called as separate statements.
     */
    void setOnTopBarInitListener(OnTopBarInitListener listener);

    void setOnTopBarFocusChange(OnTopBarFocusChange listener);

    void setOnKeyEventIntercept(OnKeyEventIntercept listener);

    ITopBarControl getTopBarControl();
}
