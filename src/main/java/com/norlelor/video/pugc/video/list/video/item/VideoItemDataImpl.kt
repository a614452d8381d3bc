/*
 * A mutable VideoItemData with chained setters; each getter returns an empty string where a value
 * is null.
 */
package com.norlelor.video.pugc.video.list.video.item

open class VideoItemDataImpl : VideoItemData {

    /**
     * Setters accept null, and the getters turn it into an empty string, so the item view never
     * receives a null.
     */
    private var imageUrlValue: String? = ""
    private var playing: Boolean = false
    private var titleValue: String? = ""
    private var subTitleValue: String? = ""

    override val imageUrl: String
        get() = imageUrlValue ?: ""

    override val isPlaying: Boolean
        get() = playing

    override val title: String
        get() = titleValue ?: ""

    override val subTitle: String
        get() = subTitleValue ?: ""

    /**
     * Each setter returns this, so calls can be chained while building an item.
     */
    fun setImageUrl(imageUrl: String?): VideoItemDataImpl {
        imageUrlValue = imageUrl
        return this
    }

    fun setPlaying(playing: Boolean): VideoItemDataImpl {
        this.playing = playing
        return this
    }

    fun setTitle(title: String?): VideoItemDataImpl {
        titleValue = title
        return this
    }

    fun setSubTitle(subTitle: String?): VideoItemDataImpl {
        subTitleValue = subTitle
        return this
    }
}
