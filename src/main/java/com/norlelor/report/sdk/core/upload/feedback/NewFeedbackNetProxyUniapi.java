/*
 * Sends feedback over UniversalApi: GET requests and form posts go through UniversalApiHttpUtils,
 * and each log upload first builds a whole zip in a ByteArrayOutputStream, then passes the bytes
 * to upload. upload streams them through a JAPIReadContentCallback and names the multipart part
 * "logFiles" in the OrgFileCallback. The log-file and disk-log zips start with an "otherInfo"
 * entry, while the error-log and named-file zips hold only the files. An IOException while zipping
 * ends the call with a result carrying its message, and no request is made.
 */
package com.norlelor.report.sdk.core.upload.feedback;

import android.text.TextUtils;

import app.log.LogHelper;
import app.net.HttpResult;
import app.util.LogConfig;
import feedback.data.FeedbackInfo;
import feedback.upload.FeedbackUrls;

import com.draviria.log.KiwiLog;
import com.draviria.log.KiwiLogStreamUtils;
import com.norlelor.report.logs.XLog;
import com.norlelor.report.sdk.core.error.ErrorManager;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfo;
import com.norlelor.report.sdk.core.upload.config.UploadOption;
import com.norlelor.report.sdk.core.upload.config.UploadOptionImpl;
import com.norlelor.report.sdk.network.HttpUtils;
import com.norlelor.report.sdk.network.UniversalApiHttpUtils;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIReadContentCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The feedback route over UniversalApi (FeedbackNetProxyPriority's fallback): each zip is built in
 * memory, then read by UniversalApi through a content callback as the "logFiles" file.
 */
public class NewFeedbackNetProxyUniapi extends NewFeedbackNetProxy {

    @Override
    public String getName() {
        // The identity hash keeps the tags of separate instances apart. The base class calls this
        // while setting its tag field, before any field of this class would be set, so it must use
        // none.
        return "NewFeedbackNetProxyUniapi@" + Integer.toHexString(hashCode());
    }

    @Override
    public String sendRequest(String url) {
        // An empty string stands for any failure; unlike the base route, the answer is not logged
        // here.
        HttpResult result = UniversalApiHttpUtils.request(url, null, null, UniversalApiHttpUtils.METHOD_GET, 1);
        return result.success ? result.getDataString() : "";
    }

    @Override
    public String postFeedback(String url, Map<String, String> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        // The params are encoded as a query string and sent as the body, with the form content
        // type set by hand.
        HttpResult result = UniversalApiHttpUtils.post(url, headers, HttpUtils.toQuery(params));
        return result.success ? result.getDataString() : "";
    }

    @Override
    public HttpResult uploadLogFile(String feedbackId, UploadExtraInfo extraInfo, UploadOption uploadOption, String originFileName) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ZipOutputStream zos = new ZipOutputStream(bytes);
            writeInfo(zos, extraInfo);
            // uploadOption must be an UploadOptionImpl, or the cast throws; the entries go in the
            // order otherInfo, trace, log.
            if (((UploadOptionImpl) uploadOption).isUploadTrace()) {
                writeTrace(zos);
            }
            if (((UploadOptionImpl) uploadOption).isUploadLogcat()) {
                zos.putNextEntry(new ZipEntry("log"));
                KiwiLogStreamUtils.writeDataToStream(XLog.getLogStream(((UploadOptionImpl) uploadOption).getUploadLogSize(), false), zos);
                zos.closeEntry();
            }
            zos.finish();
        } catch (IOException e) {
            return HttpResult.create().appendMessage(e.getMessage());
        }
        // A null or empty originFileName falls back to "uploadlog.zip".
        return upload(feedbackId, TextUtils.isEmpty(originFileName) ? "uploadlog.zip" : originFileName, bytes.toByteArray());
    }

    @Override
    public HttpResult uploadFeedback(String path, FeedbackInfo feedbackInfo, UploadExtraInfo extraInfo, UploadOption uploadOption) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ZipOutputStream zos = new ZipOutputStream(bytes);
            writeInfo(zos, extraInfo);
            // Files go in oldest first; with a null or missing folder the zip holds only
            // otherInfo.
            File[] files = listDiskFiles(path);
            if (files != null) {
                for (File file : files) {
                    writeFile(zos, file);
                }
            }
            zos.finish();
        } catch (IOException e) {
            return HttpResult.create().appendMessage(e.getMessage());
        }
        return upload(feedbackInfo.getFeedbackId(), "uploadlog.zip", bytes.toByteArray());
    }

    @Override
    public HttpResult uploadEntry(String feedbackId, NewFeedbackEntry entry) {
        List<File> files = new ArrayList<>();
        // Both error-log roots are walked; only plain files enter the list, so folders are neither
        // zipped nor deleted.
        collectFiles(files, ErrorManager.getFile(ErrorManager.FileType.ExternalRoot, null));
        collectFiles(files, ErrorManager.getFile(ErrorManager.FileType.InternalRoot, null));
        if (files.isEmpty()) {
            // With no files, nothing is uploaded and a result with this message is returned.
            return HttpResult.create().appendMessage("error File size is 0");
        }
        HttpResult result = zipAndUpload(feedbackId, "errorlog.zip", files);
        // Files are deleted only after a successful upload; a failed upload leaves them in place.
        if (result.success) {
            for (File file : files) {
                file.delete();
            }
        }
        return result;
    }

    @Override
    public HttpResult uploadFiles(String feedbackId, String zipName, List<String> filePaths) {
        List<File> files = new ArrayList<>();
        for (String path : filePaths) {
            files.add(new File(path));
        }
        // ".zip" is added when missing: "crash" becomes "crash.zip", while "crash.zip" stays as it
        // is. writeFileEntry skips any path that is not a file.
        return zipAndUpload(feedbackId, zipName.endsWith(".zip") ? zipName : zipName + ".zip", files);
    }

    private HttpResult zipAndUpload(String feedbackId, String zipName, List<File> files) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ZipOutputStream zos = new ZipOutputStream(bytes);
            for (File file : files) {
                writeFileEntry(zos, file);
            }
            zos.finish();
        } catch (IOException e) {
            return HttpResult.create().appendMessage(e.getMessage());
        }
        return upload(feedbackId, zipName, bytes.toByteArray());
    }

    private void writeInfo(ZipOutputStream zos, UploadExtraInfo extraInfo) throws IOException {
        zos.putNextEntry(new ZipEntry("otherInfo"));
        // The XLog header is written raw, and the version and extra-info lines follow in XLog's
        // compressed form inside the same entry.
        zos.write(XLog.getXLogHeader());
        zos.write(XLog.compressAllData(("Version:" + KiwiLog.getInstance().getVersion() + "\n"
                + (extraInfo == null ? "" : extraInfo.toString())).getBytes()));
        zos.closeEntry();
    }

    private HttpResult upload(String feedbackId, final String fileName, final byte[] zip) {
        Map<String, String> params = new HashMap<>();
        params.put("id", feedbackId);
        JAPIReadContentCallback content = new JAPIReadContentCallback() {
            // Read offset into zip, kept across successive callback calls.
            private int pos = 0;

            @Override
            public int onReadContent(String url, byte[] buff, int length) {
                // Copies as much as the callback's length, the buffer and the bytes left all
                // allow: a 10000-byte zip read with length 4096 returns 4096, 4096, 1808, then -1
                // to end the stream.
                int size = Math.min(Math.min(length, buff.length), zip.length - pos);
                if (size <= 0) {
                    return -1;
                }
                System.arraycopy(zip, pos, buff, 0, size);
                pos += size;
                return size;
            }
        };
        HttpResult result = UniversalApiHttpUtils.upload(FeedbackUrls.getUploadFileUrl(), null, params, content,
                new UniversalApiHttpUtils.OrgFileCallback() {
                    @Override
                    public void orgFile(Map<String, String> map) {
                        try {
                            // Describes the multipart file part as JSON strings: form name
                            // "logFiles", the given filename, and a header with the zip content
                            // type.
                            JSONObject header = new JSONObject();
                            header.put("Content-Type", HttpUtils.FileType.ZIP.getValue());
                            JSONObject file = new JSONObject();
                            file.put("name", "logFiles");
                            file.put("filename", fileName);
                            file.put("header", header.toString());
                            map.put("file", file.toString());
                        } catch (JSONException e) {
                            // On a JSON error the map gets no "file" entry and the upload still
                            // goes ahead.
                            LogHelper.error(tag, e.getMessage());
                        }
                    }
                });
        // The zip size is logged beside LogConfig.maxUploadSize only for comparison; nothing here
        // limits it.
        LogHelper.info(tag, "upload ", fileName, " result=", result, " size=", zip.length, " max=", LogConfig.maxUploadSize);
        return result;
    }
}
