/*
 * Shows a notification under an id; NotifierFactory picks one implementation.
 */
package app.notify;

import android.app.Notification;
import android.content.Context;

public interface Notifier {
    void show(Context context, int notificationId, Notification notification);
}
