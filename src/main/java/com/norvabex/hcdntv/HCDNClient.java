/*
 * Static entry point that starts and stops the native module, reports its versions, and creates or
 * deletes the P2PFile and ABSClient wrappers around native handles. The delete methods release the
 * native object first and then zero the wrapper's Java handle. After that, any method of the
 * wrapper that runs checkState fails.
 */
package com.norvabex.hcdntv;

import com.norlelor.apm.trace.core.AppMethodBeat;

public final class HCDNClient {

    public static void start() {
        AppMethodBeat.i(27603);
        HCDN.retry_startModule();
        AppMethodBeat.o(27603);
    }

    public static void stop() {
        AppMethodBeat.i(27608);
        HCDN.retry_stopModule();
        AppMethodBeat.o(27608);
    }

    public  static int getInterfaceVersion() {
        AppMethodBeat.i(27613);
        int version = HCDN.retry_getInterfaceVersion();
        AppMethodBeat.o(27613);
        return version;
    }

    public static P2PFile createP2PFile() {
        AppMethodBeat.i(27622);
        // The native handle is wrapped without a zero check, so a 0 handle makes each checked
        // method of the new P2PFile throw IllegalStateException.
        P2PFile builder = P2PFile.newP2PFile(HCDN.retry_createP2PFile());
        AppMethodBeat.o(27622);
        return builder;
    }

    public static int deleteP2PFile(P2PFile builder) {
        AppMethodBeat.i(27632);
        int ret = HCDN.retry_deleteP2PFile(builder.getHandle());
        builder.deleteP2PFile();
        AppMethodBeat.o(27632);
        return ret;
    }

    public static ABSClient createABSClient() {
        AppMethodBeat.i(27641);
        ABSClient client = ABSClient.newABSClient(HCDN.retry_createABSClient());
        AppMethodBeat.o(27641);
        return client;
    }

    public static int deleteABSClient(ABSClient client) {
        AppMethodBeat.i(27649);
        int ret = HCDN.retry_deleteABSClient(client.getHandle());
        client.deleteABSClient();
        AppMethodBeat.o(27649);
        return ret;
    }

    public static String getVersion() {
        AppMethodBeat.i(27661);
        String info = HCDN.retry_getVersion();
        AppMethodBeat.o(27661);
        return info;
    }
}
