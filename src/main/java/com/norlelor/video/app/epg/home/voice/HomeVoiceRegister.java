/*
 * Sends a "registerPage" voice message for "homePage" that includes the current page's name and
 * id.
 */
package com.norlelor.video.app.epg.home.voice;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.home.data.HomePageData;
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender;
import com.norlelor.video.app.homeaivoice.HomeaiVoiceMMProvider;
import com.norlelor.video.lib.share.modulemanager.api.IVoiceExtendApi;

public class HomeVoiceRegister {
    /**
     * 发送注册页面通知
     */
    public static void sendRegisterPage() {
        AppMethodBeat.i(81558);
        String pageName = "";
        String innerPageId = "";
        // If the current page data is not HomePageData, including null, the name and id are sent
        // as empty strings. The id is turned into text with String.valueOf.
        if (HomePingBackSender.getInstance().getCurrentPageData() instanceof HomePageData) {
            pageName = ((HomePageData) HomePingBackSender.getInstance().getCurrentPageData()).getPageName();
            innerPageId = String.valueOf(((HomePageData) HomePingBackSender.getInstance().getCurrentPageData()).getPageId());
        }
        // The upload content is built by the same voice API instance that sends it.
        IVoiceExtendApi voiceExtendApi = HomeaiVoiceMMProvider.INSTANCE.getVoiceApi();
        voiceExtendApi.sendVoiceInfo("registerPage", "homePage",
                voiceExtendApi.generateVoiceBarUploadContent(pageName, innerPageId, "homePage"));
        AppMethodBeat.o(81558);
    }
}
