/*
 * Mutable holder for one VIP reminder, with every field a nullable string that stays null until a
 * caller sets it. Nothing here checks or parses the values; the only behaviour is toString, which
 * prints all 22 fields.
 */
package com.norlelor.video.app.epg.api.data

import com.norlelor.apm.trace.core.AppMethodBeat

class VipRemindInfo {
    var btnCoverCode: String? = null
    var btnFC: String? = null
    var btnFV: String? = null
    var btnInterfaceCode: String? = null
    var btnStrategyCode: String? = null
    var btnTxt: String? = null
    var cashierUrl: String? = null
    /**
     * Slots 1 to 3 each pair a colour image and a black-and-white image with a text, and toString
     * prints them grouped by slot.
     */
    var colorImg1: String? = null
    var colorImg2: String? = null
    var colorImg3: String? = null
    var blackWhiteImg1: String? = null
    var blackWhiteImg2: String? = null
    var blackWhiteImg3: String? = null
    var txt1: String? = null
    var txt2: String? = null
    var txt3: String? = null
    var contentCoverCode: String? = null
    var contentInterfaceCode: String? = null
    var contentStrategyCode: String? = null
    var type: String? = null
    var url: String? = null
    var title: String? = null

    override fun toString(): String {
        // The i and o calls share one id and enclose the whole body, so o runs just before the
        // single return.
        AppMethodBeat.i(38411)
        // A null field prints as the word null, e.g. type=null.
        val infoStr = "VipRemindInfo(type=${this.type}, url=${this.url}, cashierUrl=${this.cashierUrl}, btnTxt=${this.btnTxt}, btnFC=${this.btnFC}, btnFV=${this.btnFV}, btnInterfaceCode=${this.btnInterfaceCode}, btnStrategyCode=${this.btnStrategyCode}, btnCoverCode=${this.btnCoverCode}, title=${this.title}, colorImg1=${this.colorImg1}, blackWhiteImg1=${this.blackWhiteImg1}, txt1=${this.txt1}, colorImg2=${this.colorImg2}, blackWhiteImg2=${this.blackWhiteImg2}, txt2=${this.txt2}, colorImg3=${this.colorImg3}, blackWhiteImg3=${this.blackWhiteImg3}, txt3=${this.txt3}, contentInterfaceCode=${this.contentInterfaceCode}, contentStrategyCode=${this.contentStrategyCode}, contentCoverCode=${this.contentCoverCode})"
        AppMethodBeat.o(38411)
        return infoStr
    }
}
