/*
 * Declares a binder interface for posting a notification, cancelling one, or cancelling all
 * through a side channel.
 */
package app.notification;

import android.app.Notification;
import android.os.IInterface;
import android.os.RemoteException;

public interface NotificationSideChannel extends IInterface {
    /**
     * Built once at class initialization by replacing each '$' with '.'.
     */
    public static final String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

    void cancel(int i, String str, String str2);

    void cancelAll(String str);

    void notify(String str, int i, String str2, Notification notification) throws RemoteException;
}
