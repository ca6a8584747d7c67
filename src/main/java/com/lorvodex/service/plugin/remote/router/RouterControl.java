/*
 * Wraps a bound service's IBinder and makes two synchronous Binder calls on it, each sending one
 * Parcelable behind an interface token and reading back an int status. routerCallback uses
 * transaction code 3 with the RouterCallbackBinder token, routerInOtherProcess code 1 with the
 * RouterProxyBinder token. isSuccess treats 0 as success; any thrown error is logged and reported
 * as 1.
 */
package com.lorvodex.service.plugin.remote.router;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class RouterControl {
    private final IBinder mRemote;
    public RouterControl(IBinder remote) {
        mRemote = remote;
    }

    public int routerCallback(Parcelable parcelable)
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        final int result;
        try {
            data.writeInterfaceToken(RouterCallbackBinder.DESCRIPTOR);
            data.writeParcelable(parcelable, 0);

            mRemote.transact(3, data, reply, 0);
            result = reply.readInt();
        } catch (Throwable e) {
            Log.e("aaa", String.valueOf(e.getMessage()));
            return 1;
        } finally {
            // The finally block recycles both parcels even on the early return from the catch.
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    public int routerInOtherProcess(Parcelable parcelable)
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        final int result;
        try {
            data.writeInterfaceToken(RouterProxyBinder.DESCRIPTOR);
            data.writeParcelable(parcelable, 0);

            mRemote.transact(1, data, reply, 0);
            result = reply.readInt();
        } catch (Throwable e) {
            Log.e("aaa", String.valueOf(e.getMessage()));
            return 1;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    public boolean isSuccess(int remoteRouterSuccessFlag)
    {
        return remoteRouterSuccessFlag == 0;
    }

}
