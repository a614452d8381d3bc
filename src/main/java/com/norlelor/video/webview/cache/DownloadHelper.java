/*
 * Fetches remote content over HTTP GET for the web cache and stores it on disk without leaving a
 * half-written file at the target path. Every request goes through getHttpURLConnection, which
 * passes the URL through the app's API config and sets a 5 s connect timeout. downloadFile and
 * downloadHtml share one sequence: they clear the target and a sibling ".temp" file, write the
 * response body into the temp file, check it, then rename it onto the target. downloadFile accepts
 * the file only when its MD5 equals the expected value, while downloadHtml accepts any non-empty
 * body and can send a cookie. getJsonFromUrl returns the response body as a string rather than a
 * file.
 */
package com.norlelor.video.webview.cache;

import android.net.Uri;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.video.webview.utils.FileUtils;
import com.norlelor.video.webview.utils.WebLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHelper {
    private static final String TAG = "DownloadHelper";
    /**
     * Appended to the save path to name the file that receives the body before it is checked; e.g.
     * "/cache/a.js" is downloaded into "/cache/a.js.temp".
     */
    public static final String TEMP_FILE_SUFFIX = ".temp";

    /**
     * The URL is first rewritten by TvApiConfig.resolveUrl. Only the connect timeout is set here.
     * The caller must disconnect the returned connection.
     */
    public static HttpURLConnection getHttpURLConnection(String url) throws IOException {
        AppMethodBeat.i(14487);
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(TvApiConfig.get().resolveUrl(url)).openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setConnectTimeout(5000);
        AppMethodBeat.o(14487);
        return httpURLConnection;
    }

    /**
     * The body is read only for status 200. Any other status or an exception returns the initial
     * value of json, so callers cannot tell a failure from an empty body.
     */
    public static String getJsonFromUrl(String httpUrl) {
        AppMethodBeat.i(14495);
        String json = "";
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = getHttpURLConnection(httpUrl);
            if (200 == urlConnection.getResponseCode()) {
                json = FileUtils.readStreamString(urlConnection.getInputStream());
            } else {
                WebLog.e(TAG, "getJsonFromUrl, ResponseCode is :", Integer.valueOf(urlConnection.getResponseCode()));
            }
        } catch (Exception e) {
            WebLog.e(TAG, "getJsonFromUrl failed, ", e);
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        AppMethodBeat.o(14495);
        return json;
    }

    /**
     * Returns true only when the body was saved under savePath and its MD5 string equals md5
     * exactly; the comparison is case-sensitive. A previous file at savePath is removed first, so
     * on any failure nothing remains at the target.
     */
    public static boolean downloadFile(String httpUrl, String md5, String savePath) {
        AppMethodBeat.i(14505);
        WebLog.i(TAG, "download-url-", httpUrl);
        if (TextUtils.isEmpty(savePath)) {
            AppMethodBeat.o(14505);
            return false;
        }
        boolean result = false;
        String downloadfileName = savePath + TEMP_FILE_SUFFIX;
        File downloadFile = new File(downloadfileName);
        File targetFile = new File(savePath);
        if (downloadFile.exists()) {
            downloadFile.delete();
        }
        if (targetFile.exists()) {
            targetFile.delete();
        }
        // delete() does not remove a non-empty directory, so a target that is still a directory
        // here ends the download.
        if (targetFile.isDirectory()) {
            WebLog.e(TAG, "invalid url: ", httpUrl);
            AppMethodBeat.o(14505);
            return false;
        }
        try {
            if (!downloadFile.exists()) {
                // savePath is expected to include a parent directory, since getParentFile() is
                // used directly here.
                downloadFile.getParentFile().mkdirs();
                downloadFile.createNewFile();
            }
        } catch (IOException e) {
            WebLog.e(TAG, "prepare temp file failed, break download.");
            ThrowableExtension.printStackTrace(e);
            AppMethodBeat.o(14505);
            return false;
        }
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = getHttpURLConnection(httpUrl);
            int responseCode = urlConnection.getResponseCode();
            // A non-200 status leaves the temp file empty. That empty file then fails the MD5
            // check below and is deleted.
            if (responseCode == 200) {
                FileUtils.writeFile(urlConnection.getInputStream(), downloadFile);
            } else {
                WebLog.e(TAG, "http connect error", Integer.valueOf(responseCode));
            }
            urlConnection.disconnect();
        } catch (Exception e) {
            WebLog.e(TAG, "download exception");
            ThrowableExtension.printStackTrace(e);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            AppMethodBeat.o(14505);
            return false;
        }
        String fileMd5 = FileUtils.fileToMD5(downloadfileName);
        // On a match the temp file is renamed onto the target. If the rename fails, the temp file
        // is left in place and false is returned.
        if (!TextUtils.isEmpty(fileMd5) && fileMd5.equals(md5)) {
            boolean renameSuccess = downloadFile.renameTo(targetFile);
            if (!renameSuccess) {
                WebLog.e(TAG, "download failed, md5 check success but rename failed ", "or listener is null, renameSuccess is ", Boolean.valueOf(renameSuccess));
            } else {
                WebLog.i(TAG, "download success, filePath - > ", targetFile.getAbsolutePath());
                result = true;
            }
        } else {
            WebLog.w(TAG, "download failed, md5 check failed, url -> ", httpUrl);
            downloadFile.delete();
        }
        AppMethodBeat.o(14505);
        return result;
    }

    /**
     * Works like downloadFile, with two differences: headCookie, when not empty, is sent as the
     * Cookie header, and the body is accepted on length alone, with no checksum.
     */
    public static boolean downloadHtml(String httpUrl, String headCookie, String savePath) {
        AppMethodBeat.i(14514);
        WebLog.i(TAG, "downloadHtml-url-", httpUrl);
        Uri uri = Uri.parse(httpUrl);
        if (TextUtils.isEmpty(savePath)) {
            WebLog.w(TAG, "savePath is empty");
            AppMethodBeat.o(14514);
            return false;
        }
        boolean result = false;
        String downloadfileName = savePath + TEMP_FILE_SUFFIX;
        File downloadFile = new File(downloadfileName);
        File targetFile = new File(savePath);
        if (downloadFile.exists()) {
            downloadFile.delete();
        }
        if (targetFile.exists()) {
            targetFile.delete();
        }
        if (targetFile.isDirectory()) {
            WebLog.w(TAG, "invalid url: ", httpUrl);
            AppMethodBeat.o(14514);
            return false;
        }
        try {
            if (!downloadFile.exists()) {
                downloadFile.getParentFile().mkdirs();
                downloadFile.createNewFile();
            }
        } catch (IOException e) {
            WebLog.e(TAG, "prepare temp file failed, break download.", e.toString());
            AppMethodBeat.o(14514);
            return false;
        }
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = getHttpURLConnection(httpUrl);
            if (!TextUtils.isEmpty(headCookie)) {
                urlConnection.setRequestProperty("Cookie", headCookie);
            }
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == 200) {
                FileUtils.writeFile(urlConnection.getInputStream(), downloadFile);
            } else {
                WebLog.w(TAG, "http connect error", Integer.valueOf(responseCode));
            }
            urlConnection.disconnect();
        } catch (Exception e) {
            WebLog.e(TAG, "download exception =", e.toString());
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            AppMethodBeat.o(14514);
            return false;
        }
        // A zero-length temp file means a non-200 status or an empty body. It is deleted and false
        // is returned.
        if (downloadFile.length() > 0) {
            boolean renameSuccess = downloadFile.renameTo(targetFile);
            if (renameSuccess) {
                WebLog.i(TAG, "download success, filePath - > ", targetFile.getAbsolutePath());
                result = true;
            } else {
                WebLog.w(TAG, "download failed ,tempFile rename failed!");
            }
        } else {
            WebLog.w(TAG, "download failed, tempFile length = 0");
            downloadFile.delete();
        }
        AppMethodBeat.o(14514);
        return result;
    }
}
