package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback;

import android.content.Context;

/**
 * Starts the feedback of an error from the page that shows it; the event id ties the feedback to
 * the playback that failed.
 */
public interface FeedbackService {
    void setEventId(String eventId);

    void startFeedback(Context context, FeedBackModel model);
}
