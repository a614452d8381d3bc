/*
 * Bundles the video id of a redeem confirmation with the callbacks that report its success or an
 * integer error code.
 */
package com.norlelor.video.app.rewardpoint.model

data class ConfirmRedeemRequestRequest(
    val videoId: String,
    val successListener: () -> Unit,
    val failedListener: (errorCode: Int) -> Unit
)
