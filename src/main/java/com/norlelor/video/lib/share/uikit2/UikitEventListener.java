/*
 * Callback that receives a JobRequest2 describing a UIKit event.
 */
package com.norlelor.video.lib.share.uikit2;

import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;

public interface UikitEventListener {
    void onGetUikitEvent(JobRequest2 request);
}
