package com.norlelor.video.lib.share.pugc.play

import com.norlelor.video.lib.share.pugc.model.PUGCModel

/**
 * Reads what kind of PUGC item a model or EPG record is and the ids the PUGC requests need of it.
 */
class PugcEpgKindResolver {
    companion object {
        /** The uploader uids of the models that have an uploader, as the follow query takes them. */
        @JvmStatic
        fun toUidArray(pugcModels: List<PUGCModel>): Array<String> {
            return pugcModels.filter { it.upUser != null && it.upUser.isNotEmptyItem }
                .map { it.upUser.uid.toString() }
                .distinct()
                .toTypedArray()
        }
    }
}
