/*
 * Supplies a tab's display name, replacing the title "HDR" with the localized Dolby Vision string
 * when the build shows the Dolby Vision logo and the feature center whitelists vodDolbyVision.
 */
package com.norlelor.video.app.tob.tab;

import com.norlelor.video.app.tob.project.ToBBuildProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.ITabNameProvider;
import com.gitvvideo.letv.R;

public class TabTitleProvider implements ITabNameProvider {
    @Override
    public String getTabName(TabModel model) {
        String name = model.getTitle();
        // The match is exact and case-sensitive, so "hdr" or any other title is returned
        // unchanged, as is "HDR" when either check fails.
        if(model.getTitle().equals("HDR")) {
            if (ToBBuildProvider.getInstance().isShowDolbyVisionLogo()
                    && GetInterfaceTools.getToBFeatureCenter().isWhiteListSupport("vodDolbyVision")) {
                name = AppRuntimeEnv.get().getApplicationContext().getString(R.string.dolby_vision);
            }
        }
        return name;
    }
}
