package com.norlelor.video.app.epg.feedback.external;

import com.norlelor.video.lib.share.modulemanager.api.IFeedBackApi;

/**
 * Base of the "FeedBack" module implementation.
 */
public abstract class BaseFeedBackModule implements IFeedBackApi {
}
