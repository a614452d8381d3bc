package com.norlelor.video.app.epg.ui.immersive.play.common.player

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.norlelor.video.app.epg.ui.immersive.play.common.data.IPlayDataModel
import com.norlelor.video.app.epg.ui.immersive.play.debug.ImmersiveLogger
import com.norlelor.video.app.player.api.PlayerInterfaceProvider
import com.norlelor.video.app.player.api.PlayerSdkInitCallback
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.HomeTabConstants
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer
import com.norlelor.video.lib.share.sdk.player.SourceType
import java.util.concurrent.atomic.AtomicInteger

/**
 * Makes the immersive tab's player: the builder (ImmersivePlayer) for a business type, the player
 * SDK's initialisation, and the player itself through the player SDK's builder, with the data
 * model's list as its playlist, starting at the playing position.
 */
class PlayerFactory {

    fun create(context: Context, businessType: String): ImmersivePlayer {
        val sourceType = if (HomeTabConstants.isImmersiveCarouselTab(businessType)) {
            SourceType.IMMERSIVE_CAROUSEL
        } else {
            SourceType.SHORT_MIX
        }
        return ImmersivePlayer(context, sourceType, nextPlayerId.incrementAndGet())
    }

    companion object {
        private const val TAG = "ImmersivePlayerFactory"

        private val nextPlayerId = AtomicInteger()

        /**
         * Initialises the player SDK; the callback hears when it is ready.
         */
        fun loadPlugin(context: Context, showUI: Boolean, callback: PlayerSdkInitCallback) {
            val sdk = PlayerInterfaceProvider.getPlayerSdk()
            if (sdk == null) {
                ImmersiveLogger.w(TAG, "loadPlugin: no player sdk")
                return
            }
            sdk.initialize(context, callback, showUI)
        }

        /**
         * Creates the player in the builder's container and window params, reporting to the
         * builder's listeners, and starts the data model's list at its playing position.
         */
        fun create(builder: ImmersivePlayer, dataModel: IPlayDataModel): IGalaVideoPlayer? {
            val sdk = PlayerInterfaceProvider.getPlayerSdk()
            if (sdk == null) {
                ImmersiveLogger.w(TAG, "create: no player sdk")
                return null
            }
            val dataList = dataModel.getDataList()
            // the player starts from the album its extras name ("albumInfo"): the playing one
            val extras = builder.getExtras() ?: Bundle()
            extras.putSerializable("albumInfo", dataList[dataModel.playingPos].album)
            val player = sdk.getGalaVideoPlayerBuilder(builder.getSourceType())
                .setContext(builder.getContext())
                .setPlayContainer(builder.getPlayerContainer())
                .setBundle(extras)
                .setPlayerWindowParams(builder.getWindowParams())
                .setOnPlayerStateChangedListener(builder.stateDispatcher)
                .setOnSpecialEventListener(builder.specialEventDispatcher)
                .create() ?: return null
            player.addVideoPlaylist(dataList)
            player.switchVideo(dataList[dataModel.playingPos])
            return player
        }

        /**
         * A result other than cancelled (a purchase, a sign-in, a user change) makes the player
         * replay with the user's new rights.
         */
        fun needReplay(resultCode: Int): Boolean = resultCode != Activity.RESULT_CANCELED
    }
}
