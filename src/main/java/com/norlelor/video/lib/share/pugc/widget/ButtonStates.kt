/*
 * Holds shared state-spec arrays for the pugc buttons' state lists. The getters return the same
 * array instances each time, so callers must not modify them.
 */
package com.norlelor.video.lib.share.pugc.widget

import com.gitvvideo.letv.R

object ButtonStates {
    private val FOCUSED_STATE = intArrayOf(android.R.attr.state_focused)
    private val SELECTED_STATE = intArrayOf(android.R.attr.state_selected)
    private val EMPTY_STATE = intArrayOf()
    private val FOLLOWED_STATE = intArrayOf(R.attr.state_followed)
    /**
     * Order matters because a state list uses the first spec that matches, so the empty spec must
     * stay last as the fallback.
     */
    private val COLOR_STATES = kotlin.arrayOf(
            FOCUSED_STATE,
            SELECTED_STATE,
            EMPTY_STATE
    )

    fun getFocusedState() = FOCUSED_STATE
    fun getSelectedState() = SELECTED_STATE
    fun getEmptyState() = EMPTY_STATE
    fun getColorStates() = COLOR_STATES

    fun getFollowedState() = FOLLOWED_STATE
}
