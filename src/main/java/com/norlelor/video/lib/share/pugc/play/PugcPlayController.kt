/*
 * Drives focus and per-item playback visuals for a Page whose root BlocksView lists PUGC detail
 * items. Focus queries read the root's focus position or focused view and cast it to
 * PUGCDetailListItemView. Album-based updates turn an Album into an id with getUikitId, then scan
 * only the attached positions and act on each view whose item model id matches. Bulk methods act
 * on every attached PUGCDetailListItemView. Every method and the init block brackets its work with
 * AppMethodBeat.i and AppMethodBeat.o using the same number, including on early returns.
 */
package com.norlelor.video.lib.share.pugc.play

import android.view.View
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.uikit.item.Item
import com.norlelor.uikit.model.ItemInfoModel
import com.norlelor.uikit.page.Page
import com.norlelor.video.component.widget.BlocksView
import com.norlelor.video.lib.share.pugc.card.getUikitId
import com.norlelor.video.lib.share.pugc.uikit.PUGCDetailListItemView
import com.norlelor.video.lib.share.pugc.uikit.PugcDetailListItem
import com.norlelor.video.lib.share.pugc.uikit.PugcPlayingItem

class PugcPlayController(
    val page: Page,
    private val supportSmallWindowPlay: Boolean) {
    /**
     * Gives 0 when the item at the focus position is missing or is not a PugcDetailListItem.
     */
    fun getFocusedItemId(): Int {
        AppMethodBeat.i(23106)
        val item = page.getItem(getFocusPosition())
        val id = if (item is PugcDetailListItem) item.getItemModel().id else 0
        AppMethodBeat.o(23106)
        return id
    }

    fun getFocusPosition(): Int {
        AppMethodBeat.i(23115)
        val focusPosition = page.root.focusPosition
        AppMethodBeat.o(23115)
        return focusPosition
    }

    fun requestRootFocus() {
        AppMethodBeat.i(23268)
        // hasFocus is true when the root or a descendant holds focus, so an existing focused child
        // is left in place.
        if (!page.root.hasFocus()) {
            page.root.requestFocus()
        }
        AppMethodBeat.o(23268)
    }

    fun identityHash(): Int {
        AppMethodBeat.i(23125)
        // Uses the identity hash of the Page instance, so any overridden hashCode on Page plays no
        // part.
        val identityHashCode = System.identityHashCode(page)
        AppMethodBeat.o(23125)
        return identityHashCode
    }

    /**
     * False when there is no focused view, because null fails the type check.
     */
    val isFocusOnPugcItem: Boolean
        get() {
            AppMethodBeat.i(23132)
            val z = page.root.focusView is PUGCDetailListItemView
            AppMethodBeat.o(23132)
            return z
        }

    /**
     * Null when the position has no bound view or its view is another type.
     */
    fun getItemViewAt(position: Int): PUGCDetailListItemView? {
        AppMethodBeat.i(23142)
        val itemViewAt = page.root.getViewByPosition(position) as? PUGCDetailListItemView
        AppMethodBeat.o(23142)
        return itemViewAt
    }

    /**
     * The argument goes to findPositionByAlbumId, which treats it as both the start index and the
     * position to match. Returns false when nothing is found or the found item is not a
     * PugcPlayingItem.
     */
    fun isPositionPlaying(albumId: Int): Boolean {
        AppMethodBeat.i(23160)
        val findPositionByAlbumId = findPositionByAlbumId(albumId)
        if (findPositionByAlbumId < 0) {
            AppMethodBeat.o(23160)
            return false
        }
        val contains: Boolean
        val item = page.getItem(findPositionByAlbumId)
        if (item is PugcPlayingItem) {
            contains = item.isPlaying
        } else {
            contains = false
        }
        AppMethodBeat.o(23160)
        return contains
    }

    fun updatePlayTime(album: Album, playTimeMills: Int) {
        AppMethodBeat.i(23192)
        // A null id skips the scan entirely, but the trace end marker below still runs.
        val albumId = getUikitId(album)
        if (albumId != null) {
            val root: BlocksView = page.root
            // Only attached positions are visited, so items outside that range are not updated by
            // this call. Every attached match is updated, not just the first. Example: attached
            // 3..7 with the id at 5 updates only the view at 5.
            for (i in root.firstAttachedPosition..root.lastAttachedPosition) {
                val item: Item? = page.getItem(i)
                val model: ItemInfoModel? = item?.model
                if (model != null && model.id == albumId) {
                    // A matching item whose view is not a PUGCDetailListItemView is skipped
                    // silently.
                    val itemViewAt = page.root.getViewByPosition(i) as? PUGCDetailListItemView
                    itemViewAt?.updatePlayTime(playTimeMills)
                }
            }
        }
        AppMethodBeat.o(23192)
    }

    fun updateFocusedPlayTimeEnd() {
        AppMethodBeat.i(23202)

        // Does nothing unless the focused view is a PUGC detail item view.
        val focusedItemView: PUGCDetailListItemView? = PugcFocusUtils.getFocusedPugcItemView(page.root)

        if (focusedItemView != null) {
            focusedItemView.updatePlayTimeEnd()
        }
        AppMethodBeat.o(23202)
    }

    fun hideWindowCoverForAlbum(album: Album) {
        AppMethodBeat.i(23211)
        // With supportSmallWindowPlay false, covers are never hidden by album. The playing icon
        // below follows the same rule.
        if (supportSmallWindowPlay) {
            val albumId = getUikitId(album)
            if (albumId != null) {
                val root: BlocksView = page.root
                for (i in root.firstAttachedPosition..root.lastAttachedPosition) {
                    val item: Item? = page.getItem(i)
                    val model: ItemInfoModel? = item?.model
                    if (model != null && model.id == albumId) {
                        val itemViewAt = page.root.getViewByPosition(i) as? PUGCDetailListItemView
                        itemViewAt?.hideWindowCoverView()
                    }
                }
            }
        }
        AppMethodBeat.o(23211)
    }

    fun showPlayingIconForAlbum(album: Album) {
        AppMethodBeat.i(23219)
        if (supportSmallWindowPlay) {
            val albumId = getUikitId(album)
            if (albumId != null) {
                val root: BlocksView = page.root
                for (i in root.firstAttachedPosition..root.lastAttachedPosition) {
                    val item: Item? = page.getItem(i)
                    val model: ItemInfoModel? = item?.model
                    if (model != null && model.id == albumId) {
                        val itemViewAt = page.root.getViewByPosition(i) as? PUGCDetailListItemView
                        itemViewAt?.setItemPlayingIcon(true)
                    }
                }
            }
        }
        AppMethodBeat.o(23219)
    }

    fun hideFocusedWindowCover() {
        AppMethodBeat.i(23228)

        val focusedItemView: PUGCDetailListItemView? = PugcFocusUtils.getFocusedPugcItemView(page.root)

        if (focusedItemView != null) {
            focusedItemView.hideWindowCoverView()
        }
        AppMethodBeat.o(23228)
    }

    /**
     * Only attached views load images, and views of other types in the range are ignored.
     */
    fun loadAllImages() {
        AppMethodBeat.i(23237)
        val root: BlocksView = page.root
        for (i in root.firstAttachedPosition..root.lastAttachedPosition) {
            val view: View? = root.getViewByPosition(i)
            if (view is PUGCDetailListItemView) {
                view.loadImages()
            }
        }
        AppMethodBeat.o(23237)
    }

    fun showAllWindowCovers() {
        AppMethodBeat.i(23247)
        val root: BlocksView = page.root
        for (i in root.firstAttachedPosition..root.lastAttachedPosition) {
            val view: View? = root.getViewByPosition(i)
            if (view is PUGCDetailListItemView) {
                view.showWindowCoverView()
            }
        }
        AppMethodBeat.o(23247)
    }

    fun setFocusPosition2(newFocusPosition: Int, smoothScroll: Boolean) {
        AppMethodBeat.i(23259)
        // Returns early when the target is already focused, so the guide view and adapter stay
        // untouched.
        if (newFocusPosition == page.root.focusPosition) {
            AppMethodBeat.o(23259)
            return
        }

        // Hides the guide on the target's view only if that position is attached and holds a PUGC
        // view.
        getItemViewAt(newFocusPosition)?.hideGuideView()
        if (smoothScroll) {
            page.root.setFocusPosition(newFocusPosition, true)
        } else {
            // Without smooth scrolling, the focus position is set directly and the adapter is told
            // that its whole data set changed.
            page.root.focusPosition = newFocusPosition
            page.root.adapter.notifyDataSetChanged()
        }
        AppMethodBeat.o(23259)
    }

    /**
     * Every attached PUGC view receives the same new focus position.
     */
    fun updateAllWindowCovers(newFocusPosition: Int) {
        AppMethodBeat.i(23276)
        val root: BlocksView = page.root
        for (i in root.firstAttachedPosition..root.lastAttachedPosition) {
            val view: View? = root.getViewByPosition(i)
            if (view is PUGCDetailListItemView) {
                view.updateWindowCoverView(newFocusPosition)
            }
        }
        AppMethodBeat.o(23276)
    }

    // Searches from the given value onward for the first playing item whose position matches it.
    fun findPositionByAlbumId(albumId: Int): Int {
        // Example: albumId 4 with 10 items checks indices 4 to 9. It returns the first index whose
        // PugcPlayingItem reports position 4. An albumId of at least the item count gives an empty
        // range.
        AppMethodBeat.i(23149)
        val findFirst: Int? = (albumId until page.getItemCount()).firstOrNull {
            val item = page.getItem(it)
            (item is PugcPlayingItem) && (albumId == item.position)
        }

        // Gives -1 when nothing matches, which isPositionPlaying tests with a less-than-zero
        // check.
        val orDefault = findFirst ?: -1
        AppMethodBeat.o(23149)
        return orDefault
    }

    /**
     * Construction only records the paired trace markers and does no other work.
     */
    init {
        AppMethodBeat.i(23298)
        AppMethodBeat.o(23298)
    }
}
