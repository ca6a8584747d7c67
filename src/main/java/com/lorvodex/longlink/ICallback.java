/*
 * Binder plumbing for the result callback. A caller in another process holds a Proxy, which writes
 * the arguments into a Parcel and transacts code 1 or 2. The receiving side's Stub.onTransact
 * reads them back in the same order and calls the abstract onSuccess or onFailed. Callers get an
 * ICallback from asInterface, which skips the Proxy when the binder lives in the same process.
 */
package com.lorvodex.longlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.lorvodex.longlink.message.Result;

/**
 * How one request through the link service ended (the service process calls back into the client's).
 * Binder interface "com.lorvodex.longlink.ICallback"; transaction codes follow the method order (1..2).
 */
public interface ICallback extends IInterface {
    void onSuccess(Result result) throws RemoteException;

    void onFailed(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements ICallback {
        private static final String DESCRIPTOR = "com.lorvodex.longlink.ICallback";

        public Stub() {
            // Registering the descriptor is what lets queryLocalInterface return this object to
            // callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object for a binder of this process, else a proxy that transacts. */
        public static ICallback asInterface(IBinder binder) {
            // A null binder gives null.
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICallback) return (ICallback) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query is answered before any method code.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case 1: {
                    // Throws a SecurityException if the sender wrote a different interface token.
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int 1 means a Result follows and 0 means null, matching the
                    // Proxy's write.
                    Result _result = (data.readInt() != 0 ? Result.CREATOR.createFromParcel(data) : null);
                    onSuccess(_result);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    int _code = data.readInt();
                    String _msg = data.readString();
                    onFailed(_code, _msg);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements ICallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSuccess(Result result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (result != null) { _data.writeInt(1); result.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    // Flags 0 make this a blocking two-way call that waits for the reply.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the other side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Recycled in finally, so both parcels return to the pool even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFailed(int code, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written in the order case 2 reads them: the code, then the message.
                    _data.writeInt(code);
                    _data.writeString(msg);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
