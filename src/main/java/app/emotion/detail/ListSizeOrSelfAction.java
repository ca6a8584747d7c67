/*
 * Returns the size of a captured List when kind is 0, and the captured value itself for any other
 * kind.
 */
package app.emotion.detail;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ListSizeOrSelfAction implements Function0 {
    public final int kind;
    public final Object value;

    public ListSizeOrSelfAction(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The value must be a List here, or the cast throws.
                return Integer.valueOf(((List) this.value).size());
            default:
                return this.value;
        }
    }
}
