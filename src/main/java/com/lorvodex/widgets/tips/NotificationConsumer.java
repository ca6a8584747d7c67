/*
 * Passes each value given to accept, together with the XYNotification stored at construction, to
 * one of four static XYNotification handlers chosen by kind.
 */
package com.lorvodex.widgets.tips;

import bg.f;

public final class NotificationConsumer implements f {
    @Override
    public final void accept(Object it) {
        switch (kind) {
            case 0:
                XYNotification.handleRestartTick(this.notification, (Long) it);
                break;
            case 1:
                XYNotification.handleRestartError(this.notification, (Throwable) it);
                break;
            case 2:
                XYNotification.handleShowTick(this.notification, (Long) it);
                break;
            // Any kind other than 0, 1 or 2, including negatives, falls through to here and casts
            // the value to Throwable.
            default:
                XYNotification.handleShowError(this.notification, (Throwable) it);
                break;
        }
    }

    public NotificationConsumer(XYNotification notification, int kind) {
        this.kind = kind;
        this.notification = notification;
    }

    public final int kind;
    public final XYNotification notification;
}
