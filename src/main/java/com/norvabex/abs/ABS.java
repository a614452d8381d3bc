/*
 * Declares the JNI entry points of the native ABS library and a retry_ wrapper for each one. A
 * wrapper calls the native method and, if that throws UnsatisfiedLinkError, calls it once more; an
 * error on the second try goes on to the caller. The native side returns raw long handles for
 * clients and callbacks, and nothing here frees them. Each createABSClient needs a matching
 * deleteABSClient and each createCallback a matching deleteCallback, which ABSClient and
 * ABSClientImpl arrange.
 */
package com.norvabex.abs;

public final class ABS {
	static native int SetCurlPath(String path);

	static native int SetQTPPath(String path);

	static native long createABSClient();

	static native int deleteABSClient(long absHandle);

	static native boolean absSetParam(long absHandle, String key, String value);

	/**
	 * absGetParam returns raw bytes, which ABSClient.getParam decodes into a String, or into null
	 * when the result is null.
	 */
	static native byte[] absGetParam(long absHandle, String key);

	static native long createCallback();

	static native void deleteCallback(long callBackHandle);

	/**
	 * absStart receives both the native callback handle and the Java Callback object.
	 */
	static native int absStart(long absHandle, long callBackHandle, Callback callBack);

	static native int absStop(long absHandle, long callBackHandle);

	static int retry_SetCurlPath(String path) {
		try {
			return SetCurlPath(path);
		} catch (UnsatisfiedLinkError e) {
			return SetCurlPath(path);
		}
	}

	static int retry_SetQTPPath(String path) {
		try {
			return SetQTPPath(path);
		} catch (UnsatisfiedLinkError e) {
			return SetQTPPath(path);
		}
	}

	static long retry_createABSClient() {
		try {
			return createABSClient();
		} catch (UnsatisfiedLinkError e) {
			return createABSClient();
		}
	}

	static int retry_deleteABSClient(long absHandle) {
		try {
			return deleteABSClient(absHandle);
		} catch (UnsatisfiedLinkError e) {
			return deleteABSClient(absHandle);
		}
	}

	static boolean retry_absSetParam(long absHandle, String key, String value) {
		try {
			return absSetParam(absHandle, key, value);
		} catch (UnsatisfiedLinkError e) {
			return absSetParam(absHandle, key, value);
		}
	}

	static byte[] retry_absGetParam(long absHandle, String key) {
		try {
			return absGetParam(absHandle, key);
		} catch (UnsatisfiedLinkError e) {
			return absGetParam(absHandle, key);
		}
	}

	static long retry_createCallback() {
		try {
			return createCallback();
		} catch (UnsatisfiedLinkError e) {
			return createCallback();
		}
	}

	static void retry_deleteCallback(long callBackHandle) {
		try {
			deleteCallback(callBackHandle);
		} catch (UnsatisfiedLinkError e) {
			deleteCallback(callBackHandle);
		}
	}

	static int retry_absStart(long absHandle, long callBackHandle, Callback callBack) {
		try {
			return absStart(absHandle, callBackHandle, callBack);
		} catch (UnsatisfiedLinkError e) {
			return absStart(absHandle, callBackHandle, callBack);
		}
	}

	static int retry_absStop(long absHandle, long callBackHandle) {
		try {
			return absStop(absHandle, callBackHandle);
		} catch (UnsatisfiedLinkError e) {
			return absStop(absHandle, callBackHandle);
		}
	}
}
