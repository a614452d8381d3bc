/*
 * Sends tracker data over plain HTTP through HttpUtils. It handles form posts, multipart posts,
 * and multipart file uploads whose single "logfile" part is written by anonymous FilePart
 * callbacks. createUploadRequest chooses the crash or regular log writer, then checks the JSON
 * reply and deletes the crash file only after an accepted upload. Both writers produce an
 * uncompressed XLog header, a compressed text header carrying the extra info, log data trimmed to
 * a byte budget where logcat is enabled, and compressed ANR traces last.
 */
package com.norlelor.report.sdk.core.upload.tracker;

import app.net.HttpResult;
import feedback.data.FeedbackInfo;
import app.tracker.config.LogUrlConfig;
import app.util.AnrTraceReader;
import app.util.FileHelper;
import app.util.LogConfig;
import app.log.LogHelper;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.logs.XLog;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfo;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfoImpl;
import com.norlelor.report.sdk.core.upload.config.UploadOption;
import com.norlelor.report.sdk.core.upload.config.UploadOptionImpl;
import com.norlelor.report.sdk.network.HttpUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.draviria.log.KiwiLog;
import com.draviria.log.KiwiLogFileDataStream;
import com.draviria.log.KiwiLogStream;
import com.draviria.log.KiwiLogStreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class TrackerNetProxySystem extends TrackerNetProxy {

    @Override
    public String getTag() {
        AppMethodBeat.i(15355);
        // The identity hash in hex lets log lines from separate proxy instances be told apart.
        String tag = "TrackerNetProxySystem@" + Integer.toHexString(hashCode());
        AppMethodBeat.o(15355);
        return tag;
    }

    @Override
    public HttpResult createFormRequest(String sUrl, Map<String, String> params) {
        AppMethodBeat.i(15363);
        HttpResult request = HttpUtils.postForm(LogUrlConfig.getCollectLogUrl(), null, params);
        AppMethodBeat.o(15363);
        return request;
    }

    @Override
    public HttpResult createUploadRequest(final Tracker tracker, FeedbackInfo feedbackInfo, final UploadExtraInfo extraInfo, final UploadOption option, final File crashFile, final boolean isCrash, final int uploadLogSize) {
        AppMethodBeat.i(15374);
        LogHelper.info(this.logTag, "updateTrackerContent2()");

        // The URL carries the feedback id and biz type as query parameters. HttpUtils later calls
        // the part's upload with an output stream and a count, which the writers use as a divisor
        // of their log budget.
        HttpResult requestRst = HttpUtils.uploadFiles(String.format("%s?id=%s&bizType=%s", LogUrlConfig.getUploadUrl(), feedbackInfo.getFeedbackId(), tracker.getBizType().toString()),
                2, null,  true, new HttpUtils.FilePart[]{new HttpUtils.FilePart("logfile", HttpUtils.FileType.OCTET_STREAM) {
            {
                AppMethodBeat.i(23101);
                AppMethodBeat.o(23101);
            }

            @Override
            public void upload(OutputStream outputStream, int UpTimes) {
                AppMethodBeat.i(23120);
                OutputStream out = outputStream;
                try {
                    // isCrash alone selects the writer; crashFile is read only on the crash path.
                    if (isCrash) {
                        writeCrashLog(out, tracker, UpTimes, extraInfo, option, crashFile, uploadLogSize);
                    } else {
                        writeUploadLog(out, tracker, UpTimes, extraInfo, option, uploadLogSize);
                    }
                } catch (Throwable t) {
                    // Bytes already written stay in the part. The extra info and the error text
                    // are then appended, so the server still gets a diagnostic body.
                    ThrowableExtension.printStackTrace(t);
                    try {
                        if (extraInfo != null) {
                            out.write(((UploadExtraInfoImpl) extraInfo).toString().getBytes());
                        }
                        out.write("\n\n\nupload failed : \n".getBytes());
                        // String.valueOf turns a null message into the text "null" rather than
                        // throwing.
                        out.write(String.valueOf(t.getLocalizedMessage()).getBytes());
                    } catch (IOException e2) {
                    }
                }
                AppMethodBeat.o(23120);
            }
        }});
        // A transport success is only provisional. The reply must be non-empty JSON whose "code"
        // equals A00000, or success is turned off and the reply text becomes the message.
        if (requestRst.success) {
            try {
                String result = new String(requestRst.getData(), "utf-8");
                LogHelper.info(this.logTag, "upload file response is ", result);
                if (TextUtils.isEmpty(result)) {
                    requestRst.success = false;
                    requestRst.setMsg("response is empty!");
                } else if (!new JSONObject(result).getString("code").equals("A00000")) {
                    requestRst.success = false;
                    requestRst.setMsg(result);
                }
            } catch (Exception e) {
                Exception e2 = e;
                LogHelper.error(this.logTag, e2.getMessage());
                requestRst.success = false;
                requestRst.setMsg(e2.getMessage());
            }
        }
        // The crash file goes only once its upload is accepted; a failed one keeps it for the
        // next route or send.
        if (isCrash && requestRst.success && crashFile != null && crashFile.exists()) {
            crashFile.delete();
        }
        AppMethodBeat.o(15374);
        return requestRst;
    }

    /**
     * Writes to the stream in this order: raw XLog header, compressed text header, optional log
     * stream, optional compressed traces. totalLen counts the first two parts and the traces, and
     * that total is charged against the log budget.
     */
    public final void writeUploadLog(OutputStream outputStream, Tracker tracker, int UpTimes, UploadExtraInfo extraInfo, UploadOption option, int uploadLogSize) throws IOException {
        AppMethodBeat.i(15402);
        String header = "upTimes" + UpTimes + '\n' + "Time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date()) + '\n' + "Version:" + KiwiLog.getInstance().getVersion() + '\n';
        byte[] xLogHeaderData = XLog.getXLogHeader();
        int totalLen = 0 + xLogHeaderData.length;
        outputStream.write(xLogHeaderData);
        if (extraInfo != null) {
            UploadExtraInfoImpl extraInfoImpl = (UploadExtraInfoImpl) extraInfo;
            // writeCdnInfo gets the extra info before it is appended to the header, so its output
            // goes into the same compressed block.
            writeCdnInfo(tracker, extraInfoImpl);
            header = header + extraInfoImpl;
        }
        byte[] data = XLog.compressAllData(header.getBytes());
        totalLen += data.length;
        outputStream.write(data);
        byte[] anrTracesData = null;
        // The traces are compressed before the logcat step so that their size is taken out of the
        // log budget, even though they are written after the log.
        if (!(option == null || !((UploadOptionImpl) option).isUploadTrace())) {
            anrTracesData = XLog.compressAllData(("*************************Trace Begin*************************\n" + AnrTraceReader.readAnrTraces() + "\n*************************Trace End*************************\n").getBytes());
            totalLen += anrTracesData.length;
        }
        if (option != null && ((UploadOptionImpl) option).isUploadLogcat()) {
            // A positive uploadLogSize overrides the budget. Otherwise the budget is 524288 /
            // UpTimes - totalLen: with UpTimes 2 and totalLen 3000 that gives 262144 - 3000 =
            // 259144 bytes, so each further attempt sends less log.
            KiwiLogStreamUtils.writeDataToStream(XLog.getLogStream(uploadLogSize > 0 ? uploadLogSize : 524288 / UpTimes - totalLen, false), outputStream);
        }
        if (anrTracesData != null) {
            outputStream.write(anrTracesData);
        }
        AppMethodBeat.o(15402);
    }

    /**
     * Same order as writeUploadLog, except no XLog header is written directly when logcat is
     * uploaded. The log file's own header arrives through headData instead.
     */
    public final void writeCrashLog(final OutputStream outputStream, Tracker tracker, int UpTimes, UploadExtraInfo extraInfo, UploadOption option, File crashFile, int uploadLogSize) throws IOException {
        AppMethodBeat.i(15412);
        String header = "upTimes" + UpTimes + '\n' + "Time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date()) + '\n' + "Version" + KiwiLog.getInstance().getVersion() + '\n';
        if (extraInfo != null) {
            UploadExtraInfoImpl extraInfoImpl = (UploadExtraInfoImpl) extraInfo;
            writeCdnInfo(tracker, extraInfoImpl);
            header = header + extraInfoImpl;
        }
        // The crash file's text sits between marker lines inside the text header, so it is
        // compressed together with the extra info.
        header = header + ">>>>>>>>>>>>>>>>>>>>>>Crash File Info Begin>>>>>>>>>>>>>>>>>>>>>>>>\n" + FileHelper.readCrashFile(crashFile) + "\n<<<<<<<<<<<<<<<<<<<<<<Crash File Info End<<<<<<<<<<<<<<<<<<<<<<\n";
        final byte[] headerData = XLog.compressAllData(header.getBytes());
        int totalLen = 0 + headerData.length;
        byte[] anrTracesData = null;
        if (!(option == null || !((UploadOptionImpl) option).isUploadTrace())) {
            anrTracesData = XLog.compressAllData(("*************************Trace Begin*************************\n" + AnrTraceReader.readAnrTraces() + "\n*************************Trace End*************************\n").getBytes());
            totalLen += anrTracesData.length;
        }
        if (option != null && ((UploadOptionImpl) option).isUploadLogcat()) {
            // This follows the same formula as writeUploadLog, but totalLen covers only the
            // compressed header and the traces, because no XLog header is written on this path.
            int logBudget = uploadLogSize > 0 ? uploadLogSize : 524288 / UpTimes - totalLen;
            // Log bytes are read from LogConfig.crashFilePath through a 128-byte buffer and handed
            // to the callbacks below instead of being returned.
            XLog.getLogFromFile(LogConfig.crashFilePath, logBudget, new byte[128], new KiwiLogFileDataStream() {
                {
                    AppMethodBeat.i(26171);
                    AppMethodBeat.o(26171);
                }

                // The compressed crash header goes right after the log file's own header
                @Override
                public void headData(byte[] datas, int len) throws IOException {
                    AppMethodBeat.i(26180);
                    outputStream.write(datas, 0, len);
                    outputStream.write(headerData);
                    AppMethodBeat.o(26180);
                }

                @Override
                public void contentData(byte[] datas, int len) throws IOException {
                    AppMethodBeat.i(26185);
                    // Content chunks pass through unchanged, with only the first len bytes of the
                    // reused buffer written.
                    outputStream.write(datas, 0, len);
                    AppMethodBeat.o(26185);
                }
            });
        } else {
            // Without logcat there is no log-file header to borrow, so the XLog header is written
            // here to keep the body's opening form.
            outputStream.write(XLog.getXLogHeader());
            outputStream.write(headerData);
        }
        if (anrTracesData != null) {
            outputStream.write(anrTracesData);
        }
        AppMethodBeat.o(15412);
    }

    @Override
    public HttpResult createLogRequest(String sUrl, final KiwiLogStream stream) {
        AppMethodBeat.i(15380);
        // The part copies the KiwiLogStream in 128-byte chunks. A read result of zero or less ends
        // the copy.
        HttpResult pushUpload = HttpUtils.uploadFiles(sUrl, 0, null,true , new HttpUtils.FilePart[]{new HttpUtils.FilePart("logfile", HttpUtils.FileType.OCTET_STREAM) {
            {
                AppMethodBeat.i(17415);
                AppMethodBeat.o(17415);
            }

            @Override
            public void upload(OutputStream outputStream, int UpTimes) {
                AppMethodBeat.i(17432);
                byte[] buffer = new byte[128];
                LogHelper.info(TrackerNetProxySystem.this.logTag, "pushUploadNew length=", stream.length());
                while (true) {
                    int len = stream.read(buffer);
                    if (len > 0) {
                        try {
                            outputStream.write(buffer, 0, len);
                        } catch (IOException ioe) {
                            ThrowableExtension.printStackTrace(ioe);
                        }
                    } else {
                        AppMethodBeat.o(17432);
                        return;
                    }
                }
            }
        }});
        AppMethodBeat.o(15380);
        return pushUpload;
    }

    @Override
    public HttpResult createMultipartRequest(String sUrl, Map<String, String> headers, Map<String, String> params, int retries) {
        AppMethodBeat.i(15392);
        // Headers, params and retries go to HttpUtils.post unchanged.
        HttpResult httpResult = HttpUtils.post(sUrl, headers, params, retries);
        AppMethodBeat.o(15392);
        return httpResult;
    }

}
