/*
 * Carries a single room status change from one process to a listener in another over Binder. The
 * Proxy writes a null marker and the message's fields, then transacts with code 1. The Stub reads
 * the marker, rebuilds the message and calls onRoomStatusChange on its subclass. asInterface
 * returns a direct reference when the listener is in the same process.
 */
package com.lorvodex.longlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.lorvodex.longlink.message.RoomStatusMessage;

/**
 * Delivers room status changes to a client across the service boundary.
 * Binder interface "com.lorvodex.longlink.IRoomStatusListener"; transaction codes follow the method order (1..1).
 */
public interface IRoomStatusListener extends IInterface {
    /**
     * The message may be null; it then crosses as a lone 0 and arrives as null.
     */
    void onRoomStatusChange(RoomStatusMessage message) throws RemoteException;

    abstract class Stub extends Binder implements IRoomStatusListener {
        private static final String DESCRIPTOR = "com.lorvodex.longlink.IRoomStatusListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object for a binder of this process, else a proxy that transacts. */
        public static IRoomStatusListener asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRoomStatusListener) return (IRoomStatusListener) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 marker means null, and no fields are read; otherwise
                    // RoomStatusMessage.CREATOR reads exactly the fields that writeToParcel wrote.
                    RoomStatusMessage _message = (data.readInt() != 0 ? RoomStatusMessage.CREATOR.createFromParcel(data) : null);
                    onRoomStatusChange(_message);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IRoomStatusListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onRoomStatusChange(RoomStatusMessage message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The 1/0 prefix lets the other side tell null apart; the 0 passed to
                    // writeToParcel means no special write flags.
                    if (message != null) { _data.writeInt(1); message.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    // Two-way transact: the sender waits until onRoomStatusChange returns on the
                    // receiving side.
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
