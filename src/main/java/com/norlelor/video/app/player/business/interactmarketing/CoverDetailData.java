/*
 * Plain serializable holder for one cover's detail: image and picture addresses, numbered text
 * fields, player and detail tips, and a nested LinkType. Only toString has logic. When
 * InteractiveMarketingDataModel builds covers locally, it sets text plus either text3 or text5.
 */
package com.norlelor.video.app.player.business.interactmarketing;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.Serializable;

public class CoverDetailData implements Serializable {

    public String imgUrl;
    public String text;
    public String text2;
    public String text3;
    public String text5;
    public String text6;
    public String text7;
    public String player_tips;
    public String detail_tips;
    public LinkType linkType;
    public String pic1;
    public String pic2;
    public String pic3;
    public String text1;
    public String text5_short;

    @Override
    public String toString() {
        AppMethodBeat.i(61273);
        // Builds a one-line dump for logging that prints every field except text5_short. The
        // nested linkType is expanded through its own toString.
        String result = "CoverDetailData{" +
                "imgUrl=" + this.imgUrl +
                ", text=" + this.text +
                ", text2=" + this.text2 +
                ", text3=" + this.text3 +
                ", text5=" + this.text5 +
                ", text6=" + this.text6 +
                ", text7=" + this.text7 +
                ", player_tips=" + this.player_tips +
                ", detail_tips=" + this.detail_tips +
                ", linkType=" + this.linkType +
                ", pic1=" + this.pic1 +
                ", pic2=" + this.pic2 +
                ", pic3=" + this.pic3 +
                ", text1=" + this.text1 +
                "}";
        AppMethodBeat.o(61273);
        return result;
    }
}
