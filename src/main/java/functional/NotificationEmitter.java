/*
 * Converts incoming errors or values into notification objects and hands each to the wrapped
 * consumer, choosing by kind which input is expected.
 */
package functional;

import functions.ValueAcceptor;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.l;

public final class NotificationEmitter implements ValueAcceptor {
    public final ValueAcceptor consumer;
    public final int kind;

    public NotificationEmitter(ValueAcceptor valueAcceptor, int kind) {
        this.kind = kind;
        this.consumer = valueAcceptor;
    }

    @Override // functions.ValueAcceptor
    public final void accept(Object obj) {
        // Kind 0 treats the input as an error and wraps it in NotificationLite.error before
        // building the notification. Any other kind wraps the value itself.
        switch (this.kind) {
            case 0:
                Throwable error = (Throwable) obj;
                // A null input throws NullPointerException with the given message before the
                // consumer sees anything, in both branches.
                ObjectUtils.requireNonNull(error, "error is null");
                l errorNotification = new l(NotificationLite.error(error));
                this.consumer.accept(errorNotification);
                break;
            default:
                ObjectUtils.requireNonNull(obj, "value is null");
                l valueNotification = new l(obj);
                this.consumer.accept(valueNotification);
                break;
        }
    }
}
