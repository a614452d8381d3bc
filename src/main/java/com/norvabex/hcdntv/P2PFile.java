/*
 * Java-side wrapper for one native P2P file handle. open attaches a URL, optional task info and a
 * Callback; read, seek and the other calls forward to the native handle; close detaches the
 * callback. As in ABSClient, a non-zero m_callBackHandle marks an open session and a zero
 * m_p2pHandle marks a deleted wrapper, after which every method that runs checkState throws
 * IllegalStateException.
 */
package com.norvabex.hcdntv;

import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.nio.charset.Charset;

public class P2PFile {
	/**
	 * Mode flags for the native seek call; seek passes JR_COMMON.
	 */
	private static final int JR_COMMON = 16;
	private static final int JR_JUMP_HEADER = 4;
	private static final int JR_HISTORY = 2;
	private static final int JR_DRAG = 1;
	private static final int JR_CHANGE_RATE = 8;
	private static final int JR_PRE_ANALYZE_MASK = 0x80000000;

	private volatile long m_p2pHandle = 0;
	private volatile long m_callBackHandle = 0;
	private Callback m_callback = null;

	private P2PFile(long p2pHandle) {
		m_p2pHandle = p2pHandle;
	}

	static P2PFile newP2PFile(long p2pHandle) {
		AppMethodBeat.i(27702);
		P2PFile builder = new P2PFile(p2pHandle);
		AppMethodBeat.o(27702);
		return builder;
	}

	/**
	 * Clears the session fields without calling the native close, so a later close returns true
	 * and does nothing. HCDNClient.deleteP2PFile calls this after the native delete.
	 */
	protected void deleteP2PFile() {
		m_p2pHandle = 0;
        m_callBackHandle = 0;
        m_callback = null;
	}

	protected long getHandle() {
		return m_p2pHandle;
	}

	public boolean open(String URL, TaskInfo info, Callback callback) {
		AppMethodBeat.i(27741);
		if (URL == null) {
			// A null URL is sent to the library as an empty string rather than rejected.
			URL = "";
		}
		if (callback == null) {
			IllegalArgumentException exception =  new IllegalArgumentException("callback == null");
			AppMethodBeat.o(27741);
			throw exception;
		}

		// Reopening first closes the current session, so only one native callback handle is held
		// at a time.
		if (0 != m_callBackHandle) {
			close();
		}
		m_callback = callback;
		m_callBackHandle = HCDN.retry_createCallback();
		if (0 == m_callBackHandle) {
			Log.e("hcdn_jar", "open(), createCallback failed");
			AppMethodBeat.o(27741);
			return false;
		}
		// Without TaskInfo the library gets an empty info string; otherwise it gets the JSON from
		// getJsonString.
		String infoStr = "";
		if (info != null) {
			infoStr = info.getJsonString();
		}
		// checkState runs after the callback handle is created, so on a deleted wrapper this
		// throws while m_callBackHandle stays non-zero.
		checkState();
		int ret = HCDN.retry_open(m_p2pHandle, URL, infoStr, m_callBackHandle, m_callback);
		if (ret == 0) {
			AppMethodBeat.o(27741);
			return true;
		} else {
			AppMethodBeat.o(27741);
			return false;
		}
	}

	public boolean close() {
		AppMethodBeat.i(27755);
		// A wrapper that was never opened, or was already closed, returns true without touching
		// the library.
		if (0 != m_callBackHandle) {
			checkState();
			int ret = HCDN.retry_close(m_p2pHandle, m_callBackHandle);
			// The callback handle is released even when the native close returns non-zero, so a
			// failed close still ends the session.
			HCDN.retry_deleteCallback(m_callBackHandle);
			m_callBackHandle = 0;
			m_callback = null;
			if (ret != 0) {
				AppMethodBeat.o(27755);
				return false;
			} else {
				AppMethodBeat.o(27755);
				return true;
			}
		}
		AppMethodBeat.o(27755);
		return true;
	}

	public int getTaskID() {
		AppMethodBeat.i(27764);
		checkState();
		int ret = HCDN.retry_getTaskID(m_p2pHandle);
		AppMethodBeat.o(27764);
		return ret;
	}

	public long getSize() {
		AppMethodBeat.i(27774);
		checkState();
		long ret = HCDN.retry_getSize(m_p2pHandle);
		AppMethodBeat.o(27774);
		return ret;
	}

	public int read(byte[] pBuf, long startOffsetOfFile, long reserved) {
		AppMethodBeat.i(27789);
		int offset = 0;
		// Uses the whole buffer from index 0; a null pBuf throws NullPointerException here, before
		// checkState runs.
		int maxLen = pBuf.length;
		int ret = read(pBuf, offset, maxLen, startOffsetOfFile, reserved);
		AppMethodBeat.o(27789);
		return ret;
	}

	public int read(byte[] pBuf, int offset, int maxLen, long startOffsetOfFile, long reserved) {
		AppMethodBeat.i(27802);
		checkState();
		// startOffsetOfFile and reserved fill the native call's last two arguments, in that order.
		int ret = HCDN.retry_read(m_p2pHandle, pBuf, offset, maxLen, startOffsetOfFile, reserved);
		AppMethodBeat.o(27802);
		return ret;
	}

	public boolean seek(long startOffset) {
		AppMethodBeat.i(27813);
		checkState();
		boolean ret =  HCDN.retry_seek(m_p2pHandle, startOffset, JR_COMMON);
		AppMethodBeat.o(27813);
		return ret;
	}

	public boolean setParam(String name, String value) {
		AppMethodBeat.i(27826);
		if (name == null) {
			IllegalArgumentException exception = new IllegalArgumentException("key == null");
			AppMethodBeat.o(27826);
			throw exception;
		}
		if (value == null) {
			value = "";
		}
		checkState();
		boolean ret = HCDN.retry_setParam(m_p2pHandle, name, value);
		AppMethodBeat.o(27826);
		return ret;
	}

	public String getParam(String name) {
		AppMethodBeat.i(27838);
		if (name == null) {
			IllegalArgumentException exception = new IllegalArgumentException("key == null");
			AppMethodBeat.o(27838);
			throw exception;
		}
		checkState();
		byte[] stringBytes = HCDN.retry_getParam(m_p2pHandle, name);
		// A null or zero-length result is logged and returned as an empty string, so callers
		// cannot tell an empty value from a failed lookup.
		if (stringBytes != null && stringBytes.length > 0) {
			String result = new String(stringBytes, Charset.forName("UTF-8"));
			AppMethodBeat.o(27838);
			return result;
		}
		else {
			Log.e("hcdn_jar", "getParam failed, key=" + name);
			AppMethodBeat.o(27838);
			return "";
		}
	}

	public void sleep() {
		AppMethodBeat.i(27843);
		checkState();
		// Always passes 0 as the native sleep type.
		HCDN.retry_sleep(m_p2pHandle, 0);
		AppMethodBeat.o(27843);
	}

	public void wakeup() {
		AppMethodBeat.i(27847);
		checkState();
		HCDN.retry_wakeup(m_p2pHandle);
		AppMethodBeat.o(27847);
	}

	public int getSpeed(int type) {
		AppMethodBeat.i(27852);
		checkState();
		int ret = HCDN.retry_getSpeed(m_p2pHandle, type);
		AppMethodBeat.o(27852);
		return ret;
	}

	public long getBufferlength(long startOffsetOfFile) {
		AppMethodBeat.i(27864);
		checkState();
		long ret =  HCDN.retry_getBufferLength(m_p2pHandle, startOffsetOfFile);
		AppMethodBeat.o(27864);
		return ret;
	}

	public boolean pause() {
		AppMethodBeat.i(27878);
		checkState();
		boolean ret =  HCDN.retry_pause(m_p2pHandle);
		AppMethodBeat.o(27878);
		return ret;
	}

	public boolean resume() {
		AppMethodBeat.i(27891);
		checkState();
		boolean ret  =  HCDN.retry_resume(m_p2pHandle);
		AppMethodBeat.o(27891);
		return ret;
	}

	public void returnImmediately()  {
		AppMethodBeat.i(27905);
		checkState();
		HCDN.retry_returnImmediately(m_p2pHandle);
		AppMethodBeat.o(27905);
	}

	public boolean setVidInfo(String vidInfo)  {
		AppMethodBeat.i(27918);
		if (vidInfo == null) {
			IllegalArgumentException exception = new IllegalArgumentException("info == null");
			AppMethodBeat.o(27918);
			throw exception;
		}
		checkState();
		boolean ret =  HCDN.retry_setVidInfo(m_p2pHandle, vidInfo);
		AppMethodBeat.o(27918);
		return ret;
	}

	private boolean checkState() {
		AppMethodBeat.i(27930);
		if (m_p2pHandle == 0) {
			IllegalStateException e = new IllegalStateException("m_p2pHandle==0");
			AppMethodBeat.o(27930);
			throw e;
		}
		AppMethodBeat.o(27930);
		return true;
	}
}
