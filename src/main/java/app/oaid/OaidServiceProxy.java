/*
 * Client-side Binder proxy for two calls to a remote OAID service. Each call obtains request and
 * reply Parcels and writes the service descriptor, then the callback as a strong binder. It then
 * transacts synchronously with code 2 or 3 and calls readException, so a failure the service wrote
 * is rethrown here. Both Parcels are recycled in finally. The remote field must be set before any
 * call, or the call throws NullPointerException and asBinder returns null.
 */
package app.oaid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import oaidclient.OaidCallbackBinder;

public final class OaidServiceProxy implements OaidService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final void requestTrackingLimit(OaidCallbackBinder callback) throws RemoteException {
        Parcel arg = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            // The token must match the descriptor the receiving side enforces, or its interface
            // check fails.
            arg.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
            // A null callback is written as a null binder, so the service receives no callback
            // object.
            arg.writeStrongBinder(callback == null ? null : callback);

            // Flag 0 makes this a blocking two-way call, so the reply is filled before
            // readException reads it.
            if (!remote.transact(2, arg, reply, 0)) {
                // transact 失败时仅读取 Stub 的静态字段。
                int defaultValue = OaidServiceStub.defaultTransaction;
            }

            // Rethrows an exception the service wrote into the reply; without this step, remote
            // failures would pass unnoticed.
            reply.readException();
        } finally {
            // Recycling returns both Parcels to the pool, so neither may be used after this point.
            reply.recycle();
            arg.recycle();
        }
    }

    public final void requestOaid(OaidCallbackBinder callback) throws RemoteException {
        Parcel arg = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            arg.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
            arg.writeStrongBinder(callback == null ? null : callback);

            // Same layout as requestTrackingLimit, differing only in transaction code 3.
            if (!remote.transact(3, arg, reply, 0)) {
                // transact 失败时仅读取 Stub 的静态字段。
                int defaultValue = OaidServiceStub.defaultTransaction;
            }

            reply.readException();
        } finally {
            reply.recycle();
            arg.recycle();
        }
    }
}
