/*
 * Registers a client's listener under its pid in the stub's receivers, then links a
 * ClientDeathRecipient to the client's binder so the entry is cleaned up when that process dies.
 */
package com.lorvodex.longlink.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.lorvodex.longlink.LongLinkListener;

public final class LinkToDeathTask implements Runnable {
    public final LongLinkServiceStub stub;
    public final IBinder binder;
    public final int pid;
    public final LongLinkListener listener;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            LongLinkServiceStub stub = this.stub;
            IBinder binder = this.binder;
            int pid = this.pid;
            LongLinkListener listener = this.listener;
            synchronized (stub.receivers) {
                // Registered before linking so the death recipient has an entry to remove; a
                // second registration for the same pid replaces the first.
                stub.receivers.put(pid, listener);
            }
            try {
                binder.linkToDeath(new ClientDeathRecipient(stub, pid, binder), 0);
            } catch (RemoteException e) {
                // linkToDeath throws when the binder is already dead. The entry is rolled back so
                // no listener is kept for a process that will never get a death callback.
                synchronized (stub.receivers) {
                    stub.receivers.remove(pid);
                }
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public LinkToDeathTask(LongLinkServiceStub stub, IBinder binder, int pid, LongLinkListener listener) {
        this.stub = stub;
        this.binder = binder;
        this.pid = pid;
        this.listener = listener;
    }

    // Rethrows checked exceptions such as RemoteException unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original Throwable is thrown as is and no value is
        // ever returned.
        throw (T) thrown;
    }
}
