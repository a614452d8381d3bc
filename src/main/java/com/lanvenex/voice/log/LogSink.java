package com.lanvenex.voice.log;

/**
 * 日志接收
 *
 */
public interface LogSink {
	/**
	 * 打印debug日志
	 */
	void logDebug(String tag, String msg);

	/**
	 * 打印error日志
	 */
	void logError(String tag, String msg);
}
