/*
 * Shows the upgrade-reminder tile. The constructor applies a fixed style and finds the title and
 * subtitle text tiles. onBind fills those tiles from HomeUpgradeModuleUtil's app version and
 * attaches the click listener. A click posts a bus event and, if an update exists and is
 * downloaded, starts the APK install. The unbind, show and hide hooks do nothing, so the listener
 * stays attached after unbinding.
 */
package com.norlelor.video.app.epg.uikit.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tileui.tile.TextTile
import com.norlelor.uikit.view.IViewLifecycle
import com.norlelor.video.app.epg.ui.solotab.SoloTabActivity
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus
import com.norlelor.video.lib.share.common.activity.QBaseActivity
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade.HomeUpgradeModuleUtil
import com.norlelor.video.lib.share.uikit2.contract.ItemContract2.ItemPresenter
import com.norlelor.video.lib.share.uikit2.view.standard.UKItemView

/**
 * 升级提醒组件
 */
class UpdateRemindItemView : UKItemView, IViewLifecycle<ItemPresenter> {

    companion object {
        /**
         * The style name the constructor applies.
         */
        const val DEFAULT_STYLE_NAME = "update_remind_item"
    }

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = -1) :
            super(context, attrs, defStyleAttr) {
        AppMethodBeat.i(75541)
        setStyle(DEFAULT_STYLE_NAME, null)
        // The lookups run after setStyle, so they search the tiles of the applied style.
        titleView = getTextTile("ID_TITLE")
        subTitleView = getTextTile("ID_SUB_TITLE")
        AppMethodBeat.o(75541)
    }

    override fun onBind(presenter: ItemPresenter?) {
        AppMethodBeat.i(75525)
        setOnClickListener(clickListener)
        val appVersion = HomeUpgradeModuleUtil.getAppVersion()
        val updateDesc = appVersion?.updateDesc
        // The description and version are joined with no separator. For example, "New " and "9.1"
        // give "New 9.1".
        titleView?.setText(updateDesc + HomeUpgradeModuleUtil.getAppVersion()?.version)
        subTitleView?.setText(HomeUpgradeModuleUtil.getAppVersion()?.updateRemarks)
        AppMethodBeat.o(75525)
    }

    override fun onUnbind(presenter: ItemPresenter?) {}

    override fun onShow(presenter: ItemPresenter?) {}

    override fun onHide(presenter: ItemPresenter?) {}

    /**
     * Kotlin runs property initializers before the secondary constructor body, so these null
     * defaults do not overwrite the lookups made there.
     */
    private var titleView: TextTile? = null
    private var subTitleView: TextTile? = null

    /**
     * Created once per view, so rebinding sets the same listener again.
     */
    private val clickListener = View.OnClickListener {
        AppMethodBeat.i(80405)
        // This event is posted on every click, whether or not an install follows.
        ExtendDataBus.getInstance().postName("event_update_item_click")
        // Both checks must pass; otherwise the click only posts the event.
        if (HomeUpgradeModuleUtil.hasUpdate() && HomeUpgradeModuleUtil.isAppDownLoaded()) {
            if (context is QBaseActivity) {
                // Any QBaseActivity host records a pingback rpage, but only a SoloTabActivity
                // supplies one. Other hosts record an empty string.
                HomeUpgradeModuleUtil.setUpgradePingbackRpage(
                    (context as? SoloTabActivity)?.upgradePingbackRpage ?: "",
                    "mine_update"
                )
            }
            HomeUpgradeModuleUtil.startInstallApk(context, InstallFailureLogger)
        }
        AppMethodBeat.o(80405)
    }
}
