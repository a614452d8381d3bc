/*
 * Java-side wrapper around a native handle obtained from HCDNClient.createABSClient. start
 * registers a Callback by creating a native callback handle and passing both to the native start
 * call, stop tears that registration down, and setParam and getParam pass key/value pairs straight
 * through. A non-zero m_callBackHandle marks a running session. Once HCDNClient.deleteABSClient
 * zeroes m_absHandle, checkState makes stop, setParam and getParam throw IllegalStateException.
 */
package com.norvabex.hcdntv;

import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class ABSClient {
	private volatile long m_absHandle = 0;
	/**
	 * Zero means no session is running; start and stop both decide what to do from this value.
	 */
	private volatile long m_callBackHandle = 0;
	private Callback m_callback = null;
	private ABSClient(long absHandle) {
		m_absHandle = absHandle;
	}
	static ABSClient newABSClient(long absHandle) {
		AppMethodBeat.i(27319);
		ABSClient builder = new ABSClient(absHandle);
		AppMethodBeat.o(27319);
		return builder;
	}
	protected void deleteABSClient() {
		m_absHandle = 0;
	}
	protected long getHandle() {
		return m_absHandle;
	}

	public boolean start(Callback callback) {
		AppMethodBeat.i(27338);
		if (callback == null) {
			IllegalArgumentException exception = new IllegalArgumentException("callback == null");
			AppMethodBeat.o(27338);
			throw exception;
		}
		// Calling start twice first stops the previous session, so only one native callback handle
		// is held at a time.
		if (0 != m_callBackHandle) {
			stop();
		}
		m_callback = callback;
		m_callBackHandle = HCDN.retry_createCallback();
		// On this failure m_callback stays set but m_callBackHandle is 0, so a later stop does
		// nothing.
		if (0 == m_callBackHandle) {
			Log.e("hcdn_jar", "start(), createCallback failed");
			AppMethodBeat.o(27338);
			return false;
		}
		int ret = HCDN.retry_absStart(m_absHandle, m_callBackHandle, m_callback);
		// The native start reports success as 0; any other code gives false.
		if (ret == 0) {
			AppMethodBeat.o(27338);
			return true;
		}
		AppMethodBeat.o(27338);
		return false;
	}

	public boolean stop() {
		AppMethodBeat.i(27342);
		if (0 != m_callBackHandle) {
			checkState();
			int ret = HCDN.retry_absStop(m_absHandle, m_callBackHandle);
			HCDN.retry_deleteCallback(m_callBackHandle);
			m_callBackHandle = 0;
			m_callback = null;
			if (ret != 0) {
				AppMethodBeat.o(27342);
				return false;
			} else {
				AppMethodBeat.o(27342);
				return true;
			}
		}
		AppMethodBeat.o(27342);
		return true;
	}

	public boolean setParam(String name, String value) {
		AppMethodBeat.i(27350);
		if (name == null) {
			IllegalArgumentException exception = new IllegalArgumentException("key == null");
			AppMethodBeat.o(27350);
			throw exception;
		}
		if (value == null) {
			value = "";
		}
		checkState();
		boolean result = HCDN.retry_absSetParam(m_absHandle, name, value);
		AppMethodBeat.o(27350);
		return result;
	}

	public String getParam(String name) {
		AppMethodBeat.i(27355);
		if (name == null) {
			IllegalArgumentException exception = new IllegalArgumentException("key == null");
			AppMethodBeat.o(27355);
			throw exception;
		}
		checkState();
		byte[] bytes = HCDN.retry_absGetParam(m_absHandle, name);
		// Decodes with the platform default charset, and a null native result is returned as null
		// rather than an empty string.
		String result = (bytes == null) ? null : new String(bytes);
		AppMethodBeat.o(27355);
		return result;
	}

	private boolean checkState() {
		AppMethodBeat.i(27363);
		if (m_absHandle == 0) {
			IllegalStateException e = new IllegalStateException("m_absHandle==0");
			AppMethodBeat.o(27363);
			throw e;
		}
		AppMethodBeat.o(27363);
		return true;
	}
}
