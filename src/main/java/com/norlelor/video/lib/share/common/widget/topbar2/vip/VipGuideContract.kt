package com.norlelor.video.lib.share.common.widget.topbar2.vip

/**
 * Pairs a presenter that loads guide texts with a view that shows them. The view is attached
 * through takeView and detached through dropView.
 */
interface VipGuideContract {

    /**
     * 主要负责加载引导气泡信息，并通知 [GuideView]。
     */
    interface GuidePresenter {

        /**
         * 关联视图。
         *
         * @param view Guide 视图
         */
        fun takeView(view: GuideView)

        /**
         * 解绑关联的视图
         */
        fun dropView()

        /**
         * 加载引导气泡的数据。
         */
        fun loadVipGuide()
    }

    /**
     * 实现该接口的视图可以获得引导气泡。
     */
    interface GuideView {

        /**
         * 当前 VIP 卡是否正处于展开状态。
         */
        fun isCardOpen(): Boolean

        /**
         * 显示引导气泡。
         *
         * @param list 即将显示的信息列表
         */
        fun showList(list: List<String>?)

        /**
         * 显示备用气泡信息。
         */
        fun showEmpty()
    }
}
