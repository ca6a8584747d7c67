/*
 * Callbacks for the remote service binding being established or lost.
 */
package com.lorvodex.longlink.remote;

import android.os.RemoteException;

public interface ServiceConnectionListener {
    void onServiceConnected() throws RemoteException;

    void onServiceDisconnected();
}
