/*
 * Interface over the XLog logger: setup and teardown, writing entries, plain and error snapshots,
 * reading back recent log content, and flushing.
 */
package app.logpush.xlog;

import com.norlelor.report.logs.XLogMode;
import com.norlelor.report.sdk.core.error.ErrorType;
import com.draviria.log.KiwiLogConfig;

public interface XlogApi {

    /**
     * 初始化Xlog
     *
     * @param config  KiwiLogConfig
     * @param apkTest 是否是测试环境
     * @param root    Xlog保存目录
     * @param slot    slot文件大小
     * @return 0:没有错误
     */
    int init(KiwiLogConfig config, boolean apkTest, String root, int slot, XLogMode mode);

    int snapshot(String marker, int capacity);

    String getLog(long size);

    void writeEntry(int level, int pid, int tid, String tag, String msg);

    void write(int pri, String tag, String msg);


    void snapError(ErrorType type, String tag);

    void accessForTest(String msg);

    void writeBytes(byte[] msg, int size);

    /**
     * XlogLogger checks this before several calls so they do nothing until a successful init.
     */
    boolean isInit();

    void release();

    void snapshotCrash(String tag, int capacity);

    void sync();
}
