package com.norlelor.video.lib.share.uikit2.view.playlist

/**
 * The view of one item of a play list (the detail page's ranking and auto-play lists): a
 * ListItemView under the name the play-list parts use.
 */
interface IPlayListItemView<T> : ListItemView<T>
