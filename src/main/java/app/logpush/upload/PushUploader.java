/*
 * Uploads one log stream at a time for a LogrecordPush on a single background thread. upload
 * rejects a null tracker or a call made while the previous task is unfinished. Otherwise it queues
 * a task that posts tracker parameters to the collect URL to get an id, then sends the stream to
 * the upload URL with that id, retrying once while the push is running. Progress goes through
 * UploadCallback as onStart, then onRetry between attempts, then onSuccess or onFailed.
 */
package app.logpush.upload;

import android.text.TextUtils;

import app.log.LogHelper;
import app.net.HttpResult;
import app.tracker.config.LogUrlConfig;
import app.tracker.config.UploadLogParams;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.sdk.config.Constants;
import com.norlelor.report.sdk.core.upload.tracker.Tracker;
import com.norlelor.report.sdk.core.upload.tracker.TrackerSender;
import com.norlelor.report.sdk.push.LogrecordPush;
import com.draviria.log.KiwiLogStream;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传Xlog logrecord.file
 */
public class PushUploader {
    public final String tag = "PushUpload@" + Integer.toHexString(this.hashCode());
    /**
     * The single worker thread, named for log-push uploads, runs submitted tasks in order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            AppMethodBeat.i(25705);
            Thread t = new Thread(r);
            t.setName("logrecord-push-upload");
            AppMethodBeat.o(25705);
            return t;
        }
    });
    /**
     * Future of the latest submitted task; upload checks it to refuse overlapping uploads.
     */
    public Future<?> uploadTask;
    /**
     * Checked on every loop pass; once the push stops running, no further attempt is made and the
     * task reports failure.
     */
    public LogrecordPush push;

    /**
     * constructor
     *
     * @param push instance of <code>LogrecordPush</code>
     */
    public PushUploader(LogrecordPush push) {
        AppMethodBeat.i(23510);
        this.push = push;
        AppMethodBeat.o(23510);
    }

    /**
     * @param tracker  tracker object
     * @param stream   xlog stream
     * @param callback upload callback
     * @return 0:upload task submitted,1:tracker is null,2:another upload is still running
     */
    public short upload(final Tracker tracker,
                        final LogrecordPush.Param param,
                        final KiwiLogStream stream,
                        final UploadCallback callback) {
        // Each early return below repeats the AppMethodBeat.o call with the entry number, so the
        // calls stay paired.
        AppMethodBeat.i(23563);
        if (tracker == null) {
            LogHelper.error(tag, "tracker is null");
            AppMethodBeat.o(23563);
            return 1;
        }

        // A task that is still queued or running makes this call return 2 without touching the
        // stream, so the caller must dispose of it.
        if (uploadTask != null && !uploadTask.isDone()) {
            LogHelper.error(tag, "current has file upload");
            AppMethodBeat.o(23563);
            return 2;
        }

        uploadTask = executor.submit(new Runnable() {
            // Per-task retry budget of one extra attempt, so a stream is sent at most twice.
            short retryCount = 1;

            @Override
            public void run() {
                AppMethodBeat.i(26671);
                /**
                 * step 1:get uploadId
                 */
                if (callback != null) callback.onStart(stream);
                // The step 1 request carries parameters built from the tracker plus the push group
                // id and is posted to the collect URL.
                UploadLogParams uploadParams = TrackerSender.getInstance().buildUploadParams(tracker);
                uploadParams.putParam("groupId", param.getGroupId());
                HttpResult httpResult = TrackerSender.getInstance().post(LogUrlConfig.getCollectLogUrl(),
                        uploadParams.getValidParams(),
                        30000);
                if (!httpResult.success) {
                    if (callback != null) callback.onFailed(stream);
                    AppMethodBeat.o(26671);
                    return;
                }

                String json = httpResult.getDataString();
                // A successful HTTP result with an empty body still counts as failure, since no id
                // can be parsed from it.
                if (TextUtils.isEmpty(json)) {
                    if (callback != null) callback.onFailed(stream);
                    AppMethodBeat.o(26671);
                    return;
                }
                LogHelper.info(tag, "form response:" + json);

                /**
                 * step 2:upload logrecord.file
                 * parse uploadId
                 */
                JSONObject rootJson = null;
                boolean parseSuccess = false;
                String id = "";
                try {
                    rootJson = new JSONObject(json);
                    // The upload proceeds only if the response code is A00000 and a data object
                    // carries a non-empty id; org.json getters throw on missing keys, and the
                    // catch turns that into failure.
                    if (TextUtils.equals(rootJson.getString("code"), "A00000")) {
                        JSONObject dataJson = rootJson.getJSONObject("data");
                        if (dataJson != null) {
                            parseSuccess = true;
                            id = dataJson.getString(Constants.KEY_ID);
                        }
                    }
                } catch (JSONException e) {
                    // an empty id is reported as a failure below
                }

                if (!parseSuccess || TextUtils.isEmpty(id)) {
                    if (callback != null) callback.onFailed(stream);
                    AppMethodBeat.o(26671);
                    return;
                }

                // Example: the first upload fails with retryCount 1, which drops to 0, onRetry
                // fires and the loop sends again; a second failure finds 0 and breaks to onFailed.
                // If the push stopped before the first pass, nothing is sent.
                while (push != null && push.isRunning()) {
                    //upload the file
                    String url = String.format("%s?id=%s&bizType=%s",
                            LogUrlConfig.getUploadUrl(),
                            id, tracker.getBizType().toString());
                    // The URL has the form uploadUrl?id=abc&bizType=X, built from the parsed id
                    // and the tracker's business type.
                    HttpResult uploadRes = TrackerSender.getInstance().uploadStream(url, stream);
                    if (uploadRes.success) {
                        if (callback != null) callback.onSuccess(stream);
                        AppMethodBeat.o(26671);
                        return;
                    }

                    //upload failed,retry
                    if (push == null || !push.isRunning()) {//report failed when LogrecordPush has destroyed
                        break;
                    }
                    if (retryCount <= 0) {
                        break;
                    }
                    --retryCount;
                    if (callback != null) callback.onRetry(stream);
                }
                // Reached either when retries run out or when the push stops; either way the
                // stream is reported failed once.
                if (callback != null) callback.onFailed(stream);
                AppMethodBeat.o(26671);
            }
        });

        AppMethodBeat.o(23563);
        return 0;
    }

    /**
     * Each task calls onStart first and, unless it throws, ends with exactly one of onSuccess or
     * onFailed.
     */
    public interface UploadCallback {
        void onStart(KiwiLogStream stream);

        void onRetry(KiwiLogStream stream);

        void onSuccess(KiwiLogStream stream);

        void onFailed(KiwiLogStream stream);
    }
}
