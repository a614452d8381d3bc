/*
 * Static entry points for ABS clients. createABSClient wraps a new native handle in an ABSClient;
 * a handle of 0 makes its later setParam and getParam calls throw. deleteABSClient frees the
 * native handle and then zeroes the wrapper, so the client must not be reused afterwards. The path
 * setters pass the native return code through.
 */
package com.norvabex.abs;

import com.norlelor.apm.trace.core.AppMethodBeat;

final public class ABSClientImpl {

	public static ABSClient createABSClient() {
		AppMethodBeat.i(27269);
		long absHandle = ABS.retry_createABSClient();
		ABSClient client = ABSClient.newABSClient(absHandle);
		AppMethodBeat.o(27269);
		return client;
	}

	public static int deleteABSClient(ABSClient absClient) {
		AppMethodBeat.i(27277);
		int ret = ABS.retry_deleteABSClient(absClient.getHandle());
		absClient.deleteABSClient();
		AppMethodBeat.o(27277);
		return ret;
	}

	public static int SetCurlPath(String path) {
		AppMethodBeat.i(27288);
		int ret = ABS.retry_SetCurlPath(path);
		AppMethodBeat.o(27288);
		return ret;
	}

	public static int SetQTPPath(String path) {
		AppMethodBeat.i(27293);
		int ret = ABS.retry_SetQTPPath(path);
		AppMethodBeat.o(27293);
		return ret;
	}
}
