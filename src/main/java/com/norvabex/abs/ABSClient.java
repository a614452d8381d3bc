/*
 * Wraps one native ABS client handle and at most one native callback handle. start creates a
 * callback handle and starts the client with it; stop stops the client and frees that handle;
 * setParam and getParam write and read named string parameters. The client handle is only cleared
 * here. ABSClientImpl frees it natively and then calls deleteABSClient, after which stop with a
 * live callback, setParam and getParam throw IllegalStateException from checkState.
 */
package com.norvabex.abs;

import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class ABSClient {
	private volatile long m_absHandle;// off heap.not release automatically.must
										// delete manually.
	private volatile long m_callBackHandle = 0;// off heap. not release
												// automatically.must
												// delete manually.
	private Callback m_callback;

	static ABSClient newABSClient(long absHandle) {
		AppMethodBeat.i(27210);
		ABSClient client = new ABSClient(absHandle);
		AppMethodBeat.o(27210);
		return client;
	}

	private ABSClient(long absHandle) {
		m_absHandle = 0;
		m_callBackHandle = 0;
		m_callback = null;
		m_absHandle = absHandle;
	}

	protected void deleteABSClient() {
		m_absHandle = 0;
	}

	protected long getHandle() {
		return m_absHandle;
	}

	public boolean start(Callback callback) {
		AppMethodBeat.i(27229);
		if (callback == null) {
			IllegalArgumentException e = new IllegalArgumentException("callback == null");
			AppMethodBeat.o(27229);
			throw e;
		}

		// A previous callback is stopped and freed first, so the old handle is not lost when the
		// field is overwritten.
		if (0 != m_callBackHandle) {
			stop();
		}
		m_callback = callback;
		m_callBackHandle = ABS.retry_createCallback();

		if (0 == m_callBackHandle) {
			Log.e("abs_jar", "start(), createCallback failed");
			AppMethodBeat.o(27229);
			return false;
		}

		// A native return of 0 means success; any other code gives false.
		boolean result = (0 == ABS.retry_absStart(m_absHandle, m_callBackHandle, m_callback)) ? true : false;
		AppMethodBeat.o(27229);
		return result;
	}

	public boolean stop() {
		AppMethodBeat.i(27236);
		if (0 != m_callBackHandle) {
			checkState();
			// The callback handle is freed and cleared even when absStop reports failure, so the
			// next start creates a fresh one.
			int result = ABS.retry_absStop(m_absHandle, m_callBackHandle);
			ABS.retry_deleteCallback(m_callBackHandle);
			m_callBackHandle = 0;
			m_callback = null;

			boolean stopped = (0 == result) ? true : false;
			AppMethodBeat.o(27236);
			return stopped;
		}
		AppMethodBeat.o(27236);
		return true;
	}

	public boolean setParam(String key, String value) {
		AppMethodBeat.i(27243);
		if (key == null) {
			IllegalArgumentException e = new IllegalArgumentException("key == null");
			AppMethodBeat.o(27243);
			throw e;
		}

		// A null value is sent as an empty string, so setParam(k, null) and setParam(k, "") have
		// the same effect.
		if (value == null) {
			value = "";
		}

		checkState();
		boolean result = ABS.retry_absSetParam(m_absHandle, key, value);
		AppMethodBeat.o(27243);
		return result;
	}

	public String getParam(String key) {
		AppMethodBeat.i(27248);
		if (key == null) {
			IllegalArgumentException e = new IllegalArgumentException("key == null");
			AppMethodBeat.o(27248);
			throw e;
		}

		checkState();
		byte[] bytes = ABS.retry_absGetParam(m_absHandle, key);
		String result = (bytes == null) ? null : new String(bytes);
		AppMethodBeat.o(27248);
		return result;
	}

	private boolean checkState() {
		AppMethodBeat.i(27257);
		if (m_absHandle == 0) {
			IllegalStateException e = new IllegalStateException("m_absHandle==0");
			AppMethodBeat.o(27257);
			throw e;
		}

		AppMethodBeat.o(27257);
		return true;
	}
}
