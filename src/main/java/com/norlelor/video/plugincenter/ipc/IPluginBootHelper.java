/*
 * Defines a one-method Binder interface, startPlugin(IPCBean), together with a local Stub that
 * receives calls and a Proxy that sends them. Stub.asInterface turns a binder into the interface,
 * returning the local object when it lives in the same process and a Proxy otherwise. The proxy
 * writes the interface token, a presence flag and the bean into a parcel and sends
 * TRANSACTION_startPlugin. The stub checks the token, rebuilds the bean through IPCBean.CREATOR
 * and calls its own startPlugin. A process-wide default implementation can be set once and is used
 * when a transaction reports failure.
 */
package com.norlelor.video.plugincenter.ipc;

public interface IPluginBootHelper extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements com.norlelor.video.plugincenter.ipc.IPluginBootHelper {
        /**
         * Both sides must use the same descriptor: the proxy writes it as the interface token and
         * enforceInterface rejects a call carrying any other token.
         */
        private static final java.lang.String DESCRIPTOR = "com.norlelor.video.plugincenter.ipc.IPluginBootHelper";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Attaching lets queryLocalInterface return this object, so callers in the same
            // process skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.norlelor.video.plugincenter.ipc.IPluginBootHelper interface,
         * generating a proxy if needed.
         */
        public static com.norlelor.video.plugincenter.ipc.IPluginBootHelper asInterface(android.os.IBinder obj) {
            // A null binder gives a null interface rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.norlelor.video.plugincenter.ipc.IPluginBootHelper))) {
                return ((com.norlelor.video.plugincenter.ipc.IPluginBootHelper) iin);
            }
            return new com.norlelor.video.plugincenter.ipc.IPluginBootHelper.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the standard descriptor query so a remote side can learn which interface
                // this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startPlugin: {
                    data.enforceInterface(DESCRIPTOR);
                    com.norlelor.video.plugincenter.ipc.IPCBean _arg0;
                    // Reads the presence flag the proxy wrote: 1 means a bean follows, 0 means the
                    // caller passed null.
                    if ((0 != data.readInt())) {
                        _arg0 = com.norlelor.video.plugincenter.ipc.IPCBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.startPlugin(_arg0);
                    // Writing no exception lets the proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.norlelor.video.plugincenter.ipc.IPluginBootHelper {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void startPlugin(com.norlelor.video.plugincenter.ipc.IPCBean bean) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((bean != null)) {
                        _data.writeInt(1);
                        bean.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // When transact returns false and a default implementation is set, the call
                    // goes to that implementation instead and the reply is never read.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_startPlugin, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().startPlugin(bean);
                        return;
                    }
                    _reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // the transaction throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static com.norlelor.video.plugincenter.ipc.IPluginBootHelper sDefaultImpl;
        }

        /**
         * The first user transaction code; the stub's switch and the proxy's transact must use
         * this same value.
         */
        static final int TRANSACTION_startPlugin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public static boolean setDefaultImpl(com.norlelor.video.plugincenter.ipc.IPluginBootHelper impl) {
            // Only the first non-null implementation is kept; any later call returns false and
            // leaves it unchanged.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.norlelor.video.plugincenter.ipc.IPluginBootHelper getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    public void startPlugin(com.norlelor.video.plugincenter.ipc.IPCBean bean) throws android.os.RemoteException;

    /**
     * Default implementation for IPluginBootHelper.
     */
    public static class Default implements com.norlelor.video.plugincenter.ipc.IPluginBootHelper {
        /**
         * Does nothing; asBinder returns null.
         */
        @Override
        public void startPlugin(com.norlelor.video.plugincenter.ipc.IPCBean bean) {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
