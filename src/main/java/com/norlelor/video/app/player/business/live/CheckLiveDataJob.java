/*
 * Makes sure a video has live start and end times before the job reports success. If both times
 * are already positive, it only adjusts the start position and succeeds at once. Otherwise it
 * requests live detail for the video's live program id, turns any returned EPG data into an album
 * set on the video, then adjusts the start position and succeeds. Success is reported in both
 * branches, even when the detail request yields no data.
 */
package com.norlelor.video.app.player.business.live;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.utils.DataConsumer;
import com.norlelor.sdk.utils.job.JobController;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.player.base.data.job.core.JobSelector;
import com.norlelor.video.app.player.base.data.job.core.VideoJob;
import com.norlelor.video.app.player.base.data.task.LiveDetailTask;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.uikit2.action.server.data.EpgDataConverter;

public class CheckLiveDataJob extends VideoJob {
    private static final String TAG = "CheckAndFetchLiveDataJob";

    public CheckLiveDataJob(IVideo video, JobSelector jobSelector) {
        super("CheckAndFetchLiveDataJob", video, jobSelector);
    }

    @Override
    public void onRun(JobController jobController) {
        AppMethodBeat.i(76525);
        final IVideo video = getData();
        // Captured before any fetch, so the same value is reapplied after the album may have been
        // replaced.
        final long startPosition = video.getStartPosition();
        // Both times must be positive; a zero or negative value on either side sends the job down
        // the fetch path.
        if (video.getLiveStartTime() > 0 && video.getLiveEndTime() > 0) {
            adjustStartPosition(startPosition, video);
            notifyJobSuccess(jobController);
        } else {
            LogUtils.d(TAG, "need to fetch live detail info ", video.toLiveStringBrief());
            new LiveDetailTask(video.getLiveProgramId(), new DataConsumer() {
                @Override
                public void accept(Object data) {
                    AppMethodBeat.i(84822);
                    handleEpgData((EPGData) data);
                    AppMethodBeat.o(84822);
                }

                public void handleEpgData(EPGData epgData) {
                    AppMethodBeat.i(84821);
                    LogUtils.i(TAG, "receive AdJumpLiveItem epgData=", epgData);
                    // Null data leaves the current album in place, but the job still adjusts the
                    // position and reports success.
                    if (epgData != null) {
                        Album album = EpgDataConverter.toAlbum(epgData);
                        video.setAlbum(album);
                    }
                    adjustStartPosition(startPosition, video);
                    notifyJobSuccess(jobController);
                    AppMethodBeat.o(84821);
                }
            }, true).execute();
        }
        AppMethodBeat.o(76525);
    }

    /**
     * Keeps the captured start position only when the video supports time shift; otherwise it is
     * forced to -1, so a start position of 120000 becomes -1 on a video without time shift.
     */
    private void adjustStartPosition(long startPosition, IVideo video) {
        AppMethodBeat.i(76526);
        if (video.isSupportLiveTimeShift()) {
            video.setStartPosition(startPosition);
        } else {
            video.setStartPosition(-1);
        }
        AppMethodBeat.o(76526);
    }
}
