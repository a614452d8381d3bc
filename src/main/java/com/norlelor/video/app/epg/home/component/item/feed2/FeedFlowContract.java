/*
 * Defines the interfaces that link a feed video card item, its small-window player view and the
 * card's own view. FeedFlowItem implements FeedPresenter, which extends ItemPresenter. It owns one
 * PlayerView and binds it with bindPlayer, passing a PlayerListener. The player view reports
 * start, stop and error through the onPlayerXxx2 callbacks. The item passes these on to its card
 * view only when that view is a PlayerCallback, so the player view never holds the presenter. In
 * the other direction, the item asks its view to play or stop through startPlayIfNeed and
 * stopPlayIfNeed.
 */
package com.norlelor.video.app.epg.home.component.item.feed2;

import android.view.ViewGroup;

import com.norlelor.uikit.contract.ItemContract;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.view.IViewLifecycle;

/*
新feed流相关MVP契约类
1.FeedPresenter是列表视频卡片的View的接口，实现类在具体的Presenter中实现，主要功能包括了
    全展示所需要展示的标签文字信息的抽象，以及提供一个小窗口播放器视图对象PlayerView
2.PlayerView是对小窗口视频播放框的View抽象，有这个抽象就可以统一外部的操作
3.PlayerControl声明了对小窗播放的控制接口
4.PlayerListener声明了对小窗对象的状态回调接口，用于把小窗的状态更改回调给上层
 */
public interface FeedFlowContract {

    /**
     * FeedPresenter是列表视频卡片的View的接口，用于给Presenter绑定数据和处理逻辑操作的
     */
    interface FeedPresenter extends ItemContract.Presenter, ItemPresenter {

        /**
         * 提供给外部决定小窗是否展示内容的
         * @param isVisible
         */
        void setPlayerVisible(boolean isVisible);

        /**
         * 获取小窗对象
         * @return
         */
        PlayerView getPlayerView();

        /**
         * 返回标签信息类型文本
         *
         * @return 类型文本
         */
        String getTagText();

        /**
         * 判断当前是否支持小窗播放
         * @return
         */
        boolean isSmallWindowPlayable();

        /**
         * 当前项是否是预览样式的短视频(目前的样式包括了 竖版的通用短视频和横版的pugc短视频)
         *
         * @return 是否是预览样式
         */
        boolean isPreviewStyle();
    }

    /**
     * ItemPresenter是列表视频卡片的View的接口，用于管理itemview相关的开放给到外部的接口
     */
    interface ItemPresenter extends ItemContract.Presenter {

        /**
         * 重置所有进场展示状态
         */
        void resetPlayState();

        /**
         * 设置播放控制器
         * @param playerControl 播放控制器
         */
        void attachPlayerControl(PlayerControl playerControl);

        /**
         * 可判断当前的小窗是否可在当前页面播放的抽象
         * @return
         */
        boolean isSmallWindowEnabled();

        /**
         * 返回内部持的Item对象
         * @return
         */
        FeedItem getItem();
    }

    /**
     *　小窗View的上层接口，这样的抽象可以使后续小窗View的操作维护起来很方便
     */
    interface PlayerView extends IViewLifecycle<PlayerViewInfo> {

        /**
         * 绑定列表视频的Item对象
         *
         * @param item Item对象
         * @param playerListener 小窗状态回调接口实现对象
         */
        void bindPlayer(Item item ,PlayerListener playerListener);

        /**
         * Separate from bindPlayer, which FeedFlowItem calls on every setModel with the item and
         * its listener; bindModel takes only the raw model, with no item or listener.
         */
        void bindModel(ItemInfoModel model);

        /**
         * 根据上层动态调用是否需要展示
         *
         * @param show
         */
        void updatePlayState(boolean show, FeedFlowItemDataFetcher modelHelper);

        /**
         * A readiness query that the contract leaves to the implementation; nothing in
         * FeedPresenter or ItemPresenter depends on it directly.
         */
        boolean isPlayerReady();
    }

    /**
     * 小窗的状态回调接口，小窗的状态更改会回调到接着上层FeedPresenter里的onPlayerXX的方法上去，
     * 然后在FeedPresenter更改卡片样式，这样避免了小窗对象持有外部上层对象Presenter对象
     */
    interface PlayerListener {
        /**
         * 小窗启动重新开始
         */
        void onPlayerStart2();

        /**
         * 小窗停止
         */
        void onPlayerStop2();

        /**
         * 小窗出错
         */
        void onPlayerError2();
    }

    /**
     * 可控制小窗播放停止的接口对象
     */
    interface PlayerControl {

        /**
         * 开始播放
         */
        void startPlayIfNeed();

        /**
         * 停止播放
         */
        void stopPlayIfNeed();

    }

    /**
     * 可控制小窗播放停止并接收小窗状态变化的接口对象，在小窗的状态变化时
     * 根据反过来控制标题的展示等UI变动
     */
    interface PlayerCallback extends PlayerControl {

        /**
         * 播放器开始播放回调
         */
        void onPlayerStart();

        /**
         * 播放器停止回调
         */
        void onPlayerStop();

        /**
         * 播放器出错回调
         */
        void onPlayerError();
    }

    /**
     * The state type that PlayerView exposes through IViewLifecycle. It bundles whether start()
     * has already been requested, whether the view is fully visible, and the margin layout params
     * used to place the player view.
     */
    interface PlayerViewInfo {
        /**
         * 是否播放开始请求（已经调用start()方法）
         * @return 播放开始请求标识
         */
        boolean isStartPlayRequested();

        /**
         * 是否完全可见
         * @return 完全可见标识
         */
        boolean isFullVisible();

        /**
         * 播放器View的布局参数
         *
         * @return 播放器View的布局参数
         */
        ViewGroup.MarginLayoutParams getPlayerLayoutParams();
    }
}
