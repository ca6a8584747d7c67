/*
 * Wraps one notification post as a task. execute hands the stored context, id and notification to
 * the notifier that NotifierFactory chose for this device.
 */
package app.notify;

import android.app.Notification;
import android.content.Context;

import app.task.Task;

public final class NotificationTask extends Task {

    public final Context context;
    public final int notificationId;

    public final Notification notification;

    public NotificationTask(Context ctx, int id, Notification notif) {
        super("ImplBdNum", null, 2, null);
        context = ctx;
        notificationId = id;
        notification = notif;
    }

    @Override
    public final void execute() {
        NotifierFactory.notifier.show(context, notificationId, notification);
    }
}
