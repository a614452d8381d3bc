/*
 * Supports the network side of tracker uploads: subclasses supply the tag and the request
 * builders, while the base class fills CDN info for reports other than feedback and crash, and
 * supplies fixed request headers. TrackerUploadCallback adds a JSON description of a "file"
 * multipart part to a form map. TrackerContentCallback builds one report body in memory and hands
 * it out in chunks through onReadContent. prepareData or setSourceData must run before reading.
 * The body holds an XLog header, compressed text info (upload count, time, version, extra info,
 * and for crashes the crash file text), optional compressed ANR traces and optional log data.
 */
package com.norlelor.report.sdk.core.upload.tracker;

import app.log.LogHelper;
import app.util.AnrTraceReader;
import app.util.FileHelper;
import app.util.LogConfig;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.logs.XLog;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfo;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfoImpl;
import com.norlelor.report.sdk.core.upload.config.UploadOption;
import com.norlelor.report.sdk.core.upload.config.UploadOptionImpl;
import com.norlelor.report.sdk.network.HttpUtils;
import com.norlelor.report.sdk.network.UniversalApiHttpUtils;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIReadContentCallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.draviria.log.KiwiLog;
import com.draviria.log.KiwiLogFileDataStream;
import com.draviria.log.KiwiLogStream;
import com.draviria.log.KiwiLogStreamUtils;

import feedback.data.FeedbackInfo;
import app.net.HttpResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for tracker uploads; each subclass decides how every request kind is built and
 * returned as an HttpResult.
 */
public abstract class TrackerNetProxy {

    /**
     * getTag() runs while the base part of the object is being constructed, before the subclass's
     * own field initializers and constructor body, so an implementation must return its tag
     * without relying on subclass state.
     */
    public final String logTag = getTag();

    public abstract String getTag();

    /**
     * Does nothing by default; subclasses override it when they need a Context.
     */
    public void init(Context context) {
    }

    /**
     * 上传Feedback Info 数据到网络
     *
     * @param type  数据类别
     * @param info  FeedbackInfo
     * @param extra UploadExtraInfo 上传的额外数据
     * @param opt   UploadOption 上传设置
     */
    public abstract HttpResult createUploadRequest(Tracker type, FeedbackInfo info,
                                            UploadExtraInfo extra, UploadOption opt, File crashFile, boolean needTrace, int extraNum);

    /**
     * 上传数据到网络
     *
     * @param url  上传的url
     * @param file 上传的文件
     */
    public abstract HttpResult createLogRequest(String url, KiwiLogStream file);

    public abstract HttpResult createFormRequest(String url, Map<String, String> parameters);

    /**
     * 上传文件到服务器
     *
     * @param url     URL信息
     * @param params  文件上传额外信息
     * @param fileMap 文件
     */
    public abstract HttpResult createMultipartRequest(String url,
                                               Map<String, String> params,
                                               Map<String, String> fileMap,
                                               int timeout);

    /**
     * CDN info is filled only when it is empty, so a value the caller already set is kept.
     * Feedback and crash biz types are left untouched. For example, any other biz type with empty
     * CDN info gets TrackerSender's current value.
     */
    public void writeCdnInfo(Tracker type, UploadExtraInfoImpl extraInfo) {
        LogHelper.info(logTag, "writeCDNinfo ");
        switch (type.getBizType()) {
            case _BIZTYPE_FEEDBACK:
            case _BIZTYPE_CRASH:
                LogHelper.info(logTag, "crash not save cdninfo ");
                break;
            default:
                if (TextUtils.isEmpty(extraInfo.getCDNInfo())) {
                    extraInfo.setCDNInfo(TrackerSender.getInstance().getCdnInfo());
                }
                break;
        }
    }

    /**
     * Puts the part description under the key "file", replacing any earlier entry there: part name
     * "file", file name "logfile", needReadCallback true, and a header string carrying the
     * octet-stream content type.
     */
    public static final class TrackerUploadCallback implements UniversalApiHttpUtils.OrgFileCallback {
        @Override
        public void orgFile(final Map<String, String> map) {
            AppMethodBeat.i(21341);
            // The JSON is filled in an instance initializer during construction. On a
            // JSONException the trace is printed and the object keeps only the keys put before the
            // failure.
            final JSONObject formatJson = new JSONObject() {
                {
                    AppMethodBeat.i(18855);
                    try {
                        this.put("name", "file");
                        this.put("filename", "logfile");
                        this.put("needReadCallback", true);
                        JSONObject header = new JSONObject() {
                            {
                                AppMethodBeat.i(26794);
                                this.put("Content-Type", HttpUtils.FileType.OCTET_STREAM.getValue());
                                AppMethodBeat.o(26794);
                            }
                        };
                        // The header is stored as a JSON string, not a nested object, so the whole
                        // part description becomes one flat string value in the map.
                        this.put("header", header.toString());
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    AppMethodBeat.o(18855);
                }
            };

            map.put("file", formatJson.toString());
            AppMethodBeat.o(21341);
        }
    }

    /**
     * Serves one in-memory body in pieces: mByteArray is the data, mStartPos is the next unread
     * offset, and mGzipOutputStream is the buffer that prepareData writes into.
     */
    public static class TrackerContentCallback extends JAPIReadContentCallback {
        public ByteArrayOutputStream mGzipOutputStream = null;
        public byte[] mByteArray = null;
        public int mStartPos = 0;

        public TrackerContentCallback() {
            AppMethodBeat.i(26723);
            AppMethodBeat.o(26723);
        }

        /**
         * readConent
         * {@inheritDoc}
         */
        @Override
        public int onReadContent(String url, byte[] buff, int length) {
            // Every exit path calls AppMethodBeat.o with the same id that was passed to
            // AppMethodBeat.i on entry.
            AppMethodBeat.i(26785);
            int size = 0;
            // A return of -1 means there is nothing to read: no data, no buffer, or every byte has
            // already been served.
            if (mByteArray == null) {
                AppMethodBeat.o(26785);
                return -1;
            }
            if (buff == null) {
                AppMethodBeat.o(26785);
                return -1;
            }
            // The length argument is not used; each call copies at most buff.length bytes.
            // Example: with 10 bytes and a 4-byte buff, calls return 4, 4 and then 2. The next
            // call finds 0 left, clears mByteArray and returns -1, and so does every later call.
            size = mByteArray.length - mStartPos;
            if (size > buff.length) {
                size = buff.length;
            } else if (size == 0) {
                mByteArray = null;
                AppMethodBeat.o(26785);
                return -1;
            }
            System.arraycopy(mByteArray, mStartPos, buff, 0, size);
            mStartPos += size;

            AppMethodBeat.o(26785);
            return size;
        }

        /**
         * mStartPos is not reset here, so reading resumes at the previous offset; only prepareData
         * resets it to 0.
         */
        public void setSourceData(byte[] sourceData) {
            mByteArray = sourceData;
        }

        /**
         * @param upTimes   当前上传的次数
         * @param extraInfo 上传的信息
         * @param option    上传设置
         */
        public void prepareData(int upTimes, UploadExtraInfo extraInfo, UploadOption option,
                                boolean needTrace, File crashFile, int extraNum) throws IOException {
            AppMethodBeat.i(26778);
            // A fresh buffer is made on each call. Only needTrace chooses between the crash layout
            // and the other layout.
            mGzipOutputStream = new ByteArrayOutputStream();
            if (needTrace) {
                prepareCrashData(mGzipOutputStream, upTimes, extraInfo, option, extraNum, crashFile);
            } else {
                prepareOtherData(mGzipOutputStream, upTimes, extraInfo, option, extraNum);
            }
            mGzipOutputStream.flush();
            // The bytes are taken before close, and mStartPos goes back to 0 so reading starts at
            // the first byte. Closing a ByteArrayOutputStream has no effect on the array already
            // taken.
            mByteArray = mGzipOutputStream.toByteArray();
            mStartPos = 0;
            mGzipOutputStream.close();
            AppMethodBeat.o(26778);
        }

        /**
         * @param stream    输出的OutputStream
         * @param upTimes   当前上传的次数
         * @param extraInfo 上传的信息
         * @param option    上传设置
         */
        private void prepareOtherData(ByteArrayOutputStream stream, int upTimes, UploadExtraInfo extraInfo, UploadOption option, int extraNum) throws IOException {
            // Writes in this order: header, compressed info, optional trace, optional log stream.
            // extraLength counts only the header and trace bytes, not the compressed info, and
            // that total is taken off the log budget.
            AppMethodBeat.i(26754);
            int extraLength = 0;
            byte[] header = XLog.getXLogHeader();
            stream.write(header);
            extraLength += header.length;

            StringBuilder info = new StringBuilder();
            info.append("upTimes").append(upTimes).append('\n');
            info.append("Time:").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date())).append('\n');
            info.append("Version:").append(KiwiLog.getInstance().getVersion()).append('\n');
            // extraInfo is cast to UploadExtraInfoImpl and appended through its string form, so
            // any other UploadExtraInfo implementation throws ClassCastException. The same holds
            // for option below.
            if (extraInfo != null) {
                info.append((UploadExtraInfoImpl) extraInfo);
            }
            byte[] compressed = XLog.compressAllData(info.toString().getBytes());
            stream.write(compressed);

            if (option != null) {
                if (((UploadOptionImpl) option).isUploadTrace()) {
                    byte[] trace = XLog.compressAllData(
                            ("*************************Trace Begin*************************\n" +
                                    AnrTraceReader.readAnrTraces() +
                                    "\n*************************Trace End*************************\n").getBytes());
                    stream.write(trace);
                    extraLength += trace.length;
                }
                // Example with integer division: upTimes 2, a 100-byte header and a 900-byte trace
                // give 524288 / 2 - 1000 = 261144. A positive extraNum that is passed in is used
                // unchanged.
                if (((UploadOptionImpl) option).isUploadLogcat()) {
                    // without an explicit size, a 512 KB budget is shared across the upload attempts
                    extraNum = extraNum > 0 ? extraNum : 524288 / upTimes - extraLength;
                    // The log data from XLog.getLogStream is copied into the stream last, after
                    // everything else.
                    KiwiLogStreamUtils.writeDataToStream(XLog.getLogStream(extraNum, false), stream);
                }
            }
            AppMethodBeat.o(26754);
        }

        /**
         * Unlike prepareOtherData, this puts the crash file text inside the compressed info block.
         * It writes to mGzipOutputStream rather than stream; prepareData passes that same object,
         * so both names refer to one buffer.
         */
        private void prepareCrashData(ByteArrayOutputStream stream, int upTimes, UploadExtraInfo extraInfo, UploadOption option, int extraNum, File crashFile) throws IOException {
            AppMethodBeat.i(26764);
            StringBuilder info = new StringBuilder();
            info.append("upTimes").append(upTimes).append('\n');
            info.append("Time:").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date())).append('\n');
            info.append("Version").append(KiwiLog.getInstance().getVersion()).append('\n');
            if (extraInfo != null) {
                info.append((UploadExtraInfoImpl) extraInfo);
            }
            info.append(">>>>>>>>>>>>>>>>>>>>>>Crash File Info Begin>>>>>>>>>>>>>>>>>>>>>>>>\n")
                    .append(FileHelper.readCrashFile(crashFile))
                    .append("\n<<<<<<<<<<<<<<<<<<<<<<Crash File Info End<<<<<<<<<<<<<<<<<<<<<<\n");
            // buff is final so that the anonymous callback can write it straight after the log
            // file's head data.
            final byte[] buff = XLog.compressAllData(info.toString().getBytes());
            byte[] trace = null;
            int length = 0;
            if (option != null) {
                if (((UploadOptionImpl) option).isUploadTrace()) {
                    trace = XLog.compressAllData(
                            ("*************************Trace Begin*************************\n" +
                                    AnrTraceReader.readAnrTraces() +
                                    "\n*************************Trace End*************************\n").getBytes());
                    length += trace.length;
                }
                if (((UploadOptionImpl) option).isUploadLogcat()) {
                    // without an explicit size, a 512 KB budget is shared across the upload attempts
                    extraNum = extraNum > 0 ? extraNum : 524288 / upTimes - length;
                    // The 128-byte scratch array goes to XLog.getLogFromFile together with the
                    // crash log path and the extraNum byte budget. Here the budget subtracts only
                    // the trace length, so with upTimes 1 and no trace it is 524288.
                    byte[] data = new byte[128];
                    XLog.getLogFromFile(LogConfig.crashFilePath, extraNum, data, new KiwiLogFileDataStream() {
                        {
                            AppMethodBeat.i(25435);
                            AppMethodBeat.o(25435);
                        }

                        @Override
                        public void headData(byte[] headData, int size) throws IOException {
                            AppMethodBeat.i(25445);
                            mGzipOutputStream.write(headData, 0, size);
                            mGzipOutputStream.write(buff);
                            AppMethodBeat.o(25445);
                        }

                        @Override
                        public void contentData(byte[] contentData, int size) {
                            AppMethodBeat.i(25455);
                            mGzipOutputStream.write(contentData, 0, size);
                            AppMethodBeat.o(25455);
                        }
                    });
                }
            }
            // When no log data is read, the header and the info are written directly. The body
            // then starts the same way as in prepareOtherData.
            if (option == null || !((UploadOptionImpl) option).isUploadLogcat()) {
                mGzipOutputStream.write(XLog.getXLogHeader());
                mGzipOutputStream.write(buff);
            }
            // The trace is written after all the other parts, whichever branch ran above.
            if (trace != null) {
                mGzipOutputStream.write(trace);
            }
            AppMethodBeat.o(26764);
        }

    }

    /**
     * Returns a new map on each call, so a caller may change its copy without touching anyone
     * else's. The headers declare an octet-stream body with gzip content encoding, a keep-alive
     * connection, a UTF-8 charset and a JSON response.
     */
    public Map<String, String> getRequestHeaders(){
        return new HashMap<String, String>(){{
            AppMethodBeat.i(27170);
            put("Content-Type", HttpUtils.FileType.OCTET_STREAM.getValue());
            put("Connection", "Keep-Alive");
            put("Charset", "UTF-8");
            put("Content-Encoding", "gzip");
            put("Accept", "application/json");
            AppMethodBeat.o(27170);
        }};
    }
}
