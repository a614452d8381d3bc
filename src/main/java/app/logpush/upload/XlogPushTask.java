/*
 * Connects XLog's monitor to PushUploader: start registers a listener that receives log streams,
 * and each stream is either handed to an upload or released. The upload callback owns the stream
 * only when upload returns 0. On timeout, a missing provider or a rejected upload, the listener
 * releases the stream itself. A timeout also finishes the push.
 */
package app.logpush.upload;

import app.log.LogHelper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.logs.MonitorListener;
import com.norlelor.report.logs.XLog;
import com.norlelor.report.sdk.core.upload.recorder.Recorder;
import com.norlelor.report.sdk.push.LogrecordPush;
import com.draviria.log.KiwiLogStream;

public class XlogPushTask implements MonitorControl {
    private static final String TAG = "LogrecordNewXlogPush";
    public final LogrecordPush push;
    /**
     * Created lazily on the first stream and reused afterwards, so the one-upload-at-a-time check
     * covers all notifications.
     */
    public PushUploader uploader = null;

    public XlogPushTask(LogrecordPush push) {
        AppMethodBeat.i(26991);
        this.push = push;
        AppMethodBeat.o(26991);
    }

    @Override
    public boolean start() {
        AppMethodBeat.i(27030);
        int res = XLog.monitorStart(1048576, monitorListener);
        AppMethodBeat.o(27030);
        // Any non-zero result from monitorStart counts as a failed start.
        return res == 0;
    }

    @Override
    public void stop() {
        AppMethodBeat.i(27040);
        XLog.monitorStop();
        AppMethodBeat.o(27040);
    }

    public final PushUploader.UploadCallback callback = new PushUploader.UploadCallback() {
        @Override
        public void onStart(KiwiLogStream stream) {
        }

        @Override
        public void onRetry(KiwiLogStream stream) {
            AppMethodBeat.i(16654);
            // Rewinds the stream so the next attempt sends it from the beginning.
            if (stream != null && push.isRunning()) {
                stream.seek(0);
            }
            AppMethodBeat.o(16654);
        }

        @Override
        public void onSuccess(KiwiLogStream stream) {
            AppMethodBeat.i(16646);
            // Success and failure both release the stream, but only while the push is still
            // running.
            if (stream != null && push.isRunning()) {
                stream.release();
            }
            AppMethodBeat.o(16646);
        }

        @Override
        public void onFailed(KiwiLogStream stream) {
            AppMethodBeat.i(16620);
            if (stream != null && push.isRunning()) {
                stream.release();
            }
            AppMethodBeat.o(16620);
        }
    };

    public final MonitorListener monitorListener = new MonitorListener() {
        @Override
        public void notify(KiwiLogStream logStream) {
            AppMethodBeat.i(20120);
            LogHelper.debug(TAG, "--- outputZipLog");
            if (logStream == null) {
                LogHelper.error(TAG, "ziplog is null");
                AppMethodBeat.o(20120);
                return;
            }

            // A timed-out push drops this stream and ends the push, passing true to finish.
            if (push.isTimeout()) {
                LogHelper.error(TAG, "push time out!");
                logStream.release();
                push.finish(push.param, true);
                AppMethodBeat.o(20120);
                return;
            }

            if (uploader == null) {
                uploader = new PushUploader(push);
            }
            short code = 0;
            if (push.recorderProvider != null) {
                Recorder recorder = push.recorderProvider.getRecoder();
                // A null recorder yields a null tracker, which upload rejects with 1.
                code = uploader.upload(recorder == null ? null : recorder.getTracker(),
                        push.param, logStream, callback);
                // Codes 1 and 2 mean no task took the stream, so it is released here.
                if (code != 0) {
                    logStream.release();
                }
            } else {
                logStream.release();
            }
            AppMethodBeat.o(20120);
        }
    };
}
