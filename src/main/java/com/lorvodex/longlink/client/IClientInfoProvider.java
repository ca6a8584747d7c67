/*
 * Defines a Binder IPC contract with a single call that returns a ClientInfo parcelable, or null.
 * Stub is the receiving side: onTransact checks the interface token, calls getClientInfo, then
 * writes a no-exception marker, a presence flag and the parcel. Proxy is the calling side: it
 * writes the token, sends code 1 and reads the reply back in the same order. asInterface hands
 * back the local object when the binder lives in this process, and otherwise wraps it in a Proxy.
 */
package com.lorvodex.longlink.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IClientInfoProvider extends IInterface {
    ClientInfo getClientInfo() throws RemoteException;

    static abstract class Stub extends Binder implements IClientInfoProvider {
        private static final String DESCRIPTOR = "com.lorvodex.longlink.client.IClientInfoProvider";
        static final int TRANSACTION_getClientInfo = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IClientInfoProvider asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iinterface = binder.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface finds the stub only in the process that created it, so
            // same-process callers skip parceling entirely.
            if (iinterface != null && iinterface instanceof IClientInfoProvider)
                return (IClientInfoProvider) iinterface;
            return new Proxy(binder);
        }

        public static IClientInfoProvider getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(IClientInfoProvider impl) {
            // The throw happens only once a non-null implementation is stored; passing null leaves
            // the field unset and returns false.
            if (Proxy.sDefaultImpl != null) throw new IllegalStateException("setDefaultImpl() called twice");
            if (impl != null) { Proxy.sDefaultImpl = impl; return true; }
            return false;
        }

        @Override
        public IBinder asBinder() { return this; }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_getClientInfo) {
                // INTERFACE_TRANSACTION answers descriptor queries; every other unknown code goes
                // to Binder's default handling.
                if (code == INTERFACE_TRANSACTION) { reply.writeString(DESCRIPTOR); return true; }
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface throws SecurityException if the caller's token differs from
            // DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            ClientInfo _res = getClientInfo();
            reply.writeNoException();
            // The 1/0 flag comes before the parcel so the proxy's readInt can tell null from a
            // value; the parcel's field order must match ClientInfo.CREATOR.
            if (_res != null) { reply.writeInt(1); _res.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); }
            else reply.writeInt(0);
            return true;
        }

        public static class Proxy implements IClientInfoProvider {
            public static IClientInfoProvider sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) { mRemote = remote; }

            @Override
            public IBinder asBinder() { return mRemote; }

            @Override
            public ClientInfo getClientInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lorvodex.longlink.client.IClientInfoProvider");
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only if a default is set, is the call served locally.
                    if (!mRemote.transact(TRANSACTION_getClientInfo, _data, _reply, 0) && getDefaultImpl() != null)
                        return getDefaultImpl().getClientInfo();
                    // Rethrows any exception the remote side wrote, before the result is read.
                    _reply.readException();
                    return _reply.readInt() != 0 ? ClientInfo.CREATOR.createFromParcel(_reply) : null;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            public String getInterfaceDescriptor() { return DESCRIPTOR; }
        }
    }

    /**
     * A no-op implementation: it returns null for both methods and carries no binder.
     */
    class Default implements IClientInfoProvider {
        @Override public ClientInfo getClientInfo() throws RemoteException { return null; }
        @Override public IBinder asBinder() { return null; }
    }
}
