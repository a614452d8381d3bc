/*
 * Exposes feedback submission as a registered module: a lazily created, process-wide single
 * instance whose sendFeedback hands every argument to FeedbackDispatcher and adds a fixed "0" as
 * the last argument.
 */
package com.norlelor.video.app.epg.feedback.external;

import android.content.Context;

import com.norlelor.annotation.module.Module;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackEntry;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackType;
import com.norlelor.video.app.epg.feedback.FeedbackDispatcher;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.IFeedbackResultCallback;
import com.norlelor.video.lib.share.modulemanager.api.IFeedBackApi;

@Module(api = IFeedBackApi.class, v2 = true, value = "FeedBack")
public class FeedBackApiImpl extends BaseFeedBackModule {
    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it without taking the lock.
     */
    private static volatile FeedBackApiImpl sInstance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test under the class lock stops two racing callers from each building one.
     */
    public static FeedBackApiImpl getInstance() {
        AppMethodBeat.i(60137);
        if (sInstance == null) {
            synchronized (FeedBackApiImpl.class) {
                if (sInstance == null) {
                    sInstance = new FeedBackApiImpl();
                }
            }
        }
        FeedBackApiImpl feedBackApiImpl = sInstance;
        AppMethodBeat.o(60137);
        return feedBackApiImpl;
    }

    @Override
    public void sendFeedback(Context context, NewFeedbackEntry newFeedbackEntry, NewFeedbackType newFeedbackType, Boolean bool, IFeedbackResultCallback.SourceType sourceType) {
        AppMethodBeat.i(60143);
        FeedbackDispatcher.sendFeedback(context, newFeedbackEntry, newFeedbackType, bool, sourceType, "0");
        AppMethodBeat.o(60143);
    }
}
