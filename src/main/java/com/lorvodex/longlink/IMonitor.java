/*
 * Sends one monitor event across a Binder boundary: a name, three ints and a map of extra info.
 * The Proxy writes these fields in order and transacts with code 1. The Stub reads them back in
 * the same order and calls report on its subclass. asInterface returns the object itself when it
 * is local, so same-process reports skip the Parcel entirely.
 */
package com.lorvodex.longlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Carries the service's monitor events back to the main process.
 * Binder interface "com.lorvodex.longlink.IMonitor"; transaction codes follow the method order (1..1).
 */
public interface IMonitor extends IInterface {
    /**
     * The map is a raw type; its keys and values must be types Parcel can write with writeValue,
     * or writeMap throws a RuntimeException.
     */
    void report(String name, int code, int elapsed, int size, java.util.Map info) throws RemoteException;

    abstract class Stub extends Binder implements IMonitor {
        private static final String DESCRIPTOR = "com.lorvodex.longlink.IMonitor";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object for a binder of this process, else a proxy that transacts. */
        public static IMonitor asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMonitor) return (IMonitor) local;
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
                    String _name = data.readString();
                    // The three ints are read in the order code, elapsed, size; swapping any of
                    // them on one side only would silently mix up the values without any error.
                    int _code = data.readInt();
                    int _elapsed = data.readInt();
                    int _size = data.readInt();
                    // Reads the map into a new HashMap, using this class's loader to resolve any
                    // Parcelable or Serializable values inside it.
                    java.util.Map _info = data.readHashMap(getClass().getClassLoader());
                    report(_name, _code, _elapsed, _size, _info);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IMonitor {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void report(String name, int code, int elapsed, int size, java.util.Map info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeInt(code);
                    _data.writeInt(elapsed);
                    _data.writeInt(size);
                    // Writes the map last, matching readHashMap as the final read in onTransact.
                    _data.writeMap(info);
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
