/*
 * Lets one process fetch startup data from another over Binder: a JSON config string, login and
 * app info objects, a flag for whether the answering side is the main process, and a list of
 * addresses for a host. Stub is the serving side: onTransact unpacks each numbered transaction and
 * calls the abstract methods a subclass implements. Proxy is the calling side: it packs arguments
 * into a Parcel, transacts on the remote binder and reads the reply. asInterface picks between the
 * two, and both sides must write and read the same fields in the same order for each code.
 */
package com.lorvodex.longlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the service process asks the main process for: config (JSON), login and app info, hosts.
 * Binder interface "com.lorvodex.longlink.IInitInfo"; transaction codes follow the method order (1..5).
 */
public interface IInitInfo extends IInterface {
    /**
     * Returned as a plain string; a null result crosses the boundary as null.
     */
    String getConfig() throws RemoteException;

    /**
     * May return null; the Stub then writes only a 0 marker, and the Proxy returns null without
     * reading any LoginInfo fields.
     */
    LoginInfo getLoginInfo() throws RemoteException;

    AppInfo getAppInfo() throws RemoteException;

    boolean isMainProcess() throws RemoteException;

    /**
     * The host and the returned list both cross as nullable values; a null list comes back as
     * null, not as an empty list.
     */
    java.util.List<String> getAddress(String host) throws RemoteException;

    abstract class Stub extends Binder implements IInitInfo {
        /**
         * Each Proxy call writes this as the interface token, and enforceInterface checks it in
         * onTransact; both sides must use the exact same string or every call fails the check.
         */
        private static final String DESCRIPTOR = "com.lorvodex.longlink.IInitInfo";

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in asInterface
            // finds it when caller and implementation share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object for a binder of this process, else a proxy that transacts. */
        public static IInitInfo asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // In the same-process case calls go straight to the implementation, without any
            // Parcel.
            if (local instanceof IInitInfo) return (IInitInfo) local;
            // Any other binder, including one from another process, is wrapped so that each call
            // becomes a transact.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the standard interface query with the descriptor before any numbered code is
            // handled.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case 1: {
                    // Throws SecurityException if the caller's token is not this descriptor, so a
                    // parcel meant for another interface is rejected before any data is read.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getConfig();
                    // The no-exception header goes ahead of the result because the Proxy calls
                    // readException before it reads the value.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    LoginInfo _result = getLoginInfo();
                    reply.writeNoException();
                    // Writes a 1 marker and then the fields, or a lone 0 for null; getLoginInfo in
                    // the Proxy reads this exact layout with readInt.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    AppInfo _result = getAppInfo();
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isMainProcess();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false; the Proxy treats any
                    // nonzero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 5: {
                    data.enforceInterface(DESCRIPTOR);
                    // The host is the only argument in this interface and sits right after the
                    // token, where the Proxy wrote it.
                    String _host = data.readString();
                    java.util.List<String> _result = getAddress(_host);
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    return true;
                }
            }
            // Codes other than 1 to 5 fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IInitInfo {
            /**
             * Binder of the serving side; every call transacts on it.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getConfig() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a two-way call: the caller blocks until the other side has
                    // run getConfig and filled the reply.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception the serving side recorded in the reply; it must run
                    // before the result is read, because the exception header comes first.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public LoginInfo getLoginInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // Reads the 0/1 marker: with 1, LoginInfo.CREATOR rebuilds the object from the
                    // fields that follow; with 0, the result is null.
                    return (_reply.readInt() != 0 ? LoginInfo.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public AppInfo getAppInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0 ? AppInfo.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isMainProcess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.util.List<String> getAddress(String host) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(host);
                    remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    // Builds a new ArrayList from the reply; a list written as null reads back as
                    // null.
                    return _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
