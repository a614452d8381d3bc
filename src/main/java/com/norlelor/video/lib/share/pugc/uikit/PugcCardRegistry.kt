/*
 * Maps UIKit card and item type constants to the classes that build them. Both the PUGC video card
 * type and the new SL video card type resolve to PugcDetailCard. The no-video item type uses the
 * base Item class with a static layout view. Each item type is registered together with its view
 * class.
 */
package com.norlelor.video.lib.share.pugc.uikit

import com.norlelor.uikit.UIKitBuilder
import com.norlelor.uikit.UIKitConstants
import com.norlelor.uikit.item.Item

object PugcCardRegistry {
    @JvmStatic
    fun registerCards(uiKitBuilder: UIKitBuilder) {
        uiKitBuilder.registerCommonCard(
            UIKitConstants.Type.CARD_TYPE_PUGC_VIDEO,
            PugcDetailCard::class.java
        )
        uiKitBuilder.registerCommonCard(
            UIKitConstants.Type.CARD_TYPE_SL_VIDEO_NEW_CARD,
            PugcDetailCard::class.java
        )
        uiKitBuilder.registerCommonItem(
            UIKitConstants.Type.ITEM_TYPE_PUGC_VIDEO,
            PugcDetailListItem::class.java,
            PUGCDetailListItemView::class.java
        )
        uiKitBuilder.registerCommonItem(
            UIKitConstants.Type.ITEM_TYPE_PUGC_AUTHORS,
            FollowedAuthorsItem::class.java,
            PUGCFollowedAuthorsItemView::class.java
        )
        uiKitBuilder.registerCommonItem(
            UIKitConstants.Type.ITEM_TYPE_PUGC_NO_VIDEO,
            Item::class.java,
            StaticLayoutItemView::class.java
        )
    }
}
