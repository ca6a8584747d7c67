/*
 * Holds a case number, an int argument and two objects. On run it casts the objects to the types
 * the case expects and passes them with the int to a static helper, while the default case reports
 * a failure to a callback.
 */
package tasks;

import androidx.media3.common.util.ListenerSet;
import androidx.profileinstaller.DeviceProfileWriter;
import androidx.profileinstaller.ProfileInstaller;

import com.lorvodex.longlink.remote.ServiceStateListener;

import java.util.concurrent.CopyOnWriteArraySet;

public final class DispatchRunnable implements Runnable {
    public final int caseId;
    public final int arg;
    public final Object kind;
    public final Object target;

    /**
     * Parameter order differs from field order, so new DispatchRunnable(5, x, 0, y) runs case 0
     * with arg 5.
     */
    public DispatchRunnable(int i, Object obj, int i2, Object obj2) {
        this.caseId = i2;
        this.arg = i;
        this.kind = obj;
        this.target = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseId) {
            case 0:
                ListenerSet.a((CopyOnWriteArraySet) this.kind, this.arg, (ListenerSet.Event) this.target);
                return;
            case 1:
                DeviceProfileWriter.a((DeviceProfileWriter) this.kind, this.arg, this.target);
                return;
            case 2:
                ProfileInstaller.a((ProfileInstaller.DiagnosticsCallback) this.kind, this.arg, this.target);
                return;
            case 3:
                com.cmic.sso.sdk.auth.c.a((com.cmic.sso.sdk.auth.c) this.kind, this.arg, (String) this.target);
                return;
            default:
                ServiceStateListener.ClientAndCallback clientAndCallback = (ServiceStateListener.ClientAndCallback) this.kind;
                String str = (String) this.target;
                ServiceStateListener serviceStateListener = ServiceStateListener.INSTANCE;
                // arg and the target string go to the callback's onFailed, in that order.
                clientAndCallback.callback.onFailed(this.arg, str);
                return;
        }
    }
}
