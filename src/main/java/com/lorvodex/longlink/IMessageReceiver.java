/*
 * Passes a batch of down messages from one process to a receiver in another over Binder. A Proxy
 * packs the list into a Parcel and transacts with code 1. The Stub on the receiving side rebuilds
 * the list and hands it to onMessage, which a subclass implements. asInterface chooses a direct
 * call when the receiver lives in the caller's process.
 */
package com.lorvodex.longlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.lorvodex.longlink.message.DownMessage;

/**
 * Delivers the messages pushed down to a client across the service boundary.
 * Binder interface "com.lorvodex.longlink.IMessageReceiver"; transaction codes follow the method order (1..1).
 */
public interface IMessageReceiver extends IInterface {
    /**
     * Receives the whole batch in one call; the list may be null if the sender passed null.
     */
    void onMessage(java.util.List<DownMessage> messages) throws RemoteException;

    abstract class Stub extends Binder implements IMessageReceiver {
        private static final String DESCRIPTOR = "com.lorvodex.longlink.IMessageReceiver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object for a binder of this process, else a proxy that transacts. */
        public static IMessageReceiver asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMessageReceiver) return (IMessageReceiver) local;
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
                    // Rebuilds each element through DownMessage.CREATOR into a new ArrayList, in
                    // the order the Proxy wrote them; a null list written by writeTypedList reads
                    // back as null.
                    java.util.List<DownMessage> _messages = data.createTypedArrayList(DownMessage.CREATOR);
                    onMessage(_messages);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IMessageReceiver {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onMessage(java.util.List<DownMessage> messages) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the element count and then each element's fields, so
                    // createTypedArrayList on the receiving side can rebuild them.
                    _data.writeTypedList(messages);
                    // Flags 0 make delivery synchronous: this call returns only after onMessage
                    // has finished on the other side, or throws.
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
