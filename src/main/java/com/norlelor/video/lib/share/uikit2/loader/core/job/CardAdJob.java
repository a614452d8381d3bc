package com.norlelor.video.lib.share.uikit2.loader.core.job;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.core.JobCallback;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

/**
 * The extra content of one card that comes from outside the page API: its ads, activity ads and
 * app entries. This build has no ad or app source for cards (the settings keep them off), so the
 * card stays as the page API gave it and the job completes without a change.
 */
public class CardAdJob extends BaseJob {
    public CardAdJob(LoaderEnvironment environment, JobSetting setting) {
        super(environment, setting);
    }

    @Override
    public void active(int phase, int nextId, JobRequest2 request, JobCallback jobCallback) {
        LogUtils.i("UikitDataLoader-CardAdJob", "no card content source, phase=", phase, ", cardId=", request.cardId, ", source=", request.cardSource);
        dispatch(null, jobCallback);
    }
}
