/*
 * Client side of the binder interface: send marshals a Bundle and sends it to mRemote with
 * transaction code 1.
 */
package mcs.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class McsSdkServiceProxy implements McsSdkService {
    public IBinder mRemote;

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    public final void send(Bundle bundle) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.mcs.aidl.IMcsSdkService");
            // Writes 1 as a non-null marker ahead of the bundle; a null bundle throws at
            // writeToParcel.
            _data.writeInt(1);
            bundle.writeToParcel(_data, 0);
            boolean _status = this.mRemote.transact(1, _data, _reply, 0);
            if (!_status) {
                int fallbackMarker = McsSdkServiceStub.FALLBACK_MARKER;
            }
            // Rethrows any exception that the remote side wrote into the reply; finally recycles
            // both parcels either way.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
