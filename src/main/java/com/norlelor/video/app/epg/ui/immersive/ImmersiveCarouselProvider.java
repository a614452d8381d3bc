package com.norlelor.video.app.epg.ui.immersive;

import com.norlelor.video.lib.share.pagefeature.PageFeature;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

/**
 * The data of the immersive carousel tab: its resource group's page, asked page by page with the
 * recommendation session of the page before.
 */
public class ImmersiveCarouselProvider implements PageFeature {
    @Override
    public JobSetting getJobSetting(String resourceGroupId) {
        return JobSetting.create().setPageId(resourceGroupId).setResourceGroupId(resourceGroupId).setLoadMoreEnabled(true);
    }
}
