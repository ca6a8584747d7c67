/*
 * Single-value callback with two behaviours chosen by kind. Kind 0 discards its input and reports
 * itself as EmptyConsumer. Any other kind wraps the input Throwable in
 * OnErrorNotImplementedException and passes it to the static C helper.
 */
package functional;

import functions.ValueAcceptor;
import io.reactivex.exceptions.OnErrorNotImplementedException;

public final class ErrorConsumer implements ValueAcceptor {
    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    private final void ignoreValue(Object obj) {
    }

    @Override // functions.ValueAcceptor
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                break;
            default:
                // A non-Throwable argument fails the cast with ClassCastException before the
                // wrapper is built.
                android.support.v4.media.b.C(new OnErrorNotImplementedException((Throwable) obj));
                break;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "EmptyConsumer";
            default:
                return super.toString();
        }
    }
}
