package com.norlelor.video.app.player.business.error;

import com.norlelor.sdk.player.SdkError;
import com.norlelor.sdk.utils.job.JobError;

/**
 * A data job of the player failed (the video's info or history could not be loaded): module 10000,
 * the job's error code as the server code.
 */
public class JobDataError extends SdkError {
    private final JobError jobError;

    public JobDataError(JobError jobError) {
        super(10000, 0);
        this.jobError = jobError;
        if (jobError != null) {
            setServerCode(jobError.getCode());
            setUniqueCode(jobError.getCode());
            setDetails(jobError.getMessage());
        }
    }

    public JobError getJobError() {
        return jobError;
    }
}
