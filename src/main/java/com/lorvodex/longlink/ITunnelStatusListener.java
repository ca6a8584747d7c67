/*
 * Binder interface that carries tunnel status events between processes: connection and login
 * status per key, kick-out payloads, network detection results and server time per key. Stub is
 * the receiving side: onTransact checks the interface token, reads arguments in the order Proxy
 * wrote them, calls the matching abstract method and writes an empty reply. Proxy is the sending
 * side: each method writes the token and arguments into pooled Parcels and makes a two-way
 * transaction. It then rethrows any exception recorded in the reply. When transact returns false
 * and a process-wide default implementation has been set, that default receives the call instead.
 */
package com.lorvodex.longlink;

import android.os.RemoteException;

/** Remote Interface 
  */
public interface ITunnelStatusListener extends android.os.IInterface
{
  /** Default implementation for ITunnelStatusListener. */
  public static class Default implements ITunnelStatusListener
  {
    /**
     * Every method of Default has an empty body, so a subclass can override only the events it
     * cares about. A Default can also be passed to setDefaultImpl as a do-nothing fallback.
     */
    @Override public void onConnectionStatusChange(String key, int status) throws RemoteException
    {
    }
    @Override public void onLoginStatusChange(String key, int status) throws RemoteException
    {
    }
    @Override public void onKickOut(String json) throws RemoteException
    {
    }
    @Override public void onNetworkDetectResult(boolean available) throws RemoteException
    {
    }
    @Override public void onServerTimeChange(String key, long time) throws RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // A Default instance has no Binder of its own, so asBinder yields null.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements ITunnelStatusListener
  {
    private static final java.lang.String DESCRIPTOR = "com.lorvodex.longlink.ITunnelStatusListener";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface find it.
      // Callers in the same process then get the stub directly, without going through a Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.lorvodex.longlink.ITunnelStatusListener interface,
     * generating a proxy if needed.
     */
    public static ITunnelStatusListener asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A local Binder answers with the stub itself. For a Binder from another process this is
      // null, and the code falls through to wrap it in a Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof ITunnelStatusListener))) {
        return ((ITunnelStatusListener)iin);
      }
      return new ITunnelStatusListener.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    public static ITunnelStatusListener getDefaultImpl() {
      return ITunnelStatusListener.Stub.Proxy.sDefaultImpl;
    }
    /**
     * Throws IllegalStateException once any default is stored, even when the new argument is null.
     * A null argument on the first call stores nothing and returns false.
     */
    public static boolean setDefaultImpl(ITunnelStatusListener impl) {
      if (ITunnelStatusListener.Stub.Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null) {
        ITunnelStatusListener.Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // INTERFACE_TRANSACTION is the framework's query for the descriptor. It is answered
        // without enforceInterface, because the caller does not write the token for it.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onConnectionStatusChange:
        {
          // enforceInterface rejects a parcel whose leading token is not DESCRIPTOR, which pairs
          // with writeInterfaceToken in Proxy. The reads below must follow the exact order of the
          // writes there.
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          this.onConnectionStatusChange(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onLoginStatusChange:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          this.onLoginStatusChange(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onKickOut:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.onKickOut(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onNetworkDetectResult:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          // Booleans travel as ints, and any nonzero value reads as true, which matches the 1 or 0
          // written by Proxy.
          _arg0 = (0!=data.readInt());
          this.onNetworkDetectResult(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onServerTimeChange:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          long _arg1;
          _arg1 = data.readLong();
          this.onServerTimeChange(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Codes not listed here go to Binder.onTransact, which handles the framework's own
          // transactions and returns false for the rest.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    public static class Proxy implements ITunnelStatusListener
    {
      /**
       * The Binder that every transaction is sent through. asBinder returns it, so a Proxy can be
       * passed on to another process.
       */
      private android.os.IBinder mRemote;
      public Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onConnectionStatusChange(java.lang.String json, int status) throws android.os.RemoteException
      {
        // Both Parcels come from a pool through obtain. The finally block recycles them even when
        // transact or readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(json);
          _data.writeInt(status);
          // Flags 0 makes this a two-way call that waits for the reply. If the result is false and
          // a default implementation is set, the event goes to that default in this process, and
          // the reply is not read.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onConnectionStatusChange, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onConnectionStatusChange(json, status);
            return;
          }
          // Rethrows an exception that the remote side recorded in the reply. Stub.onTransact
          // writes writeNoException after each handler returns, so a normal call passes through.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onLoginStatusChange(java.lang.String json, int status) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(json);
          _data.writeInt(status);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onLoginStatusChange, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onLoginStatusChange(json, status);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onKickOut(java.lang.String json) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(json);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onKickOut, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onKickOut(json);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onNetworkDetectResult(boolean available) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Encodes the boolean as 1 or 0 for the int read in Stub.onTransact.
          _data.writeInt(((available)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_onNetworkDetectResult, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onNetworkDetectResult(available);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onServerTimeChange(java.lang.String json, long time) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(json);
          _data.writeLong(time);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onServerTimeChange, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onServerTimeChange(json, time);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * A static field shared by every Proxy of this interface, read through getDefaultImpl and
       * set through setDefaultImpl.
       */
      public static ITunnelStatusListener sDefaultImpl;
    }
    /**
     * The codes follow declaration order starting at FIRST_CALL_TRANSACTION. Both ends of a
     * connection must use the same numbering, or calls reach the wrong method.
     */
    static final int TRANSACTION_onConnectionStatusChange = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onLoginStatusChange = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onKickOut = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onNetworkDetectResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_onServerTimeChange = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
  }
  /**
   * Stub.onTransact calls these with the String read first from the parcel and the status or time
   * read second.
   */
  public void onConnectionStatusChange(java.lang.String json, int status) throws android.os.RemoteException;
  public void onLoginStatusChange(java.lang.String json, int status) throws android.os.RemoteException;
  public void onKickOut(java.lang.String json) throws android.os.RemoteException;
  public void onNetworkDetectResult(boolean available) throws android.os.RemoteException;
  public void onServerTimeChange(java.lang.String json, long time) throws android.os.RemoteException;
}
