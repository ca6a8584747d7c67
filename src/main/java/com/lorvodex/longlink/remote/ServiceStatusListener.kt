/*
 * Hooks called when the service connects or disconnects; both managers here implement it.
 */
package com.lorvodex.longlink.remote

import android.os.RemoteException

internal interface ServiceStatusListener {
    @Throws(RemoteException::class)
    fun onServiceConnected()
    fun onServiceDisconnected()
}
