package com.norlelor.video.app.rewardpoint.model

/**
 * What a points request is for: the first query of the page, or confirming a single or an
 * all-episodes redeem.
 */
enum class RequestPointsTarget {
    TYPE_QUERY,
    TYPE_CONFIRM_SINGLE,
    TYPE_CONFIRM_ALL
}
