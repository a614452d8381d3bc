/*
 * Contract for showing and hiding the action bar VIP tip, and reading it singly or as a list.
 */
package com.norlelor.video.app.epg.api.interfaces

import com.norlelor.video.lib.share.common.model.ActionBarVipTipModel

interface ActionBarVipTipProvider {

    fun showVipTip()
    fun hideVipTip()

    fun getVipTip(): ActionBarVipTipModel?
    fun getVipTips(): List<ActionBarVipTipModel>?
}
