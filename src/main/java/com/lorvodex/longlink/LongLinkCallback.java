/*
 * Carries send results across a binder. A caller holding an IBinder uses asInterface, which
 * returns the local stub when it lives in the same process and otherwise a CallbackProxy. The
 * proxy writes arguments into a Parcel and calls transact; on the receiving side,
 * CallbackStub.onTransact reads them back in the same order and calls onSuccess or onFailed. Proxy
 * and stub share the descriptor string as the interface token.
 */
package com.lorvodex.longlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorvodex.longlink.message.Result;

/**
 * Binder interface "com.lorvodex.longlink.ICallback". Code 1 is onSuccess and code 2 is onFailed;
 * proxy and stub must keep these codes and the parcel field order in step.
 */
public interface LongLinkCallback extends IInterface {

    public static abstract class CallbackStub extends Binder implements LongLinkCallback {
        public static final int DEFAULT_CODE = 0;

        /**
         * Proxy side: each call blocks until the remote onTransact returns, since transact is
         * called with flags 0, and readException rethrows any exception the remote side wrote into
         * the reply.
         */
        public static final class CallbackProxy implements LongLinkCallback {
            public final IBinder remote;

            public CallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final void onFailed(int errorCode, String msg) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even if transact
                // throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorvodex.longlink.ICallback");
                    // Written as an int and then a string, the same order in which onTransact
                    // reads them with readInt and readString.
                    data.writeInt(errorCode);
                    data.writeString(msg);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onSuccess(Result response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorvodex.longlink.ICallback");
                    // A leading int marks presence: 1 followed by the Result, or 0 alone for null.
                    // onTransact reads the int and only calls createFromParcel when it is
                    // non-zero.
                    if (response != null) {
                        data.writeInt(1);
                        response.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }

        public CallbackStub() {
            attachInterface(this, "com.lorvodex.longlink.ICallback");
        }

        /**
         * Null in gives null out, and a local match avoids parceling entirely.
         */
        public static LongLinkCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface("com.lorvodex.longlink.ICallback");
            if (queryLocalInterface != null && (queryLocalInterface instanceof LongLinkCallback)) {
                return (LongLinkCallback) queryLocalInterface;
            }
            return new CallbackProxy(obj);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    // interface descriptor query
                    if (code != INTERFACE_TRANSACTION) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString("com.lorvodex.longlink.ICallback");
                    return true;
                }
                // Rejects the call if the token written by the proxy does not match this
                // descriptor.
                data.enforceInterface("com.lorvodex.longlink.ICallback");
                onFailed(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            data.enforceInterface("com.lorvodex.longlink.ICallback");
            onSuccess(data.readInt() != 0 ? Result.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        }
    }

    void onFailed(int errorCode, String msg) throws RemoteException;

    void onSuccess(Result result) throws RemoteException;
}
