/*
 * Loads the galanativeprocess library in the static initializer and exposes its native create
 * entry for starting a separate process. Any load failure clears the available flag, which callers
 * check before calling startProcess. Callers set the static package and service class names
 * beforehand.
 */
package com.norlelor.video.nativeprocess;

import android.content.Context;

import com.norlelor.video.module.utils.LogUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * native进程的启动类：加载galanativeprocess库，并通过native方法create创建进程
 */
abstract public class NativeProcess {
	private static final String TAG = "NativeProcess";
	private static boolean available = true;
    private int parentPid;
	private Context context;
	private static String serviceClassName = "";
	private static String packageName = "";

	/**
	 * @return true表示native库加载成功，false表示加载失败
	 */
	public static boolean isAvailable() {
    	return available;
    }
    
	public NativeProcess() {
		LogUtils.d(TAG, "mParentPid=" + parentPid + ", mContext=" + (context == null));
	}

	public static void setServiceClassName(String className) {
		serviceClassName = className;
	}

	public static void setPackageName(String name) {
		packageName = name;
	}
	
	public native static void create(Context context, Class<? extends NativeProcess> cls, String version);

	public static void startProcess(Context context, Class<? extends NativeProcess> cls, String version) {
		try {
			create(context, cls, version);
		}catch(UnsatisfiedLinkError err) {
			create(context, cls, version);
		}

	}

    static {
        try {
			LogUtils.d(TAG, "load the library enter");

            System.loadLibrary("galanativeprocess");
			LogUtils.d(TAG, "load the library finish");
        } catch (UnsatisfiedLinkError error) {

            available = false;
			LogUtils.d(TAG, "Fail to load the library for the daemon process UnsatisfiedLinkError = ", error);
			ThrowableExtension.printStackTrace(error);

        }catch(Throwable error) {

            available = false;
			LogUtils.d(TAG, "Fail to load the library for the daemon process Throwable = ", error);
			ThrowableExtension.printStackTrace(error);

        }
    }

}
