/*
 * Declares the native entry points of the P2P and ABS library and pairs most of them with a retry_
 * wrapper that the other classes in this package call instead. Each wrapper makes the native call
 * once and, if that throws UnsatisfiedLinkError, makes the identical call a second time, letting a
 * second error propagate. retry_startModule and retry_stopModule call straight through with no
 * retry. Handles are opaque longs returned by createP2PFile, createABSClient and createCallback;
 * callers treat a 0 callback handle as failure and a 0 file or ABS handle as released. The
 * wrappers have no access modifier, so only code in this package can call them.
 */
package com.norvabex.hcdntv;

/**
 * Holds only static members and no instance state.
 */
public final class HCDN {
    static native void returnImmediately(long handle);
    static native boolean setVidInfo(long handle, String vidInfo);
    static native boolean seek(long handle, long pos, int mode);
    static native boolean setParam(long handle, String name, String value);
    /**
     * P2PFile.open treats a 0 result as success; the Callback object is passed alongside its
     * native callback handle.
     */
    static native int open(long p2pHandle, String URL, String infoStr, long callBackHandle, Callback callback);
    /**
     * P2PFile.read passes its caller's buffer, offset and length through and returns the int
     * result unchanged.
     */
    static native int read(long p2pHandle, byte[] pBuf, int offset, int maxLen, long flag, long startOffset);
    static native void sleep(long handle, int type);
    static native void wakeup(long handle);
    static native boolean resume(long handle);
    static native long getBufferLength(long handle, long pos);
    static native boolean pause(long handle);
    static native long getSize(long handle);
    static native int getSpeed(long handle, int type);
    static native int getTaskID(long handle);
    static native String getVersion();
    static native int close(long p2pHandle, long callBackHandle);
    /**
     * The three create calls return handles that the Java wrappers store; only createCallback's
     * result is checked for 0 by its callers.
     */
    static native long createP2PFile();
    static native void deleteCallback(long handle);
    static native int deleteP2PFile(long handle);
    static native long createCallback();
    static native long createABSClient();
    static native int deleteABSClient(long handle);
    /**
     * ABSClient reads a 0 result from absStart and absStop as success.
     */
    static native int absStart(long absHandle, long absClientCallBackHandle, Callback callback);
    static native int absStop(long absHandle, long absStopCallBackHandle);
    static native boolean absSetParam(long handle, String name, String value);
    static native int getInterfaceVersion();
	/**
	 * Both getParam variants return raw bytes. ABSClient decodes them with the default charset,
	 * while P2PFile decodes with UTF-8 and treats null or empty as failure.
	 */
	static native byte[] absGetParam(long absHandle, String name);
	static native byte[] getParam(long handle, String name);
	static native void startModule();
	static native void stopModule();

    /**
     * The pattern used by every retry wrapper below except the two module calls: one attempt, then
     * one identical attempt if the first throws UnsatisfiedLinkError, with no delay between them
     * and no third try.
     */
    static byte[] retry_absGetParam(long absHandle, String name) {
    	try {
    		return absGetParam(absHandle, name);
    	} catch (java.lang.UnsatisfiedLinkError e) {
            return absGetParam(absHandle, name);
    	}
    }
	static boolean retry_absSetParam(long absHandle, String name, String value) {
		try {
			return  absSetParam(absHandle, name, value);
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  absSetParam(absHandle, name, value);

		}
	}
	static int retry_absStart(long absHandle, long absClientCallBackHandle, Callback callback) {
		try {
			return  absStart(absHandle, absClientCallBackHandle, callback);
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  absStart(absHandle, absClientCallBackHandle, callback);

		}
	}
	static int retry_absStop(long absHandle, long absStopCallBackHandle) {
		try {
			return  absStop(absHandle, absStopCallBackHandle);
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  absStop(absHandle, absStopCallBackHandle);

		}
	}
	static int retry_close(long p2pHandle, long callBackHandle) {
		try {
			return  close(p2pHandle, callBackHandle);
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  close(p2pHandle, callBackHandle);

		}
	}
	static long retry_createABSClient() {
		try {
			return  createABSClient();
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  createABSClient();

		}
	}
	static long retry_createCallback() {
		try {
			return  createCallback();
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  createCallback();

		}
	}
	static long retry_createP2PFile() {
		try {
			return  createP2PFile();
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  createP2PFile();

		}
	}
	static int retry_deleteABSClient(long handle) {
		try {
			return  deleteABSClient(handle);
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  deleteABSClient(handle);

		}
	}
	/**
	 * Void wrappers follow the same pattern, and an error from the second attempt escapes to the
	 * caller.
	 */
	static void retry_deleteCallback(long handle) {
		try {
			deleteCallback(handle);
		} catch (java.lang.UnsatisfiedLinkError e) {
			deleteCallback(handle);

		}
	}
	static int retry_deleteP2PFile(long handle) {
		try {
			return  deleteP2PFile(handle);
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  deleteP2PFile(handle);

		}
	}
	static long retry_getBufferLength(long handle, long pos) {
		try {
			return  getBufferLength(handle, pos);
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  getBufferLength(handle, pos);

		}
	}
	static int retry_getInterfaceVersion() {
		try {
			return  getInterfaceVersion();
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  getInterfaceVersion();

		}
	}
	static byte[] retry_getParam(long handle, String name) {
		try {
			return  getParam(handle, name);
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  getParam(handle, name);

		}
	}
	static long retry_getSize(long handle) {
		try {
			return  getSize(handle);
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  getSize(handle);

		}
	}
	static int retry_getSpeed(long handle, int type) {
		try {
			return  getSpeed(handle, type);
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  getSpeed(handle, type);

		}
	}
	static int retry_getTaskID(long handle) {
		try {
			return  getTaskID(handle);
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  getTaskID(handle);

		}
	}
	static String retry_getVersion() {
		try {
			return  getVersion();
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  getVersion();

		}
	}
	static int retry_open(long p2pHandle, String URL, String infoStr, long callBackHandle, Callback callback) {
		try {
			return  open(p2pHandle, URL, infoStr, callBackHandle, callback);
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  open(p2pHandle, URL, infoStr, callBackHandle, callback);

		}
	}
	static boolean retry_pause(long handle) {
		try {
			return  pause(handle);
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  pause(handle);

		}
	}
	/**
	 * The fifth and sixth arguments fill the native flag and startOffset parameters in that order.
	 */
	static int retry_read(long p2pHandle, byte[] ptr, int offset, int maxlen, long flag, long startOffset) {
		try {
			return  read(p2pHandle, ptr, offset, maxlen, flag, startOffset);
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  read(p2pHandle, ptr, offset, maxlen, flag, startOffset);

		}
	}
	static boolean retry_resume(long handle) {
		try {
			return  resume(handle);
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  resume(handle);

		}
	}
	static void retry_returnImmediately(long handle) {
		try {
			returnImmediately(handle);
		} catch (java.lang.UnsatisfiedLinkError e) {
			returnImmediately(handle);

		}
	}
	static boolean retry_seek(long handle, long pos, int mode) {
		try {
			return  seek(handle, pos, mode);
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  seek(handle, pos, mode);

		}
	}
	static boolean retry_setParam(long handle, String name, String value) {
		try {
			return  setParam(handle, name, value);
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  setParam(handle, name, value);

		}
	}
	static boolean retry_setVidInfo(long handle, String vidInfo) {
		try {
			return  setVidInfo(handle, vidInfo);
		} catch (java.lang.UnsatisfiedLinkError e) {
			return  setVidInfo(handle, vidInfo);

		}
	}
	static void retry_sleep(long handle, int type) {
		try {
			sleep(handle, type);
		} catch (java.lang.UnsatisfiedLinkError e) {
			sleep(handle, type);

		}
	}
	/**
	 * There is no try/catch here, so an UnsatisfiedLinkError on the first attempt passes through
	 * HCDNClient.start to its caller.
	 */
	static void retry_startModule() {
		startModule();
	}
	static void retry_stopModule() {
		stopModule();
	}
	static void retry_wakeup(long handle) {
		try {
			wakeup(handle);
		} catch (java.lang.UnsatisfiedLinkError e) {
			wakeup(handle);
		}
	}

}
