package com.norlelor.report.sdk.core.upload.feedback;

import app.log.LogHelper;
import app.net.HttpResult;
import app.util.AnrTraceReader;
import feedback.data.FeedbackInfo;
import feedback.upload.FeedbackUrls;

import com.norlelor.report.logs.XLog;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfo;
import com.norlelor.report.sdk.core.upload.config.UploadOption;
import com.norlelor.report.sdk.domain.DomainProvider;
import com.norlelor.report.sdk.network.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * One network route of the feedback uploads: the form post, the IP lookup and the four log zip
 * uploads (log file, disk logs, snapped error logs, named files). The plain requests go over the
 * system connection here; a route overrides what it sends its own way.
 */
public abstract class NewFeedbackNetProxy {
    public static final String TAG = "NewFeedbackNetProxy";
    public final String tag = getName();

    public abstract String getName();

    /**
     * The service URL with the current report domain.
     */
    public String getServiceUrl(String service) {
        return DomainProvider.getInstance().getReplacedDomain(service);
    }

    /**
     * The answer's body, or "" when the request failed.
     */
    public String sendRequest(String url) {
        HttpResult result = HttpUtils.get(url);
        LogHelper.info(tag, "sendRequest ", url, " ", result);
        return result.success ? result.getDataString() : "";
    }

    /**
     * Posts the form; returns the answer's body, or "" when the request failed.
     */
    public String postFeedback(String url, Map<String, String> params) {
        HttpResult result = HttpUtils.postForm(url, null, params);
        LogHelper.info(tag, "postFeedback ", url, " ", result);
        return result.success ? result.getDataString() : "";
    }

    public String signParams(String appKey, Map<String, String> params) {
        return NewFeedbackHttpUtil.buildUrl(FeedbackUrls.getFeedbackUrl(), params);
    }

    public String encodeForHttp(String content) {
        return HttpUtils.encode(content);
    }

    /** Uploads the current log as a zip for the feedback id. */
    public abstract HttpResult uploadLogFile(String feedbackId, UploadExtraInfo extraInfo, UploadOption uploadOption, String originFileName);

    /** Uploads the log files under the disk log path for the feedback. */
    public abstract HttpResult uploadFeedback(String path, FeedbackInfo feedbackInfo, UploadExtraInfo extraInfo, UploadOption uploadOption);

    /** Uploads the snapped error logs (ErrorManager) for the feedback id. */
    public abstract HttpResult uploadEntry(String feedbackId, NewFeedbackEntry entry);

    /** Uploads the named files as one zip for the feedback id. */
    public abstract HttpResult uploadFiles(String feedbackId, String zipName, List<String> filePaths);

    /**
     * Adds an entry "trace" with the compressed ANR trace.
     */
    public void writeTrace(ZipOutputStream zos) throws IOException {
        zos.putNextEntry(new ZipEntry("trace"));
        zos.write(XLog.compressAllData(("*************************Trace Begin*************************\n"
                + AnrTraceReader.readAnrTraces()
                + "\n*************************Trace End*************************\n").getBytes()));
        zos.closeEntry();
    }

    /**
     * The files of the disk log folder, oldest first; null when there is no such folder.
     */
    public File[] listDiskFiles(String path) {
        if (path == null) {
            return null;
        }
        File[] files = new File(path).listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        return files;
    }

    /**
     * Adds the file as an entry of its own name; folders are skipped.
     */
    public void writeFile(ZipOutputStream zos, File file) throws IOException {
        if (file == null || !file.isFile()) {
            return;
        }
        zos.putNextEntry(new ZipEntry(file.getName()));
        copy(file, zos);
        zos.closeEntry();
    }

    /**
     * Adds the file as an entry named by its folder and name, so error logs of different types
     * keep apart; a missing file is skipped.
     */
    public void writeFileEntry(ZipOutputStream zos, File src) throws IOException {
        if (src == null || !src.isFile()) {
            return;
        }
        File parent = src.getParentFile();
        zos.putNextEntry(new ZipEntry(parent == null ? src.getName() : parent.getName() + "/" + src.getName()));
        copy(src, zos);
        zos.closeEntry();
    }

    /**
     * Adds every file under root, folders included, to list.
     */
    public void collectFiles(List<File> list, File root) {
        if (root == null || !root.exists()) {
            return;
        }
        if (root.isFile()) {
            list.add(root);
            return;
        }
        File[] children = root.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            collectFiles(list, child);
        }
    }

    private static void copy(File file, ZipOutputStream zos) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) > 0) {
                zos.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
    }
}
