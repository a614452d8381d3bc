/*
 * A binder contract for a plugin process, written in the AIDL stub-and-proxy shape. The plugin
 * process subclasses Stub. Its onTransact checks each call's interface token, runs the method and
 * writes a no-exception marker plus any result. Other processes pass the IBinder to asInterface
 * and get a Proxy, which writes the same token and arguments, transacts, and reads the reply in
 * the same order. Both sides must agree on DESCRIPTOR and the transaction codes.
 */
package com.norlelor.video.plugincenter.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of a plugin process's IPC service: whether a plugin is running there, and
 * quitting the process.
 */
public interface AidlPlugService extends IInterface {

    boolean isPluginRunning(String packageName) throws RemoteException;

    void exit() throws RemoteException;

    abstract class Stub extends Binder implements AidlPlugService {
        private static final String DESCRIPTOR = "com.norlelor.video.plugincenter.ipc.AidlPlugService";
        /**
         * The codes follow FIRST_CALL_TRANSACTION in declaration order; renumbering them breaks
         * callers that use the other numbering.
         */
        static final int TRANSACTION_isPluginRunning = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_exit = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this stub, so callers in
            // the same process skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /** The stub itself for a caller in the same process, a proxy otherwise. */
        public static AidlPlugService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AidlPlugService) {
                return (AidlPlugService) iin;
            }
            // With no local match, calls are parceled and sent through the binder.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the descriptor query a client uses to check which interface the
                    // binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isPluginRunning: {
                    // enforceInterface rejects a call whose token does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    boolean running = isPluginRunning(data.readString());
                    reply.writeNoException();
                    // The boolean travels as 1 or 0, and the proxy reads any nonzero value as
                    // true.
                    reply.writeInt(running ? 1 : 0);
                    return true;
                }
                case TRANSACTION_exit:
                    data.enforceInterface(DESCRIPTOR);
                    exit();
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AidlPlugService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isPluginRunning(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    mRemote.transact(TRANSACTION_isPluginRunning, data, reply, 0);
                    // readException rethrows an exception the remote side wrote, before any result
                    // is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void exit() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous, so the caller waits until the remote exit
                    // handler has replied.
                    mRemote.transact(TRANSACTION_exit, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
