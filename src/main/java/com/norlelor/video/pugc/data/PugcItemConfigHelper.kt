/*
 * Supplies one item config per page for PUGC video cards and applies it to card models.
 * getOrCreateItemConfig searches the page for a config tagged "pugc_config" on a
 * CARD_TYPE_PUGC_VIDEO card. If none is found, it builds a default config and tags it onto the
 * given card. The other methods adjust a card from that config: they compute empty ad slots only
 * for the page's first PUGC video card, clear the header, zero the bottom spacing, and read tag
 * strings with an empty fallback.
 */
package com.norlelor.video.pugc.data

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.uikit.UIKitConstants
import com.norlelor.uikit.model.CardInfoModel
import com.norlelor.uikit.page.Page
import com.norlelor.video.app.pugc.api.config.PUGCDetailListItemConfig
import com.norlelor.video.app.pugc.api.config.PlayerParams
import com.norlelor.video.app.pugc.api.config.PugcScenario
import com.norlelor.video.app.pugc.api.config.PugcTagConfig
import com.norlelor.video.app.pugc.api.uikit.PUGCDetailItemInfoModel
import com.norlelor.video.lib.share.pugc.card.findFirstPugcVideoCard
import com.norlelor.video.lib.share.pugc.feedad.PugcAdHelper
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.performance.api.PerformanceInterfaceProvider

object PugcItemConfigHelper {
    private const val TAG = "PugcDataHelperItemConfig"

    @JvmStatic
    fun getOrCreateItemConfig(cardInfoModel: CardInfoModel, page: Page): PUGCDetailListItemConfig {
        AppMethodBeat.i(30828)
        // Page models and their cards are scanned in order, and the first tagged config wins, so
        // cards in one page share a single config object.
        var itemConfig = findItemConfigInPage(page)
        if (itemConfig == null) {
            itemConfig = PUGCDetailListItemConfig()
            itemConfig.authorDisplayMode = PUGCDetailListItemConfig.AuthorDisplayMode.SimpleAsFollowed
            // A null upUserModel makes fillItemInfoModels convert each item's uploader from its
            // own album.
            itemConfig.upUserModel = null
            itemConfig.playerParams = createDefaultItemConfig()
            itemConfig.extras = HashMap<String, Any>()
            itemConfig.isVideoDriven = true
            val tagConfig = PugcTagConfig()
            tagConfig.sourceType = "3"
            itemConfig.tagConfig = tagConfig
            // Once tagged, this config is found by later calls for the same page, provided this
            // card is a PUGC video card held in page.model.
            cardInfoModel.myTags.setTag("pugc_config", itemConfig)
        }
        AppMethodBeat.o(30828)
        return itemConfig
    }

    private fun findItemConfigInPage(page: Page): PUGCDetailListItemConfig? {
        AppMethodBeat.i(30836)
        for (pageModel in page.model) {
            for (cardInfoModel in pageModel.cards) {
                if (cardInfoModel.type == UIKitConstants.Type.CARD_TYPE_PUGC_VIDEO.value()) {
                    val config = getItemConfigFromCard(cardInfoModel)
                    if (config != null) {
                        AppMethodBeat.o(30836)
                        return config
                    }
                }
            }
        }
        // This error is logged on every miss, including the first call for a page, which then goes
        // on to create the default config.
        PugcLog.error(TAG, "findItemConfigInPage, return null")
        AppMethodBeat.o(30836)
        return null
    }

    private fun getItemConfigFromCard(model: CardInfoModel): PUGCDetailListItemConfig? {
        AppMethodBeat.i(30847)
        val config = model.myTags.getTag("pugc_config", PUGCDetailListItemConfig::class.java)
        AppMethodBeat.o(30847)
        return config
    }

    private fun createDefaultItemConfig(): PlayerParams {
        AppMethodBeat.i(30855)
        val playerParams = PlayerParams()
        playerParams.playType = 0
        playerParams.shortVideoSource = "uploader_tag"
        playerParams.defaultSource = "uploader_tag"
        // Small-window support follows the performance configuration rather than a fixed value.
        playerParams.supportSmallWindow = PerformanceInterfaceProvider
                .getPerformanceConfiguration().isSupportSmallWindowDev()
        playerParams.autoPlay = true
        AppMethodBeat.o(30855)
        return playerParams
    }

    @JvmStatic
    fun calculateEmptyAdList(model: CardInfoModel, page: Page) {
        AppMethodBeat.i(30866)
        PugcLog.debug(TAG, "calculateEmptyAdList: model", model)
        val pageInfoModel = page.getPageInfoModel(model)
        val firstPugcVideoCard = findFirstPugcVideoCard(pageInfoModel, true)
        // Identity comparison: the ad list is computed only when this exact model instance is the
        // page's first PUGC video card, and not for later cards of the same page.
        if (firstPugcVideoCard != null && firstPugcVideoCard === model) {
            PugcAdHelper.calculateEmptyAdList(page)
        }
        AppMethodBeat.o(30866)
    }

    @JvmStatic
    fun clearHeaderIfNoVideo(cardInfoModel: CardInfoModel, itemConfig: PUGCDetailListItemConfig) {
        AppMethodBeat.i(30873)
        val needClear: Boolean
        // In video-driven mode the header is cleared when there is no PUGC item or the first
        // item's videoIndex is above 0. For example, index 0 keeps the header and index 3 clears
        // it. Otherwise the header is kept only in the VoiceDetailPage scenario.
        if (itemConfig.isVideoDriven) {
            // Only the first PUGC item decides whether the header is kept.
            val targetItem = cardInfoModel.body.items.filterIsInstance<PUGCDetailItemInfoModel>().firstOrNull()
            needClear = targetItem == null || targetItem.videoIndex > 0
        } else {
            needClear = itemConfig.scenario != PugcScenario.VoiceDetailPage
        }
        if (needClear) {
            cardInfoModel.header.items.clear()
        }
        AppMethodBeat.o(30873)
    }

    @JvmStatic
    fun resetCardPadding(model: CardInfoModel, itemConfig: PUGCDetailListItemConfig) {
        AppMethodBeat.i(30885)
        // Both the config flag and the card's "pugc_only_one" tag are required before the bottom
        // margin and padding are zeroed.
        if (itemConfig.isOnlyOneTag && model.myTags.containTag("pugc_only_one")) {
            model.body.style.mg_b = 0
            model.body.style.pd_b = 0
        }
        AppMethodBeat.o(30885)
    }

    @JvmStatic
    fun getAuthorTagKey(config: PUGCDetailListItemConfig?): String {
        AppMethodBeat.i(30892)
        // A null config, a null tagConfig or a null rseat all give an empty string.
        val key = config?.tagConfig?.rseat ?: ""
        AppMethodBeat.o(30892)
        return key
    }

    @JvmStatic
    fun getAuthorTagTitle(config: PUGCDetailListItemConfig?): String {
        AppMethodBeat.i(30901)
        // As with the key, any null along the chain yields an empty title rather than null.
        val title = config?.tagConfig?.tabTitle ?: ""
        AppMethodBeat.o(30901)
        return title
    }
}
