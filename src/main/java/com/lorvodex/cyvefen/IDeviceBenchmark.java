/*
 * Defines a Binder interface for benchmark calls and the code that carries them between processes.
 * A client wraps an IBinder with Stub.asInterface: it gets the local object when the service lives
 * in the same process, and a Proxy otherwise. Each Proxy method writes the interface token, sends
 * a numbered transaction code and reads a status and a result from the reply. On the service side,
 * Stub.onTransact checks the token, dispatches on the same code to the concrete method and writes
 * the status and result back. A static fallback, set once, answers codes the remote side does not
 * handle.
 */
package com.lorvodex.cyvefen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// aidl定义
public interface IDeviceBenchmark extends IInterface {
    public static abstract class Stub extends Binder implements IDeviceBenchmark {
        /**
         * Every Proxy call writes this as the interface token, and enforceInterface in onTransact
         * checks it, so both ends must hold the same string. It is also the key that
         * attachInterface registers and queryLocalInterface looks up.
         */
        private static final String DESCRIPTOR = "com.lorvodex.cyvefen.IDeviceBenchmark";
        /**
         * Proxy and onTransact share these transaction codes. A call is routed only by its number,
         * so changing a value on one side alone breaks that method. Codes the Stub does not know
         * reach super.onTransact.
         */
        static final int TRANSACTION_runCpuBench = 1;
        static final int TRANSACTION_startGpuBench = 2;
        static final int TRANSACTION_cancelGpuBench = 3;
        static final int TRANSACTION_startMediaBench = 4;
        static final int TRANSACTION_cancelMediaBench = 5;
        static final int TRANSACTION_getGpuBenchResult = 6;
        static final int TRANSACTION_getMediaBenchResult = 7;


        public static class Proxy implements IDeviceBenchmark {
            /**
             * Process-wide fallback that every Proxy uses when transact returns false. It stays
             * null until setDefaultImpl stores one.
             */
            public static IDeviceBenchmark sDefaultImpl;
            /**
             * Remote handle that all calls go through; asBinder returns it so the proxy can be
             * unwrapped.
             */
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public float runCpuBench() throws RemoteException {
                // Parcels come from a pool and are returned in finally, so they are recycled even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote onTransact did not handle the code.
                    // Only then, and only when a default implementation is set, does the call go
                    // to that fallback. The condition is the inverse of the other methods' check
                    // but routes the same cases.
                    if (this.mRemote.transact(TRANSACTION_runCpuBench, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // readException must come before the result. It consumes the status
                        // written by writeNoException and rethrows any exception the service
                        // reported, matching the order in which onTransact writes them.
                        reply.readException();
                        float result = reply.readFloat();
                        return result;
                    }
                    return Stub.getDefaultImpl().runCpuBench();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public boolean startGpuBench() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The call is delegated only when the remote did not handle the code and a
                    // default exists. Otherwise the reply is read as usual.
                    if (!this.mRemote.transact(TRANSACTION_startGpuBench, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().startGpuBench();
                    }
                    reply.readException();
                    // The boolean travels as an int. Any nonzero value counts as true, matching
                    // writeInt(result ? 1 : 0) on the server side.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean cancelGpuBench() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_cancelGpuBench, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().cancelGpuBench();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean startMediaBench() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_startMediaBench, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().startMediaBench();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean cancelMediaBench() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_cancelMediaBench, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().cancelMediaBench();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getGpuBenchResult() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_getGpuBenchResult, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getGpuBenchResult();
                    }
                    reply.readException();
                    // readString can return null, which is how a result the service did not
                    // produce travels back.
                    String result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getMediaBenchResult() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_getMediaBenchResult, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getMediaBenchResult();
                    }
                    reply.readException();
                    String result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * A null binder gives null. queryLocalInterface returns the object attached under
         * DESCRIPTOR when the Stub lives in this process, so calls skip Parcels entirely. Any
         * other binder, or a local object of another type, is wrapped in a Proxy.
         */
        public static IDeviceBenchmark asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IDeviceBenchmark)) {
                return new Proxy(iBinder);
            }
            return (IDeviceBenchmark) localInterface;
        }

        public static IDeviceBenchmark getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Stores the fallback at most once. The first non-null impl is kept and the call returns
         * true. A null impl returns false and leaves the fallback unset. Any call after one is
         * stored throws, even a call with null.
         */
        public static boolean setDefaultImpl(IDeviceBenchmark impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        /**
         * A Stub is its own Binder, so the object handed across processes is the implementation
         * itself.
         */
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case TRANSACTION_runCpuBench: {
                    // enforceInterface rejects a call whose token does not match DESCRIPTOR before
                    // the method runs.
                    data.enforceInterface(descriptor);
                    float result = runCpuBench();
                    // The status goes first and the result second, which is the order the Proxy
                    // reads them.
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case TRANSACTION_startGpuBench: {
                    data.enforceInterface(descriptor);
                    boolean result = startGpuBench();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_cancelGpuBench: {
                    data.enforceInterface(descriptor);
                    boolean result = cancelGpuBench();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_startMediaBench: {
                    data.enforceInterface(descriptor);
                    boolean result = startMediaBench();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_cancelMediaBench: {
                    data.enforceInterface(descriptor);
                    boolean result = cancelMediaBench();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getGpuBenchResult: {
                    data.enforceInterface(descriptor);
                    String result = getGpuBenchResult();
                    reply.writeNoException();
                    // writeString accepts null, so a missing result reaches the caller as null.
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getMediaBenchResult: {
                    data.enforceInterface(descriptor);
                    String result = getMediaBenchResult();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                // It answers with the descriptor without checking a token, so any caller can ask
                // which interface this is.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Unknown codes go to Binder's own handling, which returns false for codes it
                    // does not know either. That false is what makes a Proxy switch to its
                    // fallback.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so that asInterface in the same process finds
            // it through queryLocalInterface.
            attachInterface(this, DESCRIPTOR);
        }
    }

    /**
     * Calls a client makes. Through a Proxy, each call blocks until the reply arrives and may
     * throw RemoteException when the remote side fails.
     */
    boolean cancelGpuBench() throws RemoteException;

    boolean cancelMediaBench() throws RemoteException;

    String getGpuBenchResult() throws RemoteException;

    String getMediaBenchResult() throws RemoteException;

    float runCpuBench() throws RemoteException;

    boolean startGpuBench() throws RemoteException;

    boolean startMediaBench() throws RemoteException;

    /**
     * Fallback that does nothing: booleans are false, strings are null, the CPU score is 0 and
     * asBinder is null. It can be passed to setDefaultImpl.
     */
    class Default implements IDeviceBenchmark {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public boolean cancelGpuBench() throws RemoteException {
            return false;
        }

        @Override
        public boolean cancelMediaBench() throws RemoteException {
            return false;
        }

        @Override
        public String getGpuBenchResult() throws RemoteException {
            return null;
        }

        @Override
        public String getMediaBenchResult() throws RemoteException {
            return null;
        }

        @Override
        public float runCpuBench() throws RemoteException {
            return 0.0f;
        }

        @Override
        public boolean startGpuBench() throws RemoteException {
            return false;
        }

        @Override
        public boolean startMediaBench() throws RemoteException {
            return false;
        }
    }
}
