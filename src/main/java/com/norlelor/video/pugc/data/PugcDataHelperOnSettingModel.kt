/*
 * Prepares a card model for playback in two stages. On the first call for a card,
 * fillItemInfoModels attaches the shared config, an uploader model and related-EPG fields to each
 * PUGCDetailItemInfoModel. A boolean flag stored in the card's sourceData then makes later calls
 * skip that stage. fillPlayList runs on every call whatever the flag says: it hands each item's
 * album to DetailPlayHelper and stores the returned videoIndex on the item.
 */
package com.norlelor.video.pugc.data

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.uikit.model.CardInfoModel
import com.norlelor.video.app.pugc.api.config.PUGCDetailListItemConfig
import com.norlelor.video.app.pugc.api.uikit.PUGCDetailItemInfoModel
import com.norlelor.video.lib.share.basetools.VideoKind
import com.norlelor.video.lib.share.pugc.play.DetailPlayHelper
import com.norlelor.video.lib.share.pugc.play.PugcEpgKindResolver
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.pugc.util.UpUserModelConverter

object PugcDataHelperOnSettingModel {
    private const val TAG = "PugcDataHelper"
    private const val KEY_INITIALIZED = "__initialized"

    /**
     * The flag lives in sourceData under KEY_INITIALIZED, and a missing key reads as false. Both
     * accessors use !!, so a card whose sourceData is null throws NullPointerException here.
     */
    var CardInfoModel.isInitialized: Boolean
        get() {
            AppMethodBeat.i(16246)
            val value = sourceData!!.getBoolean(KEY_INITIALIZED) ?: false
            PugcLog.debug(TAG, "CardInfoModel.isInitialized get", value)
            AppMethodBeat.o(16246)
            return value
        }
        set(value) {
            AppMethodBeat.i(16254)
            sourceData!![KEY_INITIALIZED] = value
            PugcLog.debug(TAG, "CardInfoModel.isInitialized set", value)
            AppMethodBeat.o(16254)
        }

    @JvmStatic
    fun prepareCardInfoModel(model: CardInfoModel, itemConfig: PUGCDetailListItemConfig, helper: DetailPlayHelper) {
        AppMethodBeat.i(16261)
        // The flag is set only after filling finishes, so an exception during filling leaves it
        // false and the next call fills again.
        if (!model.isInitialized) {
            fillItemInfoModels(model, itemConfig)
            model.isInitialized = true
        }
        fillPlayList(model, helper)
        AppMethodBeat.o(16261)
    }

    private fun fillItemInfoModels(cardInfoModel: CardInfoModel, itemConfig: PUGCDetailListItemConfig) {
        AppMethodBeat.i(16268)
        val items = cardInfoModel.body.items
        for (i in items.indices) {
            val itemInfoModel = items[i] as? PUGCDetailItemInfoModel ?: continue
            itemInfoModel.config = itemConfig
            val album = itemInfoModel.album
            // A non-null upUserModel on the config is used for every item; only when it is null is
            // each item's uploader converted from its own album.
            var model = itemConfig.upUserModel
            if (model == null) {
                model = UpUserModelConverter.fromEpgModel(album.upUser)
            }
            // In SimpleAsFollowed mode, which getOrCreateItemConfig sets on its default config,
            // the uploader is shown as already followed.
            if (model != null && itemConfig.authorDisplayMode == PUGCDetailListItemConfig.AuthorDisplayMode.SimpleAsFollowed) {
                model.setFollowed(true)
            }
            itemInfoModel.upUserModel = model
            if (album?.relatedEpg != null) {
                val kind = PugcEpgKindResolver.resolveKind(album.relatedEpg)
                // Episode or source kinds make relatedEpg both the related album and the V2 album.
                // Any other kind makes relatedEpg the positive EPG and uses its spEpgAlbum as the
                // related album.
                if (kind == VideoKind.ALBUM_EPISODE || kind == VideoKind.ALBUM_SOURCE) {
                    album.spEpgRelAlbum = album.relatedEpg
                    album.spEpgAlbumV2 = album.relatedEpg
                } else {
                    album.spEpgPositive = album.relatedEpg
                    album.spEpgRelAlbum = album.relatedEpg?.spEpgAlbum
                }
            }
        }
        AppMethodBeat.o(16268)
    }

    private fun fillPlayList(model: CardInfoModel, helper: DetailPlayHelper) {
        AppMethodBeat.i(16273)
        for (i in model.body.items) {
            if (i is PUGCDetailItemInfoModel) {
                val item: PUGCDetailItemInfoModel = i
                val album = item.getAlbum()
                // The stored videoIndex is later read by clearHeaderIfNoVideo to decide whether
                // the card header is kept.
                val videoIndex = helper.insertAlbum(album)
                item.videoIndex = videoIndex
                PugcLog.info(TAG, "appendVideo: videoIndex", item.videoIndex, "album.tvName", item.getAlbum().tvName,
                        "album.shortName", item.getAlbum().shortName)
            }
        }
        AppMethodBeat.o(16273)
    }
}
