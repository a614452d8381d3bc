/*
 * Serializable description of the link attached to a cover: a link type, membership product
 * fields, a target url, an image url and a button text. It is nested in CoverDetailData and
 * expanded by that class's toString.
 */
package com.norlelor.video.app.player.business.interactmarketing;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.Serializable;

public class LinkType implements Serializable {
    public String type;
    public String vipProduct;
    public String autoRenew;
    public String url;
    public String vipType;
    public String text4;
    public String imgUrl;
    public String buttonText;

    @Override
    public String toString() {
        AppMethodBeat.i(76517);
        // Quotes each string field, so a null prints as null between quotes. buttonText is left
        // out of the dump.
        String result = "LinkType{" +
                "type='" + this.type + '\'' +
                ", vipProduct='" + this.vipProduct + '\'' +
                ", autoRenew='" + this.autoRenew + '\'' +
                ", url='" + this.url + '\'' +
                ", vipType='" + this.vipType + '\'' +
                ", text4='" + this.text4 + '\'' +
                ", imgUrl='" + this.imgUrl + '\'' +
                "}";
        AppMethodBeat.o(76517);
        return result;
    }
}
