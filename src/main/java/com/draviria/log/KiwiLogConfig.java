package com.draviria.log;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * @category KiwiLog的配置信息
 */

public class KiwiLogConfig {
    /**
     * 是否显示调试信息 true/false = 打印/不打印
     */
    public boolean debug;

    /**
     * 写入文件是否采用压缩 true/false = 压缩/不压缩
     */
    public boolean useCompress;
    /**
     * 单个文件的大小
     */
    public int singleFileSize;
    /**
     * 压缩模式下缓冲区的大小
     */
    public int blockSize;
    /**
     * 压缩模式下文件的总大小
     */
    public int totalFileSize;

    /**
     * 是否使用内存映射方式写日志
     * true/false=使用/不使用
     */
    public boolean useMmap;

    /**
     * 磁盘路径
     * <p>
     * 多文件压缩模式下设置
     */
    public String diskPath;

    /**
     * 临时文件名全路径
     * <p>
     * 不压缩及单文件压缩模式下设置
     */
    public String tempFile;

    /**
     * 是否打开写入logcat开关
     */
    public boolean writeLogToLogcat;

    /**
     * 压缩级别
     * 默认-1
     */
    public byte compressLevel;

    /**
     * 写入文件缓存大小
     * 默认：1M
     */
    public int cacheMaxSize;

    /**
     * Only KiwiLogConfigBuilder creates configs. These defaults apply to every field a create
     * method leaves untouched.
     */
    private KiwiLogConfig() {
        AppMethodBeat.i(19627);
        debug = false;
        useCompress = false;
        // 1024 * 1024 = 1,048,576 bytes. blockSize below is 1024 * 100 = 102,400 bytes.
        singleFileSize = 1024 * 1024;
        blockSize = 1024 * 100;
        totalFileSize = 5345280;
        useMmap = false;
        diskPath = "";
        tempFile = "";
        writeLogToLogcat = false;
        compressLevel = -1;
        // Must follow the singleFileSize assignment, because it copies the value at this point
        // (1,048,576). A later change to singleFileSize does not carry over.
        cacheMaxSize = singleFileSize;
        AppMethodBeat.o(19627);
    }

    /**
     * @param: size 文件大小
     * @param: savePath 存放文件路径
     * @category 不压缩模式下创建KiwiLogConfigBuilder
     */
    public static KiwiLogConfigBuilder createNoCompress(int size, String savePath) {
        AppMethodBeat.i(19640);
        KiwiLogConfigBuilder kiwiLogConfigBuilder = new KiwiLogConfigBuilder();
        kiwiLogConfigBuilder.noCompress(size, savePath);
        AppMethodBeat.o(19640);
        return kiwiLogConfigBuilder;
    }

    /**
     * @param: singleFileSize 单个文件大小
     * @param: savePath 压缩文件全路径
     * @param: blockSize 缓冲区的大小
     * @param: compressLevel 压缩等级
     * @param: cacheMaxSize 日志缓存最大值
     * @category 单文件压缩模式下创建KiwiLogConfigBuilder
     */
    public static KiwiLogConfigBuilder createSingleCompress(int singleFileSize, String savePath, int blockSize, byte compressLevel, int cacheMaxSize) {
        AppMethodBeat.i(19658);
        KiwiLogConfigBuilder builder = new KiwiLogConfigBuilder();
        builder.singleCompress(singleFileSize, savePath, blockSize, compressLevel, cacheMaxSize);
        AppMethodBeat.o(19658);
        return builder;
    }

    /**
     * @param: diskPath 压缩文件目录
     * @param: blockSize 缓冲区大小
     * @param: singleFileSize 单个文件大小
     * @param: totalFileSize 压缩文件的总大小
     * @param: compressLevel 压缩等级
     * @param: cacheMaxSize 日志缓存最大值
     * @category 多文件压缩模式下创建KiwiLogConfigBuilder
     */
    public static KiwiLogConfigBuilder createMultiCompress(String diskPath, int blockSize, int singleFileSize, int totalFileSize, byte compressLevel, int cacheMaxSize) {
        AppMethodBeat.i(19671);
        KiwiLogConfigBuilder kiwiLogConfigBuilder = new KiwiLogConfigBuilder();
        kiwiLogConfigBuilder.multiCompress(diskPath, blockSize, singleFileSize, totalFileSize, compressLevel, cacheMaxSize);
        AppMethodBeat.o(19671);
        return kiwiLogConfigBuilder;
    }

    /**
     * Created only through the three create methods. Each fixes the compression mode before the
     * optional setters run.
     */
    public static class KiwiLogConfigBuilder {

        public final KiwiLogConfig logConfig;

        private KiwiLogConfigBuilder() {
            AppMethodBeat.i(15642);
            logConfig = new KiwiLogConfig();
            AppMethodBeat.o(15642);
        }

        /**
         * 设置不压缩，所有参数都是必传参数
         *
         * @param: fileSize 文件的大小
         * @param: savePath 文件全路径
         */
        private void noCompress(int fileSize, String savePath) {
            // blockSize, compressLevel, cacheMaxSize and totalFileSize keep the constructor
            // defaults. cacheMaxSize stays 1,048,576 even when fileSize differs.
            logConfig.useCompress = false;
            logConfig.singleFileSize = fileSize;
            logConfig.tempFile = savePath;
        }

        /**
         * 设置使用单压缩日志文件模式
         *
         * @param: singleFileSize 单个文件的大小
         * @param: sBlockSize 缓冲区大小
         * @param: savePath 压缩文件全路径
         * @param: compressLevel 压缩等级
         * @param: cacheMaxSize 日志缓存最大值
         */
        private void singleCompress(int singleFileSize, String savePath, int sBlockSize, byte compressLevel, int cacheMaxSize) {
            // Single-file mode writes to tempFile and leaves diskPath empty. totalFileSize is
            // forced to 0 here.
            logConfig.useCompress = true;
            logConfig.singleFileSize = singleFileSize;
            logConfig.tempFile = savePath;
            logConfig.blockSize = sBlockSize;
            logConfig.compressLevel = compressLevel;
            logConfig.cacheMaxSize = cacheMaxSize;
            logConfig.totalFileSize = 0;
        }

        /**
         * 设置使用多压缩日志文件模式
         *
         * @param: diskPath 保存压缩文件磁盘路径
         * @param: sBlockSize 缓冲区大小
         * @param: singleFileSize 单个文件的大小
         * @param: totalFileSize 压缩文件的总大小
         * @param: compressLevel 压缩等级
         * @param: cacheMaxSize 日志缓存最大值
         */
        private void multiCompress(String diskPath, int sBlockSize, int singleFileSize, int totalFileSize, byte compressLevel, int cacheMaxSize) {
            // Multi-file mode uses diskPath, and tempFile stays empty. Fields not set here keep
            // the constructor defaults.
            logConfig.useCompress = true;
            logConfig.diskPath = diskPath;
            logConfig.blockSize = sBlockSize;
            logConfig.singleFileSize = singleFileSize;
            logConfig.totalFileSize = totalFileSize;
            logConfig.compressLevel = compressLevel;
            logConfig.cacheMaxSize = cacheMaxSize;
        }

        /**
         * 封装具体的构造参数
         */
        public KiwiLogConfig build() {
            // Returns the builder's own object, not a copy. Calling debug or useMmap after build
            // still changes the config already handed out.
            return logConfig;
        }

        /**
         * 设置是否显示调试信息
         *
         * @param enable true/false = 打印/不打印
         */
        public KiwiLogConfigBuilder debug(boolean enable) {
            logConfig.debug = enable;
            return this;
        }

        /**
         * 设置使用内存映射方式写
         *
         * @param enable true/false = 使用/不使用
         */
        public KiwiLogConfigBuilder useMmap(boolean enable) {
            logConfig.useMmap = enable;
            return this;
        }

        /**
         * 设置加密，当前不做任何处理
         *
         * @param key 加密KEY
         */
        public KiwiLogConfigBuilder encrypt(String key) {
            return this;
        }
    }

}
