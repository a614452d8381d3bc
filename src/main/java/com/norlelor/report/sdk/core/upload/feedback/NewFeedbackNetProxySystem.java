/*
 * Uploads feedback material to the feedback upload URL as one request per call, whose single
 * "logFiles" part is a zip archive built inside an HttpUtils.UploadFile callback, with the
 * feedback id sent as the "id" parameter. uploadLogFile and uploadFeedback first fill an empty CDN
 * field on the extra info, then write an info block, optional trace data and log data. uploadEntry
 * zips error files gathered from the external and internal roots and always reports the outcome by
 * pingback, while uploadFiles zips caller-given paths. Each callback rebuilds its archive from
 * scratch whenever HttpUtils invokes it, using the upTimes count it is given. Methods and
 * callbacks bracket their bodies with AppMethodBeat.i and AppMethodBeat.o on the same number on
 * each normal return path.
 */
package com.norlelor.report.sdk.core.upload.feedback;

import app.xlog.XLogManager;
import feedback.data.FeedbackInfo;
import feedback.upload.FeedbackUrls;
import app.report.PingbackBuilder;
import app.net.HttpResult;
import app.net.IpAddressHelper;
import app.util.AnrTraceReader;
import app.log.LogHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.logs.XLog;
import com.norlelor.report.sdk.core.error.ErrorManager;
import com.norlelor.report.sdk.core.log.LogRecordPingbackType;
import com.norlelor.report.sdk.core.log.XLogCore;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfo;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfoImpl;
import com.norlelor.report.sdk.core.upload.config.UploadOption;
import com.norlelor.report.sdk.core.upload.config.UploadOptionImpl;
import com.norlelor.report.sdk.network.HttpUtils;
import com.draviria.log.KiwiLog;
import com.draviria.log.KiwiLogStreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class NewFeedbackNetProxySystem extends NewFeedbackNetProxy {

    @Override
    public String getName() {
        AppMethodBeat.i(19342);
        // Combines the simple class name, "@" and the hex form of hashCode(), e.g.
        // NewFeedbackNetProxySystem@1b6d3586.
        String decribe =   NewFeedbackNetProxySystem.class.getSimpleName() + "@" + Integer.toHexString(NewFeedbackNetProxySystem.this.hashCode());
        AppMethodBeat.o(19342);
        return decribe;
    }

    /**
     * Starts a zip entry named by otherInfo and writes the XLog header, then an XLog-compressed
     * text of upTimes, a millisecond timestamp, the KiwiLog version and the extra info's toString.
     * The entry is left open for the caller; the next putNextEntry or closeEntry closes it. Stream
     * exceptions propagate to the caller.
     */
    public final void writeInfoEntry(ZipOutputStream zos, String otherInfo, int upTimes,
            UploadExtraInfo uploadExtraInfo) throws IOException {
        AppMethodBeat.i(19478);
        zos.putNextEntry((new ZipEntry(otherInfo)));
        String info = "upTimes:" + upTimes + "\n" + "Time:" + new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + "\n" + "Version:"
                + KiwiLog.getInstance().getVersion() + "\n"
                + uploadExtraInfo.toString();
        byte[] xLogHeader = XLog.getXLogHeader();
        zos.write(xLogHeader);
        byte[] data = XLog.compressAllData(info.getBytes());
        zos.write(data);
        AppMethodBeat.o(19478);
    }

    @Override
    public HttpResult uploadLogFile(String feedbackId, final UploadExtraInfo extraInfo,
            final UploadOption uploadOption, String originFileName) {
        AppMethodBeat.i(19383);
        LogHelper.info(tag, "uploadLogFile new ->", feedbackId);
        // The casts require the Impl classes, and the cast object is the same one later
        // stringified into the archive, so the CDN value set below is made on that object.
        final UploadExtraInfoImpl uploadExtraInfoIml = (UploadExtraInfoImpl) extraInfo;
        final UploadOptionImpl uploadOptionImpl = (UploadOptionImpl) uploadOption;
        // TextUtils.isEmpty is true for null or "", so a caller-provided CDN value is kept and
        // IpAddressHelper.getIp() only fills a blank one.
        if(TextUtils.isEmpty(uploadExtraInfoIml.getCDNInfo())){
            uploadExtraInfoIml.setCDNInfo(IpAddressHelper.getIp());
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", feedbackId);
        String url = FeedbackUrls.getUploadFileUrl();
        // A null or empty originFileName falls back to "uploadlog.zip".
        HttpUtils.UploadFile fileEntry = new HttpUtils.UploadFile("logFiles",
                    TextUtils.isEmpty(originFileName) ? "uploadlog.zip" : originFileName, HttpUtils.FileType.ZIP) {
            @Override
            public void upload(OutputStream outputStream, int upTimes) {
                AppMethodBeat.i(27059);
                // Everything goes into one entry named by a random UUID with its dashes removed
                // (32 characters): header, compressed info, the optional log stream, then the
                // trace bytes.
                ZipOutputStream zos = new ZipOutputStream(outputStream);
                // totalSize counts the bytes of header, info and, when enabled, the trace, so the
                // log budget below can subtract them.
                int totalSize = 0;
                try {
                    ZipEntry ze = new ZipEntry(UUID.randomUUID().toString().replace("-", ""));
                    zos.putNextEntry(ze);
                    byte[] xLogHeader = XLog.getXLogHeader();
                    zos.write(xLogHeader);
                    totalSize += xLogHeader.length;
                    String info = "upTimes:" + upTimes + "\n" + "Time:" + new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + "\n" + "Version:"
                            + KiwiLog.getInstance().getVersion() + "\n"
                            + extraInfo.toString();
                    byte[] data = XLog.compressAllData(info.getBytes());
                    zos.write(data);
                    totalSize += data.length;
                    byte[] bytesTraceInfo = null;
                    // The trace is compressed up front so its size counts against the log budget,
                    // yet it is written only after the log stream.
                    if (uploadOptionImpl.isUploadTrace()) {
                        StringBuilder traceInfo = new StringBuilder();
                        traceInfo.append("*************************Trace Begin*************************\n");
                        traceInfo.append(AnrTraceReader.readAnrTraces());
                        traceInfo.append("\n");
                        traceInfo.append("*************************Trace End*************************\n");

                        bytesTraceInfo = XLog.compressAllData(traceInfo.toString().getBytes());
                        totalSize += bytesTraceInfo.length;
                    }

                    if(uploadOptionImpl.isUploadLogcat()){
                        // the log part gets what is left of the per-attempt size budget
                        final int logSize = uploadOptionImpl.getUploadLogSize() / upTimes;
                        // Example: an upload log size of 3,000,000 with upTimes 2 gives 1,500,000
                        // per attempt; with 1,200 bytes of header, info and trace, the log stream
                        // is requested with 1,498,800. upTimes must be nonzero because it is the
                        // divisor.
                        int indirectUploadLogSize = logSize - totalSize;
                        KiwiLogStreamUtils.writeDataToStream(XLog.getLogStream(indirectUploadLogSize, false), zos);
                    }
                    if (bytesTraceInfo != null) {
                        zos.write(bytesTraceInfo);
                    }
                    // closeEntry, flush and finish complete the zip by writing its central
                    // directory; finish leaves the request stream open for HttpUtils.
                    zos.closeEntry();
                    zos.flush();
                    zos.finish();
                } catch (Throwable e) {
                    // Logs the message and top stack frame, then starts a new random-named entry,
                    // which closes any partial one, holding the exception message; String.valueOf
                    // writes "null" when there is none. A failure while writing this fallback is
                    // only printed.
                    LogHelper.error(tag, e.getMessage(), e.getStackTrace()[0]);
                    try {
                        ZipEntry ze = new ZipEntry(UUID.randomUUID().toString().replace("-", ""));
                        zos.putNextEntry(ze);
                        zos.write(String.valueOf(e.getMessage()).getBytes());
                        zos.closeEntry();
                        zos.flush();
                        zos.finish();
                    } catch (IOException e1) {
                        ThrowableExtension.printStackTrace(e1);
                    }
                }
                AppMethodBeat.o(27059);
            }
        };
        // The returned HttpResult is logged and handed back unchanged, so success depends only on
        // what HttpUtils reports.
        HttpResult result = HttpUtils.uploadFiles(
                url,
                2, params, false,
                new HttpUtils.UploadFile[]{fileEntry});

        LogHelper.info(tag, "upload file result=", result.success, ",msg=", result.getMsg());
        LogHelper.info(tag, "upload file data=",
                result.getDataString());
        AppMethodBeat.o(19383);
        return result;
    }

    @Override
    public String signParams(String appKey, Map<String, String> params) {
        AppMethodBeat.i(19402);
        // Builds the request URL from the feedback URL and params through
        // NewFeedbackHttpUtil.buildUrl.
        String p = NewFeedbackHttpUtil.buildUrl(FeedbackUrls.getFeedbackUrl(), params);
        AppMethodBeat.o(19402);
        return p;
    }

    @Override
    public HttpResult uploadFeedback(final String path, FeedbackInfo feedbackInfo,
            final UploadExtraInfo extraInfo, final UploadOption uploadOption) {
        AppMethodBeat.i(19423);
        // XLogManager is flushed before the request is made, so the disk listing and in-memory log
        // read in the callback come after the flush.
        XLogManager.flush();
        final UploadExtraInfoImpl uploadExtraInfoIml = (UploadExtraInfoImpl) extraInfo;
        final UploadOptionImpl uploadOptionImpl = (UploadOptionImpl) uploadOption;

        if(TextUtils.isEmpty(uploadExtraInfoIml.getCDNInfo())){
            uploadExtraInfoIml.setCDNInfo(IpAddressHelper.getIp());
        }

        HashMap<String, String> exParams = new HashMap<>();
        exParams.put("id", feedbackInfo.getFeedbackId());
        // Connect and read timeouts are 120,000 ms each with a retry count of 2, and the archive
        // name is fixed to "uploadlog.zip".
        HttpResult result = HttpUtils.uploadFiles(
                FeedbackUrls.getUploadFileUrl(),
                HttpUtils.RequestConfig.Builder.newBuilder().setConnectTimeout(1000 * 120).setReadTimeout(1000 * 120).setRetryCount(2).build(), exParams, false,
                new HttpUtils.UploadFile[]{new HttpUtils.UploadFile("logFiles",
                        "uploadlog.zip", HttpUtils.FileType.ZIP) {
                    @Override
                    public void upload(OutputStream outputStream, int upTimes) {
                        AppMethodBeat.i(28599);
                        ZipOutputStream zos = new ZipOutputStream(outputStream);
                        try {
                            // The info entry goes first under the fixed name "otherInfo", followed
                            // by the trace when the option enables it.
                            writeInfoEntry(zos, "otherInfo", upTimes, extraInfo);

                            if (uploadOptionImpl.isUploadTrace()) {
                                writeTrace(zos);
                            }

                            File[] files = listDiskFiles(path);
                            // When listDiskFiles returns null or an empty array, a random-named
                            // entry receives the in-memory log stream requested with 1024 * 1024 *
                            // 2 = 2,097,152; otherwise each listed file is written through
                            // writeFile in array order.
                            if (null == files || files.length <= 0) {
                                LogHelper.info(tag, "multi disk file is empty,use memory data");
                                ZipEntry zx = new ZipEntry(UUID.randomUUID().toString().replace("-", ""));
                                zos.putNextEntry(zx);

                                final int logSize = 1024 * 1024 * 2;
                                KiwiLogStreamUtils.writeDataToStream(XLog.getLogStream(logSize, true), zos);

                            } else {
                                for (File file : files) {

                                    writeFile(zos, file);
                                }
                            }
                            // closeEntry closes whichever entry is still open before finish writes
                            // the zip directory.
                            zos.closeEntry();
                            zos.flush();
                            zos.finish();
                        } catch (Throwable e) {
                            // Same fallback as in uploadLogFile: a new random-named entry carries
                            // the exception message, here with the error printed instead of
                            // logged.
                            ThrowableExtension.printStackTrace(e);
                            try {
                                ZipEntry ze = new ZipEntry(UUID.randomUUID().toString().replace("-", ""));
                                zos.putNextEntry(ze);
                                zos.write(String.valueOf(e.getMessage()).getBytes());
                                zos.closeEntry();
                                zos.flush();
                                zos.finish();
                            } catch (IOException e2) {
                                ThrowableExtension.printStackTrace(e2);
                            }
                        }
                        AppMethodBeat.o(28599);
                    }
                }});
        LogHelper.info(tag, "upload file result=", result.success, ",msg=", result.getMsg());
        LogHelper.info(tag, "upload file data=",
                result.getDataString());
        AppMethodBeat.o(19423);
        return result;
    }

    @Override
    public String encodeForHttp(String content) {
        AppMethodBeat.i(19360);
        // Returns HttpUtils.encode's output unchanged.
        String encodeContent = HttpUtils.encode(content);
        AppMethodBeat.o(19360);
        return encodeContent;
    }

    @Override
    public HttpResult uploadEntry(String feedbackId, final NewFeedbackEntry entry) {
        AppMethodBeat.i(19441);
        HttpResult result = HttpResult.create();
        try {
            // fileList is final because the upload callback reads it; the external root is
            // collected before the internal root, and that order becomes the entry order in the
            // zip.
            final List<File> fileList = new ArrayList<File>();
            File sdcardRoot = ErrorManager.getFile(
                    ErrorManager.FileType.ExternalRoot, null);
            collectFiles(fileList, sdcardRoot);
            File dataRoot = ErrorManager.getFile(
                    ErrorManager.FileType.InternalRoot, null);
            collectFiles(fileList, dataRoot);

            // With no files found no request is made; the result fails with "error File size is
            // 0", and the finally block still sends the pingback.
            if (fileList.size() <= 0) {
                result.success = false;
                result.setMsg("error File size is 0");
                LogHelper.info(tag, "error File size is 0");
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", feedbackId);
                String url = FeedbackUrls.getUploadFileUrl();
                // Same 120-second timeouts and retry count of 2 as uploadFeedback, with the
                // archive named "errorlog.zip".
                result = HttpUtils.uploadFiles(
                        url,
                        HttpUtils.RequestConfig.Builder.newBuilder().setConnectTimeout(1000 * 120).setReadTimeout(1000 * 120).setRetryCount(2).build(), params,
                        false, new HttpUtils.UploadFile[]{new HttpUtils.UploadFile("logFiles",
                                "errorlog.zip", HttpUtils.FileType.ZIP) {
                            @Override
                            public void upload(OutputStream output, int upTimes) {
                                AppMethodBeat.i(26363);
                                ZipOutputStream zos = new ZipOutputStream(output);
                                try {
                                    // Each file gets its own entry through writeFileEntry. If
                                    // writing fails, the callback prints the error and returns
                                    // without finishing the zip, leaving success to the
                                    // HttpResult.
                                    for (File src : fileList) {
                                        writeFileEntry(zos, src);
                                    }
                                    zos.closeEntry();
                                    zos.flush();
                                    zos.finish();
                                } catch (Throwable thrown) {
                                    ThrowableExtension.printStackTrace(thrown);
                                    AppMethodBeat.o(26363);
                                    return;
                                }
                                AppMethodBeat.o(26363);
                            }
                        }});
                LogHelper.info(tag, "upload file result=", result.success, ",msg=", result.getMsg());
                // A null response body is logged as "data is null" instead of being decoded.
                LogHelper.info(tag, "upload file data=",
                        result.getData() == null ? "data is null" : new String(result.getData(), "utf-8"));
                // 一次提交的文件进行删除
                if (result.success && (entry == NewFeedbackEntry.MENU_FEEDBACK || entry == NewFeedbackEntry.CLICK_FEEDBACK)) {
                    // Deletion runs only after a successful upload and only for MENU_FEEDBACK and
                    // CLICK_FEEDBACK entries, so other entry types keep their files. After each
                    // delete, the parent directory is removed once list() reports it empty, e.g. a
                    // folder whose last error file was just sent.
                    for (File src : fileList) {
                        src.delete();
                        if (src.getParentFile() != null && src.getParentFile().list() != null && src.getParentFile().list().length == 0) {
                            src.getParentFile().delete();
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Any throwable from collecting, uploading, decoding or deleting becomes a failed
            // result carrying the throwable's message.
            LogHelper.error(tag, thrown.getCause());
            result.success = false;
            result.setMsg(thrown.getMessage());
        }finally {
            // The FEEDBACK_SNAP_ERROR_LOG pingback is sent on every path with whatever result the
            // try or catch left; entry must be non-null because its type is read here.
            final HttpResult finalResult = result;
            XLogCore.getInstance()
                    .sendPingback(PingbackBuilder.create(LogRecordPingbackType.FEEDBACK_SNAP_ERROR_LOG)
                            .setFbid(feedbackId)
                            .setResult(finalResult.success)
                            .setErrorReason(finalResult.getMsg())
                            .setFeedbackType(entry.getType()));
        }
        AppMethodBeat.o(19441);
        return result;
    }

    @Override
    public HttpResult uploadFiles(String feedbackId, String zipName,
            final List<String> filePaths) {
        AppMethodBeat.i(19459);
        HttpResult result = HttpResult.create();
        try {

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("id", feedbackId);
            String url = FeedbackUrls.getUploadFileUrl();

            result = HttpUtils.uploadFiles(
                    url,
                    HttpUtils.RequestConfig.Builder.newBuilder().setConnectTimeout(1000 * 120).setReadTimeout(1000 * 120).setRetryCount(2).build(), params,
                    false, new HttpUtils.UploadFile[]{new HttpUtils.UploadFile("logFiles", zipName.endsWith(".zip") ? zipName : zipName + ".zip", HttpUtils.FileType.ZIP) {
                        @Override
                        public void upload(OutputStream output, int upTiems) {
                            AppMethodBeat.i(15803);
                            ZipOutputStream zos = new ZipOutputStream(output);
                            try {
                                // Each path becomes one entry through writeFileEntry in list
                                // order; a write failure is only printed, and no files are deleted
                                // afterwards.
                                for (String s : filePaths) {
                                    File src = new File(s);
                                    writeFileEntry(zos, src);
                                }
                                zos.closeEntry();
                                zos.flush();
                                zos.finish();

                            } catch (Throwable thrown) {
                                ThrowableExtension.printStackTrace(thrown);
                            }
                            AppMethodBeat.o(15803);
                        }
                    }});
            LogHelper.info(tag, "upload file result=", result.success, ",msg=", result.getMsg());
            LogHelper.info(tag, "upload file data=", result.getData() == null ? "data is null" : new String(result.getData(), "utf-8"));
        } catch (Throwable thrown) {
            // Throwables raised outside the callback become a failed result with the throwable's
            // message.
            LogHelper.error(tag, thrown.getCause());
            result.success = false;
            result.setMsg(thrown.getMessage());
        }
        AppMethodBeat.o(19459);
        return result;
    }
}
