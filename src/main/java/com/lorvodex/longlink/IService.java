/*
 * Defines the calls by which one process drives the long-link service in another over Binder.
 * These cover setup with callbacks, foreground state, start and stop per bizId, five kinds of
 * outgoing message each with an ICallback, monitor replacement, a server address change, and ping
 * and connect requests. The Proxy packs each call's arguments into a Parcel under a numbered code,
 * and the Stub's onTransact unpacks them in the same order and calls the abstract method a
 * subclass implements. Interface arguments travel as binders and are wrapped back with each type's
 * asInterface, so the service can call back into objects living in the caller's process. Every
 * call is two-way and blocks the caller until the service method returns.
 */
package com.lorvodex.longlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.lorvodex.longlink.message.UpMessage;
import com.lorvodex.longlink.message.LoginMessage;
import com.lorvodex.longlink.message.LogoutMessage;
import com.lorvodex.longlink.message.TagMessage;
import com.lorvodex.longlink.message.JoinOrLeaveMessage;
import com.lorvodex.longlink.client.IClientInfoProvider;

/**
 * The long-link service (in its own process) as the main process drives it.
 * Binder interface "com.lorvodex.longlink.IService"; transaction codes follow the method order (1..13).
 */
public interface IService extends IInterface {
    /**
     * Hands over four binders at once; any of them may be null, because the Proxy writes a null
     * binder for a null argument and asInterface turns it back into null.
     */
    void init(int pid, IInitInfo initInfo, ITunnelStatusListener listener, IMonitor monitor, IBinder clientDeathListener) throws RemoteException;

    /**
     * The flag crosses as an int, 1 for true and 0 for false.
     */
    void appStatusChange(boolean isForeground) throws RemoteException;

    /**
     * The pid is written after the four binders, as the last field.
     */
    void start(String bizId, IMessageReceiver receiver, IRoomStatusListener listener, IClientInfoProvider provider, ICallback authCallback, int pid) throws RemoteException;

    /**
     * Takes the same bizId and pid pair as start.
     */
    void stop(String bizId, int pid) throws RemoteException;

    /**
     * Message and callback are both nullable; a null message crosses as a lone 0 marker.
     */
    void sendMessage(UpMessage message, ICallback callback) throws RemoteException;

    void sendLoginMessage(LoginMessage message, ICallback callback) throws RemoteException;

    void sendTagMessage(TagMessage message, ICallback callback) throws RemoteException;

    void sendJoinOrLeaveMessage(JoinOrLeaveMessage message, ICallback callback) throws RemoteException;

    void sendLogoutMessage(LogoutMessage message, ICallback callback) throws RemoteException;

    /**
     * Replaces the monitor with a new binder; passing null sends a null binder.
     */
    void setMonitor(IMonitor monitor) throws RemoteException;

    /**
     * The ips list crosses through writeStringList and createStringArrayList, so a null list
     * arrives as null and an empty one as empty.
     */
    void changeServerAddress(int mode, String tunnelName, String host, int port, java.util.List<String> ips, String serviceTag) throws RemoteException;

    /**
     * Only the bizId string is sent.
     */
    void manualPingPong(String bizId) throws RemoteException;

    void makeSureConnected(String bizId) throws RemoteException;

    abstract class Stub extends Binder implements IService {
        /**
         * Each Proxy call writes this token and enforceInterface checks it; changing it on one
         * side only makes every call fail.
         */
        private static final String DESCRIPTOR = "com.lorvodex.longlink.IService";

        public Stub() {
            // Registers this object so that asInterface in the same process returns it directly
            // instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object for a binder of this process, else a proxy that transacts. */
        public static IService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // In the same process the service methods run directly on the caller's thread, with no
            // Parcel involved.
            if (local instanceof IService) return (IService) local;
            // Other binders get a Proxy that turns each call into a transact.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the standard descriptor query before the numbered codes are dispatched.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case 1: {
                    // Rejects, with SecurityException, a parcel whose token is not this
                    // descriptor, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _pid = data.readInt();
                    // The binders are read in the order the Proxy's init wrote them: init info,
                    // tunnel status listener, monitor, then the raw death-listener binder.
                    IInitInfo _initInfo = IInitInfo.Stub.asInterface(data.readStrongBinder());
                    ITunnelStatusListener _listener = ITunnelStatusListener.Stub.asInterface(data.readStrongBinder());
                    IMonitor _monitor = IMonitor.Stub.asInterface(data.readStrongBinder());
                    // Kept as a plain IBinder with no asInterface wrapping, so the implementation
                    // receives the binder exactly as it was sent.
                    IBinder _clientDeathListener = data.readStrongBinder();
                    init(_pid, _initInfo, _listener, _monitor, _clientDeathListener);
                    // Written after init returns, so the caller's readException only reports
                    // success once the whole setup has run.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int is read as true; the Proxy writes 1 or 0.
                    boolean _isForeground = (data.readInt() != 0);
                    appStatusChange(_isForeground);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    String _bizId = data.readString();
                    // Four binders follow the bizId in fixed order, and the pid comes after them;
                    // reading the pid earlier would shift every field.
                    IMessageReceiver _receiver = IMessageReceiver.Stub.asInterface(data.readStrongBinder());
                    IRoomStatusListener _listener = IRoomStatusListener.Stub.asInterface(data.readStrongBinder());
                    IClientInfoProvider _provider = IClientInfoProvider.Stub.asInterface(data.readStrongBinder());
                    ICallback _authCallback = ICallback.Stub.asInterface(data.readStrongBinder());
                    int _pid = data.readInt();
                    start(_bizId, _receiver, _listener, _provider, _authCallback, _pid);
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    String _bizId = data.readString();
                    int _pid = data.readInt();
                    stop(_bizId, _pid);
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 marker means a null message, and no fields are read; otherwise
                    // UpMessage.CREATOR consumes exactly the fields writeToParcel wrote, and the
                    // callback binder is read only after them.
                    UpMessage _message = (data.readInt() != 0 ? UpMessage.CREATOR.createFromParcel(data) : null);
                    ICallback _callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    sendMessage(_message, _callback);
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same marker-then-fields layout as code 5, rebuilt with LoginMessage.CREATOR.
                    LoginMessage _message = (data.readInt() != 0 ? LoginMessage.CREATOR.createFromParcel(data) : null);
                    ICallback _callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    sendLoginMessage(_message, _callback);
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout again, rebuilt with TagMessage.CREATOR.
                    TagMessage _message = (data.readInt() != 0 ? TagMessage.CREATOR.createFromParcel(data) : null);
                    ICallback _callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    sendTagMessage(_message, _callback);
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout again, rebuilt with JoinOrLeaveMessage.CREATOR.
                    JoinOrLeaveMessage _message = (data.readInt() != 0 ? JoinOrLeaveMessage.CREATOR.createFromParcel(data) : null);
                    ICallback _callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    sendJoinOrLeaveMessage(_message, _callback);
                    reply.writeNoException();
                    return true;
                }
                case 9: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout again, rebuilt with LogoutMessage.CREATOR.
                    LogoutMessage _message = (data.readInt() != 0 ? LogoutMessage.CREATOR.createFromParcel(data) : null);
                    ICallback _callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    sendLogoutMessage(_message, _callback);
                    reply.writeNoException();
                    return true;
                }
                case 10: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder yields a null monitor here, which setMonitor receives as it
                    // is.
                    IMonitor _monitor = IMonitor.Stub.asInterface(data.readStrongBinder());
                    setMonitor(_monitor);
                    reply.writeNoException();
                    return true;
                }
                case 11: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads mode, tunnel name, host, port, ips and service tag in that order, the
                    // same order changeServerAddress in the Proxy writes them.
                    int _mode = data.readInt();
                    String _tunnelName = data.readString();
                    String _host = data.readString();
                    int _port = data.readInt();
                    // A list written as null by writeStringList reads back as null here.
                    java.util.List<String> _ips = data.createStringArrayList();
                    String _serviceTag = data.readString();
                    changeServerAddress(_mode, _tunnelName, _host, _port, _ips, _serviceTag);
                    reply.writeNoException();
                    return true;
                }
                case 12: {
                    data.enforceInterface(DESCRIPTOR);
                    // Codes 12 and 13 carry only a bizId string.
                    String _bizId = data.readString();
                    manualPingPong(_bizId);
                    reply.writeNoException();
                    return true;
                }
                case 13: {
                    data.enforceInterface(DESCRIPTOR);
                    String _bizId = data.readString();
                    makeSureConnected(_bizId);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes outside 1 to 13 fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IService {
            /**
             * Binder of the service side; all thirteen calls transact on it.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder itself, so passing this proxy on to another call sends
                // the same binder, not a new object.
                return remote;
            }

            @Override
            public void init(int pid, IInitInfo initInfo, ITunnelStatusListener listener, IMonitor monitor, IBinder clientDeathListener) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, so they are
                // returned even when transact throws RemoteException.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pid);
                    // The asBinder of a local Stub is the Stub itself, so the service receives a
                    // binder that calls back into this process.
                    _data.writeStrongBinder(initInfo != null ? initInfo.asBinder() : null);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeStrongBinder(monitor != null ? monitor.asBinder() : null);
                    // Written as given, with no asBinder step; null is allowed.
                    _data.writeStrongBinder(clientDeathListener);
                    // Flags 0: the caller blocks until init has finished on the service side.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the service side recorded in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void appStatusChange(boolean isForeground) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // True becomes 1 and false becomes 0, matching the nonzero test in onTransact.
                    _data.writeInt(isForeground ? 1 : 0);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void start(String bizId, IMessageReceiver receiver, IRoomStatusListener listener, IClientInfoProvider provider, ICallback authCallback, int pid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The write order here fixes the read order in case 3: bizId, receiver, room
                    // listener, provider, auth callback, pid.
                    _data.writeString(bizId);
                    _data.writeStrongBinder(receiver != null ? receiver.asBinder() : null);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeStrongBinder(provider != null ? provider.asBinder() : null);
                    _data.writeStrongBinder(authCallback != null ? authCallback.asBinder() : null);
                    _data.writeInt(pid);
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stop(String bizId, int pid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(bizId);
                    // bizId goes before pid, mirroring case 4.
                    _data.writeInt(pid);
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendMessage(UpMessage message, ICallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Example: a non-null message writes 1 and then its fields; null writes just
                    // 0, and the service side then skips straight to the callback binder.
                    if (message != null) { _data.writeInt(1); message.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    // The callback goes after the message fields, so if writeToParcel wrote fewer
                    // fields than CREATOR reads, the callback binder would be read from the wrong
                    // slot.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendLoginMessage(LoginMessage message, ICallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (message != null) { _data.writeInt(1); message.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 6 routes this to sendLoginMessage rather than sendMessage; codes 5 to 9
                    // share one layout and differ only in the code and the message type.
                    remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendTagMessage(TagMessage message, ICallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (message != null) { _data.writeInt(1); message.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 7 routes this to sendTagMessage on the service side.
                    remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendJoinOrLeaveMessage(JoinOrLeaveMessage message, ICallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (message != null) { _data.writeInt(1); message.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 8 routes this to sendJoinOrLeaveMessage on the service side.
                    remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendLogoutMessage(LogoutMessage message, ICallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (message != null) { _data.writeInt(1); message.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 9 routes this to sendLogoutMessage on the service side.
                    remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMonitor(IMonitor monitor) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null monitor is sent as a null binder; this method does no check of its
                    // own.
                    _data.writeStrongBinder(monitor != null ? monitor.asBinder() : null);
                    remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void changeServerAddress(int mode, String tunnelName, String host, int port, java.util.List<String> ips, String serviceTag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    _data.writeString(tunnelName);
                    _data.writeString(host);
                    _data.writeInt(port);
                    // Writes the count and then each string, or -1 for a null list, which
                    // createStringArrayList reads back as null.
                    _data.writeStringList(ips);
                    _data.writeString(serviceTag);
                    remote.transact(11, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void manualPingPong(String bizId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the bizId is sent; the call returns when manualPingPong on the service
                    // side has returned.
                    _data.writeString(bizId);
                    remote.transact(12, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void makeSureConnected(String bizId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(bizId);
                    // Same single-string layout as manualPingPong, under code 13.
                    remote.transact(13, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
