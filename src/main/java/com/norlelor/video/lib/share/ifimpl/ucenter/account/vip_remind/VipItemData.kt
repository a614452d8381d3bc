/*
 * Holds the setup of one VIP card: its type, how a click on it jumps, its display assets, and the
 * URLs and fv/fc values that ClickToBuyManager uses to build the target page. Identity rests only
 * on vipType and jumpType. equals and hashCode ignore every mutable property, so cards with
 * different URLs or text compare equal and hash alike. Because of this, changing those fields
 * after an item is put in a hash set or map does not move it.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.vip_remind

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.api.topbar2.vip.VipItemType

/**
 * The data class's generated copy and componentN use the two constructor properties, while the
 * explicit overrides below replace the generated equals, hashCode and toString.
 */
data class VipItemData(
    /**
     * 卡片类型
     */
    private val vipType: VipItemType,
    val jumpType: VipItemJumpType
) {
    /**
     * 默认icon url
     */
    private var iconNormalUrl: String = ""

    /**
     * 获焦icon url
     */
    private var iconFocusedUrl: String = ""

    /**
     * 文本显示
     */
    private var showText: String = ""

    /**
     * 卡片背景图
     */
    private var cardBgImageUrl: String = ""

    /**
     * h5跳转url
     */
    var h5Url: String = ""

    /**
     * 跳转时附带的fv参数
     */
    var fvValue: String = ""

    /**
     * 跳转时附带的fc参数
     */
    var fcValue: String = ""

    /**
     * 收银台跳转url(跳转收银台才会使用)
     */
    var cashierUrl: String = ""

    var extraOne: String = ""

    var extraTwo: String = ""

    var extraThree: String = ""

    /**
     * Lists only the type, jump type and display fields; URLs, fv/fc and the extras never appear,
     * so ClickToBuyManager's error log shows no jump target.
     */
    override fun toString(): String {
        AppMethodBeat.i(7411);
        val builder = StringBuilder("VipItemData{");
        builder.append("vipType=").append(vipType);
        builder.append(", jumpType=").append(jumpType);
        builder.append(", iconNormalUrl=").append(iconNormalUrl);
        builder.append(", iconFocusedUrl=").append(iconFocusedUrl);
        builder.append(", showText=").append(showText);
        builder.append(", cardBgImageUrl=").append(cardBgImageUrl);
        builder.append("}");
        val string = builder.toString();
        AppMethodBeat.o(7411);
        return string
    }

    /**
     * Only vipType and jumpType are compared; two cards with different h5Url values are still
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(7532);
        val equal: Boolean
        if (this === other) {
            equal = true;
        } else {
            if (other is VipItemData) {
                val that = other;
                equal = this.vipType == that.vipType && this.jumpType == that.jumpType;
            } else {
                equal = false
            }
        }
        AppMethodBeat.o(7532)
        return equal
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(7518);
        // Combines the same two fields that equals uses, so equal items always hash alike; for
        // example, a vipType hash of 2 and a jumpType hash of 5 give 2*31+5 = 67.
        val vipHash = this.vipType.hashCode() * 31;
        val hash = vipHash + this.jumpType.hashCode();
        AppMethodBeat.o(7518)
        return hash
    }
}
