package com.norlelor.video.lib.share.rights;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * Rights of an album from its vipInfo flags.
 */
public class AlbumRightsUtils {
    /** A paid album: VIP, single pay (tvod), coupon or package. */
    public static boolean isVipOnlyAlbum(Album album) {
        return album != null && album.vipInfo != null
                && (album.isVipForAccount() || album.isSinglePay() || album.isCoupon()
                || album.vipInfo.isPkg == 1 || album.vipInfo.epIsPkg == 1);
    }

    /** The album (or its episode) is covered by VIP membership. */
    public static boolean hasVipRights(Album album) {
        return album != null && album.isVipForAccount();
    }

    /** The episode can be unlocked (watched after an unlock instead of a purchase). */
    public static boolean isUnlockable(Album album) {
        return album != null && album.unlockable == 1;
    }

    /** The user has already unlocked the episode. */
    public static boolean isUnlocked(Album album) {
        return album != null && album.unlocked == 1;
    }
}
