package com.norlelor.video.app.epg.ui.immersive;

import com.norlelor.video.app.pugc.api.PugcManagerProvider;
import com.norlelor.video.lib.share.pagefeature.PageFeature;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

/**
 * The data of the immersive PUGC (creators' short video) tab: its resource group's page, asked
 * with the creators the user follows so the feed can put them first.
 */
public class ImmersivePugcProvider implements PageFeature {
    @Override
    public JobSetting getJobSetting(String resourceGroupId) {
        return JobSetting.create().setPageId(resourceGroupId).setResourceGroupId(resourceGroupId).setLoadMoreEnabled(true)
                .setPugcFollowedList(PugcManagerProvider.getPugcManager().getFeedHelper().getFollowedList());
    }
}
